/*
 * Shows one verse's Arabic text with the word roots loaded for it, laid out four roots per
 * inflated row. The verse arrives serialized in the intent's "bundle" extra, and the surah comes
 * from Common's current surah. setTitleAndArabicVerse clears and refills the RootManager, then
 * calls showRoots. That method rebuilds the grid and, for the root whose ID matches the selection,
 * highlights it and opens the explanation panel from the database. While that panel is open,
 * explanationOn blocks root taps; closing it redraws with no selection. The left and right arrows
 * step through the verses in Common's verse manager and reload everything.
 */
package com.torroto.myQuranlite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevel.ActivityMethods;
import com.fenlevel.Common;
import com.fenlevel.Root;
import com.fenlevel.RootManager;
import com.fenlevel.Verse;
import com.db.DatabaseManager;

public class RootView extends Activity {

	/**
	 * Taken from the intent at start and replaced when the navigation arrows move to another
	 * verse.
	 */
	Verse currentVerse;
	/**
	 * Holds the roots of the current verse; cleared and refilled by setTitleAndArabicVerse.
	 */
	RootManager rootManager;

	TextView verseArabicText, verseRefrence , surahTitleArabic;
	LinearLayout rootView;
	ImageView closeexplanation;
	TextView explanationWord, explanationTitle, explanation;
	LinearLayout linearLayoutInScrollView = null;
	RelativeLayout explanationView;

	LinearLayout translitLayout;

	LinearLayout translationLayout;
	LinearLayout tafseerLayout;


	/**
	 * True while the explanation panel is visible; rootClickListener ignores taps then.
	 */
	boolean explanationOn = false;

	int lastSelectedIndex = -1;

	int lastPlayAyat = -1;
	ImageView pauseButton, playButton;

	boolean isPlaying = false;

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The zoom transition is only requested on API level ECLAIR_MR1 or later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1)
			overridePendingTransition(R.anim.zoom_enter,R.anim.zoom_exit);

		setContentView(R.layout.rootview);

		// load the current verse bundle
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		// get the current Verse details
		currentVerse = (Verse) bundle.getSerializable("currentVerse");

		rootManager = new RootManager();

		// Must run before setTitleAndArabicVerse, which writes to the views bound here.
		initialization();

		setTitleAndArabicVerse();

	}

	public void initialization() {
		linearLayoutInScrollView = (LinearLayout) findViewById(R.id.linearlayoutinScrollview);
		explanationWord = (TextView) findViewById(R.id.explanationword);
		explanationView = (RelativeLayout) findViewById(R.id.explanationview);
		explanationTitle = (TextView) findViewById(R.id.explanationtitle);
		explanation = (TextView) findViewById(R.id.explanation);
		closeexplanation = (ImageView) findViewById(R.id.closeexplanation);
		closeexplanation.setOnClickListener(viewClickListener);
		explanationView.setVisibility(View.GONE);

		rootView = (LinearLayout) findViewById(R.id.rootview);
		verseRefrence = (TextView) findViewById(R.id.verserefrence);
		surahTitleArabic = (TextView) findViewById(R.id.surahTitleArabic);
		verseArabicText = (TextView) findViewById(R.id.versearabic);

		findViewById(R.id.back).setOnClickListener(viewClickListener);
		findViewById(R.id.navigationleft).setOnClickListener(viewClickListener);
		findViewById(R.id.navigationright)
		.setOnClickListener(viewClickListener);

		ActivityMethods.setMeorFontGravity(verseArabicText);

	}

	public void setTitleAndArabicVerse() {
		rootManager.removeAllRoots();

		verseArabicText.setTypeface(Splash.arabicfont);
		verseArabicText.setText(currentVerse.getArabicText());
		// The reference is surah ID then verse ID, e.g. "2:5" for verse 5 of surah 2.
		verseRefrence.setText(Common.getInstance().getCurrentsurahObj().getID() + ":"
				+ currentVerse.getID());
		surahTitleArabic.setTypeface(Splash.arabicfont);
		surahTitleArabic.setText(Common.getInstance().getCurrentsurahObj()
				.getNameArabic());

		// The verse ID is passed first, then the surah ID.
		DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getRootsfromDb(
				currentVerse.getID(), Common.getInstance().getCurrentsurahObj()
				.getID(), rootManager);

		Log.e("size root", "" + rootManager.getSize());

		// Zero is passed as the selected root ID, so nothing is highlighted unless some root has
		// ID 0.
		showRoots(0);
	}

	private OnClickListener rootClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) 
		{
			Vibrator myVib=(Vibrator)RootView.this.getSystemService(Context.VIBRATOR_SERVICE);
			myVib.vibrate(30);

			if (!explanationOn) {

				if (v.getId() == R.id.c1) {
					// The tag is the root's ID set in showRoots, not its list position, and
					// showRoots matches against that ID.
					int index = (Integer) v.getTag();
					showRoots(index);

				}

				if (v.getId() == R.id.c2) {
					int index = (Integer) v.getTag();
					showRoots(index);
				}
				if (v.getId() == R.id.c3) {
					int index = (Integer) v.getTag();
					showRoots(index);
				}
				if (v.getId() == R.id.c4) {
					int index = (Integer) v.getTag();
					showRoots(index);
				}
			}

		}
	};

	/**
	 * Clears and rebuilds the whole grid. The loop index is also advanced three times inside the
	 * body, so each pass takes four roots. Example with 6 roots: the first row fills cells for 0
	 * to 3; the loop's own increment gives i=4; the second row fills 4 and 5, and the last two
	 * cells fail the size check, leaving i=8.
	 */
	public void showRoots(int selectedroot) {
		rootView.removeAllViews();
		for(int i=0; i<rootManager.getSize(); i++ ){

			View v = ((LayoutInflater) getBaseContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
							R.layout.rootrow, null);
			LinearLayout c1_linearLayout = (LinearLayout) v
					.findViewById(R.id.c1);
			LinearLayout c2_linearLayout = (LinearLayout) v
					.findViewById(R.id.c2);
			LinearLayout c3_linearLayout = (LinearLayout) v
					.findViewById(R.id.c3);
			LinearLayout c4_linearLayout = (LinearLayout) v
					.findViewById(R.id.c4);

			RelativeLayout relativeLayout_c1r1 = (RelativeLayout) v
					.findViewById(R.id.c1r1_relativeLayout);
			RelativeLayout relativeLayout_c1r2 = (RelativeLayout) v
					.findViewById(R.id.c1r2_relativeLayout);
			RelativeLayout relativeLayout_c2r1 = (RelativeLayout) v
					.findViewById(R.id.c2r1_relativeLayout);
			RelativeLayout relativeLayout_c2r2 = (RelativeLayout) v
					.findViewById(R.id.c2r2_relativeLayout);
			RelativeLayout relativeLayout_c3r1 = (RelativeLayout) v
					.findViewById(R.id.c3r1_relativeLayout);
			RelativeLayout relativeLayout_c3r2 = (RelativeLayout) v
					.findViewById(R.id.c3r2_relativeLayout);
			RelativeLayout relativeLayout_c4r1 = (RelativeLayout) v
					.findViewById(R.id.c4r1_relativeLayout);
			RelativeLayout relativeLayout_c4r2 = (RelativeLayout) v
					.findViewById(R.id.c4r2_relativeLayout);

			TextView textView_c1r1 = (TextView) v
					.findViewById(R.id.c1r1_textView);
			textView_c1r1.setTypeface(Splash.arabicfont);
			TextView textView_c1r2 = (TextView) v
					.findViewById(R.id.c1r2_textView);
			textView_c1r2.setTypeface(Splash.arabicfont);
			TextView textView_c2r1 = (TextView) v
					.findViewById(R.id.c2r1_textView);
			textView_c2r1.setTypeface(Splash.arabicfont);
			TextView textView_c2r2 = (TextView) v
					.findViewById(R.id.c2r2_textView);
			textView_c2r2.setTypeface(Splash.arabicfont);
			TextView textView_c3r1 = (TextView) v
					.findViewById(R.id.c3r1_textView);
			textView_c3r1.setTypeface(Splash.arabicfont);
			TextView textView_c3r2 = (TextView) v
					.findViewById(R.id.c3r2_textView);
			textView_c3r2.setTypeface(Splash.arabicfont);
			TextView textView_c4r1 = (TextView) v
					.findViewById(R.id.c4r1_textView);
			textView_c4r1.setTypeface(Splash.arabicfont);
			TextView textView_c4r2 = (TextView) v
					.findViewById(R.id.c4r2_textView);
			textView_c4r2.setTypeface(Splash.arabicfont);

			// Each inflated row shows up to four roots, one per column

			// Display first column
			Root r  = rootManager.getRootAt(i);
			textView_c1r1.setText(r.getWord());
			textView_c1r2.setText(r.getRoot());
			c1_linearLayout.setOnClickListener(rootClickListener);
			// set the root id in the tag of the linear layout
			c1_linearLayout.setTag(new Integer(r.getID()));
			// if this root has been selected then highlight it
			if (r.getID() == selectedroot) {
				relativeLayout_c1r1.setBackgroundResource(R.drawable.c1r1s);
				relativeLayout_c1r2.setBackgroundResource(R.drawable.c1r2s);
				// get the roots definition from db
				String explanationText = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString())
						.getExplanationfromDb(r.getRoot());
				explanation.setText(explanationText);
				explanationWord.setText("( "+r.getRoot()+" )");
				explanationWord.setTypeface(Splash.arabicfont);
				explanationView.setVisibility(View.VISIBLE);
				explanationOn = true;
			}

			// Display 2nd column
			i++;
			if(i<rootManager.getSize())
			{
				r  = rootManager.getRootAt(i);
				textView_c2r1.setText(r.getWord());
				textView_c2r2.setText(r.getRoot());
				c2_linearLayout.setOnClickListener(rootClickListener);
				c2_linearLayout.setTag(new Integer(r.getID()));
				if (r.getID() == selectedroot) {
					relativeLayout_c2r1.setBackgroundResource(R.drawable.c2r1s);
					relativeLayout_c2r2.setBackgroundResource(R.drawable.c2r2s);
					// get the roots definition from db
					String explanationText = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString())
							.getExplanationfromDb(r.getRoot());
					explanationWord.setText("( "+r.getRoot()+" )");
					explanationWord.setTypeface(Splash.arabicfont);
					explanation.setText(explanationText);
					explanationView.setVisibility(View.VISIBLE);
					explanationOn = true;
				}
			}

			// Display 3rd column
			i++;
			if(i<rootManager.getSize())
			{
				r  = rootManager.getRootAt(i);
				textView_c3r1.setText(r.getWord());
				textView_c3r2.setText(r.getRoot());
				c3_linearLayout.setOnClickListener(rootClickListener);
				c3_linearLayout.setTag(new Integer(r.getID()));
				if (r.getID() == selectedroot) {
					relativeLayout_c3r1.setBackgroundResource(R.drawable.c3r1s);
					relativeLayout_c3r2.setBackgroundResource(R.drawable.c3r2s);
					// get the roots definition from db
					String explanationText = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString())
							.getExplanationfromDb(r.getRoot());
					explanationWord.setText("( "+r.getRoot()+" )");
					explanationWord.setTypeface(Splash.arabicfont);
					explanation.setText(explanationText);
					explanationView.setVisibility(View.VISIBLE);
					explanationOn = true;
				}
			}



			// Display 4th column
			i++;
			if(i<rootManager.getSize())
			{
				r  = rootManager.getRootAt(i);
				textView_c4r1.setText(r.getWord());
				textView_c4r2.setText(r.getRoot());
				c4_linearLayout.setOnClickListener(rootClickListener);
				c4_linearLayout.setTag(new Integer(r.getID()));
				if (r.getID() == selectedroot) {
					relativeLayout_c4r1.setBackgroundResource(R.drawable.c4r1s);
					relativeLayout_c4r2.setBackgroundResource(R.drawable.c4r2s);
					// get the roots definition from db
					String explanationText = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString())
							.getExplanationfromDb(r.getRoot());
					explanationWord.setText("( "+r.getRoot()+" )");
					explanationWord.setTypeface(Splash.arabicfont);
					explanation.setText(explanationText);
					explanationView.setVisibility(View.VISIBLE);
					explanationOn = true;
				}
			}

			rootView.addView(v);
		}



	}


	private OnClickListener viewClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closing the panel clears the flag and redraws with 0, removing the highlight.
			if (v.getId() == R.id.closeexplanation) {
				explanationView.setVisibility(View.GONE);
				explanationOn = false;
				showRoots(0);
			}
			if(v.getId() == R.id.back)
			{
				RootView.this.finish();
			}
			if(v.getId() == R.id.navigationleft)
			{
				// Verse IDs start at 1 while getVerseAt takes a zero-based index, so the previous
				// verse of ID n is at index n-2. For example, ID 5 reads index 3, which is verse
				// 4.
				if(currentVerse.getID() > 1)
				{
					currentVerse = Common.getInstance().getVersemanager().getVerseAt(currentVerse.getID()-1-1);
					// The panel is closed before reloading, so roots of the new verse respond to
					// taps.
					explanationView.setVisibility(View.GONE);
					explanationOn = false;
					setTitleAndArabicVerse();

				}

			}
			if(v.getId() == R.id.navigationright)
			{

				// The next verse of ID n is at index n, so the step is allowed only while n is
				// below the verse count; on ID 7 of 7 nothing happens.
				if(currentVerse.getID() < Common.getInstance().getVersemanager().getSize())
				{
					currentVerse = Common.getInstance().getVersemanager().getVerseAt(currentVerse.getID());
					explanationView.setVisibility(View.GONE);
					explanationOn = false;
					setTitleAndArabicVerse();

				}	
			}

		}
	};

}
