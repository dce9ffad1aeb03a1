/*
 * Serializable bean for one verse. It holds the verse ID and its surah ID, two Arabic text forms,
 * a transliteration, two translation texts, tafseer, a favourite flag, a selection flag and a
 * free-text note. Common.setVersemanager fills VerseManager lists of these through four database
 * calls. Every setter except setNote stores its argument as given.
 */
package com.fenlevel;

import java.io.Serializable;

public class Verse implements Serializable {

		private int ID;
		/**
		 * Holds the owning surah's ID, which is kept separate from this verse's own ID.
		 */
		private int surahId;
		private String arabicText;
		private String webArabicText;
		private String transliteration;
		/**
		 * translationUserSelected and translationTafseerSelected are separate fields, so a verse
		 * can carry two translation texts at once.
		 */
		private String translationUserSelected;
		private String translationTafseerSelected;
		private String tafseer;
		/**
		 * fav starts false, and selected starts false explicitly.
		 */
		private boolean fav;
		private boolean selected = false;
		/**
		 * Starts as an empty string, and setNote ignores null, so getNote never returns null.
		 */
		private String note = "";
		
		
		public String getWebArabicText() {
			return webArabicText;
		}
		public void setWebArabicText(String webArabicText) {
			this.webArabicText = webArabicText;
		}
		public String getNote() {
			return note;
		}
		/**
		 * A null argument leaves the earlier note in place rather than clearing it. To clear the
		 * note, pass an empty string.
		 */
		public void setNote(String note) {
			try
            {
				if ( note != null)
					this.note = note;
            } 
            catch (Exception e)
            {
                
            }
			
		}
		public boolean getFav() {
			return fav;
		}
		public void setFav(boolean fav) {
			this.fav = fav;
		}
		public String getTafseer() {
			return tafseer;
		}
		public void setTafseer(String tafseer) {
			this.tafseer = tafseer;
		}
		public String getTranslationTafseerSelected() {
			return translationTafseerSelected;
		}
		public void setTranslationTafseerSelected(
				String translationTafseerSelected) {
			this.translationTafseerSelected = translationTafseerSelected;
		}
		public String getTranslationUserSelected() {
			return translationUserSelected;
		}
		public void setTranslationUserSelected(String translationUserSelected) {
			this.translationUserSelected = translationUserSelected;
		}
		public String getArabicText() {
			return arabicText;
		}
		public void setArabicText(String arabicText) {
			this.arabicText = arabicText;
		}
		public boolean isSelected() {
			return selected;
		}
		public void setSelected(boolean selected) {
			this.selected = selected;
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
		public String getTransliteration() {
			return transliteration;
		}
		public void setTransliteration(String transliteration) {
			this.transliteration = transliteration;
		}
	
	
}
