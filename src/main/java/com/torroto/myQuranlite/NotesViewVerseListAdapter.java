/*
 * List adapter that shows the verses of a VerseManager as rows titled with the surah name followed
 * by "(surahId:verseId)", such as "(2:255)" after the name. Each row's icon is a delete icon while
 * Notes_Bookmars_Edit.editMode is set and an arrow otherwise. The surah name is fetched from the
 * database each time a row is bound.
 */
package com.torroto.myQuranlite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlevel.Verse;
import com.fenlevel.VerseManager;
import com.db.DatabaseManager;

public class NotesViewVerseListAdapter extends ArrayAdapter<Verse> {
	private VerseManager verseManager = null;
	public Notes_Bookmars_Edit note_bookmark_edit=new Notes_Bookmars_Edit();

	public NotesViewVerseListAdapter(Context context, int textViewResourceId,
			VerseManager surahVerse) {
		// The adapter's count follows the manager's verse list, while getView reads each row
		// through the manager at the same position.
		super(context, textViewResourceId, surahVerse.getVerseList());

		this.verseManager = surahVerse;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			View v = convertView;

			// A recycled row is reused when given; a new one is inflated only when none is
			// available.
			if (v == null) {
		
				LayoutInflater vi = (LayoutInflater) getContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				v = vi.inflate(R.layout.bookmarknoterow, null);

			}

			Verse verseObj = verseManager.getVerseAt(position);

			if (verseObj != null) {

				TextView title = (TextView) v.findViewById(R.id.title);
				ImageView mark = (ImageView) v.findViewById(R.id.arrow);
				// Both branches set the icon because a recycled row still carries the icon from
				// its earlier use.
				if(Notes_Bookmars_Edit.editMode){				
					mark.setImageResource(R.drawable.icon_delete);				
				}
				else{					
					mark.setImageResource(R.drawable.arrow);
				}	
				
				String surahName=DatabaseManager.getDatabaseManger(
						Splash.unzipFilePath.toString()).getSurahNameagainstId(
								verseObj.getSurahId());
				
				title.setText(surahName+"("+verseObj.getSurahId()+":"+verseObj.getID()+")");
                 
			}

			return v;

		} catch (Exception e) {
			// A failure while binding is thrown with its cause, as the list can show no null row.
			throw new RuntimeException(e);
		}

	}
}
