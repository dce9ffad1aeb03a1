/*
 * Shows one surah's verses in a WebView and handles verse taps, bookmarks and verse-by-verse
 * recitation from a downloaded audio directory; when no audio is downloaded, it starts a
 * downloader thread that reports back through activityHandler. The current surah index, verse
 * index, surah object and VerseManager live in the Common singleton, and every method reads and
 * writes them there. Playback is a chain: playSurah finds the stored directory and calls
 * playVerse, and the completion listener either advances with setNextVerse and playVerse or moves
 * on with goToNextSurah and playSurah. initialization must run before setFullView and setTitles,
 * because those use the views it looks up.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlevel.ActivityMethods;
import com.fenlevel.Common;
import com.fenlevel.Constants;
import com.fenlevel.Verse;
import com.fenlevel.VerseManager;
import com.db.DatabaseManager;
import com.db.UsertSetting_DatabseManager;

import java.io.File;
import java.io.FileInputStream;

/**
 * Control icons are toggled by hand, so play and pause are always shown opposite to each other,
 * and isPlaying follows the same state.
 */
public class FullView extends Activity  {
	
	LinearLayout nextSurah,previousSurah;
	TextView surahTitleEnglish, surahTitleArabic;
	ImageView imgfullView;
	Dialog zipDialog;
	LinearLayout leftbookmarkPanel;
	ImageView leftbookmarkPanel_play;
	ImageView leftbookmarkPanel_pause;
	ImageView leftbookmarkPanel_bookmark;
	ImageView back;
	String fromActivity;
	RelativeLayout leftPanel;
	WebView webview;

    public Dialog dialog=null;
    /**
     * Index of the previously highlighted verse, used to reset its colour in the page; -1 until a
     * verse change has happened.
     */
    int lastSelectedIndex=-1;
    /**
     * While true, verse taps in the page are ignored by javascriptCallFinished so they cannot
     * switch the verse under the running audio.
     */
    boolean isPlaying=false;
   
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullview);
        // thisActivity is the context handed to the downloader thread and to the progress dialogs
        // built in activityHandler.
        this.thisActivity = this;
		progressDialog = null;
		initialization();
		// The surah object is reloaded from the stored index, so the titles and the HTML built
		// next match the index another screen may have set.
		Common.getInstance().setCurrentsurahObj(Common.getInstance().getSurahmanager().getSurahAt(Common.getInstance().getCurrentSurahIndex()));
		setTitles();
		Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(true);

		setFullView();
    }

	public void goToNextSurah(){
		// Playback is stopped and the player released before the surah changes; otherwise the
		// completion listener would keep feeding verses of the old surah.
		isPlaying=false;
		leftbookmarkPanel_pause.setVisibility(View.GONE);
		leftbookmarkPanel_play.setVisibility(View.VISIBLE);

		if(mediaPlayer!=null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer=null;
		}
		Common.getInstance().setCurrentVerseIndex(0);
		
				// Wraps around: from the last index (size - 1) it goes back to 0; for example,
				// with 114 surahs, index 113 becomes 0.
				if(Common.getInstance().getCurrentSurahIndex() < Common.getInstance().getSurahmanager().getSize() - 1)
					Common.getInstance().setCurrentSurahIndex(Common.getInstance().getCurrentSurahIndex()+ 1);
				else
					Common.getInstance().setCurrentSurahIndex(0);
				
				Common.getInstance().setCurrentsurahObj(Common.getInstance().getSurahmanager().getSurahAt(Common.getInstance().getCurrentSurahIndex()));
				// A fresh VerseManager replaces the old one before setFullView, which builds the
				// page from the manager's verse list.
				Common.getInstance().setVersemanager(new VerseManager());
				setFullView();
				Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(true);
				setTitles();
	}

	public void goToPreviousSurah(){

		isPlaying=false;
		leftbookmarkPanel_pause.setVisibility(View.GONE);
		leftbookmarkPanel_play.setVisibility(View.VISIBLE);
		if(mediaPlayer!=null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer=null;
		}
		Common.getInstance().setCurrentVerseIndex(0);
		
				// Wraps the other way: index 0 goes to the last index, size - 1.
				if(Common.getInstance().getCurrentSurahIndex() > 0 )
					Common.getInstance().setCurrentSurahIndex(Common.getInstance().getCurrentSurahIndex() - 1);
				else
					Common.getInstance().setCurrentSurahIndex(Common.getInstance().getSurahmanager().getSize() - 1);
				Common.getInstance().setCurrentsurahObj(Common.getInstance().getSurahmanager().getSurahAt(Common.getInstance().getCurrentSurahIndex()));
				Common.getInstance().setVersemanager(new VerseManager());
				setFullView();
				Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(true);
				setTitles();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       
    }
	
	/**
	 * The player is released when the activity goes away; any exception from stop or release is
	 * swallowed so the destroy still completes.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
		}catch(Exception e){
		}
	}
	
	/**
	 * Looks up the views and routes every control through the single viewClickListener; the pause
	 * icon starts hidden because nothing is playing yet.
	 */
	public void initialization(){

		 webview = (WebView)findViewById(R.id.webView);
			// Registers this activity's handler under the name MyHandler, which the onclick of
			// each verse link in getHtmlData calls with the verse index.
			webview.addJavascriptInterface(new JavaScriptHandler(this),"MyHandler");
			webview.getSettings().setJavaScriptEnabled(true);
			// A transparent background lets the layout background show through.
			webview.setBackgroundColor(Color.TRANSPARENT);

		nextSurah = (LinearLayout) findViewById(R.id.nextSurah);
		nextSurah.setOnClickListener(viewClickListener);
		
		previousSurah = (LinearLayout) findViewById(R.id.previousSurah);
		previousSurah.setOnClickListener(viewClickListener);
		
		surahTitleEnglish = (TextView) findViewById(R.id.surahTitleEnglish);
		surahTitleArabic = (TextView) findViewById(R.id.surahTitleArabic);
		
		leftbookmarkPanel= (LinearLayout) findViewById(R.id.leftbookmarkpanel);
		leftbookmarkPanel.bringToFront();
		
		
		leftbookmarkPanel_play= (ImageView)findViewById(R.id.play);
		leftbookmarkPanel_play.setOnClickListener(viewClickListener);
		
		
		leftbookmarkPanel_pause= (ImageView)findViewById(R.id.pause);
		leftbookmarkPanel_pause.setOnClickListener(viewClickListener);

		leftbookmarkPanel_bookmark= (ImageView)findViewById(R.id.bookmark);
		leftbookmarkPanel_bookmark.setOnClickListener(viewClickListener);
		
		findViewById(R.id.back).setOnClickListener(viewClickListener);
		
		leftbookmarkPanel_pause.setVisibility(View.GONE);
		
	}
	/**
	 * The English title is the surah ID, " . " and the English name, for example "2 . " followed
	 * by the name; the Arabic title uses the font held in Splash.
	 */
	public void setTitles(){
		surahTitleEnglish.setText(Common.getInstance().getCurrentsurahObj().getID()+ " . "+  Common.getInstance().getCurrentsurahObj().getNameEnglish());
		surahTitleArabic.setTypeface(Splash.arabicfont);
		surahTitleArabic.setText(Common.getInstance().getCurrentsurahObj().getNameArabic());
	}
	
	/**
	 * The player is paused, not released, so a later playVerse finds it non-null and resumes it
	 * where it stopped.
	 */
	public void pauseSurah(){
		isPlaying=false;
		if(mediaPlayer!=null) {
			mediaPlayer.pause();
		}
		
		leftbookmarkPanel_pause.setVisibility(View.GONE);
		leftbookmarkPanel_play.setVisibility(View.VISIBLE);
	}
	
	public void playSurah() {
		// Clears the selection flag first; playVerse sets it again only when the verse file
		// exists.
		Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(false);

		//drop the stored download entry when its directory is missing or empty
		Cursor cur = UsertSetting_DatabseManager.getDatabaseManger().checkSurahDownloaded();
		// Reads the stored path from column 0 when exactly one row comes back. A missing path only
		// drops the row, while an existing but empty directory is deleted along with its row.
		if(cur.getCount() == 1){
			String Path = cur.getString(0);
			File filePath = new File(Path);
			if (filePath.exists() == false) {
				UsertSetting_DatabseManager.getDatabaseManger().DeleteSurahDownloaded(Path);
			}
			else {
				if (filePath.exists()) {
					File[] contents = filePath.listFiles();
					if (contents.length == 0) {
						filePath.delete();
						UsertSetting_DatabseManager.getDatabaseManger().DeleteSurahDownloaded(Path);
					}
				}
			}
		}

        cur.close();
        // Queried again after the cleanup, so a row just deleted falls through to the download
        // dialog instead of playing.
        cur = UsertSetting_DatabseManager.getDatabaseManger().checkSurahDownloaded();
		if(cur.getCount() == 1){
            isPlaying=true;
			Common.getInstance().getVersemanager().setSurahDirectoryPath(new File(cur.getString(0)));
	        leftbookmarkPanel_play.setVisibility(View.GONE);
			leftbookmarkPanel_pause.setVisibility(View.VISIBLE);
			playVerse();
		}
        else{
            isPlaying=false;
            leftbookmarkPanel_play.setVisibility(View.VISIBLE);
            leftbookmarkPanel_pause.setVisibility(View.GONE);
            dialog = new Dialog(FullView.this);
            dialog.setContentView(R.layout.downlaod_dailog);
            dialog.setTitle("");
            dialog.setCancelable(true);
            LinearLayout currentSurah	=(LinearLayout)dialog.findViewById(R.id.currentSurahLayout);
            currentSurah.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The surah ID is zero-padded to three digits for the zip name; surah 2
                    // becomes "002.zip" under the reciter's source id.
                    String SurahID =FormatNumberLength(Common.getInstance().getCurrentsurahObj().getID(),3);
                    String urlInput = Splash.downlaod_Reciters_Link+"/"+Settings.usersetting .getRecitersourceId()+"/"+SurahID+".zip";
                    downloaderThread = new FullViewDownloaderThread(thisActivity,urlInput);
                    dialog.cancel();
                    ConnectivityManager connec =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                    // A device without a mobile or a Wi-Fi network has no info for it. The thread is
                    // created either way but only started when one is connected.
                    if((connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
                            (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) )
                    {
                        downloaderThread.start();
                    }
                    else {
                        ActivityMethods.showSimpleMessageDialog("Could not access server, check your internet settings", FullView.this);
                    }
                }
            });
            ImageView cancel = (ImageView)dialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();

                }
            });
            dialog.show();
        }
		cur.close();
	}

    /**
     * Does nothing when the directory or the verse file is missing, so playback then stops without
     * changing the icons.
     */
    public void playVerse(){
        if (Common.getInstance().getVersemanager().getSurahDirectoryPath().exists()) {
            // Verse files are numbered from 1 while the index starts at 0: surah 2 at index 4 maps
            // to "/002005.mp3" inside the directory.
            File Versepath = new File(Common.getInstance().getVersemanager().getSurahDirectoryPath()+FormatSurahVersePath(Common.getInstance().getCurrentsurahObj().getID(),Common.getInstance().getCurrentVerseIndex() + 1));

            if (Versepath.exists()) {
                Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(true);

                // A non-null player here is one left paused by pauseSurah, so it is resumed rather
                // than reopened.
                if (mediaPlayer != null) {
                    leftbookmarkPanel_pause.setVisibility(View.VISIBLE);
                    leftbookmarkPanel_play.setVisibility(View.GONE);
                    mediaPlayer.start();
                }

                else {
                    mediaPlayer = new MediaPlayer();
                    try {
                        // The stream is closed right after setDataSource hands its file descriptor
                        // to the player.
                        try (FileInputStream verseStream = new FileInputStream(Versepath)) {
                            mediaPlayer.setDataSource(verseStream.getFD());
                        }
                        mediaPlayer.setOnCompletionListener(myMediaPlayerCompletionListener);
                        // prepare() is synchronous. A failure while opening or preparing leaves
                        // no player behind and stops playback.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    }
                    catch (Exception e) {
                        Log.e("error", "" + e);
                        mediaPlayer.release();
                        mediaPlayer = null;
                        pauseSurah();
                    }
                }
                // Runs after both resume and fresh start, to scroll the page and move the
                // highlight to the verse now playing.
                JumptoCurrentVerseWebView();
            }
        }
    }
    /**
     * Holds at most one player at a time; the code releases it and sets it to null before a new
     * one is created.
     */
    private MediaPlayer mediaPlayer = null;
	
	private MediaPlayer.OnCompletionListener myMediaPlayerCompletionListener = new MediaPlayer.OnCompletionListener() {
		
		// Releases the finished player so playVerse opens the next file with a new one.
		@Override
		public void onCompletion(MediaPlayer mp) {
			mediaPlayer.release();
			mediaPlayer = null;
			Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(false);
			// Advances while the index is below the last verse: with 7 verses, index 5 goes on to
			// 6, and index 6 moves to the next surah.
			if(Common.getInstance().getCurrentVerseIndex() < Common.getInstance().getCurrentsurahObj().getCountVerse() - 1) {
				setNextVerse();
					playVerse();
				}
			else {
				goToNextSurah();
				playSurah();
			}

		}
	};
	
	/**
	 * Records the old index before increasing it, so JumptoCurrentVerseWebView can reset the old
	 * verse's colour; the caller has already checked that a next verse exists.
	 */
	private void setNextVerse(){
		lastSelectedIndex=Common.getInstance().getCurrentVerseIndex();
		Common.getInstance().setCurrentVerseIndex(Common.getInstance().getCurrentVerseIndex() + 1);

        Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(true);

        // The bookmark icon follows the favourite flag of the verse just selected.
        if (Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).getFav()) {

			leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarkon);
		}
		else {

			leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarof);
		}
	}

	/**
	 * One listener serves all controls and dispatches on the view id; ids not listed are ignored.
	 */
	private View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if(v.getId() == R.id.bookmark)
				setBookMark();
			else if(v.getId() == R.id.nextSurah)
				goToNextSurah();
			else if(v.getId() == R.id.previousSurah)
				goToPreviousSurah();
			else if(v.getId() == R.id.play)
				playSurah();
			else if(v.getId() == R.id.pause)
				pauseSurah();
			else if(v.getId() == R.id.back){
				finish();
			}
		}
	};

	/**
	 * Toggles the favourite flag of the current verse, updates the icon and writes the new value
	 * to the database keyed by surah ID and verse ID.
	 */
	public void setBookMark(){

		Verse currentVerse = Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex());
		if(currentVerse.getFav() == true){
			currentVerse.setFav(false);
			leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarof);
			DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).updateVerseBookmark(Common.getInstance().getCurrentsurahObj().getID(), currentVerse.getID(), false);
		}
		else{
			currentVerse.setFav(true);
			leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarkon);
			DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).updateVerseBookmark(Common.getInstance().getCurrentsurahObj().getID(), currentVerse.getID(), true);
		}
	}


    private Thread downloaderThread;
    /**
     * Sets the field to null after dismissing, so later progress messages see no dialog and a
     * second call does nothing.
     */
    public void dismissCurrentProgressDialog() {
        if(progressDialog != null) {
            progressDialog.hide();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    /**
     * A null message shows nothing.
     */
    public void displayMessage(String message) {
        if(message != null) {
            Toast.makeText(thisActivity, message, Toast.LENGTH_SHORT).show();
        }
    }
    private FullView thisActivity;
    private ProgressDialog progressDialog;
    /**
     * Receives download status by message code. The cancel message of each progress dialog is
     * MESSAGE_DOWNLOAD_CANCELED, which routes back here.
     */
    public Handler activityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                // connecting to the download url
                case Constants.MESSAGE_CONNECTING_STARTED: {
                    if((msg.obj != null) && (msg.obj instanceof String)) {
                        String urlString = (String) msg.obj;
                        int urlmaxLength = 15;
                        // Only strings longer than 16 characters are cut, to their first 15
                        // characters plus "..."; a 16-character URL is shown in full.
                        if(urlString.length() > urlmaxLength + 1) {
                            String tUrl = urlString.substring(0, urlmaxLength);
                            tUrl = tUrl + "...";
                            urlString = tUrl;
                        }
                        String pdTitle = thisActivity.getString(R.string.progress_dialog_title_connecting);
                        String pdMsg = thisActivity.getString(R.string.progress_dialog_message_prefix_connecting);
                        pdMsg = pdMsg + " " + urlString;
                        dismissCurrentProgressDialog();
                        progressDialog = new ProgressDialog(thisActivity);
                        progressDialog.setTitle(pdTitle);
                        progressDialog.setMessage(pdMsg);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(true);
                        // The cancel message targets this same handler, so cancelling the spinner
                        // lands in the MESSAGE_DOWNLOAD_CANCELED case below.
                        Message newMsg = Message.obtain(this, Constants.MESSAGE_DOWNLOAD_CANCELED);
                        progressDialog.setCancelMessage(newMsg);
                        progressDialog.show();
                    }
                } break;
                // progress update
                case Constants.MESSAGE_UPDATE_PROGRESS_BAR: {
                    // Progress that arrives after the dialog has been dismissed is dropped.
                    if(progressDialog != null) {
                        int currentProgress = msg.arg1;
                        progressDialog.setProgress(currentProgress);
                    }
                } break;
                // download finished
                case Constants.MESSAGE_DOWNLOAD_COMPLETE: {
                    dismissCurrentProgressDialog();
                    displayMessage(getString(R.string.user_message_download_complete));
                } break;
                // download started, arg1 holds the maximum progress value
                case Constants.MESSAGE_DOWNLOAD_STARTED: {
                    if((msg.obj != null) && (msg.obj instanceof String)) {
                        // arg1 becomes the bar's maximum and obj the file name shown in the
                        // message.
                        int maxValue  = msg.arg1;
                        String fileName = (String) msg.obj;
                        String pdTitle = thisActivity.getString(R.string.progress_dialog_title_downloading);
                        String pdMsg = thisActivity.getString(R.string.progress_dialog_message_prefix_downloading);
                        pdMsg = pdMsg + " " + fileName;
                        dismissCurrentProgressDialog();
                        progressDialog = new ProgressDialog(thisActivity);
                        progressDialog.setTitle(pdTitle);
                        progressDialog.setMessage(pdMsg);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setProgress(0);
                        progressDialog.setMax(maxValue);
                        Message newMsg = Message.obtain(this, Constants.MESSAGE_DOWNLOAD_CANCELED);
                        progressDialog.setCancelMessage(newMsg);
                        progressDialog.setCancelable(true);
                        progressDialog.setCanceledOnTouchOutside(false);
                        // Cancelling the dialog sends its cancel message, so the button ends up in
                        // case MESSAGE_DOWNLOAD_CANCELED.
                        progressDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressDialog.cancel();
                            }
                        });
                        progressDialog.show();
                    }
                } break;
                // download canceled
                case Constants.MESSAGE_DOWNLOAD_CANCELED: {
                    // The downloader thread is interrupted before the dialog closes; the same
                    // happens on a network problem.
                    if(downloaderThread != null) {
                        downloaderThread.interrupt();
                    }
                    dismissCurrentProgressDialog();
                    displayMessage(getString(R.string.user_message_download_canceled));
                } break;
                // error with message text
                case Constants.MESSAGE_ENCOUNTERED_ERROR: {
                    if((msg.obj != null) && (msg.obj instanceof String)) {
                        String errorMessage = (String) msg.obj;
                        dismissCurrentProgressDialog();
                        displayMessage(errorMessage);
                    }
                } break;
                // network error
                case Constants.MESSAGE_NETWORK_PROBLEM: {
                    if(downloaderThread != null) {
                        downloaderThread.interrupt();
                    }
                    dismissCurrentProgressDialog();
                    displayMessage(getString(R.string.error_message_network));
                } break;

                default: {

                } break;
            }
        }
    };
    /**
     * Left-pads with zeros up to length: (7, 3) gives "007", while (1234, 3) stays "1234" because
     * nothing is ever cut.
     */
    public String FormatNumberLength(int num, int length) {
        String r = num+"";
        while(r.length()<length){
            r = "0"+r;
        }
        return r;
    }
    /**
     * Builds the verse file name as the three-digit surah then the three-digit verse, for example
     * (2, 5) gives "/002005.mp3".
     */
    public String FormatSurahVersePath(int surahId, int verseID){
        String SurahFormat = FormatNumberLength(surahId,3);
        String VerseFormat = FormatNumberLength(verseID,3);
        return "/"+SurahFormat+VerseFormat+".mp3";

    }
	private String getHtmlData()
	{
		// The font size is looked up as a title string by the user's font-size setting id and
		// parsed, so a non-numeric title throws NumberFormatException.
		int fontSize=Integer.parseInt(DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTitleAgainstId("FontSizeSource",Settings.usersetting.getArabicfontSizeId()));
		
		String head="<head><script src=\"file:///android_asset/script.js\"></script></head>";
		String linkStyleSheet ="<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/Style.css\"/>";
		
		// The custom font is loaded from the app's files directory by a file URL.
		String inLineCss="<style>@font-face {" +
				"font-family: 'customFont';"+
				"src: url('file://"+getApplicationContext().getFilesDir().getAbsolutePath()+"/me_quran2.1.ttf');}"+
				"body {"+
				"font-family: 'customFont';"+
				"} .style1 {"+
				"font-size: "+fontSize+"" ;
		inLineCss+="}</style>";
		String verseLinks ="";
		String bismillah ="";
		// The bismillah line is left out only for surah IDs 1 and 9.
		if(Common.getInstance().getCurrentsurahObj().getID()!=1 && Common .getInstance().getCurrentsurahObj().getID()!=9){
			bismillah ="<div align=\"center\"  style=\"font-size:24px\">\ufdfd</div>";
		}
		for(int i=0 ;i<Common .getInstance().getVersemanager() .getVerseList().size();i++){
			// Each verse becomes a link whose id is its list index, so the JavaScript calls
			// elsewhere find a verse with getElementById(index), and a tap reports that index back
			// through MyHandler.
			verseLinks +="<a  href=\"#_\" id="+i+" onclick=\"window.MyHandler.setResult("+i+")\">"+Common.getInstance().getVersemanager().getVerseAt(i).getWebArabicText()+"</a>";
		}
		String htmlData = "<html>" + head + linkStyleSheet+inLineCss+ "<body>" +bismillah+"<div  class=\"style1\" align=\"justify\" dir=rtl>"+
				verseLinks + "</div></body></html>";
		
		return htmlData;
	}
	
    
	 public void setFullView() {
		 
				// The HTML is loaded as data with no base URL, which is why the asset script,
				// style sheet and font are referenced by absolute file URLs.
				webview.loadDataWithBaseURL(null,getHtmlData(),"text/html", "utf-8", "about:blank");
				webview.setWebViewClient(new WebViewClient()
		        {
		            @Override
		            public void onPageFinished(WebView view, String url)
		            {

                        // Scrolls only past the third verse; indexes 0 to 2 leave the page at the
                        // top.
                        if(Common.getInstance().getCurrentVerseIndex() > 2)
						webview.loadUrl("javascript:jumpScrollToVerseNumber(" + Common.getInstance().getCurrentVerseIndex() + ")");

                        //highlight the current verse
                        webview.loadUrl("javascript:document.getElementById("+ Common.getInstance().getCurrentVerseIndex()+").style.color=\"#944510\"");

                        if(Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).getFav()){
                                leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarkon);
                        }
                        else{
                                leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarof);
                        }
		            }
		        });
				
	    }
	 /**
	  * Scrolls to the current verse and highlights it, then recolours the previous verse black
	  * unless it is the same verse, in which case it keeps the highlight.
	  */
	 public void JumptoCurrentVerseWebView(){
		 webview.loadUrl("javascript:jumpScrollToVerseNumber("+ Common.getInstance().getCurrentVerseIndex()+")");
		 webview.loadUrl("javascript:document.getElementById("+ Common.getInstance().getCurrentVerseIndex()+").style.color=\"#944510\"");

		 if(lastSelectedIndex==Common.getInstance().getCurrentVerseIndex()){
		 webview.loadUrl("javascript:document.getElementById("+ lastSelectedIndex+").style.color=\"#944510\"");
		 }
		 else{
			 webview.loadUrl("javascript:document.getElementById("+ lastSelectedIndex+").style.color=\"#000000\"");	 
		 }
		 if(Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).getFav()){
			 
			 leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarkon);
			}
		 else{
			
			 leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarof);
			}
	 }

	 /**
	  * Handles a verse tap from the page; taps while playing and taps on the verse already current
	  * change nothing.
	  */
	 public void javascriptCallFinished(final int verseId){
		    if(!isPlaying){
		if(verseId!=Common .getInstance().getCurrentVerseIndex()){
			if(verseId!=lastSelectedIndex){
			Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).setSelected(false);
			Common.getInstance().getVersemanager().getVerseAt(verseId).setSelected(true);
		 }
			// Removes the client set in setFullView, so its page-finished scroll and highlight no
			// longer run.
			webview.setWebViewClient(null);
			lastSelectedIndex=Common.getInstance().getCurrentVerseIndex();
			Common.getInstance().setCurrentVerseIndex(verseId);
       	 	webview.loadUrl("javascript:document.getElementById("+ Common.getInstance().getCurrentVerseIndex()+").style.color=\"#944510\"");
       	 	webview.loadUrl("javascript:document.getElementById("+ lastSelectedIndex+").style.color=\"#000000\"");
       	 
		// Drops any paused player, so the next play opens the tapped verse's file instead of
		// resuming the old verse.
		if(mediaPlayer!=null) {
    	 mediaPlayer.release();	
	     mediaPlayer=null;
		}
		 // The bookmark icon update is posted to the UI thread with runOnUiThread.
		 runOnUiThread(new Runnable() {
	            @Override
	            public void run()  
	            {
			 if(Common.getInstance().getVersemanager().getVerseAt(Common.getInstance().getCurrentVerseIndex()).getFav()){
					
					 leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarkon);
					}
				 else{
		        
					 leftbookmarkPanel_bookmark.setImageResource(R.drawable.btn_bookmarof);
					}
	         }
		 });
	  }
		    }
       }
	 @Override
	 protected void onResume() {
			super.onResume();
			// On each resume, calls the Facebook SDK's publishInstallAsync with the app id from
			// the string resources.
			com.facebook.Settings.publishInstallAsync(this, getString(R.string.myQuranAppId));
			}
	 }
