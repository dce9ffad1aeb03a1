/*
 * Reads and writes a SQLite database file of surahs, verses, word roots, translation and tafseer
 * tables, and per-surah memorization settings. getDatabaseManger opens the file once and keeps the
 * handle in the static sqldb, which every query method then uses, so that call must succeed before
 * any other. Read methods turn cursor rows into Surah, Verse and Root objects and hand them to the
 * caller's manager objects. The translation and tafseer loaders instead fill in verses already
 * loaded for the current surah from Common. Bookmark, note and memorization updates write back to
 * the same file.
 */
package com.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenlevel.Common;
import com.fenlevel.Memorization;
import com.fenlevel.Root;
import com.fenlevel.RootManager;
import com.fenlevel.Surah;
import com.fenlevel.SurahManager;
import com.fenlevel.Verse;
import com.fenlevel.VerseManager;
import com.torroto.myQuranlite.Settings;
import com.torroto.myQuranlite.SurahView;

import java.io.File;

public class DatabaseManager {

	/**
	 * Holds the single instance once the database file has been found; it is reset to null while
	 * the file is missing.
	 */
	public static DatabaseManager databaseManager = null;
	/**
	 * Shared open handle; public and static, so other classes reach the same connection.
	 */
	public static SQLiteDatabase sqldb = null;
	/**
	 * Path recorded by the first getDatabaseManger call that creates an instance, and read by
	 * initializeDataBase.
	 */
	private static String filePath = "";

	/**
	 * Only the path of the first call that finds its file is used. Later calls return the existing
	 * instance and ignore dbfilePath.
	 */
	public static DatabaseManager getDatabaseManger(String dbfilePath) {

		if (databaseManager == null) {
			filePath = dbfilePath;
			databaseManager = new DatabaseManager();
			// Nothing is cached while the file is missing, so a later call opens it once it is there.
			if (sqldb == null)
				databaseManager = null;
		}
		return databaseManager;
	}

	private DatabaseManager() {
		initializeDataBase();
	}

	/**
	 * Opens the file read-write only if it exists; otherwise clears both statics so
	 * getDatabaseManger returns null.
	 */
	private void initializeDataBase() {

		File f = new File(filePath);
		if (!f.exists()) {
			databaseManager = null;
			sqldb = null;
		} else {
			sqldb = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE);
		}
	}

	public SurahManager getSurahsListfromDb() {

		Cursor cur = sqldb.rawQuery(
				"Select surahid,meorsuraharabic,surahenglish,translation,totalverses,juz,nazool " + "from surah",
				null);

		return getSurahListManager(cur);
	}

	/**
	 * Maps each row by column position, so the indexes must match the select list in
	 * getSurahsListfromDb; an empty result gives an empty SurahManager. The cursor is closed here,
	 * not by the caller.
	 */
	private SurahManager getSurahListManager(Cursor c) {

		SurahManager surahmanager = new SurahManager();

		if (c.moveToFirst()) {

			do {
				Surah s = new Surah();
				s.setID(c.getInt(0));
				s.setNameArabic(c.getString(1));
				s.setNameEnglish(c.getString(2));
				s.setTranslation(c.getString(3));
				s.setCountVerse(c.getInt(4));
				s.setCountJuz(c.getInt(5));
				s.setNuzool(c.getString(6));
				surahmanager.addSurah(s);
			} while (c.moveToNext());
		}
		c.close();

		return surahmanager;
	}

	/**
	 * The caller supplies the manager to fill; rows are added through getSurahVersesManager, which
	 * also closes the cursor.
	 */
	public void getBookmarkVersesFromDb(VerseManager versemanager) {

		Cursor cur = null;
		try {
			cur = sqldb.rawQuery(
					"Select surahid,verseid,meorversetext,transliteration,bookmark,note,webmeorversetext "
							+ "from verse  where bookmark=1", null);
		} catch (Exception e) {

		}
		getSurahVersesManager(cur, versemanager);
	}

	public void getNotesVersesFromDb(VerseManager versemanager) {

		Cursor cur = null;
		try {
			// Rows whose note is NULL are not matched either, since comparing NULL with != yields
			// NULL in SQL, so only verses with a non-empty note come back.
			String blank = "";
			cur = sqldb.rawQuery(
					"Select surahid,verseid,meorversetext,transliteration,bookmark,note,webmeorversetext "
							+ "from verse  where note!='" + blank + "'", null);
		} catch (Exception e) {

		}
		getSurahVersesManager(cur, versemanager);
	}

	public void getSurahVersesfromDb(VerseManager versemanager) {

		Cursor cur = null;
		try {
			// The surah id comes from the current surah held by Common, so one must be selected
			// before this call.
			cur = sqldb.rawQuery(
					"Select surahid,verseid,meorversetext,transliteration,bookmark,note,webmeorversetext "
							+ "from verse where surahid=" + Common.getInstance().getCurrentsurahObj().getID(), null);

		} catch (Exception e) {

		}
		getSurahVersesManager(cur, versemanager);
	}

	/**
	 * Column order follows the shared select list: surah id, verse id, Arabic text,
	 * transliteration, bookmark, note, web text. The bookmark is true only for the value 1; for
	 * example, 0 or 2 both give false.
	 */
	private void getSurahVersesManager(Cursor c, VerseManager versemanager) {

		if (c.moveToFirst()) {

			do {

				Verse v = new Verse();
				v.setSurahId(c.getInt(0));
				v.setID(c.getInt(1));
				v.setArabicText(c.getString(2));
				v.setTransliteration(c.getString(3));
				if (c.getInt(4) == 1)
					v.setFav(true);
				else
					v.setFav(false);

				v.setNote(c.getString(5));
				v.setWebArabicText(c.getString(6));

				versemanager.addVerse(v);
			} while (c.moveToNext());
		}
		c.close();
	}

	/**
	 * Loads every rootsDetail row for one verse, identified by both surah id and verse id.
	 */
	public void getRootsfromDb(int verseId, int surahId, RootManager rootmanager) {

		Cursor cur = null;
		try {
			cur = sqldb.rawQuery(
					"Select rootid,surahid,verseid,meorroot,meorword " + "from rootsDetail where surahid=" + surahId
							+ " AND verseid=" + verseId, null);
		} catch (Exception e) {

		}
		getRootManager(cur, rootmanager);
	}

	private void getRootManager(Cursor c, RootManager rootmanager) {

		if (c.moveToFirst()) {

			do {

				Root r = new Root();
				r.setID(c.getInt(0));
				r.setSurahId(c.getInt(1));
				r.setVerseId(c.getInt(2));
				r.setRoot(c.getString(3));
				r.setWord(c.getString(4));
				rootmanager.addRoot(r);
			} while (c.moveToNext());
		}
		c.close();
	}

	/**
	 * Returns "" when no roots row matches, because getString on an empty cursor throws and the
	 * exception is swallowed; try-with-resources closes the cursor either way. When several rows
	 * match, the first row's explanation is used.
	 */
	public String getExplanationfromDb(String root) {

		String explanation = "";
		try (Cursor cur = sqldb.rawQuery("Select explanation " + "from roots where meorroot=?",
					new String[] { String.valueOf(root) })) {
			cur.moveToFirst();

			explanation = cur.getString(0);
		} catch (Exception e) {

		}
		return explanation;
	}

	/**
	 * Reads arowid for the surah; 0 is returned when no row matches, the same way
	 * getExplanationfromDb falls back to "".
	 */
	public int getSurahIndexFromDb(int surahID) {

		int surahIndex = 0;
		String query = "Select arowid from surah where surahid=" + surahID;
		try (Cursor cur = sqldb.rawQuery(query, null)) {
			cur.moveToFirst();

			surahIndex = cur.getInt(0);
		} catch (Exception e) {

		}
		return surahIndex;
	}

	/**
	 * Works in two steps: the translationSource row for the user's chosen id names the table
	 * holding the text, then that table is read for the current surah. Each verse id N is written
	 * to position N−1 of versemanager, so the verses must already be loaded in order from 1; for
	 * example, verse 7 updates getVerseAt(6).
	 */
	public void getTranslationUserSelected(VerseManager versemanager) {

		Cursor cur = sqldb.rawQuery("Select TableName from translationSource where id="
				+ Settings.usersetting.getTranslationsourceId(), null);
		cur.moveToFirst();
		String translationTableName = cur.getString(0);
		cur.close();
		String query = "Select verseid, Translation from " + translationTableName + " where SurahId="
				+ Common.getInstance().getCurrentsurahObj().getID() + " order by verseid";

		cur = sqldb.rawQuery(query, null);

		if (cur.moveToFirst()) {

			do {
				versemanager.getVerseAt(cur.getInt(0) - 1).setTranslationUserSelected(cur.getString(1));

			} while (cur.moveToNext());
		}

		cur.close();

	}

	/**
	 * Same two-step lookup as getTranslationUserSelected, but the translationSource row is chosen
	 * by the tafseer source id and the text goes to setTranslationTafseerSelected.
	 */
	public void getTranslationTafseerelected(VerseManager versemanager) {

		Cursor cur = sqldb.rawQuery("Select TableName from translationSource where id="
				+ Settings.usersetting.getTafseersourceId(), null);
		cur.moveToFirst();
		String translationTableName = cur.getString(0);
		cur.close();
		String query = "Select verseid, Translation from " + translationTableName + " where SurahId="
				+ Common.getInstance().getCurrentsurahObj().getID() + " order by verseid";

		cur = sqldb.rawQuery(query, null);

		if (cur.moveToFirst()) {

			do {
				versemanager.getVerseAt(cur.getInt(0) - 1).setTranslationTafseerSelected(cur.getString(1));

			} while (cur.moveToNext());
		}
		cur.close();

	}

	/**
	 * The table name comes from tafseerSource, and its Tafseer column is stored with setTafseer at
	 * position verseid − 1.
	 */
	public void getTafseerSelected(VerseManager versemanager) {

		Cursor cur = sqldb.rawQuery("Select TableName from tafseerSource where id="
				+ Settings.usersetting.getTafseersourceId(), null);
		cur.moveToFirst();
		String translationTableName = cur.getString(0);
		cur.close();
		String query = "Select verseid, Tafseer from " + translationTableName + " where SurahId="
				+ Common.getInstance().getCurrentsurahObj().getID() + " order by verseid";

		cur = sqldb.rawQuery(query, null);

		if (cur.moveToFirst()) {

			do {
				versemanager.getVerseAt(cur.getInt(0) - 1).setTafseer(cur.getString(1));

			} while (cur.moveToNext());
		}
		cur.close();

	}

	/**
	 * Returns an open cursor of id and Title rows; the caller must close it.
	 */
	public Cursor getSourceTable(String tableName) {

		Cursor cur = sqldb.rawQuery("Select id,Title from " + tableName, null);

		return cur;
	}

	/**
	 * Expects a row with this id; if there is none, getString on the empty cursor throws.
	 */
	public String getTitleAgainstId(String tableName, int Id) {
		Cursor cur = sqldb.rawQuery("Select Title from " + tableName + " where id=" + Id, null);
		cur.moveToFirst();
		String title = cur.getString(0);
		cur.close();
		return title;
	}

	/**
	 * Expects a Surah row with this id; if there is none, getString on the empty cursor throws.
	 */
	public String getSurahNameagainstId(int Id) {
		Cursor cur = sqldb.rawQuery("Select SurahEnglish from Surah where surahId=" + Id, null);
		cur.moveToFirst();
		String surahName = cur.getString(0);
		cur.close();
		return surahName;
	}

	/**
	 * Stores true as 1 and false as 0. Returns true when at least one verse row changed, and false
	 * when the surah and verse ids match nothing.
	 */
	public boolean updateVerseBookmark(int surahId, int verseId, boolean bookmark) {

		ContentValues args = new ContentValues();

		if (bookmark)
			args.put("bookmark", 1);
		else
			args.put("bookmark", 0);

		return sqldb.update("verse", args, "surahId=" + surahId + " AND verseid=" + verseId, null) > 0;
	}

	/**
	 * Overwrites the note; an empty string makes the verse drop out of getNotesVersesFromDb.
	 */
	public boolean updateVerseNote(int surahId, int verseId, String note) {

		ContentValues args = new ContentValues();

		args.put("note", note);

		return sqldb.update("verse", args, "surahId=" + surahId + " AND verseid=" + verseId, null) > 0;
	}

	/**
	 * Expects a Memorization row for the surah. Integer flags become true for any value above 0;
	 * for example, 1 or 2 gives true and 0 gives false.
	 */
	public Memorization getMemorizationSetting(int surahid) {

		Memorization memorization = new Memorization();
		String query = ("Select AyatByAyat,PlayAyatAndRepeat,PlayAyatAndNext,FromAyat,ToAyat,RepeatAyat," + "RepeatBlock,Memorize,Memorized from Memorization where surahid="+surahid);

		Cursor cur = sqldb.rawQuery(query, null);

		cur.moveToFirst();
		memorization.setAyatByAyat((cur.getInt(0) > 0));
		memorization.setPlayAyatAndRepeat((cur.getInt(1) > 0));
		memorization.setPlayAyatAndNext((cur.getInt(2) > 0));
		memorization.setFromAyat(cur.getInt(3));
		memorization.setToAyat(cur.getInt(4));
		memorization.setRepeatAyat(cur.getInt(5));
		memorization.setRepeatBlock(cur.getInt(6));
		memorization.setMemorizationSwitch(cur.getInt(7) > 0);
		memorization.setHavememorized((cur.getInt(8) > 0));
		memorization.setSurahId(surahid);

		cur.close();

		return memorization;

	}

	/**
	 * Writes the shared SurahView.memorizationObj back to its surah's row and returns true when a
	 * row changed. The three play-mode flags read by getMemorizationSetting are not written here.
	 */
	public boolean updateMemorize() {

		ContentValues args = new ContentValues();

		args.put("FromAyat", SurahView.memorizationObj.getFromAyat());
		args.put("ToAyat", SurahView.memorizationObj.getToAyat());
		args.put("RepeatAyat", SurahView.memorizationObj.getRepeatAyat());
		args.put("RepeatBlock", SurahView.memorizationObj.getRepeatBlock());

		if(SurahView.memorizationObj.getMemorizationSwitch())
			args.put("Memorize", 1);
		else
			args.put("Memorize", 0);
		
		if(SurahView.memorizationObj.getHavememorized())
			args.put("Memorized", 1);
		else
			args.put("Memorized", 0);

		return sqldb.update("Memorization", args, "SurahID=" + SurahView.memorizationObj.getSurahId(), null) > 0;

	}

}
