/*
 * Drives the settings, font size, bookmark, note, about and home screens by taps under
 * Robolectric, checking what each screen shows and what it writes to the database or to
 * Settings.usersetting. The helpers choose, pick and marked work on the choice-list screens, whose
 * rows sit in mainLayout, each with a textview and a mark. pick needs the given row of the calling
 * screen to start a picker of the given type, and it returns to the caller after done or back.
 * Done keeps a choice, while back drops it, as the reciter and transliteration cases show.
 */
package com.torroto.myQuranlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.time.Duration;

public class SettingsAndNotesTest extends AppTestCase {

	/** Taps the row of a settings choice list whose title is given. */
	private static void choose(android.app.Activity picker, String title) {
		// Rows are matched on their exact text.
		LinearLayout rows = picker.findViewById(R.id.mainLayout);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (text(rows.getChildAt(i), R.id.textview).equals(title)) {
				tap(rows.getChildAt(i));
				// Only the first matching row is tapped.
				return;
			}
		// A title with no row fails the test with that title, so a missing choice is never passed
		// over.
		throw new AssertionError(title);
	}

	/** Opens a choice list from a row, taps the choice with this title, then done or back. */
	private static <T extends android.app.Activity> void pick(android.app.Activity from, int row, Class<T> type, String title,
			int button) {
		// The order matters: the row starts the picker, next takes that started screen, and
		// returnTo hands its result back to the caller.
		tap(from, row);
		T picker = next(from, type);
		choose(picker, title);
		tap(picker, button);
		returnTo(from, picker);
	}

	private static String marked(android.app.Activity picker) {
		LinearLayout rows = picker.findViewById(R.id.mainLayout);
		// Joins the titles of all rows whose mark is visible and gives "" when none is marked;
		// comparing the result with one title therefore also proves that only that row is marked.
		String marked = "";
		for (int i = 0; i < rows.getChildCount(); i++)
			if (rows.getChildAt(i).findViewById(R.id.mark).getVisibility() == View.VISIBLE)
				marked += text(rows.getChildAt(i), R.id.textview);
		return marked;
	}

	@Test
	public void settingsShowTheChosenSourcesAndAChoiceIsSavedOnDone() {
		startApp();
		tap(splash, R.id.settings);
		Settings settings = next(splash, Settings.class);
		View screen = settings.getWindow().getDecorView();
		// The starting values come from the settings the first start copied.
		assertEquals("Sample reciter one", text(screen, R.id.reciterSelected));
		assertEquals("Plain English", text(screen, R.id.translationSelected));
		assertEquals("Brief commentary", text(screen, R.id.tafseerSelected));

		tap(settings, R.id.translationLayout);
		Settings_Translation_Tafseer_Reciter picker = next(settings, Settings_Translation_Tafseer_Reciter.class);
		assertEquals(2, ((LinearLayout) picker.findViewById(R.id.mainLayout)).getChildCount());
		assertEquals("Plain English", marked(picker));
		// The mark moves as soon as a row is tapped, before done.
		choose(picker, "Formal English");
		assertEquals("Formal English", marked(picker));
		tap(picker, R.id.done);
		returnTo(settings, picker);
		assertEquals("Formal English", text(screen, R.id.translationSelected));

		pick(settings, R.id.reciterLayout, Settings_Translation_Tafseer_Reciter.class, "Sample reciter two", R.id.back);
		// Back after choosing "Sample reciter two" leaves the reciter unchanged.
		assertEquals("Sample reciter one", text(screen, R.id.reciterSelected));
		pick(settings, R.id.tafseerLayout, Settings_Translation_Tafseer_Reciter.class, "Word notes", R.id.done);
		assertEquals("Word notes", text(screen, R.id.tafseerSelected));

		SurahView page = openSurah(1);
		tap(page, R.id.translationLayout);
		assertEquals("Say: He, God, is One,", text(verseRow(page, 0), R.id.translation));
		// Turning on the commentary keeps the translation shown below the verse.
		tap(page, R.id.tafseerLayout);
		assertEquals("ahad: one.", text(verseRow(page, 0), R.id.tafseer));
		assertEquals("Say: He, God, is One,", text(verseRow(page, 0), R.id.translation));

		// what was saved is what the next start loads, and the settings file is not copied again
		splash.finish();
		resetSingletonsQuietly();
		startApp();
		// Translation and commentary were chosen with done and are now id 2; the reciter, left
		// with back, stays 1.
		assertEquals(2, Settings.usersetting.getTranslationsourceId());
		assertEquals(2, Settings.usersetting.getTafseersourceId());
		assertEquals(1, Settings.usersetting.getRecitersourceId());
	}

	/**
	 * Wraps the checked exception from resetSingletons so that a test method without a throws
	 * clause can call it.
	 */
	private void resetSingletonsQuietly() {
		try {
			resetSingletons();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void fontSizesAreChosenLikeSourcesAndTheSurahPageUsesThem() {
		SurahView page = openSurah(1);
		tap(page, R.id.settings);
		Settings settings = next(page, Settings.class);
		tap(settings, R.id.fontSettingsLayout);
		FontSettings fonts = next(settings, FontSettings.class);
		View screen = fonts.getWindow().getDecorView();
		// Defaults before any choice: Arabic 22, the other three 18.
		assertEquals("22 18 18 18", text(screen, R.id.arabicfontsize) + " " + text(screen, R.id.translationfontsize) + " "
				+ text(screen, R.id.tafseerfontsize) + " " + text(screen, R.id.transliteriaonfontsize));
		int[] rows = { R.id.arabicLayout, R.id.translationLayout, R.id.tafseerLayout, R.id.transliteraionLayout };
		String[] sizes = { "30", "14", "26", "18" };
		for (int i = 0; i < rows.length; i++)
			pick(fonts, rows[i], FontSettings_SelectSize.class, sizes[i], R.id.done);
		// Choosing 14 and then leaving with back keeps transliteration at 18.
		pick(fonts, R.id.transliteraionLayout, FontSettings_SelectSize.class, "14", R.id.back);
		assertEquals("30 14 26 18", text(screen, R.id.arabicfontsize) + " " + text(screen, R.id.translationfontsize) + " "
				+ text(screen, R.id.tafseerfontsize) + " " + text(screen, R.id.transliteriaonfontsize));
		returnTo(settings, fonts);
		returnTo(page, settings);
		// The verse row built after returning to the page uses the four saved sizes, checked to
		// within 0.1.
		View row = verseRow(page, 0);
		assertEquals(30f, ((TextView) row.findViewById(R.id.verse)).getTextSize(), 0.1);
		assertEquals(14f, ((TextView) row.findViewById(R.id.translation)).getTextSize(), 0.1);
		assertEquals(26f, ((TextView) row.findViewById(R.id.tafseer)).getTextSize(), 0.1);
		assertEquals(18f, ((TextView) row.findViewById(R.id.translitration)).getTextSize(), 0.1);

		// a size that is no number fails the row with its cause, not with an empty row
		DatabaseManager.sqldb.execSQL("update FontSizeSource set Title='large' where Title='30'");
		assertTrue(assertThrows(RuntimeException.class, () -> verseRow(page, 0)).getCause() instanceof NumberFormatException);
	}

	@Test
	public void bookmarksListOpensTheVerseAndEditModeRemovesThem() {
		startApp();
		tap(splash, R.id.notes);
		Notes notes = next(splash, Notes.class);
		tap(notes, R.id.bookmarksLayout);
		Notes_Bookmars_Edit list = next(notes, Notes_Bookmars_Edit.class);
		// Before any bookmark is set, the list shows its empty-state text.
		assertEquals(View.VISIBLE, list.findViewById(R.id.noNoteTextView).getVisibility());
		assertTrue(text(list.getWindow().getDecorView(), R.id.noNoteTextView).startsWith("You can add a bookmark"));
		returnTo(notes, list);

		DatabaseManager dbm = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString());
		dbm.updateVerseBookmark(113, 4, true);
		dbm.updateVerseBookmark(1, 2, true);
		tap(notes, R.id.bookmarksLayout);
		list = next(notes, Notes_Bookmars_Edit.class);
		ListView lv = list.findViewById(R.id.noteslist);
		assertEquals("Bookmarks", text(list.getWindow().getDecorView(), R.id.title));
		// Rows are titled "Name(surah:verse)" and come in surah order, 1 before 113, even though
		// 113:4 was bookmarked first.
		assertEquals("Al-Fatiha(1:2)", text(lv.getAdapter().getView(0, null, lv), R.id.title));
		assertEquals("Al-Falaq(113:4)", text(lv.getAdapter().getView(1, null, lv), R.id.title));

		// Tapping row 1 opens the surah page for 113 at verse index 3, which is verse 4 counted
		// from 0.
		shadowOf(lv).performItemClick(1);
		SurahView page = next(list, SurahView.class);
		assertEquals("113 . Al-Falaq", text(page.getWindow().getDecorView(), R.id.surahTitleEnglish));
		assertEquals(3, com.fenlevel.Common.getInstance().getCurrentVerseIndex());
		assertEquals(R.drawable.btn_bookmarkon, imageOf(page, R.id.bookmark));
		// Unlike a note row, a bookmark row opens no further screen from the page.
		assertNull(shadowOf(page).getNextStartedActivity());

		tap(list, R.id.editbtn);
		assertEquals(View.VISIBLE, list.findViewById(R.id.donebtn).getVisibility());
		assertEquals(R.drawable.icon_delete, imageOf(lv.getAdapter().getView(0, null, lv), R.id.arrow));
		// In edit mode a tap deletes instead of opening: the bookmark on 1:2 becomes 0 and the
		// list drops to one row.
		shadowOf(lv).performItemClick(0);
		assertEquals("0", quranDb("select bookmark from verse where surahid=1 and verseid=2"));
		assertEquals(1, lv.getAdapter().getCount());
		tap(list, R.id.donebtn);
		assertEquals(View.VISIBLE, list.findViewById(R.id.editbtn).getVisibility());
		// After done, a tap opens the verse again, so the bookmark on 113:4 is still 1.
		shadowOf(lv).performItemClick(0);
		assertEquals("1", quranDb("select bookmark from verse where surahid=113 and verseid=4"));

		// the list reloads on return from the surah page
		dbm.updateVerseBookmark(113, 4, false);
		// The bookmark is cleared in the database first; the list finds that out only by reloading
		// when the page closes.
		returnTo(list, page);
		assertEquals(View.VISIBLE, list.findViewById(R.id.noNoteTextView).getVisibility());
		assertEquals(View.GONE, lv.getVisibility());
	}

	@Test
	public void notesListOpensTheVersesNoteEditorAndEditModeEmptiesTheNote() {
		startApp();
		DatabaseManager dbm = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString());
		dbm.updateVerseNote(114, 5, "whispers");
		tap(splash, R.id.notes);
		Notes notes = next(splash, Notes.class);
		tap(notes, R.id.noteslayout);
		Notes_Bookmars_Edit list = next(notes, Notes_Bookmars_Edit.class);
		ListView lv = list.findViewById(R.id.noteslist);
		assertEquals("An-Nas(114:5)", text(lv.getAdapter().getView(0, null, lv), R.id.title));
		// A note row opens the surah page, and the page itself opens the note editor with the
		// verse reference and its note.
		shadowOf(lv).performItemClick(0);
		SurahView page = next(list, SurahView.class);
		Add_A_Note editor = next(page, Add_A_Note.class);
		assertEquals("An-Nas (114:5)", text(editor.getWindow().getDecorView(), R.id.vereserefrence));
		assertEquals("whispers", text(editor.getWindow().getDecorView(), R.id.editTextNote));

		tap(list, R.id.editbtn);
		shadowOf(lv).performItemClick(0);
		// Removing a note in edit mode stores the empty string, not NULL.
		assertEquals("", quranDb("select note from verse where surahid=114 and verseid=5"));
		assertEquals(View.VISIBLE, list.findViewById(R.id.noNoteTextView).getVisibility());
		tap(list, R.id.back);
		assertTrue(list.isFinishing());
		tap(notes, R.id.back);
		assertTrue(notes.isFinishing());
	}

	@Test
	public void aboutRowsOpenTheirAddresses() {
		startApp();
		// Closing the banner hides the full-version offer and shows the about icon.
		tap(splash, R.id.close);
		assertEquals(View.GONE, splash.findViewById(R.id.buyfullversion).getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.imageViewAbout).getVisibility());
		tap(splash, R.id.imageViewAbout);
		AboutView about = next(splash, AboutView.class);
		int[] rows = { R.id.llMyMasjid, R.id.llQuranicWords, R.id.llNamesOfAllah, R.id.llUmrah, R.id.llHajPligrimage,
				R.id.llIstakhara, R.id.relativeLayoutRoots };
		String[] uris = { "market://search?q=com.magnicode.mymasjid", "market://search?q=quranic.words",
				"market://search?q=names.allah", "market://search?q=magnicode.umrah", "market://search?q=magnicode.hajj",
				"market://search?q=com.Istikhara", "http://www.studyquran.org" };
		// The rows and the addresses are paired by index, so both arrays must keep the same order
		// and length.
		for (int i = 0; i < rows.length; i++) {
			tap(about, rows[i]);
			Intent intent = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(uris[i], intent.getDataString());
		}
		tap(about, R.id.back);
		assertTrue(about.isFinishing());
	}

	@Test
	public void homeScreenBuyOpensTheStoreAndTheSplashFadesAfterTwoSeconds() {
		// Splash is built directly instead of by startApp, so the fade timing can be stepped
		// through by hand.
		splash = Robolectric.buildActivity(Splash.class).setup().get();
		waitFor(() -> !latestDialog().isShowing());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.ImageViewSplash).getVisibility());
		// At 1.5 s the picture is still shown, and at 2.1 s it is hidden, so the fade falls
		// between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(View.VISIBLE, splash.findViewById(R.id.ImageViewSplash).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.ImageViewSplash).getVisibility());

		tap(splash, R.id.buy);
		Intent intent = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=com.torroto.myQuran", intent.getDataString());
	}

	@Test
	public void bookmarksAndNotesOfAnOlderDatabaseAreCarriedOverOnFirstStart() throws Exception {
		// Puts an older database, with a bookmark on 112:3 and a note on 1:5, where the first
		// start looks for one.
		File folder = new File(Environment.getExternalStorageDirectory(), "myQuranLite");
		folder.mkdirs();
		File old = new File(folder, "qurandbupdate5.sqlite");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
		db.execSQL("create table verse (surahid, verseid, meorversetext, transliteration, bookmark, note, webmeorversetext)");
		db.execSQL("insert into verse values (112, 3, '', '', 1, '', ''), (1, 5, '', '', 0, 'kept note', '')");
		db.close();

		startApp();
		// The first start copies the old bookmark and note into the unpacked database, deletes the
		// old file and sets no other bookmark.
		assertFalse(old.exists());
		assertEquals("1", quranDb("select bookmark from verse where surahid=112 and verseid=3"));
		assertEquals("kept note", quranDb("select note from verse where surahid=1 and verseid=5"));
		assertEquals("0", quranDb("select count(*) from verse where bookmark=1 and not (surahid=112 and verseid=3)"));

		// and on a later start, when the database is already unpacked
		resetSingletons();
		db = SQLiteDatabase.openOrCreateDatabase(old, null);
		db.execSQL("create table verse (surahid, verseid, meorversetext, transliteration, bookmark, note, webmeorversetext)");
		db.execSQL("insert into verse values (113, 2, '', '', 1, 'later note', '')");
		db.close();
		startApp();
		assertFalse(old.exists());
		// Bookmark and note are joined into one string, so one query checks both: "1 later note".
		assertEquals("1 later note", quranDb("select bookmark||' '||note from verse where surahid=113 and verseid=2"));
	}
}
