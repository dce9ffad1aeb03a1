/*
 * Wraps an ArrayList of Verse objects for index access and also carries a surah directory File.
 * Common.setVersemanager empties a manager with removeAllSVerse and then fills it from the
 * database. The list getters return the live list, so changes made through them show up here.
 */
package com.fenlevel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VerseManager implements Serializable {

	private static VerseManager manager = null;
	
	/**
	 * Only stored and returned by its getter and setter, and null until set.
	 */
	private File surahDirectoryPath;

	private ArrayList<Verse> listVerses;
	
	
	
	public VerseManager() {
		listVerses = new ArrayList<Verse>();
	}
	
	public File getSurahDirectoryPath() {
		return surahDirectoryPath;
	}
	public void setSurahDirectoryPath(File surahDirectoryPath) {
		this.surahDirectoryPath = surahDirectoryPath;
	}
	
	public int getSize()
	{
		return listVerses.size();
	}
	public void addVerse(Verse verse)
	{
	
		listVerses.add(verse);
	}
	public Verse getVerseAt(int location)
	{
		return listVerses.get(location);
	}
	public void removeVerseAt(int location)
	{
		listVerses.remove(location);

	}
	/**
	 * Passing the list to its own removeAll empties it. Common relies on this before reloading
	 * verses into the same manager.
	 */
	public void removeAllSVerse()
	{
		listVerses.removeAll(listVerses);
		
		
	}
	public ArrayList<Verse> getVerseList() {
		return listVerses;
	}

	/**
	 * Shares the given list instead of copying it, and throws ClassCastException for a List that
	 * is not an ArrayList.
	 */
	public void setVerseListNames(List<Verse> list) {
		this.listVerses = (ArrayList<Verse>) list;
	}
	/**
	 * Clears, then copies listwords from start to end inclusive, so 5 and 9 copy five verses.
	 * Using this manager's own list as the source empties it first, and the first get then throws.
	 */
	public void setVerseListNames(ArrayList<Verse> listwords,int start,int end) {
		
		listVerses.clear();
		
		for(int i=start;i<=end;i++){
			listVerses.add(listwords.get(i));
			
		}
	}
	 public void setVerse(int location, Verse verse)
	{
		 listVerses.set(location, verse);
	}
	 
	  /**
	   * Returns the same live list as getVerseList.
	   */
	  public ArrayList<Verse> getVerse()
		{
			return listVerses;
		}
	
}
