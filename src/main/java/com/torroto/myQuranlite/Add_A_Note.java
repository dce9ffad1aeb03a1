/*
 * Edits the note attached to one verse, in a full-screen screen with no title bar. The caller
 * passes the verse, serialized under "currentVerse", inside a bundle extra named "bundle". The
 * screen shows the verse's note and a reference built from the current surah held by Common.
 * Saving, or confirming a delete, writes the new note into the verse, puts the verse back on the
 * launching intent and returns RESULT_OK, so the caller reads the updated verse from the result.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevel.Common;
import com.fenlevel.Surah;
import com.fenlevel.Verse;

public class Add_A_Note extends Activity{

	EditText NoteEditText;
	Verse currentVerse;
	Surah surahObject;
	TextView verseRefrence;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  // requestWindowFeature has to run before setContentView, or the platform throws.
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				  WindowManager.LayoutParams.FLAG_FULLSCREEN);
	 setContentView(R.layout.add_a_note);
	 
	 Intent i = getIntent();
	//getting  attached bundle from intent
		Bundle b = i.getBundleExtra("bundle");
		// If the "bundle" extra is missing, b is null and this line fails, so every caller must
		// attach it.
		currentVerse =(Verse) b.getSerializable("currentVerse");
		
	 initialization();
	} 
	
	private void initialization()
	{
		NoteEditText = (EditText) findViewById(R.id.editTextNote);
		findViewById(R.id.done).setOnClickListener(viewClickListener);
		findViewById(R.id.delete).setOnClickListener(viewClickListener);
		 verseRefrence = (TextView)  findViewById(R.id.vereserefrence);
		 
		 NoteEditText.setText(currentVerse.getNote());
		 int surahId = Common.getInstance().getCurrentsurahObj().getID();
		 // The surah is looked up again through its id and its index. It supplies the English name
		 // and number for a reference such as "Name (2:255)", where 2 is the surah id and 255 the
		 // verse id.
		 surahObject = Common.getInstance().getSurahmanager().getSurahAt(Common.getInstance().getSurahIndexfromId(surahId));
		 verseRefrence.setText(surahObject.getNameEnglish()+ " (" + surahObject.getID()+ ":" +
				 currentVerse.getID()+ ")"
				);
		
		 
	}
	
	private OnClickListener viewClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {

			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(30);
			
			if (v.getId() == R.id.done)
			{
				// Whitespace is trimmed, so a note made only of spaces is saved as an empty
				// string, the same value that delete stores.
				currentVerse.setNote(NoteEditText.getText().toString().trim());
				Intent i = getIntent();
				Bundle b=new Bundle();
				b.putSerializable("currentVerse",currentVerse);
				i.putExtra("bundl",b);
				setResult(Activity.RESULT_OK, getIntent());
				finish();
			}

			if (v.getId() == R.id.delete)
			{
				showDeletedialog();

			}
			
			else
			{
				finish();
			}
		}
	};
	
	
	public void showDeletedialog(){
		final AlertDialog.Builder alt_bld = new AlertDialog.Builder(Add_A_Note.this);
		alt_bld.setMessage("Are you sure you want to delete this note ? ")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {

								// Deleting stores an empty note on the verse; it does not remove
								// the verse. The caller gets RESULT_OK, just as for a save.
								setResult(Activity.RESULT_OK, getIntent());
								currentVerse.setNote("");
								Intent i = getIntent();
								Bundle b=new Bundle();
								b.putSerializable("currentVerse",currentVerse);
								i.putExtra("bundl",b);
								setResult(Activity.RESULT_OK, getIntent());
								finish();

							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								// Choosing No only closes the dialog and leaves the note text as
								// it was.
								dialog.cancel();
								}
						});
		AlertDialog alert = alt_bld.create();
		alert.setTitle(" ");
		alert.show();

	}

}
