/*
 * Prepares the app's data at start-up and then serves as the home menu. onCreate copies the user
 * settings database from assets into private storage and loads it. It then sets the external
 * storage paths, saves bookmarks and notes from an old database file, and either copies the
 * bundled Quran database on a background thread or goes straight to a two-second splash delay.
 * Other screens read the static paths and font set here. When the delay ends, the splash image
 * fades out and the menu buttons open the surah list, settings, notes and about screens.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenlevel.ActivityMethods;
import com.fenlevel.SurahManager;
import com.fenlevel.VerseManager;
import com.db.DatabaseManager;
import com.db.UsertSetting_DatabseManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class Splash extends Activity {
	/**
	 * unzipFilePath is built from this name, so whether that file exists decides if the database
	 * gets copied.
	 */
	String DB_NAME = "dbquran.sqlite";
	LinearLayout viewMain;
	ImageView buyfullversion,closebuyLayout;
	View settings,notes,surahs,topics;
	RelativeLayout buyLayout;
	SurahManager surahManager;
	
	/**
	 * setDbPaths sets these and other activities read them. backupolddata sets oldunzipFilePath to
	 * the old database it read.
	 */
	public static File zipFilePath, unzipFilePath, outputDir, oldunzipFilePath,recitersDir;
	public static Typeface arabicfont;

	ProgressDialog testDialog = null;// Thread and dialog variables

	private MyCount splashScreenTimer = null;//timer for splash animation delay
	private TimerType timerType = TimerType.None;// Related to splash animation

	private Animation splashAnimation = null;// splash animation
	
	public static String downlaod_Reciters_Link;

	ProgressDialog pdialog;
	
	public static String usersetting_databasepath ;
	
	/**
	 * Filled by backupolddata from an old database. When non-null, they hold the bookmarks and
	 * notes that copyDatabase writes into the current database.
	 */
	VerseManager verseManagerbookmarks = null,verseManagerNotes = null;
	
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		downlaod_Reciters_Link="http://audio.example/myQuranAudios";
		arabicfont = Typeface
				.createFromAsset(getAssets(), "me_quran2.1.ttf");
		initialization();
		// The order matters. setDbPaths has to run before the check below, which reads
		// unzipFilePath. backupolddata has to run before copyDatabase so the saved bookmarks and
		// notes are ready to be written.
		copyUserSettingDatabase();
		setDbPaths();
		ActivityMethods.copyFile(getApplicationContext(), "me_quran2.1.ttf");
		backupolddata();
		if (ActivityMethods.isSdPresent()) {
			// The database is copied only when the unpacked file is missing. Otherwise the
			// bookmarks and notes of an old database are written into it and the splash delay runs.
			if (!unzipFilePath.exists()) {
				final ProgressDialog dialog = ProgressDialog.show(this, "",
						"Copying Database....", true);

				// The handler is created on the main thread, so handleMessage runs there and can
				// start the timer and dismiss the dialog. copyDatabase swallows its own errors, so
				// the message is still sent after a failed copy and the splash goes on.
				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						try {
								// The interval equals the total time, so the timer does nothing
								// but call onFinish after about two seconds.
								splashScreenTimer = new MyCount(2000, 2000);
								timerType = TimerType.SplashDelay;
								splashScreenTimer.start();
							
							dialog.dismiss();
						} catch (Exception e) {
						}
					}
				};
				Thread checkUpdate = new Thread() {
					public void run() {
						copyDatabase();
						// Posting to the handler is what ends the wait. It runs only after
						// copyDatabase has returned, whether the copy worked or not.
						handler.sendEmptyMessage(0);
					}
				};
				checkUpdate.start();
			} else {
				if (verseManagerbookmarks != null)
					copyDatabase();
				/* ******************Loading Database Time Delay ********************** */
				splashScreenTimer = new MyCount(2000, 2000);
				timerType = TimerType.SplashDelay;
				splashScreenTimer.start();
			}
		} else {
			// Without external storage there is nowhere to put the database, so the dialog's only
			// action is to finish the activity.
			AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
			alt_bld.setMessage(
					"SD card is mandatory for this application. Please insert SD card")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									finish();
								}
							});
			final AlertDialog alert = alt_bld.create();
			alert.setTitle(" ");
			alert.show();
		}
		
		
		
	}

	public void initialization() {
		viewMain = (LinearLayout) findViewById(R.id.viewMain);
		settings = findViewById(R.id.settings);
		settings.setOnClickListener(viewClickListener);
		surahs = findViewById(R.id.surahs);
		surahs.setOnClickListener(viewClickListener);
		notes = findViewById(R.id.notes);
		notes.setOnClickListener(viewClickListener);
		topics = findViewById(R.id.topics);
		topics.setOnClickListener(viewClickListener);
		buyLayout = (RelativeLayout) findViewById(R.id.buyfullversion);
		closebuyLayout = (ImageView) findViewById(R.id.close);
		closebuyLayout.setOnClickListener(viewClickListener);
		buyfullversion = (ImageView) findViewById(R.id.buy);
		buyfullversion.setOnClickListener(viewClickListener);
		findViewById(R.id.imageViewAbout).setOnClickListener(viewClickListener);

	}

	/**
	 * Builds /myQuranLite and its reciters folder under external storage, creating each one if it
	 * is missing. mkdir creates only one level, so outputDir is made before recitersDir. The
	 * results of the mkdir calls are not checked.
	 */
	public void setDbPaths() {
		
		String newFolder = "/myQuranLite";
		// MyQuran db path
		String extStorageDirectory = Environment
				.getExternalStorageDirectory().toString();
		outputDir = new File(extStorageDirectory+newFolder);
		if(!outputDir.exists())
		{
			outputDir.mkdir();
		}
		
		recitersDir = new File(outputDir+"/reciters");
		if(!recitersDir.exists())
		{
			recitersDir.mkdir();
		}
		
		
		// The zip is a temporary copy of the raw resource, and copyDatabase deletes it once it is
		// unpacked.
		zipFilePath = new File(outputDir + "/dbquran.zip");
		unzipFilePath = new File(outputDir + "/" + DB_NAME);
	}

	/**
	 * Runs on a background thread, or on the main thread when the database is already there and
	 * only an old database's bookmarks and notes are to be written. It copies the raw resource to a
	 * zip, unzips it, and deletes the zip. It then replays the bookmarks and notes saved by backupolddata(). Any exception logs
	 * and skips the remaining steps.
	 */
	public void copyDatabase() {
		try {
			// The same file is checked twice. When the database is already present, neither the
			// copy nor the unzip runs, but a leftover zip is still deleted below.
			if (!unzipFilePath.exists()) {
				InputStream fis = getApplicationContext().getResources()
						.openRawResource(R.raw.dbquran);

				inputstreamToFile(fis, zipFilePath);
				fis.close();
			}
			if (!unzipFilePath.exists()) {
				ZipHelper.unzip(zipFilePath, outputDir);
			}
			if (zipFilePath.exists()) {
				zipFilePath.delete();
			}
			
			DatabaseManager dbm = DatabaseManager.getDatabaseManger(unzipFilePath.toString());
			
			if(verseManagerbookmarks!=null)
				for (int i = 0; i < verseManagerbookmarks.getSize(); i++) {
					// Each saved verse is written back by surah id and verse id with its bookmark
					// flag. The notes loop below does the same with the note text.
					dbm.updateVerseBookmark(verseManagerbookmarks.getVerseAt(i).getSurahId(), verseManagerbookmarks.getVerseAt(i).getID(), verseManagerbookmarks.getVerseAt(i).getFav());
				}
			if(verseManagerNotes!=null)
				for (int i = 0; i < verseManagerNotes.getSize(); i++) {
					dbm.updateVerseNote(verseManagerNotes.getVerseAt(i).getSurahId(), verseManagerNotes.getVerseAt(i).getID(), verseManagerNotes.getVerseAt(i).getNote());
				}

		} catch (Exception e) {
			Log.d("control", "unzip error: " + e);

		}
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns 0 or less. try-with-resources
	 * closes the output file, but the input stream is left for the caller to close. A failure is
	 * logged and can leave a partly written file.
	 */
	public static void inputstreamToFile(InputStream in, File output) {
		try (FileOutputStream f = new FileOutputStream(output)) {

			byte[] buffer = new byte[1024];
			int len1 = 0;
			while ((len1 = in.read(buffer)) > 0) {
				f.write(buffer, 0, len1);
			}
		} catch (Exception e) {
			Log.d("Utils.downloadFile()", e.getMessage());
		}
	}

	/**
	 * One listener serves every menu view and branches on the view id. Each tap vibrates for 30 ms
	 * first.
	 */
	private View.OnClickListener viewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);		//******************** Vibrator *******************************
			if(v.getId()==R.id.close)
			{
				// Closing the buy banner shows the about button in its place.
				buyLayout.setVisibility(View.GONE);
				findViewById(R.id.imageViewAbout).setVisibility(View.VISIBLE);
				
			}
			// Market.
			if (v.getId()==R.id.buy) {
				// A market: URI hands the search to the installed app store.
				Uri uri = Uri.parse("market://search?q=com.torroto.myQuran");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);	
				
			}
			if (v.getId()==R.id.surahs) {
				Intent i= new Intent(getApplicationContext(), SurahList.class);
				startActivity(i);
			}
			if (v.getId()==R.id.settings) {
				Intent i= new Intent(getApplicationContext(), Settings.class);
				startActivity(i);
			}
			if (v.getId()==R.id.notes) {
				Intent i= new Intent(getApplicationContext(), Notes.class);
				startActivity(i);
			}
			if (v.getId()==R.id.imageViewAbout) {
				Intent i= new Intent(getApplicationContext(), AboutView.class);
				startActivity(i);
			}
		}
	};

	/**
	 * Copies the bundled usersettings asset into the app's private files folder only when no copy
	 * exists yet, so saved choices survive restarts. It then loads the settings from that file.
	 * The static path is set before getSettings runs.
	 */
	private void copyUserSettingDatabase(){
		usersetting_databasepath=getFilesDir().getAbsolutePath()+ "/usersettings";
		File f=new File(usersetting_databasepath);
		if (!f.exists()) {
		try (InputStream is = getAssets().open("usersettings");
				OutputStream myOutput = new FileOutputStream(usersetting_databasepath)) {
			int length;
			byte[] buffer = new byte[2048];
			while ((length = is.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
		} catch (Exception e) {
			// A part-copied file would be kept as the settings; without it the next start copies again.
			f.delete();
		}
		}
		
		// Runs whether or not the copy succeeded.
		UsertSetting_DatabseManager.getDatabaseManger().getSettings();
	}
	
	/**
	 * Looks for an older database named qurandbupdate7 down to qurandbupdate2 in the same folder
	 * and reads only the highest-numbered file found. Its bookmarks and notes go into the two
	 * VerseManagers, then the database is closed, the static manager is cleared and the file is
	 * deleted. Example: if files 3 and 5 both exist, only 5 is read and deleted, and 3 is left in
	 * place.
	 */
	private void backupolddata()
	{
		try
		{
			File f=null;
			String newFolder = "/myQuranLite";
			String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
			 	  f =new File(extStorageDirectory+newFolder+"/qurandb.sqlite");
						
			for(int i=7;i>1;i--)
			{
				 File tempoutputDir = new File(extStorageDirectory+newFolder+"/qurandbupdate" + i+".sqlite");
				 if(tempoutputDir.exists())
				 {
					 try
					 {
						oldunzipFilePath = new File(extStorageDirectory+newFolder+"/qurandbupdate" + i+".sqlite");
						DatabaseManager dbm = DatabaseManager.getDatabaseManger(extStorageDirectory+newFolder+"/qurandbupdate" + i+".sqlite");
			//		Getting All the Bookmarks from the Old Database.
						 verseManagerbookmarks = new VerseManager();
						dbm.getBookmarkVersesFromDb(verseManagerbookmarks);

		            

		            	//	Getting All the Notes From Old Database.
						 verseManagerNotes = new VerseManager();
		            	dbm.getNotesVersesFromDb(verseManagerNotes);
		            	
		            	DatabaseManager.sqldb.close();
		            	DatabaseManager.databaseManager=null;
		            	// The file is deleted only after both reads succeed, so a failed read
		            	// keeps it on disk.
		            	tempoutputDir.delete();
		            	break;
					 }
					 catch (Exception e) {
						 // After a failure the old file stays and the loop goes on to the next
						 // lower number.
						 DatabaseManager.sqldb.close();
							DatabaseManager.databaseManager=null;
					}
					 
					 
				 }
				 
			}
			
		}
		catch (Exception e) {
			
		}
		
		
	}
	
	
	
	
	/**
	 * Acts only in onFinish. For SplashDelay it fades out the splash image and hides it. For
	 * SplashStarted it just hides the image and resets the type to None. onTick is left empty
	 * because only the end of the countdown matters.
	 */
	private class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (timerType == TimerType.SplashDelay) {

				splashAnimation = AnimationUtils.loadAnimation(getWindow()
						.getContext(), R.anim.splashfadeout);
				splashAnimation.setRepeatMode(Animation.RESTART);
				findViewById(R.id.ImageViewSplash).startAnimation(
						splashAnimation);
				findViewById(R.id.ImageViewSplash).setVisibility(View.INVISIBLE);
				splashScreenTimer.cancel();
			}

			else if (timerType == TimerType.SplashStarted) {
				findViewById(R.id.ImageViewSplash).setVisibility(View.INVISIBLE);
				splashScreenTimer.cancel();
				timerType = TimerType.None;
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports an app install to the SDK with the app id string from resources, on every
		// resume.
		com.facebook.Settings.publishInstallAsync(this, getString(R.string.myQuranAppId));
	}

	
	
	
	

}
