/*
 * Serializable bean holding the memorization options for one surah. It stores an on/off switch, a
 * memorized flag, three play-mode flags, an ayat range and two repeat counts. Every setter stores
 * its value as given, with no checks between fields.
 */
package com.fenlevel;

import java.io.Serializable;

public class Memorization implements Serializable{

	private int ID;
	private int surahId ;
	/**
	 * All five flags start false, so a new object has every mode off until a setter turns one on.
	 */
	private boolean memorizationSwitch = false;
	private boolean havememorized = false;
	/**
	 * Nothing here keeps these three play-mode flags exclusive; all three can be true at the same
	 * time.
	 */
	private boolean ayatByAyat = false;
	private boolean playAyatAndRepeat = false;
	private boolean playAyatAndNext = false;
	/**
	 * fromAyat and toAyat default to 0, and no ordering between them is enforced, so fromAyat may
	 * exceed toAyat.
	 */
	private int fromAyat;
	private int toAyat;
	/**
	 * Both repeat counts default to 0 and accept any int, including negative values.
	 */
	private int repeatAyat;
	private int repeatBlock;
	
	
	public boolean getHavememorized() {
		return havememorized;
	}
	public void setHavememorized(boolean havememorized) {
		this.havememorized = havememorized;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getSurahId() {
		return surahId;
	}
	public void setSurahId(int surahId) {
		this.surahId = surahId;
	}
	public boolean isAyatByAyat() {
		return ayatByAyat;
	}
	public void setAyatByAyat(boolean ayatByAyat) {
		this.ayatByAyat = ayatByAyat;
	}
	public boolean isPlayAyatAndRepeat() {
		return playAyatAndRepeat;
	}
	public void setPlayAyatAndRepeat(boolean playAyatAndRepeat) {
		this.playAyatAndRepeat = playAyatAndRepeat;
	}
	public boolean isPlayAyatAndNext() {
		return playAyatAndNext;
	}
	public void setPlayAyatAndNext(boolean playAyatAndNext) {
		this.playAyatAndNext = playAyatAndNext;
	}
	
	public int getFromAyat() {
		return fromAyat;
	}
	public void setFromAyat(int fromAyat) {
		this.fromAyat = fromAyat;
	}
	public int getToAyat() {
		return toAyat;
	}
	public void setToAyat(int toAyat) {
		this.toAyat = toAyat;
	}
	public int getRepeatAyat() {
		return repeatAyat;
	}
	public void setRepeatAyat(int repeatAyat) {
		this.repeatAyat = repeatAyat;
	}
	public int getRepeatBlock() {
		return repeatBlock;
	}
	public void setRepeatBlock(int rpeatBlock) {
		this.repeatBlock = rpeatBlock;
	}
	public void setMemorizationSwitch(boolean memorizationSwitch) {
		this.memorizationSwitch = memorizationSwitch;
	}
	public boolean getMemorizationSwitch() {
		return memorizationSwitch;
	}
	
	
	
	
}
