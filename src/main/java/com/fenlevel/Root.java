package com.fenlevel;

import java.io.Serializable;

/**
 * Data holder for one word of a verse and its root. ID is the rootid of its rootsDetail row.
 */
public class Root implements Serializable {

		private int ID;
		private int surahId;
		private int verseId;
		private String root;
		private String word;
		
		public int getID() {
			return ID;
		}
		public void setID(int iD) {
			ID = iD;
		}
		public void setSurahId(int surahId) {
			this.surahId = surahId;
		}
		public void setVerseId(int verseId) {
			this.verseId = verseId;
		}
		public String getRoot() {
			return root;
		}
		public void setRoot(String root) {
			this.root = root;
		}
		public String getWord() {
			return word;
		}
		public void setWord(String word) {
			this.word = word;
		}
	
}
