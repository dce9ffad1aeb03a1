/*
 * Plain, non-serializable holder of eight integer settings: four font-size ids for the Arabic,
 * translation, transliteration and tafseer text, an audio mode, and reciter, translation and
 * tafseer source ids. Each field defaults to 0 and each setter stores its argument as given, with
 * no range check, so a caller gets back exactly the number it set.
 */
package com.fenlevel;

public class UserSetting {

	/**
	 * The four font-size fields are independent, so each text kind can carry its own value.
	 */
	private int arabicfontSizeId;
	private int translationfontSizeId;
	private int transliteraionfontSizeId;
	private int tafseerfontSizeId;
	/**
	 * audioMode is a bare int with no named constants in this class, and any value is accepted.
	 */
	private int audioMode;
	/**
	 * The three source ids are separate from the font ids and from each other. Nothing here ties
	 * them to existing rows or to one another.
	 */
	private int recitersourceId;
	private int translationsourceId;
	private int tafseersourceId;
	
	

	public int getArabicfontSizeId() {
		return arabicfontSizeId;
	}
	public void setArabicfontSizeId(int arabicfontSizeId) {
		this.arabicfontSizeId = arabicfontSizeId;
	}
	public int getTranslationfontSizeId() {
		return translationfontSizeId;
	}
	public void setTranslationfontSizeId(int translationfontSizeId) {
		this.translationfontSizeId = translationfontSizeId;
	}
	public int getTransliteraionfontSizeId() {
		return transliteraionfontSizeId;
	}
	public void setTransliteraionfontSizeId(int transliteraionfontSizeId) {
		this.transliteraionfontSizeId = transliteraionfontSizeId;
	}
	public int getTafseerfontSizeId() {
		return tafseerfontSizeId;
	}
	public void setTafseerfontSizeId(int tafseerfontSizeId) {
		this.tafseerfontSizeId = tafseerfontSizeId;
	}
	public int getAudioMode() {
		return audioMode;
	}
	public void setAudioMode(int audioMode) {
		this.audioMode = audioMode;
	}
	public int getRecitersourceId() {
		return recitersourceId;
	}
	public void setRecitersourceId(int recitersourceId) {
		this.recitersourceId = recitersourceId;
	}
	public int getTranslationsourceId() {
		return translationsourceId;
	}
	public void setTranslationsourceId(int translationsourceId) {
		this.translationsourceId = translationsourceId;
	}
	public int getTafseersourceId() {
		return tafseersourceId;
	}
	public void setTafseersourceId(int tafseersourceId) {
		this.tafseersourceId = tafseersourceId;
	}
	
	
}
