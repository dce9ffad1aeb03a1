/*
 * Full-screen menu whose two rows open Notes_Bookmars_Edit for bookmarks or for notes, passing the
 * choice in a "ScreenName" extra. Before each launch it sets that class's static editMode to
 * false, so the list opens in view mode. The back button closes the screen, every tap vibrates
 * briefly, and each resume reports an install to Facebook with the app id from resources.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenlevel.UserSetting;

public class Notes extends Activity {
	public static UserSetting usersetting;
	ImageView back;
	RelativeLayout bookmarkLayout,notesLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.notes);

		initialization();
	}

	public void initialization() {
     
		bookmarkLayout = (RelativeLayout) findViewById(R.id.bookmarksLayout);
		bookmarkLayout.setOnClickListener(viewClickListener);
		notesLayout=(RelativeLayout) findViewById(R.id.noteslayout);
		notesLayout.setOnClickListener(viewClickListener);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(viewClickListener);
	}

	/***********************************************************
	 * on clicking back, bookmarks or notes on notes page
	 ***********************************************************/
	private View.OnClickListener viewClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vb.vibrate(30);
			if (v.getId() == R.id.back) {
				Notes.this.finish();
			}
			if (v.getId() == R.id.bookmarksLayout) {
				final Intent i = new Intent(getApplicationContext(),
						Notes_Bookmars_Edit.class);
				i.putExtra("ScreenName","BookMarks");
				// editMode is static and read by NotesViewVerseListAdapter to choose each row's
				// icon, so clearing it here makes rows show arrows rather than delete icons.
				Notes_Bookmars_Edit.editMode=false;
				startActivityForResult(i, 1);
			}
			if (v.getId() == R.id.noteslayout) {
				Notes_Bookmars_Edit.editMode=false;
				final Intent i = new Intent(getApplicationContext(),
						Notes_Bookmars_Edit.class);
				i.putExtra("ScreenName","Notes");
				startActivityForResult(i, 1);
			}
			
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Called on every resume, with the Facebook app id taken from string resources.
		com.facebook.Settings.publishInstallAsync(this,getString(R.string.myQuranAppId));
	}
}
