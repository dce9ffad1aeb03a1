/*
 * Fills a list with one row per surah. The constructor hands the manager's surah list to
 * ArrayAdapter, so that list sets the row count. getView inflates or reuses a row layout and then
 * asks the same manager for the surah at the row position. It writes that surah's number, English
 * and Arabic names, nuzool text, juz count and verse count into the row. Any exception thrown
 * while binding is rethrown unchecked.
 */
package com.torroto.myQuranlite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fenlevel.Surah;
import com.fenlevel.SurahManager;

public class SurahListAdapter  extends ArrayAdapter<Surah> {
	  private SurahManager surahManager=null;
	public SurahListAdapter(Context context, int textViewResourceId,SurahManager surahManager) {
		super(context, textViewResourceId,surahManager.getSurahList());
		this.surahManager=surahManager;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		Surah surah=null;
      try {
          // A null convertView means there is no row to recycle, so a new one is inflated.
          // Otherwise every text view of the old row is overwritten below.
          if (v == null) {
              LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
     			 v = vi.inflate(R.layout.surahindexrow, null);
              
          }
          surah=surahManager.getSurahAt(position);
         if (surah!= null) {
        	 TextView surahId= (TextView) v.findViewById(R.id.surahid);
        	 TextView surahNameEnglish=  (TextView) v.findViewById(R.id.nameEnglish);
			
        	 TextView surahNameUrdu=  (TextView) v.findViewById(R.id.nameUrdu);
             
			 TextView juzCount=  (TextView) v.findViewById(R.id.juztextview);
			 TextView verseCount=  (TextView) v.findViewById(R.id.versestextview);
			 TextView nuzoolLocation=  (TextView) v.findViewById(R.id.locatointextview);
			 nuzoolLocation.setText(surah.getNuzool().trim());
			 surahNameEnglish.setText(surah.getNameEnglish());
			 // The Arabic name uses the shared font held in Splash at a fixed size of 17, not a
			 // user setting.
			 surahNameUrdu.setTypeface(Splash.arabicfont);
			 surahNameUrdu.setText(surah.getNameArabic()); 
			 surahNameUrdu.setTextSize(17);
			 juzCount.setText("Juz: " + surah.getCountJuz());
			 verseCount.setText("Verses: " + surah.getCountVerse());
			 surahId.setText(surah.getID() + ".  " );
         }    
         
         // The tag is set only when empty, so a recycled row keeps the position it was first bound
         // to.
         if(v.getTag()==null)
         v.setTag(position);
          
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      return v;
     

	}
}
