/*
 * Shows the list of surahs from the shared surah manager and opens the one tapped. A tap stores
 * the list position as the current surah index and resets the verse index to 0 in the shared
 * Common instance, then starts SurahView with only a ScreenName extra. Back finishes the screen.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenlevel.Common;
import com.fenlevel.Surah;

import java.util.ArrayList;

public class SurahList extends Activity {
	
	ArrayList<Surah> surahArray;
	ListView surahListView;
	
	private SurahListAdapter surahListAdapter = null;
	
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.surahindex);
				initialization();
				loadSurahs();
	}

	public void initialization() {
		surahListView = (ListView) findViewById(R.id.ListviewWords);
		findViewById(R.id.back).setOnClickListener(viewClickListener);
	}
	

	
	public void loadSurahs() {
		
		// surahArray is filled here, but the adapter is built from the surah manager itself.
		surahArray = Common.getInstance().getSurahmanager().getSurahList();

		surahListView.setOnItemClickListener(listClickListener);
		
		// The adapter takes the manager rather than the array, so list positions follow the
		// manager's own order.
		surahListAdapter = new SurahListAdapter(getApplicationContext(), R.layout.surahindexrow, Common.getInstance().getSurahmanager());
		surahListView.setAdapter(surahListAdapter);
		
	}
	
	
	private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				
						Intent i= new Intent(getApplicationContext(), SurahView.class);
						// The intent carries no surah, so the current surah and verse indexes are
						// set in Common before SurahView starts.
						Common.getInstance().setCurrentSurahIndex(position);
						Common.getInstance().setCurrentVerseIndex(0);
						i.putExtra("ScreenName","SurahList");
						startActivityForResult(i,1);
					
			} catch (Exception e) {
			}
		}
	};
	
	
	private View.OnClickListener viewClickListener = new View.OnClickListener() {
		@Override
		
		public void onClick(View v) {
			((Vibrator)getSystemService(VIBRATOR_SERVICE)).vibrate(30);		//******************** Vibrator *******************************
			if (v.getId()==R.id.back) {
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
