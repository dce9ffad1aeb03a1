/*
 * Shows one surah as a scrolling verse list with a side panel and toolbar for per-verse audio
 * playback, bookmarks, notes, memorization loops and display toggles. The current surah index,
 * verse index, surah object and VerseManager live in the Common singleton, and nearly every method
 * reads or rewrites them. Playback starts in playSurah, which checks the recorded download folder
 * and either calls playVerse or offers a download run by DownloaderThread; the completion listener
 * then chains setNextVerse and playVerse until the block or the surah ends. Screens opened for a
 * result release the player first, and onActivityResult rebuilds the list when they return.
 * Download progress and errors arrive as messages in activityHandler.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.ActivityMethods;
import com.fenlevel.Common;
import com.fenlevel.Constants;
import com.fenlevel.Memorization;
import com.fenlevel.Verse;
import com.fenlevel.VerseManager;
import com.db.DatabaseManager;
import com.db.UsertSetting_DatabseManager;

import java.io.File;
import java.io.FileInputStream;

public class SurahView extends Activity{
	/**
	 * Lets the handler and anonymous listeners reach the activity, where a bare this would be the
	 * inner object.
	 */
	private SurahView thisActivity;
	//Top Toolbar Elements
	LinearLayout previousSurah,nextSurah;
	ListView surahListView;
	/**
	 * The full left panel and the compact bookmark panel are alternatives: closeleftpanel swaps to
	 * the compact one and showleftcontrol swaps back.
	 */
	RelativeLayout leftPanel;
	LinearLayout leftbookmarkPanel;
	TextView surahTitleEnglish, surahTitleArabic;
	ImageView  leftbookmarkPanel_showLeftPanel,leftbookmarkPanel_play,leftbookmarkPanel_pause,leftbookmarkPanel_bookmark;
	ImageView translitRadio, tafseerRadio, translationRadio;
	//Bottom Toolbar Elements
	ImageButton playButton, pauseButton;
	/**
	 * Holds whichever of the download dialog or the "more" dialog was built last, so their
	 * listeners can cancel it.
	 */
	public Dialog dialog = null;
	/**
	 * Built once and used as a non-selectable list header for every surah except IDs 1 and 9.
	 */
	View bismillahView;
	Dialog zipDialog;
	/**
	 * At most one progress dialog exists; a null value means none is showing, and progress updates
	 * are ignored then.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Kept so the cancel and network-problem messages can interrupt the running download.
	 */
	private Thread downloaderThread;
	
	/**
	 * Replaced whenever a new VerseManager is created, so it always wraps the current surah's
	 * verses.
	 */
	private SurahViewVerseListAdapter verseListAdapter =null;
	/**
	 * Loaded per surah from the database; its from and to values are compared directly with the
	 * zero-based current verse index.
	 */
	public static Memorization memorizationObj;
	/**
	 * A value of -1 means no row was tapped since the list was last rebuilt.
	 */
	int lastSelectedIndex=-1;
	/**
	 * Both repeat counters start at 1 and return to 1 in releaseMedia and after the last block
	 * finishes.
	 */
	public static int repeatVerse=1;
	public static int repeatBlock=1;
	/**
	 * While true, list taps are ignored, so the selection can't move under the playing verse.
	 */
	boolean isPlaying = false;
	/**
	 * One player per verse file; null means no verse is loaded, and the play button then goes
	 * through playSurah instead of resuming.
	 */
	private MediaPlayer mediaPlayer = null;
	public static boolean isShowLeftBookMarkPanel = false;

	/**
	 * The "ScreenName" extra; the value "Notes" opens the note editor for the current verse right
	 * after setup.
	 */
	String fromActivity;
	/**
	 * The row id is used directly as the verse index. Taps are ignored during playback and on the
	 * already selected verse. Releasing the player afterwards makes the next play load the newly
	 * selected verse rather than resume the old one.
	 */
	private OnItemClickListener listClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try{
				if( !isPlaying && id != lastSelectedIndex ){
					//Deselect the current verse and select the tapped one
					Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(false);
					Common.getInstance().getVersemanager().getVerseAt((int)id).setSelected(true);
					if(Common.getInstance().getVersemanager().getVerseAt((int)id).getFav() ){
						leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarkon);
					}else{
						leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarof);
					}
					verseListAdapter.notifyDataSetChanged();
					
					//Clear the previously selected verse
					try{
						if(lastSelectedIndex!=-1){
							Common.getInstance().getVersemanager().getVerseAt(lastSelectedIndex).setSelected(false);
						}
					}catch(Exception E) {}
					
					//Updating The value of Last and current selected verse
					lastSelectedIndex = (int)id;
					Common.getInstance().setCurrentVerseIndex(lastSelectedIndex);
					//Release the media player
					mediaPlayer.release(); mediaPlayer=null;

				}
			}catch(Exception e){}
		}
	};

	
	
	/**
	 * Order matters: initialization binds the views, setBismillahView builds the header that
	 * showCompleteSurah adds, and only then does setupView build the list for the current surah.
	 */
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.surahview);
		progressDialog = null;
		thisActivity = this;
		
		initialization();
		setBismillahView();
		setupView();
		fromActivity = getIntent().getStringExtra("ScreenName");
		if( fromActivity.equals("Notes") ){
			addEditNote();
		}
	}
	
	/**
	 * Resumes playback after the root view or a note edit only while a player is held and
	 * isPlaying is set. A saved note is written into the verse manager at ID-1, since verse IDs
	 * are 1-based and indexes 0-based, then stored in the database. Settings and full view rebuild
	 * the whole surah.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if( requestCode == Constants.Root_View  ){
			if(mediaPlayer!=null ){
				if(isPlaying){
					playVerse();	
				}
			}
		}
		if(requestCode == Constants.Memorization_Settings){
			verseListAdapter.notifyDataSetChanged();
		}
		if( requestCode == Constants.Add_Eidt_Note  ){
			if (resultCode == RESULT_OK) {
				  Bundle bundle = data.getBundleExtra("bundl");
				  Verse currentVerse = (Verse) bundle.getSerializable("currentVerse");
				  Common.getInstance().getVersemanager().setVerse(currentVerse.getID()-1, currentVerse );
	    		  DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString())
										.updateVerseNote(Common.getInstance().getCurrentsurahObj().getID(),currentVerse.getID(), currentVerse.getNote());
				  if(mediaPlayer!=null ){
						if(isPlaying){
							playVerse();	
						}
					}
			  }
		}
		if( requestCode == Constants.Settings  || requestCode == Constants.FullView ){
			setupView();
		}
			// Runs for every returning screen: the list is rebuilt and scrolled back to the
			// current verse, one row further down when the header is present, so index 4 becomes
			// list position 5.
			showCompleteSurah();
			if(surahListView.getHeaderViewsCount()>0){
				surahListView.setSelection(Common.getInstance().getCurrentVerseIndex()+1);
			}else{
				surahListView.setSelection(Common.getInstance().getCurrentVerseIndex());	
			}
	}
	
	protected void onResume() {
		super.onResume();
		com.facebook.Settings.publishInstallAsync(this, getString(R.string.myQuranAppId));
	}

	/**
	 * Stops and frees the player when the activity goes away; any failure here is ignored.
	 */
	protected void onDestroy() {
		super.onDestroy();
		try{
			if(mediaPlayer != null){
				mediaPlayer.stop();
				mediaPlayer.release();
			}
		}catch(Exception e){}
	} 

	/**
	 * Every clickable view shares viewClickListener, which dispatches on the view ID. Pause
	 * controls start hidden because nothing plays yet, and the three display toggles start off on
	 * each creation.
	 */
	public void initialization(){
		findViewById(R.id.fullView).setOnClickListener(viewClickListener);
		nextSurah = (LinearLayout)findViewById(R.id.nextSurah);
		nextSurah.setOnClickListener(viewClickListener);
		previousSurah = (LinearLayout)findViewById(R.id.previousSurah);
		previousSurah.setOnClickListener(viewClickListener);
		surahListView = (ListView)findViewById(R.id.ListviewWords);
		surahTitleEnglish = (TextView)findViewById(R.id.surahTitleEnglish);
		surahTitleArabic = (TextView)findViewById(R.id.surahTitleArabic);
		
		leftPanel = (RelativeLayout)findViewById(R.id.leftcontrol);
		leftbookmarkPanel = (LinearLayout)findViewById(R.id.leftbookmarkpanel);
		leftbookmarkPanel.bringToFront();
		leftbookmarkPanel_showLeftPanel = (ImageView)findViewById(R.id.showleftcontrol);
		leftbookmarkPanel_showLeftPanel.setOnClickListener(viewClickListener);
		leftbookmarkPanel_play = (ImageView)findViewById(R.id.play);
		leftbookmarkPanel_play.setOnClickListener(viewClickListener);
		leftbookmarkPanel_pause = (ImageView)findViewById(R.id.pause);
		leftbookmarkPanel_pause.setOnClickListener(viewClickListener);
		leftbookmarkPanel_bookmark = (ImageView)findViewById(R.id.bookmark);
		leftbookmarkPanel_bookmark.setOnClickListener(viewClickListener);
		findViewById(R.id.translitLayout).setOnClickListener(viewClickListener);
		findViewById(R.id.translationLayout).setOnClickListener(viewClickListener);
		findViewById(R.id.tafseerLayout).setOnClickListener(viewClickListener);
		
		translitRadio = (ImageView) findViewById(R.id.translitradio);
		tafseerRadio = (ImageView)findViewById(R.id.tafseerradio);
		translationRadio = (ImageView)findViewById(R.id.translationradio); 
		
		playButton = (ImageButton)findViewById(R.id.playbutton);
		playButton.setOnClickListener(viewClickListener);
		pauseButton = (ImageButton)findViewById(R.id.pausebutton);
		pauseButton.setOnClickListener(viewClickListener);
		findViewById(R.id.back).setOnClickListener(viewClickListener);
		findViewById(R.id.root).setOnClickListener(viewClickListener);
		findViewById(R.id.memorize).setOnClickListener(viewClickListener);
		findViewById(R.id.more).setOnClickListener(viewClickListener);
		findViewById(R.id.closeleftpanel).setOnClickListener(viewClickListener);
		findViewById(R.id.settings).setOnClickListener(viewClickListener);

		pauseButton.setVisibility(View.GONE);
		leftbookmarkPanel_pause.setVisibility(View.GONE);
		Common.getInstance().setTranslationOn( false );
		Common.getInstance().setTafseerOn( false );
		Common.getInstance().setTranslitOn( false );
		surahListView.setOnItemClickListener(listClickListener);
	}
	
	/**
	 * Inflates the verse-row layout and fills it with the right-aligned bismillah glyph in the
	 * Arabic font.
	 */
	public void setBismillahView(){
		 bismillahView = ( (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.verserow, null);
		 TextView versetextView = (TextView)bismillahView.findViewById(R.id.verse);
		 versetextView.setGravity( Gravity.RIGHT);
		 versetextView.setTypeface(Splash.arabicfont);
		 versetextView.setText("﷽");
		 versetextView.setTextSize( 21 );
		 
	}
	
	/**
	 * Resolves the current surah from the shared index, loads its memorization setting, then
	 * installs a fresh VerseManager in Common before the adapter is built from it. Exceptions are
	 * swallowed, so a failing step skips the remaining ones silently.
	 */
	public void setupView(){
		Log.e("", Common.getInstance().getCurrentSurahIndex()+"" );
		try{
			Common.getInstance().setCurrentsurahObj( Common.getInstance().getSurahmanager().getSurahAt( Common.getInstance().getCurrentSurahIndex() ));
			memorizationObj = new Memorization();
			memorizationObj = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getMemorizationSetting( Common.getInstance().getCurrentsurahObj().getID()) ;
			setTitles();
			
			VerseManager versemanager = new VerseManager();
			Common.getInstance().setVersemanager(versemanager);
			
			verseListAdapter = new SurahViewVerseListAdapter(getApplicationContext(), R.layout.verserow, Common.getInstance().getVersemanager() );
			showCompleteSurah();
		}catch( Exception e){
			
		}
	}
	
	// Finish Current Surah and then Get Ready to Next Surah
	public void goToNextSurah(){
		isPlaying=false;
		pauseButton.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
		leftbookmarkPanel_pause.setVisibility(View.GONE);
		leftbookmarkPanel_play.setVisibility(View.VISIBLE);
		if(mediaPlayer!=null){ mediaPlayer.stop(); mediaPlayer.release(); mediaPlayer = null; }
		
		Common.getInstance().setCurrentVerseIndex(0);
		try{
			// Wraps around: with N surahs, index N-1 goes back to 0; every other index moves up by
			// one and the verse index restarts at 0.
			if( Common.getInstance().getCurrentSurahIndex() < Common.getInstance().getSurahmanager().getSize()-1  ){
				Common.getInstance().setCurrentSurahIndex(Common.getInstance().getCurrentSurahIndex() + 1);
			}
			else{
				Common.getInstance().setCurrentSurahIndex(0);
			}
			Common.getInstance().setCurrentsurahObj( Common.getInstance().getSurahmanager().getSurahAt( Common.getInstance().getCurrentSurahIndex() ));
		}catch ( Exception e){	}
		memorizationObj = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getMemorizationSetting( Common.getInstance().getCurrentsurahObj().getID()) ;
		
		Common.getInstance().setVersemanager( new VerseManager() );
		verseListAdapter = new SurahViewVerseListAdapter(getApplicationContext(), R.layout.verserow, Common.getInstance().getVersemanager() );
		showCompleteSurah();
		setTitles();
	}
	
	// Finish Current Surah and then Get Ready to Previous Surah
	public void goToPreviousSurah(){
		isPlaying=false;
		pauseButton.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
		leftbookmarkPanel_pause.setVisibility(View.GONE);
		leftbookmarkPanel_play.setVisibility(View.VISIBLE);
		
		if(mediaPlayer != null ){ mediaPlayer.stop(); mediaPlayer.release(); mediaPlayer = null; }
		
		try{
			Common.getInstance().setCurrentVerseIndex(0);
			// Index 0 wraps to the last surah, size-1; others move down by one.
			if( Common.getInstance().getCurrentSurahIndex() > 0  ){
				Common.getInstance().setCurrentSurahIndex(Common.getInstance().getCurrentSurahIndex() - 1);
			}
			else Common.getInstance().setCurrentSurahIndex(Common.getInstance().getSurahmanager().getSize()-1);
			
			Common.getInstance().setCurrentsurahObj( Common.getInstance().getSurahmanager().getSurahAt( Common.getInstance().getCurrentSurahIndex() ));
		}catch ( Exception e){	}
		memorizationObj = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getMemorizationSetting( Common.getInstance().getCurrentsurahObj().getID()) ;
		
		Common.getInstance().setVersemanager( new VerseManager() );
		verseListAdapter = new SurahViewVerseListAdapter(getApplicationContext(), R.layout.verserow, Common.getInstance().getVersemanager() );
		showCompleteSurah();
		setTitles();
	}
	
	// Set The Listview by adding or removing Bismillah View in it according to Surah, then select the current verse
	public void showCompleteSurah(){
		lastSelectedIndex=-1;
		surahListView.setAdapter(null);
		surahListView.removeHeaderView(bismillahView);
		
		try{
			// Surahs 1 and 9 get no bismillah header, and every list position then equals the
			// verse index.
			if( (Common.getInstance().getCurrentsurahObj().getID() != 1  && Common.getInstance().getCurrentsurahObj().getID() != 9 ) ){
				surahListView.addHeaderView(bismillahView, "", false);
			} else{
				surahListView.removeHeaderView(bismillahView);
			}
		}catch(Exception e){}
		
		surahListView.setAdapter( verseListAdapter );
		surahListView.requestFocus();
		surahListView.setFocusableInTouchMode( true );
		try{
			if(surahListView.getHeaderViewsCount()>0){
				surahListView.setSelection(Common.getInstance().getCurrentVerseIndex()+1);
			}else{
				surahListView.setSelection(Common.getInstance().getCurrentVerseIndex());	
			}
			// Marks the current verse as selected so the adapter highlights it.
			Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(true);
			// The side panel's bookmark icon follows the current verse.
			if( Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).getFav() ){
				leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarkon);
			}else{
				leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarof);
			}
		}catch(Exception e){}
		verseListAdapter.notifyDataSetChanged();
	}
	
	// Set Surah English and Arabic Name
	public void setTitles(){
		try{
			surahTitleEnglish.setText(String.valueOf( Common.getInstance().getCurrentsurahObj().getID() )+" . "+ Common.getInstance().getCurrentsurahObj().getNameEnglish());
			surahTitleArabic.setTypeface( Splash.arabicfont );
			surahTitleArabic.setText( Common.getInstance().getCurrentsurahObj().getNameArabic() );
		}catch (Exception e) {}
	}
	
	/**
	 * Pauses rather than releases, so the play button resumes the same verse at the same point.
	 */
	public void pauseSurah(){
		isPlaying=false;
		if(mediaPlayer!=null){mediaPlayer.pause();}
		pauseButton.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
		leftbookmarkPanel_pause.setVisibility(View.GONE);
		leftbookmarkPanel_play.setVisibility(View.VISIBLE);
	}
	
	//Play Current Surah If already downloaded play it From Media Player, if not Download this.
	public void playSurah(){
		try{
			Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(false);
		}catch( Exception e){}
		
		// A single row means the current surah has a recorded audio folder. If that folder no
		// longer exists, or exists but is empty, its record is removed and the download is
		// offered below.
		Cursor cur = UsertSetting_DatabseManager.getDatabaseManger().checkSurahDownloaded();
		if(cur.getCount() ==1) {				
			 String Path = cur.getString(0);
			 File filePath = new File( Path);
			 if(!filePath.exists()) {
				 UsertSetting_DatabseManager.getDatabaseManger().DeleteSurahDownloaded( Path);
			 }else if (filePath.exists()) {
				 File[] contents = filePath.listFiles();
				if (contents.length == 0) {
					 filePath.delete();
					 UsertSetting_DatabseManager.getDatabaseManger().DeleteSurahDownloaded( Path);
				}else{
					 // Re-queried so the folder path is read from a fresh cursor before playback
					 // starts.
					 cur.close(); cur = UsertSetting_DatabseManager.getDatabaseManger().checkSurahDownloaded();
					 if(cur.getCount() ==1) {
						isPlaying =true;
						Common.getInstance().getVersemanager().setSurahDirectoryPath( new File( cur.getString(0)));
						playButton.setVisibility(View.GONE);
						pauseButton.setVisibility(View.VISIBLE);
						leftbookmarkPanel_play.setVisibility(View.GONE);
						leftbookmarkPanel_pause.setVisibility(View.VISIBLE);
						// In memorization mode playback jumps to the block's first verse, clearing
						// both verse 0 and any tapped verse so only the start verse stays
						// highlighted.
						if( memorizationObj.getMemorizationSwitch() ){
							Common.getInstance().getVersemanager().getVerseAt(0).setSelected(false);
							try{
								if(lastSelectedIndex!=-1)
									Common.getInstance().getVersemanager().getVerseAt(lastSelectedIndex).setSelected(false);
							}catch(Exception e) {}
								verseListAdapter.notifyDataSetChanged();
							try{
								Common.getInstance().setCurrentVerseIndex(memorizationObj.getFromAyat());
								Common.getInstance().getVersemanager().getVerseAt( Common.getInstance().getCurrentVerseIndex()).setSelected(true);
							}catch(Exception e) {}
						}
						playVerse();
					 }
				}
			}
		}
		// Checked again after the cleanup above: if the record was removed, or never existed, the
		// controls return to stopped and the download dialog is shown; after a successful start
		// the count is still 1 and no dialog appears.
		cur.close(); cur = UsertSetting_DatabseManager.getDatabaseManger().checkSurahDownloaded();
		if(cur.getCount() !=1){
			
			try{Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(true);}catch(Exception E) {}
			isPlaying=false;
			playButton.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.GONE);
			leftbookmarkPanel_play.setVisibility(View.VISIBLE);
			leftbookmarkPanel_pause.setVisibility(View.GONE);
			
			// Offers to download the current surah's audio archive.
			dialog = new Dialog(this);
            dialog.setContentView(R.layout.downlaod_dailog);
            dialog.setTitle("");
            dialog.setCancelable(true);
			
			LinearLayout currentSurah = (LinearLayout) dialog.findViewById(R.id.currentSurahLayout);
			currentSurah.setOnClickListener( new View.OnClickListener() {
				public void onClick(View v) {
					// The surah ID is zero-padded to three digits, so surah 7 fetches
					// "<link>/<reciter id>/007.zip".
					String SurahID =    FormatNumberLength(  Common.getInstance().getCurrentsurahObj().getID(), 3 );
					String urlInput =  Splash.downlaod_Reciters_Link+"/"+Settings.usersetting.getRecitersourceId()+"/"+SurahID+".zip";
					downloaderThread = new DownloaderThread(thisActivity, urlInput);
					dialog.cancel();
					try {
						ConnectivityManager connec =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
						// A device without a mobile or a Wi-Fi network has no info for it. The download
						// starts only if one of them is connected, and any failure while checking shows
						// the same message.
						if ( (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
							 (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) ) {
							downloaderThread.start();
						}else {
							ActivityMethods.showSimpleMessageDialog("Could not access server, check your internet settings", SurahView.this  );
						}
					} catch (Exception e) {		
						ActivityMethods.showSimpleMessageDialog("Could not access server, check your internet settings", SurahView.this  );
					}
				}
			});

            ImageView cancel = (ImageView) dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) { dialog.cancel(); } });
            
			dialog.show();
		}
		cur.close();
	}
	
	/**
	 * In memorization mode a verse plays only while its index is at or below the block end;
	 * outside it any verse plays. A missing folder or verse file makes the call do nothing, which
	 * is how playback stops.
	 */
	public void playVerse() {
		if( (memorizationObj.getMemorizationSwitch() && Common.getInstance().getCurrentVerseIndex()<=memorizationObj.getToAyat()) || !memorizationObj.getMemorizationSwitch() )
			if( Common.getInstance().getVersemanager().getSurahDirectoryPath().exists() ){
				// The verse file name joins the three-digit surah and verse numbers, with the
				// verse number one above the index: surah 2, index 4 gives "/002005.mp3".
				File Versepath = new File( Common.getInstance().getVersemanager().getSurahDirectoryPath() + FormatSurahVersePath(Common.getInstance().getCurrentsurahObj().getID(), Common.getInstance().getCurrentVerseIndex()+1 ));
				if( Versepath.exists() ){
					try{Common.getInstance().getVersemanager().getVerseAt( Common.getInstance().getCurrentVerseIndex()).setSelected(true);}catch(Exception E) {}
					if(surahListView.getHeaderViewsCount()>0){
						surahListView.setSelection(Common.getInstance().getCurrentVerseIndex()+1);
					}else{
						surahListView.setSelection(Common.getInstance().getCurrentVerseIndex());	
					}
					// An existing player is paused on this verse, so it is resumed without
					// reloading the file.
					if(mediaPlayer != null){
						pauseButton.setVisibility(View.VISIBLE);
						playButton.setVisibility(View.GONE);
						leftbookmarkPanel_pause.setVisibility(View.VISIBLE);
						leftbookmarkPanel_play.setVisibility(View.GONE);
						mediaPlayer.start();
					}else{
						mediaPlayer = new MediaPlayer();
						try {
							// The stream is closed once setDataSource returns, leaving the player
							// as the only holder of the audio.
							try (FileInputStream verseStream = new FileInputStream( Versepath )) {
								mediaPlayer.setDataSource(verseStream.getFD() );
							}
							mediaPlayer.setOnCompletionListener(myMediaPlayerCompletionListener);
							mediaPlayer.prepare();
							mediaPlayer.start();
						}catch(Exception e) {
							// A verse file that can't be played leaves no player behind and stops.
							Log.e("error", "" + e);
							mediaPlayer.release();
							mediaPlayer = null;
							pauseSurah();
						}
					}
				}
			}
	}
	
	/**
	 * Decides what follows each finished verse. In memorization mode each verse plays repeatAyat+1
	 * times and the block repeatBlock+1 times: with from 2, to 3 and both repeat values 1, the
	 * order is 2, 2, 3, 3, 2, 2, 3, 3, then playback pauses. Without memorization it advances
	 * verse by verse and, after the last verse, moves to the next surah and calls playSurah.
	 */
	private OnCompletionListener myMediaPlayerCompletionListener = new OnCompletionListener() { 
		public void onCompletion(MediaPlayer mp) {
			// The finished player is freed so playVerse builds a new one for the next file.
			mediaPlayer.release();
			mediaPlayer = null;
			Common.getInstance().getVersemanager().getVerseAt( Common.getInstance().getCurrentVerseIndex()).setSelected(false);
			verseListAdapter.notifyDataSetChanged();
			if( memorizationObj.getMemorizationSwitch() ){
				if( Common.getInstance().getCurrentVerseIndex() >= memorizationObj.getToAyat()  && repeatVerse > memorizationObj.getRepeatAyat()){
					if( repeatBlock > memorizationObj.getRepeatBlock() ){
						pauseSurah();
						repeatBlock = 1;
						repeatVerse = 1;
					}else{
						++repeatBlock;
						// Set one below the block start because setNextVerse adds one before
						// playVerse runs.
						Common.getInstance().setCurrentVerseIndex(memorizationObj.getFromAyat()-1);
						repeatVerse = 1;
						setNextVerse();
						playVerse();
					}
				}
				else if( Common.getInstance().getCurrentVerseIndex() <= memorizationObj.getToAyat() ){
					if( repeatVerse > memorizationObj.getRepeatAyat()) repeatVerse = 1;
					else{ repeatVerse++; Common.getInstance().setCurrentVerseIndex(Common.getInstance().getCurrentVerseIndex()-1); }
					setNextVerse();
					playVerse();
				}else{ setNextVerse(); playVerse(); }
			}
			else if( Common.getInstance().getCurrentVerseIndex() < Common.getInstance().getCurrentsurahObj().getCountVerse()-1 ){
				setNextVerse();
				playVerse();
			}	
			else{
				goToNextSurah();
				playSurah();
			}
		} 
	};
	
	/**
	 * Called before leaving for another screen: pauseSurah resets the buttons, then the player is
	 * stopped and freed. The repeat counters are reset even when no player exists.
	 */
	private void releaseMedia(){
		if(mediaPlayer != null){
			pauseSurah();
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}repeatVerse = 1;
		repeatBlock = 1;
	}
	
	/**
	 * Toggles the current verse's bookmark in memory, on the side-panel icon and in the database,
	 * then redraws the list.
	 */
	public void setBookMark(){
		Verse currentVerse= Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex());
		if( currentVerse.getFav() ){ 
			currentVerse.setFav(false );
			leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarof);
			DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString())
							.updateVerseBookmark(Common.getInstance().getCurrentsurahObj().getID(), currentVerse.getID(), false ); 
			verseListAdapter.notifyDataSetChanged();	
		}else{ 
			currentVerse.setFav(true);
			leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarkon);
			DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString())
							.updateVerseBookmark(Common.getInstance().getCurrentsurahObj().getID(),currentVerse.getID(), true ); 
			verseListAdapter.notifyDataSetChanged();  
		}
	}
	
	/**
	 * Sends the current verse, serialized in a bundle, to the note editor; the edited verse comes
	 * back through onActivityResult.
	 */
	public void addEditNote(){
		Verse currentVerse = Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex());
		Intent i = new Intent(getApplicationContext(), Add_A_Note.class);
		Bundle b = new Bundle(); b.putSerializable( "currentVerse", currentVerse );i.putExtra("bundle" , b );
		startActivityForResult(i,Constants.Add_Eidt_Note) ;
	}
	
	private void setNextVerse(){
		try{ 
			// Advances and highlights the next verse, which becomes the selected row in
			// lastSelectedIndex.
			Common.getInstance().setCurrentVerseIndex( Common.getInstance().getCurrentVerseIndex()+1 ); 
			lastSelectedIndex = Common.getInstance().getCurrentVerseIndex();
			Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(true);
			surahListView.setSelection( Common.getInstance().getCurrentVerseIndex() );
		}catch(Exception E){}
		verseListAdapter.notifyDataSetChanged();
		// This call counts the header row, so its position is the one that takes effect over the
		// one set inside the try.
		if(surahListView.getHeaderViewsCount()>0){
			surahListView.setSelection(Common.getInstance().getCurrentVerseIndex()+1);
		}else{
			surahListView.setSelection(Common.getInstance().getCurrentVerseIndex());	
		}
		if( Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).getFav() ){
			leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarkon);
		}else{
			leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarof);
		}
		
	}
	
	/**
	 * Every click vibrates for 30 ms before dispatching on the view ID. Branches that open another
	 * screen call releaseMedia first.
	 */
	private View.OnClickListener viewClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Vibrator vb = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			vb.vibrate(30);
			if( v.getId() == R.id.fullView ){
				releaseMedia();
				Intent i = new Intent(v.getContext(), FullView.class);
				startActivityForResult( i,Constants.FullView ); 
			}
			else if( v.getId() == R.id.bookmark){
				setBookMark();
			}
			else if( v.getId() == R.id.nextSurah  ){  goToNextSurah(); }
			else if( v.getId() == R.id.nextSurah){ goToNextSurah(); }
			else if( v.getId() == R.id.previousSurah ){ goToPreviousSurah(); } 
			else if ( v.getId() == R.id.root ){
				Verse currentVerse = Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex());
				releaseMedia();
				Intent i = new Intent(v.getContext(), RootView.class); Bundle b = new Bundle(); b.putSerializable("currentVerse", currentVerse );i.putExtra("bundle" , b );
				startActivityForResult(i,Constants.Root_View) ;
			}
			else if ( v.getId() == R.id.memorize ){
				releaseMedia();
				Intent i = new Intent(v.getContext(), MemorizationSettings.class); 
				startActivityForResult(i,Constants.Memorization_Settings) ;
			}
			else if (  v.getId() == R.id.playbutton ){
				// With no player the download check in playSurah runs; otherwise the held player
				// resumes.
				if(mediaPlayer == null)  playSurah(); else { playVerse();}
			}
			else if( v.getId() == R.id.pausebutton ){ pauseSurah(); }
			else if( v.getId() == R.id.play ){
				// Reloads the memorization setting from the database before playing, so the
				// side-panel play button uses the stored values.
				memorizationObj = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getMemorizationSetting(  Common.getInstance().getCurrentsurahObj().getID()) ;
				playSurah();
			}
			else if( v.getId() == R.id.pause ){ pauseSurah(); }
			else if( v.getId() == R.id.more  ){
				dialog = new Dialog(v.getContext());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.more_dialog);
				dialog.setTitle("");
				dialog.setCancelable( true );
				
				final Verse currentVerse = Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex());
				final  ImageView bookmark = (ImageView) dialog.findViewById(R.id.b);
				final  ImageView note = (ImageView) dialog.findViewById(R.id.n);
				if( currentVerse.getFav()) bookmark.setImageResource(R.drawable.dialog_bookmark_on);
				else bookmark.setImageResource(R.drawable.dialog_bookmark_off);
				if( (currentVerse.getNote()).length()>0 ) note.setImageResource(R.drawable.dialog_notes_on);
				else note.setImageResource(R.drawable.dialog_notes_off);
				dialog.findViewById(R.id.bookmark).setOnClickListener(new View.OnClickListener() {
        			public void onClick(View v) { 
        				if( currentVerse.getFav() ){ 
        					currentVerse.setFav(false);
        					bookmark.setImageResource(R.drawable.dialog_bookmark_off);
        					leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarof);
        					DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString())
        									.updateVerseBookmark(Common.getInstance().getCurrentsurahObj().getID(), currentVerse.getID(), false ); 
        					verseListAdapter.notifyDataSetChanged();
        					dialog.cancel();
						}else{ 
							currentVerse.setFav(true); 
							bookmark.setImageResource(R.drawable.dialog_bookmark_on);
							leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarkon);
							DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString())
											.updateVerseBookmark(Common.getInstance().getCurrentsurahObj().getID(),currentVerse.getID(), true ); 
							verseListAdapter.notifyDataSetChanged();  dialog.cancel(); 
						}
        			} });
	            dialog.findViewById(R.id.notes).setOnClickListener(new View.OnClickListener() { 
        			public void onClick(View v) {  dialog.cancel();  releaseMedia(); addEditNote();  }
        		});
	            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() { 
        			public void onClick(View v) {  dialog.cancel(); }
	            });
	            dialog.show();
			}
			else if( v.getId() ==  R.id.closeleftpanel ){
				isShowLeftBookMarkPanel = true;
				leftPanel.setVisibility( View.GONE );
				leftbookmarkPanel.setVisibility( View.VISIBLE );
				if( Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).getFav() ){
					leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarkon);
				}else{
					leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarof);
				}
				surahListView.requestFocus();
				surahListView.setFocusableInTouchMode( true );
				verseListAdapter.notifyDataSetChanged();
			}
			else if( v.getId() ==  R.id.showleftcontrol ){
				isShowLeftBookMarkPanel = false;
				leftbookmarkPanel.setVisibility( View.GONE );
				leftPanel.setVisibility( View.VISIBLE );
				showCompleteSurah();
			}
			else if ( v.getId() ==  R.id.translitLayout ){
				if( Common.getInstance().isTranslitOn() == false ){
					translitRadio.setImageResource( R.drawable.checkmark );
					Common.getInstance().setTranslitOn( true  );
					verseListAdapter.notifyDataSetChanged();
				}else{
					Common.getInstance().setTranslitOn( false );
					translitRadio.setImageResource( R.drawable.uncheckmark );
					verseListAdapter.notifyDataSetChanged();
				}
			}
			else if ( v.getId() ==  R.id.translationLayout ){
				if( Common.getInstance().isTranslationOn() == false ){
					translationRadio.setImageResource(R.drawable.checkmark);
					Common.getInstance().setTranslationOn( true );
					verseListAdapter.notifyDataSetChanged();
				}else{
					Common.getInstance().setTranslationOn( false );
					translationRadio.setImageResource(R.drawable.uncheckmark);
					verseListAdapter.notifyDataSetChanged();
				}
			}
			else if ( v.getId() ==  R.id.tafseerLayout ){
				// Turning tafseer on also turns translation on and checks its box; turning it off
				// leaves translation unchanged.
				if( Common.getInstance().isTafseerOn() == false ){
					translationRadio.setImageResource(R.drawable.checkmark);
					tafseerRadio.setImageResource(R.drawable.checkmark);
					Common.getInstance().setTranslationOn( true );
					Common.getInstance().setTafseerOn( true );
					verseListAdapter.notifyDataSetChanged();
				}else{
					Common.getInstance().setTafseerOn( false );
					tafseerRadio.setImageResource(R.drawable.uncheckmark);
					verseListAdapter.notifyDataSetChanged();
				}
			}
			else if( v.getId() == R.id.settings){
				releaseMedia();
				Intent i= new Intent(SurahView.this,Settings.class);
				startActivityForResult( i, Constants.Settings );
			}
			else if( v.getId() == R.id.back){
				finish();
			}
		}
	};
	
	/**
	 * Left-pads with zeros up to length: (7, 3) gives "007", while 1234 stays "1234" because it is
	 * already longer.
	 */
	public String FormatNumberLength(int num, int length) {
		String r = "" + num;
		while (r.length() < length) {
			r = "0" + r;
		}
		return r;
	}
	/**
	 * Builds the verse file name, for example (2, 5) gives "/002005.mp3".
	 */
	public String FormatSurahVersePath(int  surahId, int verseID){
		String SurahFormat = FormatNumberLength( surahId, 3 );
		String VerseFormat = FormatNumberLength( verseID, 3  );
		return "/"+SurahFormat+VerseFormat+".mp3";
	}
	
	
	/**
	 * Created on the activity's thread, so every case runs on the UI thread and may touch dialogs
	 * and toasts directly.
	 */
	public Handler activityHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Download started: show progress dialog
			case Constants.MESSAGE_DOWNLOAD_STARTED:
				// arg1 carries the maximum progress value and obj the file name shown in the
				// message.
				if (msg.obj != null && msg.obj instanceof String) {
					int maxValue = msg.arg1;
					String fileName = (String) msg.obj;
					String pdTitle = thisActivity.getString(R.string.progress_dialog_title_downloading);
					String pdMsg = thisActivity.getString(R.string.progress_dialog_message_prefix_downloading);
					pdMsg += " " + fileName;
					dismissCurrentProgressDialog();
					progressDialog = new ProgressDialog(thisActivity);
					progressDialog.setTitle(pdTitle);
					progressDialog.setMessage(pdMsg);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progressDialog.setProgress(0);
					progressDialog.setMax(maxValue);
					// Cancelling the dialog, by the back key or the Cancel button, sends the
					// download-canceled message back to this handler, which interrupts the download.
					Message newMsg = Message.obtain(this, Constants.MESSAGE_DOWNLOAD_CANCELED);
					progressDialog.setCancelMessage(newMsg);
					progressDialog.setCancelable(true);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) { progressDialog.cancel();
							}
						});
					progressDialog.show();
				}
				break;
			// Progress update
			case Constants.MESSAGE_UPDATE_PROGRESS_BAR:
				if (progressDialog != null) {
					int currentProgress = msg.arg1;
					progressDialog.setProgress(currentProgress);
				}
				break;
			// Error message
			case Constants.MESSAGE_ENCOUNTERED_ERROR:
				if (msg.obj != null && msg.obj instanceof String) {
					String errorMessage = (String) msg.obj;
					dismissCurrentProgressDialog();
					displayMessage(errorMessage);
				}
				break;
			// Download complete
			case Constants.MESSAGE_DOWNLOAD_COMPLETE:
				// Only the dialog is closed and a toast shown; playback starts when the user
				// presses play again.
				dismissCurrentProgressDialog();
				displayMessage(getString(R.string.user_message_download_complete));
				break;
			// Connecting to the server
			case Constants.MESSAGE_CONNECTING_STARTED:
				if (msg.obj != null && msg.obj instanceof String) {
					String url = (String) msg.obj;
					// URLs longer than 16 characters are cut to their first 15 plus "...", so a
					// 20-character URL shows as 18 characters; a 16-character one stays whole.
					if (url.length() > 16) {
						String tUrl = url.substring(0, 15);
						tUrl += "...";
						url = tUrl;
					}
					String pdTitle = thisActivity.getString(R.string.progress_dialog_title_connecting);
					String pdMsg = thisActivity.getString(R.string.progress_dialog_message_prefix_connecting);
					pdMsg += " " + url;
					dismissCurrentProgressDialog();
					progressDialog = new ProgressDialog(thisActivity);
					progressDialog.setTitle(pdTitle);
					progressDialog.setMessage(pdMsg);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setIndeterminate(true);
					progressDialog.show();
				}
				break;
			// Download canceled
			case Constants.MESSAGE_DOWNLOAD_CANCELED:
				// Interrupts the download before closing the dialog; a network problem below does
				// the same with a different message.
				if (downloaderThread != null) {
					downloaderThread.interrupt();
				}
				dismissCurrentProgressDialog();
				displayMessage(getString(R.string.user_message_download_canceled));
				break;
			// Network error
			case Constants.MESSAGE_NETWORK_PROBLEM:
				if (downloaderThread != null) {
					downloaderThread.interrupt();
				}
				dismissCurrentProgressDialog();
				displayMessage(getString(R.string.error_message_network));
				break;
			}
		}
	};
	/**
	 * Clearing the field makes later progress updates skip the dialog, and a repeated call does
	 * nothing.
	 */
	public void dismissCurrentProgressDialog() {
		if (progressDialog != null) {
 			progressDialog.hide();
 			progressDialog.dismiss();
 			progressDialog = null;
		}
	}
	/**
	 * A null message shows nothing.
	 */
	public void displayMessage(String message) {
		if (message != null) {
			Toast.makeText(thisActivity, message, Toast.LENGTH_SHORT).show();
		}
	}
	
}
