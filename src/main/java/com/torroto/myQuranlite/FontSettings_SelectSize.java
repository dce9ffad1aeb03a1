/*
 * Lets the user pick one font size from the FontSizeSource table for the setting named by the
 * ScreenName extra. The current id from Settings.usersetting marks the selected row. Tapping a row
 * changes only selectedId and redraws the list. Nothing is stored until done copies selectedId
 * into the matching setting and saves all settings; back leaves without saving. The cursor is
 * opened in onCreate, reused for every redraw and closed in onDestroy.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.DatabaseManager;
import com.db.UsertSetting_DatabseManager;

public class FontSettings_SelectSize extends Activity {

	LinearLayout mainLayout;
	TextView Title;
	String ScreenName;
	int selectedId;
	Cursor cur;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settings_translation_tafseer);
		initialization();

		// The extra must be one of the four names below. Each name selects a different stored id,
		// while all four read the same table.
		ScreenName = getIntent().getStringExtra("ScreenName");

		if (ScreenName.equals("Arabic")) {
			selectedId = Settings.usersetting.getArabicfontSizeId();
			cur = DatabaseManager.getDatabaseManger(
					Splash.unzipFilePath.toString()).getSourceTable("FontSizeSource");
		} else if (ScreenName.equals("Translation")) {
			selectedId = Settings.usersetting.getTranslationfontSizeId();
			cur = DatabaseManager.getDatabaseManger(
					Splash.unzipFilePath.toString()).getSourceTable("FontSizeSource");

		} else if (ScreenName.equals("Tafseer")) {
			selectedId = Settings.usersetting.getTafseerfontSizeId();
			cur = DatabaseManager.getDatabaseManger(
					Splash.unzipFilePath.toString()).getSourceTable("FontSizeSource");

		} else if (ScreenName.equals("Transliteraion")) {
			selectedId = Settings.usersetting.getTransliteraionfontSizeId();
			cur = DatabaseManager.getDatabaseManger(
					Splash.unzipFilePath.toString()).getSourceTable("FontSizeSource");

		}

		cur.moveToFirst();
		showRecords();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor is closed only here, because every row tap redraws the list from this same
		// cursor.
		cur.close();
	}

	public void initialization() {

		mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
		findViewById(R.id.done).setOnClickListener(viewClickListener);
		findViewById(R.id.back).setOnClickListener(viewClickListener);
		Title = (TextView) findViewById(R.id.Title);
		Title.setText("Font Size");
	}

	private OnClickListener viewClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(30);

			if (v.getId() == R.id.done) {

				if (ScreenName.equals("Translation")) {
					Settings.usersetting.setTranslationfontSizeId(selectedId);
				} else if (ScreenName.equals("Tafseer")) {
					Settings.usersetting.setTafseerfontSizeId(selectedId);
				} else if (ScreenName.equals("Arabic")) {
					Settings.usersetting.setArabicfontSizeId(selectedId);
				} else if (ScreenName.equals("Transliteraion")) {
					Settings.usersetting
							.setTransliteraionfontSizeId(selectedId);
				}
				// The setting is changed in memory first and then written out. FontSettings reads
				// this same object when it refreshes its titles.
				UsertSetting_DatabseManager.getDatabaseManger().updateSettings();			
				finish();
			}

			if (v.getId() == R.id.back) {
				finish();
			}

		}
	};

	public void showRecords() {

		int i = 0;
		if (cur.moveToFirst()) {
			do {
				LayoutInflater inflator = (LayoutInflater) getBaseContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View setting_view = inflator.inflate(R.layout.settingrow, null);

				TextView textView = (TextView) setting_view
						.findViewById(R.id.textview);
				ImageView mark = (ImageView) setting_view
						.findViewById(R.id.mark);

				textView.setText(cur.getString(1));
				// Column 0 holds the size id and column 1 its title. The id is kept as the view
				// id, so the row's click handler can read it back without the cursor. For example,
				// with selectedId 3, only the row whose column 0 is 3 shows its mark.
				setting_view.setId(cur.getInt(0));

				if (cur.getInt(0) == selectedId)
					mark.setVisibility(View.VISIBLE);
				else
					mark.setVisibility(View.INVISIBLE);

				setting_view.setTag(new Integer(i++));
				setting_view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						selectedId = v.getId();
						// The whole list is rebuilt rather than toggling marks, so after a tap
						// only the tapped row is marked.
						mainLayout.removeAllViews();
						showRecords();
					}
				});
				mainLayout.addView(setting_view);

			} while (cur.moveToNext());

		}
	}

}
