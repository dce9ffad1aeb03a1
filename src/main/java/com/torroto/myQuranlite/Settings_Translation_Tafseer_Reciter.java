/*
 * Lists the rows of one source table as a single-choice list and saves the chosen id to the shared
 * user settings. The ScreenName extra picks the table, the setting to start from and the title.
 * The cursor opened in onCreate stays open for the screen's whole life, is walked again by each
 * showRecords call and is closed in onDestroy. Tapping a row only moves the mark, by rebuilding
 * the list. Done writes the id into Settings.usersetting, persists it through the settings
 * database manager and finishes, while Back finishes without saving.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.DatabaseManager;
import com.db.UsertSetting_DatabseManager;

public class Settings_Translation_Tafseer_Reciter extends Activity{

	/**
	 * Columns are read by position: column 0 is the record id and column 1 is the title shown in
	 * the row.
	 */
	Cursor cur;
	LinearLayout mainLayout;
	
	TextView Title;
	/**
	 * Starts as the saved id and follows each row tap. It reaches the shared settings only when
	 * Done is pressed.
	 */
	int selectedId;
	String ScreenName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.settings_translation_tafseer);
		// The views are bound before the ScreenName branch below, because each branch writes to
		// Title.
		initialization();
		
		ScreenName=getIntent().getStringExtra("ScreenName");
		
		if (ScreenName.equals("Translation")) {
			selectedId=Settings.usersetting.getTranslationsourceId();
			cur = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getSourceTable("TranslationSource");
			Title.setText("Translation");
		}
		else if (ScreenName.equals("Tafseer")) {
			selectedId=Settings.usersetting.getTafseersourceId();
			cur = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getSourceTable("TafseerSource");
			Title.setText("Tafseer");
		}
		
		else if (ScreenName.equals("Reciter")) {
			selectedId=Settings.usersetting.getRecitersourceId();
			cur = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getSourceTable("ReciterSource");
			Title.setText("Reciter");
		}
		
		
		// try to go to the first row
		cur.moveToFirst();
		showRecords();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cur.close();
	}

	public void initialization(){
		mainLayout= (LinearLayout) findViewById(R.id.mainLayout);
		findViewById(R.id.done).setOnClickListener(viewClickListener);
		findViewById(R.id.back).setOnClickListener(viewClickListener);
		Title=(TextView) findViewById(R.id.Title);
	}
	
	/**
	 * Inflates one row per cursor record into mainLayout. The record id becomes the row's view id,
	 * its position becomes its tag, and only the row whose id equals selectedId shows the mark. It
	 * never clears mainLayout, so a rebuild has to remove the old rows first. Example: records
	 * (3,A) and (5,B) with selectedId 5 give two rows, only B marked, tagged 0 and 1.
	 */
	public void showRecords()
	{
		int counter=0;
		
		// moveToFirst returns false on an empty table, so no rows are added and selectedId keeps
		// its saved value.
		if (cur.moveToFirst()) {
		  do {
				TextView textView;
				LayoutInflater layoutInflater;
				View setting_view;
				  ImageView mark;
				  
				  
				  layoutInflater=(LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				  setting_view=layoutInflater.inflate(R.layout.settingrow, null);
				  
				  textView=(TextView)setting_view.findViewById(R.id.textview);
				  mark=(ImageView) setting_view.findViewById(R.id.mark);
				  
				  textView.setText(cur.getString(1));
				  // The record id doubles as the view id so the row's click handler can read the
				  // choice back from v.getId().
				  setting_view.setId(cur.getInt(0));
				  
				  if (cur.getInt(0)==selectedId)
					  mark.setVisibility(View.VISIBLE);
				  else
					  mark.setVisibility(View.INVISIBLE);
				  
				  setting_view.setTag(new Integer(counter));
				  counter++;
				  setting_view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Rather than toggling marks, all rows are removed and inflated again from
						// the cursor, with the mark now on the new id.
						selectedId=v.getId();
						mainLayout.removeAllViews();
						showRecords();
					}
				});
				  mainLayout.addView(setting_view);
		  } while (cur.moveToNext());
		}
	}
	
	
		
	
	private View.OnClickListener viewClickListener= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);
			
			
			if (v.getId()==R.id.done){
				if (ScreenName.equals("Translation")) {
					Settings.usersetting.setTranslationsourceId(selectedId);
				}
				else if (ScreenName.equals("Tafseer")) {
					Settings.usersetting.setTafseersourceId(selectedId);
				}
				
				else if (ScreenName.equals("Reciter")) {
					Settings.usersetting.setRecitersourceId(selectedId);
				}
				// Runs after the matching id has been set above. With any other ScreenName no id
				// changes, but the update still runs.
				UsertSetting_DatabseManager.getDatabaseManger().updateSettings();
				
				finish();
			}
			// No result is set here, yet Settings still reloads its titles on return, because its
			// onActivityResult ignores the result code.
			if (v.getId()==R.id.back){
				finish();
			}
			
			
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reports an app install to the SDK with the app id string from resources, on every
		// resume.
		com.facebook.Settings.publishInstallAsync(this, getString(R.string.myQuranAppId));
	}

	
	
	
	
}
