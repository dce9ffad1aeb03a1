/*
 * Shows the current reciter, translation and tafseer choices and opens the screens that change
 * them. onCreate wires the row click handlers and caches the title views. setTitles then looks up
 * the title of each chosen id in the source database at the path Splash set. The reciter,
 * translation and tafseer rows open one shared picker screen, told apart by a ScreenName extra,
 * and the font row opens its own screen. Every child is started with startActivityForResult, so
 * onActivityResult refreshes the titles when it returns.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenlevel.UserSetting;
import com.db.DatabaseManager;

public class Settings extends Activity {
	TextView	reciterTitle,	translationTitle,	tafseerTitle,		audioModeTitle,		audioSessionTitle;
	/**
	 * Shared with the picker screen, which reads and writes the chosen source ids on it. setTitles
	 * reads it as soon as the screen is created, so it has to be assigned before this activity
	 * starts.
	 */
	public static UserSetting usersetting;
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settings);
		initialization();
		setTitles();
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The titles are reloaded whatever the result code. A choice saved by the picker shows up
		// here, and a cancelled one leaves the titles as they were.
		setTitles();
	}
    
    
    public void initialization() {
		findViewById(R.id.reciterLayout).setOnClickListener(viewClickListener);
		findViewById(R.id.translationLayout).setOnClickListener(viewClickListener);
		findViewById(R.id.tafseerLayout).setOnClickListener(viewClickListener);
		findViewById(R.id.audioModeLayout).setOnClickListener(viewClickListener);
		findViewById(R.id.audioSessionLayout).setOnClickListener(viewClickListener);
		findViewById(R.id.fontSettingsLayout).setOnClickListener(viewClickListener);
		findViewById(R.id.back).setOnClickListener(viewClickListener);
		// The title views are cached here because setTitles writes to them straight after
		// initialization in onCreate.
		reciterTitle=(TextView) findViewById(R.id.reciterSelected);
		translationTitle=(TextView) findViewById(R.id.translationSelected);
		tafseerTitle=(TextView) findViewById(R.id.tafseerSelected);
		audioModeTitle=(TextView) findViewById(R.id.audioModeSelected);
		audioSessionTitle=(TextView) findViewById(R.id.audioSessionSelected);
	}
    
    public void setTitles(){
		// Each row passes its source table name and the matching id from the shared settings. The
		// database manager is fetched by the unpacked database path for every lookup.
		reciterTitle.setText( DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTitleAgainstId("ReciterSource", usersetting.getRecitersourceId()));
		translationTitle.setText( DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTitleAgainstId("TranslationSource", usersetting.getTranslationsourceId()));
		tafseerTitle.setText( DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTitleAgainstId("TafseerSource", usersetting.getTafseersourceId()));
	}
    
	private View.OnClickListener viewClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
			
			// Hands back the intent that started this screen as the result, so the caller receives
			// RESULT_OK.
			if (v.getId()==R.id.back){
				setResult(RESULT_OK, getIntent());
				finish();
			}
			
			// All three picker rows start the same activity with request code 1. Only the
			// ScreenName extra decides which source table and which setting it edits.
			if (v.getId()==R.id.reciterLayout) {
				Intent i= new Intent(getApplicationContext(), Settings_Translation_Tafseer_Reciter.class);
				i.putExtra("ScreenName","Reciter");
				startActivityForResult(i,1);
			}
			if (v.getId()==R.id.translationLayout) {
				Intent i= new Intent(getApplicationContext(), Settings_Translation_Tafseer_Reciter.class);
				i.putExtra("ScreenName","Translation");
				startActivityForResult(i,1);
			}
			if (v.getId()==R.id.tafseerLayout) {
				Intent i= new Intent(getApplicationContext(), Settings_Translation_Tafseer_Reciter.class);
				i.putExtra("ScreenName","Tafseer");
				startActivityForResult(i,1);
			}
			if (v.getId()==R.id.audioModeLayout) {
			}
			if (v.getId()==R.id.audioSessionLayout) {
			}
			if (v.getId()==R.id.fontSettingsLayout) {
				Intent i= new Intent(getApplicationContext(), FontSettings.class);
				startActivityForResult(i,1);
			}
			
			
		}
	};
    
	
	
}
