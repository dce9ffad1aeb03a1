/*
 * Lazily created, process-wide holder of the reader's shared state: the surah list read from the
 * database, the current surah and verse positions, the current surah object, the active verse
 * manager and three display toggles. The first getInstance call runs the constructor, which
 * queries the database through DatabaseManager using Splash.unzipFilePath, so that path must be
 * set before anything first asks for the instance. setVersemanager both stores a manager and
 * refills it from the database. Getters and setters otherwise just read and write fields with no
 * checks.
 */
package com.fenlevel;

import com.db.DatabaseManager;
import com.torroto.myQuranlite.Splash;

public class Common {

	/**
	 * Null until the first getInstance call; after that it keeps the same object for the rest of
	 * the process.
	 */
	private static Common objCommon = null;
	
	private SurahManager surahmanager;
	/**
	 * Both positions start at 0 and are stored as given, with no bounds check against the surah or
	 * verse lists.
	 */
	private int currentSurahIndex = 0;
	private int currentVerseIndex = 0;
	private Surah CurrentsurahObj = null;
	private VerseManager versemanager = null;
	
	private boolean translitOn = false;
	private boolean translationOn = false;
	private boolean tafseerOn = false;
	
	/**
	 * The null check means the database load in the constructor happens once, on the first call;
	 * every later call returns that first object.
	 */
	public static Common getInstance(){
		if(objCommon == null){
			objCommon = new Common();
		}
		
		return objCommon;
	}
	
	private Common(){
		loadSurahs();
		// Starts as an empty Surah rather than null, so getCurrentsurahObj does not return null
		// unless a caller sets it to null.
		CurrentsurahObj = new Surah();
	}
	
	
	private void loadSurahs(){
		surahmanager = new SurahManager();
		
		// The freshly created manager is emptied and then replaced by the manager the database
		// call returns, so the field ends up holding the database result.
		surahmanager.removeAllSurah();
		surahmanager = DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getSurahsListfromDb();
	}
		
	public boolean isTranslitOn() {
		return translitOn;
	}

	public void setTranslitOn(boolean translitOn) {
		this.translitOn = translitOn;
	}

	public boolean isTranslationOn() {
		return translationOn;
	}

	public void setTranslationOn(boolean translationOn) {
		this.translationOn = translationOn;
	}

	public boolean isTafseerOn() {
		return tafseerOn;
	}

	public void setTafseerOn(boolean tafseerOn) {
		this.tafseerOn = tafseerOn;
	}

	public VerseManager getVersemanager() {
		return versemanager;
	}

	/**
	 * The field is assigned before the list is cleared, so a null argument is stored and then
	 * fails with a NullPointerException on removeAllSVerse. The verse rows are loaded into the
	 * emptied manager first, and the user-selected translation, the tafseer translation and the
	 * tafseer lookups then run in that order on the same manager.
	 */
	public void setVersemanager(VerseManager versemanager) {
		this.versemanager = versemanager;
		versemanager.removeAllSVerse();
		DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getSurahVersesfromDb(versemanager);
		DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTranslationUserSelected(versemanager);
		DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTranslationTafseerelected(versemanager);
		DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTafseerSelected(versemanager);
	}
	
	/**
	 * Linear scan in list order that returns the position of the first surah whose ID matches. For
	 * IDs 1, 2, 3, the ID 3 gives index 2. An ID with no match also returns 0, which callers
	 * cannot tell apart from a match at position 0.
	 */
	public int getSurahIndexfromId(int SurahId){
		int index =0;
		for(int j=0;j<Common.getInstance().getSurahmanager().getSize();j++ ){
			Surah surah = Common.getInstance().getSurahmanager().getSurahAt(j);
			if(surah.getID() == SurahId){
				index = j;
				break;
			}
		}
		return index;
	}
	
	public SurahManager getSurahmanager() {
		return surahmanager;
	}

	public void setSurahmanager(SurahManager surahmanager) {
		this.surahmanager = surahmanager;
	}
	
	public int getCurrentSurahIndex() {
		return currentSurahIndex;
	}

	public void setCurrentSurahIndex(int currentSurahIndex) {
		this.currentSurahIndex = currentSurahIndex;
	}

	public int getCurrentVerseIndex() {
		return currentVerseIndex;
	}

	public void setCurrentVerseIndex(int currentVerseIndex) {
		this.currentVerseIndex = currentVerseIndex;
	}

	public Surah getCurrentsurahObj() {
		return CurrentsurahObj;
	}

	public void setCurrentsurahObj(Surah currentsurahObj) {
		CurrentsurahObj = currentsurahObj;
	}
}
