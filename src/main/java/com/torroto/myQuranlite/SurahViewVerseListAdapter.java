/*
 * Fills a list with one row per verse of a surah. Each row shows the Arabic text plus
 * transliteration, translation and tafseer, and marks bookmarked, noted and selected verses. Like
 * the surah list, the rows take their count from the list passed to ArrayAdapter but read each
 * verse back from the VerseManager by position. Before each row is bound, the visibility switches
 * in Common and the user's font-size ids in Settings.usersetting must already be set. The
 * font-size ids are resolved through the database opened at Splash.unzipFilePath.
 */
package com.torroto.myQuranlite;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevel.ActivityMethods;
import com.fenlevel.Common;
import com.fenlevel.Verse;
import com.fenlevel.VerseManager;
import com.db.DatabaseManager;

public class SurahViewVerseListAdapter  extends ArrayAdapter<Verse> {
	
	  private VerseManager verseManager=null;
	 public SurahViewVerseListAdapter(Context context, int textViewResourceId,VerseManager verseManager) {
		super(context, textViewResourceId,verseManager.getVerseList());
		this.verseManager = verseManager;
	}
	
	 public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			Verse verse=null;
         try {
             if (v == null) {
                 LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        			 v = vi.inflate(R.layout.verserow, null);
                 
             }
             // Every branch below sets both visibility and content, so a recycled row never shows
             // stale state from a previous verse.
             verse=verseManager.getVerseAt(position);
            if (verse!= null) {
            	RelativeLayout verseMainLayout=(RelativeLayout)v.findViewById(R.id.versemainLayout);
            	TextView versetextView = (TextView) v.findViewById(R.id.verse);
            	ImageView bookmarkBg= (ImageView) v.findViewById(R.id.bookmarkbg);
     			ImageView notebg = (ImageView) v.findViewById(R.id.notebg);
     			if(verse.getFav()){
     				bookmarkBg.setVisibility(View.VISIBLE);
     			}
     			else{
     				bookmarkBg.setVisibility(View.GONE);
     			}
     			notebg.setVisibility(View.VISIBLE);
     			// A note counts as present only when its text is non-empty.
     			if(verse.getNote().length()>0){
     				notebg.setVisibility(View.VISIBLE);
     			}
     			else{
     				notebg.setVisibility(View.GONE);
     			}
     			
     			
     			 TextView translitextView = (TextView) v.findViewById(R.id.translitration);
     			// The setting holds an id, not a size: its title in the FontSizeSource table is
     			// parsed as an integer. A non-numeric title throws, and the exception surfaces
     			// from the catch at the end. The same lookup is repeated for each text view every
     			// time a row is bound.
     			translitextView.setTextSize(Integer.parseInt(DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTitleAgainstId("FontSizeSource",Settings.usersetting.getTransliteraionfontSizeId())));
     			 TextView translationtextView = (TextView) v.findViewById(R.id.translation);
     			translationtextView.setTextSize(Integer.parseInt(DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTitleAgainstId("FontSizeSource",Settings.usersetting.getTranslationfontSizeId())));
     			 TextView tafseertextView = (TextView) v.findViewById(R.id.tafseer);
     			tafseertextView.setTextSize(Integer.parseInt(DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTitleAgainstId("FontSizeSource",Settings.usersetting.getTafseerfontSizeId())));
     			StringBuilder sBuilder = new StringBuilder();
				sBuilder.append(verse.getArabicText());
                ActivityMethods.setMeorFontGravity(versetextView);
                versetextView.setText( sBuilder);
                versetextView.setTypeface(Splash.arabicfont);
                versetextView.setTextSize(Integer.parseInt(DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getTitleAgainstId("FontSizeSource",Settings.usersetting.getArabicfontSizeId())));
                // Each optional text is shown only while its switch in Common is on; otherwise it
                // is removed from the layout with GONE.
                if(Common.getInstance().isTranslitOn()){
                		translitextView.setVisibility(View.VISIBLE);
                		translitextView.setText(verse.getTransliteration());
    					}
    					else{
    						translitextView.setVisibility(View.GONE);
    					}
    					if(Common.getInstance().isTafseerOn()){
                			tafseertextView.setVisibility(View.VISIBLE);
                			// Each <br> in the stored tafseer becomes a blank line, since a plain
                			// TextView would show the tag literally.
                			String replaceBR=verse.getTafseer().replace("<br>", "\n\n");
                			tafseertextView.setText(replaceBR);
    					}
    					else{
    						tafseertextView.setVisibility(View.GONE);
    					}
    					if(Common.getInstance().isTranslationOn()){
    						translationtextView.setVisibility(View.VISIBLE);
    						// With tafseer on, the translation paired with the tafseer replaces
    						// the translation the user picked.
    						if(Common.getInstance().isTafseerOn())
    						{
                                translationtextView.setText(verse.getTranslationTafseerSelected());       
    						}
    						else{
    							translationtextView.setText(verse.getTranslationUserSelected());  
    						}
    						      
    					}
    					else{
    						translationtextView.setVisibility(View.GONE);
    					}
    				// A selected verse gets an orange background. Otherwise the background is
    				// reset to transparent so a recycled row loses an earlier highlight.
    				if(verse.isSelected()){
    					verseMainLayout.setBackgroundColor(Color.parseColor("#FFAA2A"));
    				}
    				else{
    					verseMainLayout.setBackgroundColor(Color.TRANSPARENT);
    				}
     			}  
            
          
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
        return v;
       

		}

		  /**
		   * Wraps the given text in an HTML page whose font loads from a file in the app's files
		   * directory. The text is put into a right-to-left, centered cell styled at size 23.
		   */
		  private String getHtmlData(String data)
		    {
		    	String head = "<head><style>@font-face {font-family: 'verdana';"
		                + "src: url('file://"
		                + this.getContext().getFilesDir().getAbsolutePath()
		                        + "/me_qurandat_wcopy.ttf'"+
		                ");} "+
		                 "body {font-family: 'verdana';}"+
		                   
		                  
		    				   "</style></head>";
		        String s ="<tr><td id=verse01>&nbsp;</td> </tr>"+
		        		"<tr><td id=verse01><div  name=a style=\"padding: 10; text-align: center; color:#000000; font-size:23; \" dir=rtl><right>"+
		        		"<p>"+data+"</p> </center></div></td></tr>";
		        String htmlData = "<html>"+head+"<body>" + s + "</body></html>";
		        return htmlData;
		    }

}
