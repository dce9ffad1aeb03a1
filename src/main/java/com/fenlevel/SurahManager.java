package com.fenlevel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an ArrayList of Surah objects behind index-based methods. Common keeps the instance the
 * database returns and walks it with getSize and getSurahAt. The list getters hand out the live
 * list, not a copy.
 */
public class SurahManager implements Serializable {

	private static SurahManager manager = null;
	
	

	private ArrayList<Surah> listSurahs;
	
	
	public SurahManager() {
		listSurahs = new ArrayList<Surah>();
	}
	public int getSize()
	{
		return listSurahs.size();
	}
	public void addSurah(Surah surah)
	{
	
		listSurahs.add(surah);
	}
	public Surah getSurahAt(int location)
	{
		return listSurahs.get(location);
	}
	public void removeSurahAt(int location)
	{
		listSurahs.remove(location);

	}
	/**
	 * Removing the list from itself empties it. Common calls this on a new, already empty manager
	 * before replacing it.
	 */
	public void removeAllSurah()
	{
		listSurahs.removeAll(listSurahs);
		
		
	}
	public ArrayList<Surah> getSurahList() {
		return listSurahs;
	}

	/**
	 * Keeps a reference to the given list, and throws ClassCastException unless it is an
	 * ArrayList.
	 */
	public void setSurahListNames(List<Surah> list) {
		this.listSurahs = (ArrayList<Surah>) list;
	}
	/**
	 * Clears, then copies items start through end inclusive; for example 0 and 1 copy two. Passing
	 * this manager's own list empties it before the copy, so the first get fails.
	 */
	public void setSurahListNames(ArrayList<Surah> listwords,int start,int end) {
		
		listSurahs.clear();
		
		for(int i=start;i<=end;i++){
			listSurahs.add(listwords.get(i));
			
		}
	}
	public void setSurah(int location, Surah surah)
	{
		listSurahs.set(location, surah);
	}
	  /**
	   * Returns the same live list as getSurahList.
	   */
	  public ArrayList<Surah> getSurah()
		{
			return listSurahs;
		}
	
}
