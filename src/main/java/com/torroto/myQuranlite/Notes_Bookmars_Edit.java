/*
 * Lists either the bookmarked or the noted verses, chosen by the "ScreenName" intent extra, and
 * lets the user open a verse or remove entries. Each load clears the shared VerseManager, refills
 * it from DatabaseManager and calls showRecords, which picks the visible widgets and binds a fresh
 * NotesViewVerseListAdapter to the list. The edit and done buttons flip the static editMode flag.
 * A row tap either opens SurahView for a result or, in edit mode, clears that entry in the
 * database and reloads. When SurahView returns, onActivityResult reloads the list and leaves edit
 * mode.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlevel.Common;
import com.fenlevel.Verse;
import com.fenlevel.VerseManager;
import com.db.DatabaseManager;

import java.util.ArrayList;

public class Notes_Bookmars_Edit extends Activity{
	public VerseManager versemanager ;

	public TextView Title;
	public ArrayList<Verse> verseArray ; 
	/**
	 * Static and read from the intent in onCreate, it selects the database query, the hint text
	 * and the removal call; with a value other than "BookMarks" or "Notes" neither branch in
	 * onCreate runs.
	 */
	public static String  ScreenName;
	public	ListView  notesListView;
	/**
	 * Static, so every instance of this activity shares it; false makes a row tap open the verse,
	 * true makes it remove the bookmark or note.
	 */
	public static boolean  editMode  = false;
	public TextView noNoteTextView;
	public	ImageView edit,done;
	LinearLayout mainLayout ;
	int selectedId ;
	/**
	 * Replaced by a new adapter over versemanager on each showRecords call.
	 */
	private NotesViewVerseListAdapter notesViewverseListAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.notes_bookmarks_edit);

		// Must run first, since both branches below end in showRecords, which uses the views bound
		// there.
		initialization();
		ScreenName	= this.getIntent().getStringExtra("ScreenName");  
		versemanager  = new VerseManager();

		if(ScreenName.equals("BookMarks")) 
		{
			noNoteTextView.setText("You can add a bookmark "+" by going the page for particular Surah, pressing the 'more' button in the page and choosing the 'bookmark' option.");
			// Clearing first means the manager holds only the rows from the query that follows.
			versemanager.removeAllSVerse();
			DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getBookmarkVersesFromDb(versemanager);
			Title.setText("Bookmarks");
			showRecords();


		}else if(ScreenName.equals("Notes"))
		{

			noNoteTextView.setText("You can add a note "+" by going the page for particular Surah, pressing the 'more' button in the page and choosing the 'notes' option.");
			versemanager.removeAllSVerse();
			DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getNotesVersesFromDb(versemanager);

			Title.setText("Notes");
			showRecords();
		}

	}


	/**
	 * With no records, both buttons are hidden and the hint text replaces the list; otherwise the
	 * list is shown with the done button in edit mode and the edit button outside it.
	 */
	public void showRecords() {
		if(versemanager.getSize() == 0)
		{
			edit.setVisibility(View.INVISIBLE);
			done.setVisibility(View.INVISIBLE);
			noNoteTextView.setVisibility(View.VISIBLE);
			notesListView.setVisibility(View.GONE);
		}
		else
		{
			if(editMode)
			{
				done.setVisibility(View.VISIBLE);
				edit.setVisibility(View.INVISIBLE);
			}
			else
			{
				edit.setVisibility(View.VISIBLE);
				done.setVisibility(View.INVISIBLE);
			}
			notesListView.setVisibility(View.VISIBLE);
			noNoteTextView.setVisibility(View.GONE);
		}

		// The adapter is rebuilt over the same versemanager each time, so rows reflect its latest
		// contents.
		notesViewverseListAdapter = new NotesViewVerseListAdapter(getApplicationContext(), R.layout.bookmarknoterow, versemanager);
		notesListView.setAdapter(notesViewverseListAdapter);
		notesListView.requestFocus();
		notesListView.setFocusableInTouchMode(true);
		notesViewverseListAdapter.notifyDataSetChanged();


	}


	private OnClickListener viewClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) 
		{

			Vibrator myVib=(Vibrator)Notes_Bookmars_Edit.this.getSystemService(Context.VIBRATOR_SERVICE);
			// A 30 ms buzz gives feedback on every tap handled here.
			myVib.vibrate(30);

			if(v.getId() == R.id.back)
			{
				Notes_Bookmars_Edit.this.finish();
			}

			if(v.getId() == R.id.editbtn)
			{
				editMode = true;
				edit.setVisibility(View.GONE);
				done. setVisibility(View.VISIBLE);
				// Redrawing the rows lets them be rebuilt under the new editMode value.
				notesViewverseListAdapter.notifyDataSetChanged();
			}
			if(v.getId() == R.id.donebtn)
			{
				editMode = false;
				edit.setVisibility(View.VISIBLE);
				done. setVisibility(View.GONE);
				notesViewverseListAdapter.notifyDataSetChanged();
			}




		}
	};


	/**
	 * Request and result codes are ignored; any return reloads the current list from the database,
	 * because the opened verse page may have changed it, and drops edit mode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		if(ScreenName.equals("BookMarks"))
		{
			versemanager.removeAllSVerse();
			DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getBookmarkVersesFromDb(versemanager);
			Title.setText("Bookmarks");
			editMode = false;
			showRecords();
			return;
		}
		else if(ScreenName.equals("Notes"))
		{
			versemanager.removeAllSVerse();
			DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getNotesVersesFromDb(versemanager);
			Title.setText("Notes");
			editMode = false;
			showRecords();
			return;
		}


		
	}

	private AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() 
			{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
		{
			// Outside edit mode a tap opens the verse. Common's current surah and verse indexes
			// are set before the start, and the verse index is zero-based: verse ID 5 becomes
			// index 4.
			if(!editMode)
			{
				try
				{
					Intent	startSurahMainView	= new Intent(getApplicationContext(),SurahView.class);
					Verse verse = versemanager.getVerseAt(position);
					Common.getInstance().setCurrentSurahIndex(Common.getInstance().getSurahIndexfromId(verse.getSurahId()));
					Common.getInstance().setCurrentVerseIndex(verse.getID()-1);

					if(ScreenName.equals("Notes"))
					{
						startSurahMainView.putExtra("ScreenName","Notes");
					}
					else
					{
						startSurahMainView.putExtra("ScreenName","Bookmarks");
					}
					// Request code 1; the return is handled in onActivityResult.
					startActivityForResult(startSurahMainView, 1);
				}catch(Exception e)
				{

				}

			}

			// In edit mode, the tapped entry is unbookmarked (false) or its note set to "", then
			// the list is reloaded. The verse is read by position before the manager is cleared.
			if(editMode)
			{
				if(ScreenName.equals("BookMarks"))
				{
					DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).updateVerseBookmark(versemanager.getVerseAt(position).getSurahId(),versemanager.getVerseAt(position).getID(),false);
					versemanager.removeAllSVerse();
					DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getBookmarkVersesFromDb(versemanager);
					notesViewverseListAdapter.notifyDataSetChanged();
					showRecords();
				}
				else  if(ScreenName.equals("Notes"))
				{
					DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).updateVerseNote(versemanager.getVerseAt(position).getSurahId(),versemanager.getVerseAt(position).getID(),"");
					versemanager.removeAllSVerse();
					DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getNotesVersesFromDb(versemanager);
					notesViewverseListAdapter.notifyDataSetChanged();
					showRecords();
				}


			}

		}
			};


			/**
			 * Binds every view and listener used above; the hint text starts hidden until
			 * showRecords decides.
			 */
			public void initialization()
			{
				edit = (ImageView)findViewById(R.id.editbtn); 
				edit.setOnClickListener(viewClickListener);
				done = (ImageView)findViewById(R.id.donebtn); 
				done.setOnClickListener(viewClickListener);
				mainLayout = (LinearLayout) findViewById(R.id.mainLayout);


				findViewById(R.id.back).setOnClickListener(viewClickListener);


				Title	= (TextView)findViewById(R.id.title);
				notesListView = (ListView)findViewById(R.id.noteslist);
				notesListView.setOnItemClickListener(listClickListener);

				noNoteTextView  = (TextView)findViewById(R.id.noNoteTextView);
				noNoteTextView.setVisibility(View.GONE);


			}

			@Override
			protected void onDestroy() {
				super.onDestroy();
			}
}
