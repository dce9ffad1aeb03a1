/*
 * Fills list rows with verses: the backing list and each row's verse both come from the
 * VerseManager, and each row shows the verse's Arabic text in the shared Arabic font and its ID
 * after a dash.
 */
package com.torroto.myQuranlite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlevel.ActivityMethods;
import com.fenlevel.Verse;
import com.fenlevel.VerseManager;

public class MemorizationSettingVerseListAdapter extends ArrayAdapter<Verse> {
	private VerseManager verseManager = null;
	/**
	 * The manager's verse list sets the row count, while getView looks rows up in the manager by
	 * position, so the two must agree.
	 */
	public MemorizationSettingVerseListAdapter (Context context, int textViewResourceId, VerseManager vM){		
		super(context, textViewResourceId,vM.getVerseList());
		verseManager = vM;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		try{
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				if ( vi!=null ){
					v = vi.inflate(R.layout.row, null);
				}
			}

			Verse verse = verseManager.getVerseAt(position);
			if (verse != null) {
				TextView textviewVerse = (TextView) v.findViewById(R.id.textviewverse);				
				TextView textviewVerseID = (TextView) v.findViewById(R.id.textviewid);										
				
				textviewVerse.setTypeface(Splash.arabicfont);
				ActivityMethods.setMeorFontGravity(textviewVerse);
				if (textviewVerse != null){
					textviewVerse.setText(verse.getArabicText());
					textviewVerseID.setText("-"+verse.getID());
				}
			}
			// The tag is set only while absent, so a reused row keeps its first position; a row
			// built for 0 and reused for 12 still holds 0.
			if (v.getTag() == null)
				v.setTag(position);
		}catch(Exception e){
			// A failure while binding is thrown with its cause, as the list can show no null row.
			throw new RuntimeException(e);
		}
		return v;
	}


}
