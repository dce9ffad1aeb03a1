/*
 * Lists the current font size for Arabic text, translation, tafseer and transliteration, and opens
 * a size picker for whichever row is tapped. Each picker launch passes a screen name, which the
 * picker uses to choose the setting it reads and writes. Sizes are shown as titles looked up by id
 * in the FontSizeSource table. When a picker returns, all four titles are reloaded from the shared
 * Settings.usersetting, so a changed size shows without restarting this screen.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenlevel.UserSetting;
import com.db.DatabaseManager;

public class FontSettings extends Activity {

	public static UserSetting usersetting;
	TextView arabicFontSizeTextview, transliteraionFontSizeTextview, translationFontSizeTextview, tafseerFontSizeTextview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.font_settings);
		initialization();
		setTitles();
	}

	public void initialization() {

		findViewById(R.id.arabicLayout).setOnClickListener(viewClickListener);
		findViewById(R.id.transliteraionLayout).setOnClickListener(
				viewClickListener);
		findViewById(R.id.tafseerLayout).setOnClickListener(viewClickListener);
		findViewById(R.id.translationLayout).setOnClickListener(
				viewClickListener);
		findViewById(R.id.back).setOnClickListener(viewClickListener);

		// These four views must be found before setTitles runs in onCreate, because setTitles
		// writes into them.
		arabicFontSizeTextview = (TextView) findViewById(R.id.arabicfontsize);
		translationFontSizeTextview = (TextView) findViewById(R.id.translationfontsize);
		tafseerFontSizeTextview = (TextView) findViewById(R.id.tafseerfontsize);
		transliteraionFontSizeTextview = (TextView) findViewById(R.id.transliteriaonfontsize);
		
	}

	private OnClickListener viewClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(30);
			// The checks are separate ifs, not else-ifs. The ids all differ, so only one of them
			// matches per tap.
			if (v.getId() == R.id.back) {
				finish();
			}

			if (v.getId() == R.id.arabicLayout) {

				Intent i = new Intent(getApplicationContext(),
						FontSettings_SelectSize.class);
				// The ScreenName values must match the strings FontSettings_SelectSize compares
				// against exactly, including the spelling "Transliteraion". The picker recognises
				// only these four.
				i.putExtra("ScreenName", "Arabic");
				FontSettings.this.startActivityForResult(i, 1);
			}

			if (v.getId() == R.id.translationLayout) {

				Intent i = new Intent(getApplicationContext(),
						FontSettings_SelectSize.class);
				i.putExtra("ScreenName", "Translation");
				FontSettings.this.startActivityForResult(i, 1);
			}

			if (v.getId() == R.id.tafseerLayout) {

				Intent i = new Intent(getApplicationContext(),
						FontSettings_SelectSize.class);
				i.putExtra("ScreenName", "Tafseer");
				FontSettings.this.startActivityForResult(i, 1);
			}

			if (v.getId() == R.id.transliteraionLayout) {

				Intent i = new Intent(getApplicationContext(),
						FontSettings_SelectSize.class);
				i.putExtra("ScreenName", "Transliteraion");
				FontSettings.this.startActivityForResult(i, 1);
			}
		}
	};
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
		// Titles are refreshed whatever the result code, because the picker sets no result and
		// saves its choice straight to the shared settings. Request code 1 is never checked.
		setTitles();
}
	
	
	public void setTitles(){
		
		// Each line maps a stored size id to its display title through the FontSizeSource table,
		// which all four settings share.
		arabicFontSizeTextview.setText(DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTitleAgainstId("FontSizeSource", Settings.usersetting.getArabicfontSizeId()));
		translationFontSizeTextview.setText(DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTitleAgainstId("FontSizeSource", Settings.usersetting.getTranslationfontSizeId()));
		tafseerFontSizeTextview.setText(DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTitleAgainstId("FontSizeSource", Settings.usersetting.getTafseerfontSizeId()));
		transliteraionFontSizeTextview.setText(DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTitleAgainstId("FontSizeSource", Settings.usersetting.getTransliteraionfontSizeId()));
	}
}
