/*
 * Wraps an ArrayList of Root objects and offers index-based access to it. The list is exposed
 * directly by the getters, so outside changes to it change this manager too.
 */
package com.fenlevel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RootManager implements Serializable {

	private static RootManager manager = null;
	
	

	/**
	 * Created empty in the constructor and never null unless replaced through
	 * setRootListNames(List).
	 */
	private ArrayList<Root> listRoots;
	
	
	
	public RootManager() {
		listRoots = new ArrayList<Root>();
	}
	public int getSize()
	{
		return listRoots.size();
	}
	public void addRoot(Root root)
	{
	
		listRoots.add(root);
	}
	public Root getRootAt(int location)
	{
		return listRoots.get(location);
	}
	public void removeRootAt(int location)
	{
		listRoots.remove(location);

	}
	public void removeAllRoots()
	{
		// Passing the list to its own removeAll removes every element, which has the same effect
		// as clear.
		listRoots.removeAll(listRoots);
		
		
	}
	public ArrayList<Root> getRootList() {
		return listRoots;
	}

	/**
	 * Adopts the given list itself rather than copying it, and the cast throws ClassCastException
	 * for any List that is not an ArrayList.
	 */
	public void setRootListNames(List<Root> list) {
		this.listRoots = (ArrayList<Root>) list;
	}
	/**
	 * Clears this list, then copies listwords from start to end inclusive, so start 2 and end 4
	 * copy three items. If listwords is this manager's own list, the clear empties it first and
	 * the first get throws IndexOutOfBoundsException.
	 */
	public void setRootListNames(ArrayList<Root> listwords,int start,int end) {
		
		listRoots.clear();
		
		for(int i=start;i<=end;i++){
			listRoots.add(listwords.get(i));
			
		}
	}
	 public void setRoot(int location, Root root)
	{
		 listRoots.set(location, root);
	}
	 
	  /**
	   * Returns the same live list as getRootList.
	   */
	  public ArrayList<Root> getRoot()
		{
			return listRoots;
		}
	
}
