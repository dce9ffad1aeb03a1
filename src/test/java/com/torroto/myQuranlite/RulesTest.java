/*
 * Checks the lookups and rules that the screens depend on, on the data Splash unpacks: surah ids
 * to list positions, padded verse audio paths, which bookmark and note values count as set,
 * reopening a database missing at the first call, and the explanation for an unknown root. Every
 * test but the padding one begins with startApp, so that Common and the database managers are
 * already filled, and then queries them directly.
 */
package com.torroto.myQuranlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.db.DatabaseManager;
import com.db.UsertSetting_DatabseManager;
import com.fenlevel.Common;
import com.fenlevel.VerseManager;

import org.junit.Test;

import java.io.File;

/** The rules the screens rest on, on the sample database as Splash leaves it. */
public class RulesTest extends AppTestCase {

	@Test
	public void surahIdsMapToListPositionsAndUnknownOnesToTheFirst() {
		startApp();
		// With four surahs loaded, id 113 sits at position 2 and id 2 at position 0; the database
		// lookup below is checked on the same kind of ids and agrees, giving 3 for 114.
		assertEquals(2, Common.getInstance().getSurahIndexfromId(113));
		assertEquals(0, Common.getInstance().getSurahIndexfromId(2));
		DatabaseManager dbm = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString());
		assertEquals(3, dbm.getSurahIndexFromDb(114));
		assertEquals(0, dbm.getSurahIndexFromDb(2));
	}

	@Test
	public void verseFilesArePaddedToThreeDigitsEach() {
		SurahView page = openSurah(0);
		// Surah 2 and verse 255 are each padded to three digits, "002" and "255", giving
		// "/002255.mp3".
		assertEquals("/002255.mp3", page.FormatSurahVersePath(2, 255));
		// A number longer than the width is returned whole: 1234 with width 3 stays "1234" and is
		// not cut.
		assertEquals("1234", page.FormatNumberLength(1234, 3));
	}

	@Test
	public void onlyABookmarkOfOneAndANonEmptyNoteAreListed() {
		startApp();
		DatabaseManager dbm = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString());
		// Writes a bookmark of 2 and a NULL note straight through the shared sqldb, so the lists
		// below must leave out verse 1 of surah 113.
		DatabaseManager.sqldb.execSQL("update verse set bookmark=2, note=NULL where surahid=113 and verseid=1");
		dbm.updateVerseNote(113, 2, "kept");
		dbm.updateVerseBookmark(113, 3, true);
		VerseManager bookmarks = new VerseManager();
		dbm.getBookmarkVersesFromDb(bookmarks);
		// Only verse 3, whose bookmark is 1, is listed; verse 1 with bookmark 2 is not.
		assertEquals(1, bookmarks.getSize());
		assertEquals(3, bookmarks.getVerseAt(0).getID());
		VerseManager notes = new VerseManager();
		dbm.getNotesVersesFromDb(notes);
		// Only the "kept" note is listed; the NULL note on verse 1 is left out.
		assertEquals(1, notes.getSize());
		assertEquals("kept", notes.getVerseAt(0).getNote());

		// The current surah must be set before setVersemanager, because the verses read back from
		// the manager below come from this surah, position 2 (id 113).
		Common.getInstance().setCurrentSurahIndex(2);
		Common.getInstance().setCurrentsurahObj(Common.getInstance().getSurahmanager().getSurahAt(2));
		VerseManager surah = new VerseManager();
		Common.getInstance().setVersemanager(surah);
		// The bookmark of 2 reads as no favourite, and the NULL note reads as the empty string.
		assertFalse(surah.getVerseAt(0).getFav());
		assertEquals("", surah.getVerseAt(0).getNote());
		assertTrue(surah.getVerseAt(2).getFav());
	}

	@Test
	public void aDatabaseMissingAtTheFirstCallIsOpenedOnceItIsThere() throws Exception {
		startApp();
		File db = Splash.unzipFilePath, dbAway = new File(db + ".away");
		File settings = new File(Splash.usersetting_databasepath), settingsAway = new File(settings + ".away");
		// Clears the instances startApp created, so the getters below make their first call while
		// both files are moved aside.
		resetSingletons();
		assertTrue(db.renameTo(dbAway) && settings.renameTo(settingsAway));
		assertNull(DatabaseManager.getDatabaseManger(db.toString()));
		assertNull(UsertSetting_DatabseManager.getDatabaseManger());
		// A null from the missing-file call is not kept: once the files are back, the same getters
		// open them and list all four surahs.
		assertTrue(dbAway.renameTo(db) && settingsAway.renameTo(settings));
		assertEquals(4, DatabaseManager.getDatabaseManger(db.toString()).getSurahsListfromDb().getSize());
		UsertSetting_DatabseManager.getDatabaseManger().getSettings();
		assertEquals(1, Settings.usersetting.getRecitersourceId());
	}

	@Test
	public void aRootWithoutAnExplanationGivesNone() {
		startApp();
		// A root with no row gives the empty string, not null.
		assertEquals("", DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getExplanationfromDb("x y z"));
		assertEquals("To guide.", DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getExplanationfromDb("ه د ي"));
	}
}
