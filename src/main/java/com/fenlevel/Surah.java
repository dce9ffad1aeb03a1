/*
 * Serializable bean describing one surah: its numeric ID, verse and juz counts, English and Arabic
 * names, nuzool text and translation. Common builds its list of these from the database and
 * matches surahs by getID in getSurahIndexfromId. The setters store their values without checks.
 */
package com.fenlevel;

import java.io.Serializable;

public class Surah implements Serializable {

		/**
		 * Common.getSurahIndexfromId compares this value against the requested ID, so two surahs
		 * sharing an ID make the later one unreachable through that lookup.
		 */
		private int ID;
		/**
		 * Both counts default to 0, which is what the empty Surah created in Common's constructor
		 * reports.
		 */
		private int countVerse;
		private int countJuz;
		private String nameEnglish;
		private String nameArabic;
		private String nuzool;
		private String translation;
		
		
		
		public String getNuzool() {
			return nuzool;
		}
		public void setNuzool(String nuzool) {
			this.nuzool = nuzool;
		}
		public String getTranslation() {
			return translation;
		}
		public void setTranslation(String translation) {
			this.translation = translation;
		}
		public int getID() {
			return ID;
		}
		public void setID(int iD) {
			ID = iD;
		}
		public int getCountVerse() {
			return countVerse;
		}
		public void setCountVerse(int countVerse) {
			this.countVerse = countVerse;
		}
		public int getCountJuz() {
			return countJuz;
		}
		public void setCountJuz(int countJuz) {
			this.countJuz = countJuz;
		}
		public String getNameEnglish() {
			return nameEnglish;
		}
		public void setNameEnglish(String nameEnglish) {
			this.nameEnglish = nameEnglish;
		}
		public String getNameArabic() {
			return nameArabic;
		}
		public void setNameArabic(String nameArabic) {
			this.nameArabic = nameArabic;
		}
	
	
}
