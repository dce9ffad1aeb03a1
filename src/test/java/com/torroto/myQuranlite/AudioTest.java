/*
 * Drives recitation download and playback through the app's screens against a local ReciterServer
 * that serves zips from a per-test temporary folder. Before each test the shadow media player is
 * set so every verse lasts 1000 ms, and each player creation appends the current verse index to
 * played. Idling the main looper by 1000 ms therefore ends one verse, and played lists verses in
 * the order they started. Downloads run on the screen's downloaderThread, which the helpers find
 * by reflection and wait on before checking toasts and the recorded folder. Memorization tests
 * make their choices through MemorizationSettings and read back what the Quran database stores.
 */
package com.torroto.myQuranlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.db.UsertSetting_DatabseManager;
import com.fenlevel.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import audioserver.ReciterServer;

public class AudioTest extends AppTestCase {

	/**
	 * JUnit gives each test a fresh folder and deletes it afterwards, so one test's zips never
	 * reach another.
	 */
	@Rule
	public TemporaryFolder serverFiles = new TemporaryFolder();
	private ReciterServer server;
	/** The verse index current each time a player is made, that is each time a verse starts. */
	private final List<Integer> played = new ArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = new ReciterServer(serverFiles.getRoot());
		// MediaInfo(1000, 0) gives every source a 1000 ms duration with no preparation delay, so
		// idling the looper 1000 ms ends exactly one verse.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Runs when the app creates a player, so the index read at that moment is the verse the
		// new player is for.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(Common.getInstance().getCurrentVerseIndex()));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Puts a surah's zip on the server: one placeholder file a verse, named SSSVVV.mp3. */
	private void publish(int reciter, int surah, int verses, int bytesPerVerse) throws Exception {
		// Layout is <root>/<reciter>/<SSS>.zip: reciter 1, surah 112 and 4 verses give 1/112.zip
		// holding 112001.mp3 to 112004.mp3, and publishing the same surah again overwrites that
		// zip.
		File dir = new File(serverFiles.getRoot(), "" + reciter);
		dir.mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, String.format("%03d.zip", surah))))) {
			for (int v = 1; v <= verses; v++) {
				zip.putNextEntry(new ZipEntry(String.format("%03d%03d.mp3", surah, v)));
				byte[] placeholder = new byte[bytesPerVerse];
				// Seeding with v keeps each entry's bytes fixed across runs; bytesPerVerse sets
				// the entry size, 3000000 in the cancel case so the transfer is still running when
				// cancel is tapped.
				new java.util.Random(v).nextBytes(placeholder);
				zip.write(placeholder);
				zip.closeEntry();
			}
		}
	}

	private SurahView openSurahWithServer(int position) {
		startApp();
		// Set once Splash is up and before the surah page opens, so downloads started from that
		// page reach this server.
		Splash.downlaod_Reciters_Link = server.getLink();
		return openSurah(position);
	}

	/** Opens Al-Ikhlas, whose recitation the server has, and downloads it from the page. */
	private SurahView downloadedSurah() throws Exception {
		publish(1, 112, 4, 100);
		SurahView page = openSurahWithServer(1);
		tap(page, R.id.playbutton);
		downloadFromDialog(page);
		return page;
	}

	/** The recorded download folder of the current surah and reciter, or null. */
	private static String recorded() {
		// Exactly one row means a folder is recorded, with its path in column 0; any other count
		// reads as nothing recorded.
		Cursor c = UsertSetting_DatabseManager.getDatabaseManger().checkSurahDownloaded();
		try {
			return c.getCount() == 1 ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** Taps "current surah" in the download dialog and waits for the download thread to end. */
	private static void downloadFromDialog(Activity screen) throws Exception {
		tap(latestDialog().findViewById(R.id.currentSurahLayout));
		waitForDownloadEnd(screen);
	}

	private static void waitForDownloadEnd(Activity screen) throws Exception {
		// getDeclaredField looks only at the screen's own class, so SurahView and FullView each
		// declare this field themselves.
		Field f = screen.getClass().getDeclaredField("downloaderThread");
		f.setAccessible(true);
		Thread thread = (Thread) f.get(screen);
		waitFor(() -> !thread.isAlive());
		// Runs what the thread posted just before ending, before the test reads toasts, dialogs
		// and the record.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A device with Wi-Fi connected and no mobile radio, which has no mobile network info. */
	private static void wifiOnly(Activity screen) {
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With mobile info null and Wi-Fi connected, both callers check that the download still
		// completes.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static boolean showing(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void playOffersTheDownloadAndDownloadsTheSurah() throws Exception {
		publish(1, 112, 4, 100);
		SurahView page = openSurahWithServer(1);
		// Verse 2 is selected first to check that opening the download dialog leaves that
		// selection alone.
		tapVerse(page, 2);
		tap(page, R.id.playbutton);
		assertTrue(latestDialog().isShowing());
		assertTrue(Common.getInstance().getVersemanager().getVerseAt(2).isSelected());
		assertFalse(Common.getInstance().getVersemanager().getVerseAt(0).isSelected());
		downloadFromDialog(page);
		ProgressDialog progress = (ProgressDialog) latestDialog();
		assertEquals(100, progress.getMax());
		assertFalse(progress.isShowing());
		assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
		// Reciter 1 and surah 112 give recitersDir/1/112, and its 4 files match the 4 published
		// entries.
		File folder = new File(Splash.recitersDir, "1/112");
		assertEquals(folder.toString(), recorded());
		assertEquals(4, folder.list().length);
		assertTrue(new File(folder, "112004.mp3").exists());
		assertTrue(played.isEmpty());
	}

	@Test
	public void aDownloadedSurahPlaysVerseByVerseAndGoesOnToTheNextSurah() throws Exception {
		SurahView page = downloadedSurah();
		tapVerse(page, 1);

		tap(page, R.id.playbutton);
		assertEquals(List.of(1), played);
		assertTrue(showing(page, R.id.pausebutton) && showing(page, R.id.pause));
		assertFalse(showing(page, R.id.playbutton));
		// One 1000 ms verse ends, so the index and the selection move to 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(2, Common.getInstance().getCurrentVerseIndex());
		assertTrue(Common.getInstance().getVersemanager().getVerseAt(2).isSelected());
		assertFalse(Common.getInstance().getVersemanager().getVerseAt(1).isSelected());

		tap(page, R.id.pausebutton);
		assertTrue(showing(page, R.id.playbutton));
		// Paused for 5 s, the index stays at 2; the other play control then resumes with a new
		// player for verse 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(2, Common.getInstance().getCurrentVerseIndex());
		tap(page, R.id.play);
		assertEquals(List.of(1, 2), played);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(List.of(1, 2, 3), played);

		// paused after playback moved on, the verse just played can be chosen again
		tap(page, R.id.pausebutton);
		tapVerse(page, 2);
		assertEquals(2, Common.getInstance().getCurrentVerseIndex());
		// Playback restarts at index 2: [1, 2, 3, 2]. The first 1000 ms ends verse 2 and starts 3;
		// the second ends 3, the surah's last, so the page moves on to surah 113.
		tap(page, R.id.playbutton);
		assertEquals(List.of(1, 2, 3, 2), played);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("113 . Al-Falaq", text(page.getWindow().getDecorView(), R.id.surahTitleEnglish));
		// Nothing is recorded for 113, so the download dialog opens and no further player is made.
		assertTrue(latestDialog().isShowing());
		assertTrue(latestDialog().findViewById(R.id.currentSurahLayout) != null);
		assertEquals(List.of(1, 2, 3, 2, 3), played);
	}

	@Test
	public void aRecordedFolderThatIsGoneOrEmptyIsDroppedAndTheDownloadOfferedAgain() throws Exception {
		SurahView page = downloadedSurah();
		File folder = new File(recorded());
		for (File f : folder.listFiles()) f.delete();
		// Dismissed so the next isShowing check can only pass for a dialog that the following play
		// tap opens.
		latestDialog().dismiss();

		tap(page, R.id.playbutton);
		// The play tap drops the record and deletes the empty folder instead of playing.
		assertEquals(null, recorded());
		assertFalse(folder.exists());
		assertTrue(latestDialog().isShowing());
		downloadFromDialog(page);
		for (File f : folder.listFiles()) f.delete();
		folder.delete();
		tap(page, R.id.playbutton);
		assertEquals(null, recorded());
		assertTrue(latestDialog().findViewById(R.id.currentSurahLayout) != null);
		assertTrue(played.isEmpty());
	}

	@Test
	public void fullViewDownloadsAndPlaysWithTheVerseHighlightedInThePage() throws Exception {
		publish(1, 112, 4, 100);
		SurahView page = openSurahWithServer(1);
		tap(page, R.id.fullView);
		FullView full = next(page, FullView.class);
		wifiOnly(full);
		tap(full, R.id.play);
		downloadFromDialog(full);
		assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
		assertEquals(new File(Splash.recitersDir, "1/112").toString(), recorded());

		tap(full, R.id.play);
		assertTrue(showing(full, R.id.pause));
		WebView web = full.findViewById(R.id.webView);
		// Nothing was tapped, so playback starts at index 0, and the script targets id -1, one
		// below the current index.
		assertEquals("javascript:document.getElementById(-1).style.color=\"#000000\"", shadowOf(web).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(1, Common.getInstance().getCurrentVerseIndex());
		// After 1000 ms the index is 1 and the script targets id 0, the verse that just ended.
		assertEquals("javascript:document.getElementById(0).style.color=\"#000000\"", shadowOf(web).getLastLoadedUrl());
		tap(full, R.id.pause);
		assertTrue(showing(full, R.id.play));
		assertEquals(List.of(0, 1), played);
	}

	@Test
	public void downloadErrorsAreShownAndNothingIsRecorded() throws Exception {
		SurahView page = openSurahWithServer(1);
		// a surah the server doesn't have
		tap(page, R.id.playbutton);
		downloadFromDialog(page);
		assertEquals("The surah was not found on the server", ShadowToast.getTextOfLatestToast());
		assertEquals(null, recorded());

		// a zip with nothing in it
		publish(1, 112, 0, 0);
		tap(page, R.id.playbutton);
		downloadFromDialog(page);
		// Zero verses give a zip with no entries, which gets the generic failure toast rather than
		// the not-found one.
		assertEquals("Could not download the surah, please try again", ShadowToast.getTextOfLatestToast());
		assertEquals(null, recorded());

		// cancelled from its progress dialog
		publish(1, 112, 1, 3000000);
		tap(page, R.id.playbutton);
		tap(latestDialog().findViewById(R.id.currentSurahLayout));
		// The progress dialog comes from the download thread, so waitFor polls until it is showing
		// with max 100 before its positive button is pressed to cancel.
		waitFor(() -> latestDialog() instanceof ProgressDialog && latestDialog().isShowing()
				&& ((ProgressDialog) latestDialog()).getMax() == 100);
		((ProgressDialog) latestDialog()).getButton(ProgressDialog.BUTTON_POSITIVE).performClick();
		waitForDownloadEnd(page);
		assertEquals("Download canceled", ShadowToast.getTextOfLatestToast());
		assertEquals(null, recorded());

		// no connected network
		ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0,
					true, NetworkInfo.State.DISCONNECTED));
		publish(1, 112, 4, 100);
		tap(page, R.id.playbutton);
		tap(latestDialog().findViewById(R.id.currentSurahLayout));
		// This message appears straight after the tap, so it is read without waiting on the
		// download thread.
		AlertDialog message = (AlertDialog) latestDialog();
		assertEquals("Could not access server, check your internet settings", shadowOf(message).getMessage().toString());
		assertEquals(null, recorded());

		// Wi-Fi on a device with no mobile radio
		wifiOnly(page);
		tap(page, R.id.playbutton);
		downloadFromDialog(page);
		assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aVerseFileThatCannotBePlayedStopsPlayback() throws Exception {
		SurahView page = downloadedSurah();
		// No media info for any source; set after the download, so only playback fails.
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		tap(page, R.id.playbutton);
		// A failed start leaves the play controls shown and pause hidden, here and in the full
		// view below.
		assertTrue(showing(page, R.id.playbutton) && showing(page, R.id.play));
		assertFalse(showing(page, R.id.pausebutton));

		tap(page, R.id.fullView);
		FullView full = next(page, FullView.class);
		tap(full, R.id.play);
		assertTrue(showing(full, R.id.play));
		assertFalse(showing(full, R.id.pause));
	}

	@Test
	public void memorizationSettingsAreChosenAndSavedWhileTheSwitchIsOn() {
		SurahView page = openSurah(1);
		tap(page, R.id.memorize);
		MemorizationSettings settings = next(page, MemorizationSettings.class);
		View screen = settings.getWindow().getDecorView();
		assertEquals("-1 -4 1 time 1 time", text(screen, R.id.startmemorizationVerseno) + " "
				+ text(screen, R.id.endmemorizationVerseno) + " " + text(screen, R.id.repeatayatTextView) + " "
				+ text(screen, R.id.repeatblockTextView));
		// With the switch off, these taps change nothing: the yes mark stays invisible and the
		// switch keeps its off image.
		tap(settings, R.id.startFromLayout);
		tap(settings, R.id.ll_memorizedyes);
		assertEquals(View.INVISIBLE, settings.findViewById(R.id.iv_yesmark).getVisibility());
		assertEquals(R.drawable.swtichoff, imageOf(settings, R.id.memorizationswitch));

		tap(settings, R.id.memorizationswitch);
		assertEquals(R.drawable.switchon, imageOf(settings, R.id.memorizationswitch));
		// Switching on stores Memorize 1 at once and enables the memorized choice, which is stored
		// as Memorized 1.
		assertEquals("1", quranDb("select Memorize from Memorization where SurahID=112"));
		tap(settings, R.id.ll_memorizedyes);
		assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_yesmark).getVisibility());
		assertEquals("1", quranDb("select Memorized from Memorization where SurahID=112"));

		pick(settings, R.id.startFromLayout, 4, 2);
		assertEquals("-3 لم يلد ولم يولد -4", text(screen, R.id.startmemorizationVerseno) + " "
				+ text(screen, R.id.startmemorizationVerseText) + " " + text(screen, R.id.endmemorizationVerseno));
		// The end dialog lists 2 choices, 4 verses minus start position 2, so only verses from the
		// start on are offered; position 0 makes the end equal the start.
		pick(settings, R.id.endFromLayout, 2, 0);
		assertEquals("-3", text(screen, R.id.endmemorizationVerseno));
		// Moving the start past the chosen end pulls the end along, so both labels match.
		pick(settings, R.id.startFromLayout, 4, 3);
		assertEquals("-4 -4", text(screen, R.id.startmemorizationVerseno) + " " + text(screen, R.id.endmemorizationVerseno));
		pick(settings, R.id.repeatAyatLayout, 10, 2);
		pick(settings, R.id.repeatblockLayout, 10, 1);
		assertEquals("3 times 2 times", text(screen, R.id.repeatayatTextView) + " " + text(screen, R.id.repeatblockTextView));
		// The table stores list positions while the labels show counts: repeat position 2 shows "3
		// times" and stores 2, block position 1 shows "2 times" and stores 1, and start position 3
		// gives FromAyat and ToAyat 3.
		assertEquals("3 3 2 1", quranDb("select FromAyat||' '||ToAyat||' '||RepeatAyat||' '||RepeatBlock from Memorization where SurahID=112"));

		tap(settings, R.id.memorizationswitch);
		// Switching off stores Memorize 0, and the repeat row then opens no dialog.
		assertEquals("0", quranDb("select Memorize from Memorization where SurahID=112"));
		tap(settings, R.id.repeatAyatLayout);
		assertFalse(latestDialog().isShowing());
		tap(settings, R.id.back);
		returnTo(page, settings);
		// memorizationObj keeps the saved positions after the return, although the switch was
		// turned off.
		assertEquals(3, SurahView.memorizationObj.getFromAyat());
		assertEquals(2, SurahView.memorizationObj.getRepeatAyat());
	}

	/** Opens a setting's dialog, checks how many choices it lists and taps one. */
	private static void pick(MemorizationSettings settings, int row, int choices, int position) {
		tap(settings, row);
		ListView list = latestDialog().findViewById(R.id.verseListview);
		assertEquals(choices, list.getAdapter().getCount());
		// Binds the chosen row, as a shown list would, before clicking it.
		list.getAdapter().getView(position, null, list);
		shadowOf(list).performItemClick(position);
		assertFalse(latestDialog().isShowing());
	}

	@Test
	public void memorizationPlaysTheBlockWithItsRepeatsThenStops() throws Exception {
		SurahView page = downloadedSurah();
		tap(page, R.id.memorize);
		MemorizationSettings settings = next(page, MemorizationSettings.class);
		tap(settings, R.id.memorizationswitch);
		// Start position 1 and end position 1 of the 3 remaining choices give verse indexes 1 to
		// 2; repeat positions 1 play each verse twice and the block twice.
		pick(settings, R.id.startFromLayout, 4, 1);
		pick(settings, R.id.endFromLayout, 3, 1);
		pick(settings, R.id.repeatAyatLayout, 10, 1);
		pick(settings, R.id.repeatblockLayout, 10, 1);
		returnTo(page, settings);

		tap(page, R.id.play);
		// 20 s is more than the 8 one-second verses, so the run ends on its own: 1, 1, 2, 2, then
		// the block again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		assertEquals(List.of(1, 1, 2, 2, 1, 1, 2, 2), played);
		// The page then stops and stays on surah 112, unlike normal playback, which moved on to
		// 113.
		assertTrue(showing(page, R.id.play));
		assertEquals("112 . Al-Ikhlas", text(page.getWindow().getDecorView(), R.id.surahTitleEnglish));
	}
}
