/*
 * Keeps the app's user settings and its list of downloaded surah audio in a second SQLite file
 * whose path comes from Splash. getDatabaseManger opens the file once, the same way
 * DatabaseManager does, and the other methods share the static handle. getSettings loads row 1 of
 * the setting table into Settings.usersetting, and updateSettings writes those fields back. The
 * remaining methods look up, add and remove downlaodSurahs rows keyed by the current surah and the
 * chosen reciter.
 */
package com.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.fenlevel.Common;
import com.fenlevel.UserSetting;
import com.torroto.myQuranlite.Settings;
import com.torroto.myQuranlite.Splash;

import java.io.File;

public class UsertSetting_DatabseManager {

	private static UsertSetting_DatabseManager databaseManager = null;
	private static SQLiteDatabase sqldb = null;
	private static String filePath = "";

	public static UsertSetting_DatabseManager getDatabaseManger() {
		if (databaseManager == null) {
			// Splash.usersetting_databasepath must be set before the first call; the path is read
			// only while no instance exists.
			filePath = Splash.usersetting_databasepath;
			databaseManager = new UsertSetting_DatabseManager();
			// Nothing is cached while the file is missing, so a later call opens it once it is there.
			if (sqldb == null)
				databaseManager = null;
		}

		return databaseManager;
	}

	private UsertSetting_DatabseManager() {
		initializeDataBase();

	}

	private void initializeDataBase() {

		File f = new File(filePath);
		if (!f.exists()) {
			databaseManager = null;
			sqldb = null;
		} else {
			sqldb = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.OPEN_READWRITE);
		}
	}

	public void getSettings() {

		// A fresh UserSetting replaces any earlier one, so fields not read here keep whatever its
		// constructor sets.
		Settings.usersetting = new UserSetting();

		Cursor cur = sqldb
				.rawQuery(
						"Select recitersourceid,translationsourceId,tafseersourceid,audiomode,audiosession,arabicfont_size,translitfont_size,translatfont_size,tafseerfont_size from setting where id=1",
						null);
		// Expects the setting row with id 1 to exist; the audio mode and session columns are
		// selected but not copied.
		cur.moveToFirst();
		Settings.usersetting.setRecitersourceId(cur.getInt(0));
		Settings.usersetting.setTranslationsourceId(cur.getInt(1));
		Settings.usersetting.setTafseersourceId(cur.getInt(2));
		Settings.usersetting.setArabicfontSizeId(cur.getInt(5));
		Settings.usersetting.setTransliteraionfontSizeId(cur.getInt(6));
		Settings.usersetting.setTranslationfontSizeId(cur.getInt(7));
		Settings.usersetting.setTafseerfontSizeId(cur.getInt(8));
		cur.close();

	}

	/**
	 * Updates only row 1 and returns true when it changed.
	 */
	public boolean updateSettings() {

		ContentValues args = new ContentValues();
		args.put("recitersourceid", Settings.usersetting.getRecitersourceId());
		args.put("translationsourceId", Settings.usersetting.getTranslationsourceId());
		args.put("tafseersourceid", Settings.usersetting.getTafseersourceId());
		args.put("arabicfont_size", Settings.usersetting.getArabicfontSizeId());
		args.put("translitfont_size", Settings.usersetting.getTransliteraionfontSizeId());
		args.put("translatfont_size", Settings.usersetting.getTranslationfontSizeId());
		args.put("tafseerfont_size", Settings.usersetting.getTafseerfontSizeId());

		return sqldb.update("setting", args, "id='" + "1" + "' ", null) > 0;

	}
	
	/**
	 * Returns the cursor already moved to its first row, or null if the query threw. An empty
	 * cursor means the surah has not been recorded for this reciter, and the caller must close the
	 * cursor.
	 */
	public Cursor checkSurahDownloaded() {
		Cursor cur = null;
		try {
			cur = sqldb.rawQuery("Select downloadpath  from downlaodSurahs where "
					+ "surahId=" + Common.getInstance().getCurrentsurahObj().getID() + " AND reciterId=" + Settings.usersetting.getRecitersourceId(), null);
			cur.moveToFirst();

		} catch (Exception e) {
			Log.e("error", "" + e);
		}
		return cur;
	}
	public void insertSurahDownloaded(String SurahPath) {
		
		try {
			// rawQuery runs the statement only when the cursor is first moved, so moveToFirst is
			// what executes the insert.
			Cursor cur = sqldb.rawQuery("insert into downlaodSurahs (reciterId,surahId,downloadPath)"
					+ "Values(?,?,?)", new String[] { String.valueOf(Settings.usersetting.getRecitersourceId()),
					String.valueOf(Common.getInstance().getCurrentsurahObj().getID()), String.valueOf(SurahPath) });
			cur.moveToFirst();
			cur.close();

		} catch (Exception e) {
			Log.e("error", "" + e);
		}
		
		
	}
	public void DeleteSurahDownloaded(String SurahPath) {
		
		try {
			String deleteQuery="Delete from downlaodSurahs  where downloadPath=?";
			Log.e("query", deleteQuery+"");
			// The delete matches on the path alone, so it removes that path whatever reciter or
			// surah it was stored under; moveToFirst executes the statement.
			Cursor cur = sqldb.rawQuery(deleteQuery, new String[] { String.valueOf(SurahPath) });
			cur.moveToFirst();
			cur.close();

		} catch (Exception e) {
			Log.e("error", "" + e);
		}
		
		
	}

}
