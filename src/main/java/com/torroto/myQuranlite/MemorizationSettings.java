/*
 * Screen that edits the shared memorization settings held in SurahView.memorizationObj: the start
 * and end ayat, how many times each ayat and the block repeat, an on/off switch and a memorized
 * yes/no mark. onCreate loads the current surah's verses from the database into startVersemanager,
 * and setEndverseManager builds a second copy that begins at the start ayat, so end choices are
 * offsets from the start. Each settings row opens a Dialog with a list, and MyClickListener,
 * guided by selectedList, writes the tapped position back and calls updateMemorize to persist it.
 * The yes/no marks and the four picker rows only respond while the switch is on.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenlevel.ActivityMethods;
import com.fenlevel.Common;
import com.fenlevel.Surah;
import com.fenlevel.VerseManager;
import com.db.DatabaseManager;

import java.util.ArrayList;

public class MemorizationSettings extends Activity { 
		
	Surah CurrentsurahObj;
	TextView  startMemorizationVerseText,
			  startMemorizationVerseNo,
			  endMemorizationVerseText,
			  endMemorizationVerseNo,
			  repeatAyatTextView,
			  repeatBlockTextView;
	RelativeLayout startVerseLinearLayout,             // All RelativeLayout on 
	endVerseLinearLayout,                              // Memorize Settings
	repeatVerseRelativeLayout,
	repeatBlockRelativeLayout;
	String colorStr;
	ListView versesListView;
	MemorizationSettingVerseListAdapter surahlistadapter;
	RepeatTimesAdapter repeatTimesAdapter;
	/**
	 * Which of the four pickers opened the current dialog; MyClickListener reads it to decide
	 * which setting a tapped position updates.
	 */
	list selectedList;
	ImageView memorizationSwitch;
	/**
	 * startVersemanager holds every verse of the surah, indexed by ayat position; endVersemanager
	 * holds the same verses with the first getFromAyat() of them removed, so its index 0 is the
	 * start ayat.
	 */
	private VerseManager startVersemanager,endVersemanager;
	/**
	 * Labels for the repeat pickers; a stored repeat value is an index into this list, so 0 shows
	 * "1 time" and 9 shows "10 times".
	 */
	ArrayList< String> repeatTimes=new ArrayList<String>();
	/**
	 * Most recently opened picker dialog; MyClickListener and each dialog's close button cancel
	 * it.
	 */
	private Dialog dialog = null;
	LinearLayout ll_memorizedyes,
				 ll_memorizedno;
	ImageView iv_yesmark,
	          iv_nomark;
		
	/**
	 * Identifies the open picker: start ayat, end ayat, repeat per ayat or repeat per block.
	 */
	public enum list{FROMAYAT,TOAYAT,REPEATAYAT,REPEATBLOCK};
	
	 @Override
	 public void onCreate(Bundle savedInstanceState){
		 super.onCreate(savedInstanceState);   
	     // Window features must be requested before setContentView adds content, so the untitled
	     // full-screen setup comes first.
	     requestWindowFeature(Window.FEATURE_NO_TITLE);
	     getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	    		 WindowManager.LayoutParams.FLAG_FULLSCREEN);  
	       
	     this.setContentView(R.layout.memorization_settings);   
		        
	     colorStr = this.getResources().getString(R.color.memorizationSettingArabicText);
	     CurrentsurahObj=Common.getInstance().getSurahmanager().getSurahAt(Common.getInstance().getCurrentSurahIndex());	     
		  
	     initialization();
	  
	 }
	 
	 /******
		* Attach id with all views  & Intialize   
		******/
	 private void initialization(){
		 
		 startVerseLinearLayout=(RelativeLayout) findViewById(R.id.startFromLayout);
		 endVerseLinearLayout=(RelativeLayout) findViewById(R.id.endFromLayout);
		 repeatVerseRelativeLayout=(RelativeLayout) findViewById(R.id.repeatAyatLayout);
		 repeatBlockRelativeLayout=(RelativeLayout) findViewById(R.id.repeatblockLayout);
		 repeatAyatTextView=(TextView) findViewById(R.id.repeatayatTextView);
		 repeatBlockTextView=(TextView) findViewById(R.id.repeatblockTextView);
		 startMemorizationVerseText=(TextView) findViewById(R.id.startmemorizationVerseText);
		 startMemorizationVerseNo=(TextView) findViewById(R.id.startmemorizationVerseno);
		 endMemorizationVerseText=(TextView) findViewById(R.id.endmemorizationVerseText);
		 endMemorizationVerseNo=(TextView) findViewById(R.id.endmemorizationVerseno);
		 memorizationSwitch=(ImageView) findViewById(R.id.memorizationswitch);  
	 	 ll_memorizedyes=(LinearLayout) findViewById(R.id.ll_memorizedyes);
	 	 ll_memorizedno=(LinearLayout) findViewById(R.id.ll_memorizedno);
					
	 	// One shared listener serves every clickable view here and branches on the view id.
	 	ll_memorizedyes.setOnClickListener(viewClickListener);
	   	ll_memorizedno.setOnClickListener(viewClickListener);
	    
		startVerseLinearLayout.setOnClickListener(viewClickListener);	
		endVerseLinearLayout.setOnClickListener(viewClickListener);
		repeatVerseRelativeLayout.setOnClickListener(viewClickListener);
		repeatBlockRelativeLayout.setOnClickListener(viewClickListener);
		findViewById(R.id.back).setOnClickListener(viewClickListener);
		memorizationSwitch.setOnClickListener(viewClickListener);
		
		// Arabic verse text uses the font held by Splash.
		startMemorizationVerseText.setTypeface(Splash.arabicfont);
		endMemorizationVerseText.setTypeface(Splash.arabicfont);
		
		 iv_yesmark=(ImageView) findViewById(R.id.iv_yesmark);
		 iv_nomark=(ImageView) findViewById(R.id.iv_nomark);
				
		iv_yesmark.setOnClickListener(viewClickListener);
		iv_nomark.setOnClickListener(viewClickListener);
				
		 ActivityMethods.setMeorFontGravity(startMemorizationVerseText);       // Set Gravity for meorfonts
		 ActivityMethods.setMeorFontGravity(endMemorizationVerseText);
       		 
		 startVersemanager = new VerseManager();                        // Initilize verse managers
    	 endVersemanager = new VerseManager();
    	 
    	 // Ten labels at positions 0 to 9, shown by both repeat pickers.
    	 repeatTimes.add("1 time");
    	 repeatTimes.add("2 times");
    	 repeatTimes.add("3 times");
    	 repeatTimes.add("4 times");
    	 repeatTimes.add("5 times");
    	 repeatTimes.add("6 times");
    	 repeatTimes.add("7 times");
    	 repeatTimes.add("8 times");
    	 repeatTimes.add("9 times");
    	 repeatTimes.add("10 times");
    	 
		// Show the stored switch and memorized states so the screen opens in step with
		// memorizationObj.
		if (SurahView.memorizationObj.getMemorizationSwitch()){
			memorizationSwitch.setImageResource(R.drawable.switchon);}
		else{
			 memorizationSwitch.setImageResource(R.drawable.swtichoff);}
		 		  
		 		        	 	 
		 if(SurahView.memorizationObj.getHavememorized()){
			 iv_yesmark.setVisibility(View.VISIBLE);
			 iv_nomark.setVisibility(View.INVISIBLE);
		 		 }
		 else{
			 iv_yesmark.setVisibility(View.INVISIBLE);
			 iv_nomark.setVisibility(View.VISIBLE);
	 			 }
    	 
        		// The start manager is emptied and then filled from the database; both managers
        		// must be loaded before the labels below index into them.
        		startVersemanager.removeAllSVerse(); 
            	                                                                             
        		DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).
        			getSurahVersesfromDb(startVersemanager); 		 
        	  	        	    	      	  
        		setEndverseManager(); 
        		        	  	   	    
	    	    // Start and end labels both read from startVersemanager, since it holds the whole
	    	    // surah and getFromAyat() and getToAyat() are positions in it; for example
	    	    // fromAyat 2 shows the third verse's text and "-" followed by its ID.
	    	    startMemorizationVerseText.setText(startVersemanager.
		 		       getVerseAt(SurahView.memorizationObj.getFromAyat()).getArabicText());
	    	    startMemorizationVerseNo.setText("-"+startVersemanager.
		 		       getVerseAt(SurahView.memorizationObj.getFromAyat()).getID());
	    	    endMemorizationVerseText.setText(""+startVersemanager.
		 		       getVerseAt(SurahView.memorizationObj.getToAyat()).getArabicText());
	    	    endMemorizationVerseNo.setText("-"+startVersemanager.
		 		       getVerseAt(SurahView.memorizationObj.getToAyat()).getID());
	    	            	               	                 	 
	    	    // Repeat values are indexes into repeatTimes, so repeatAyat 2 shows "3 times".
	    	    repeatAyatTextView.setText(""+repeatTimes.get(SurahView.memorizationObj.getRepeatAyat()));	 
	    	    repeatBlockTextView.setText(""+repeatTimes.get(SurahView.memorizationObj.getRepeatBlock()));
	}
		
		/********************************************************************************
		 * On Click Listell Listener to verse list view depending on following condition*
		 * ******************************************************************************
		 * 1.Start From Ayat : verse will be set into start verse list view  
		 * 2.End At Ayat : verse will be set into end verse list view  
		 * 3.Repeat Each Ayat : verse repeat time will be set into repeat verse list view
		 * 4.Repeat Block : verse repeat time will be set into repeat verse block list view
		 * 
		 *********************************************************************************/
				       
	 private OnItemClickListener MyClickListener = new OnItemClickListener() {
			
			// Applies the tapped position to the setting named by selectedList, persists it with
			// updateMemorize, refreshes the matching label and then closes the dialog; an
			// exception anywhere skips the remaining steps, including the cancel.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 try{
					 if(selectedList.equals(list.FROMAYAT)){
					    
				    	// The start list shows the whole surah, so the position is the ayat index
				    	// itself.
				    	SurahView.memorizationObj.setFromAyat(position);			    
						
				    	// Keep the range ordered: if the new start passes the current end, the end
				    	// moves to the start, so a range of 1..3 becomes 5..5 when start 5 is
				    	// picked.
				    	if(SurahView.memorizationObj.getToAyat()<
				    						SurahView.memorizationObj.getFromAyat())
				    		{
				    		SurahView.memorizationObj.setToAyat(
				    									SurahView.memorizationObj.getFromAyat());	
				    		}
				    	
				    	// Rebuild the end list so it again begins at the new start ayat.
				    	setEndverseManager();
				    	
				    	DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).
						   updateMemorize();
					
			    		startMemorizationVerseText.
			    		  setText(startVersemanager.
						getVerseAt(SurahView.memorizationObj.
									getFromAyat()).getArabicText());
				    	startMemorizationVerseNo.
				    	  setText("-"+startVersemanager.getVerseAt(SurahView.memorizationObj.
									getFromAyat()).getID());	
				    	
			    		// The end label is refreshed as well, since the end may have been moved
			    		// above.
			    		endMemorizationVerseText.
				    	  setText(startVersemanager.
						  getVerseAt(SurahView.memorizationObj.
									getToAyat()).getArabicText());	
			    	
			    		endMemorizationVerseNo.
				   		  setText("-"+startVersemanager.
						  getVerseAt(SurahView.memorizationObj.
									getToAyat()).getID());	
					
				    	
			    	}
					
					if(selectedList.equals(list.TOAYAT)){
												
						// The end list begins at the start ayat, so the position is an offset:
						// with fromAyat 4, tapping row 2 stores toAyat 6.
						SurahView.memorizationObj.setToAyat(SurahView.memorizationObj.getFromAyat()+position);
								
						setEndverseManager();
											
						DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).
					      updateMemorize();
						
						// Read from endVersemanager at the same offset, which is the verse at
						// toAyat in the full surah.
						endMemorizationVerseText.setText(""+
						endVersemanager.getVerseAt(position).getArabicText());
						endMemorizationVerseNo.setText("-"+
				    	endVersemanager.getVerseAt(position).getID());
						
					 }
					
					if(selectedList.equals(list.REPEATAYAT)){				    	  		
						 
						// The row index is stored, not the count; row 0 means once.
						SurahView.memorizationObj.setRepeatAyat(position);
						
						repeatAyatTextView.setText(""+repeatTimes.get(position));
					
						DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).
					      updateMemorize();
											
					}
					
					if(selectedList.equals(list.REPEATBLOCK)){
						 
						SurahView.memorizationObj.setRepeatBlock(position);
						
						repeatBlockTextView.setText(""+repeatTimes.get(position));
						
						DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).
					      updateMemorize();
					
							
					}
					
				 dialog.cancel(); 
				 }catch (Exception e) {}	
			}

						
		};
		
		/*************************
		 * On Click Listell Listener to all view 
		 * 
		 *************************/
		
	 private View.OnClickListener viewClickListener = new OnClickListener() {
		    
			// Vibrates briefly on every tap, then branches on the clicked view's id. The switch
			// and back button always respond; everything else waits for the switch to be on.
			@Override
		    public void onClick(View v) {
							
				Vibrator vb = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    		 	vb.vibrate(30);

    		 	 if(v.getId() == R.id.memorizationswitch){
					 	// Flip the switch, persist it, then swap the image to match the new state.
					 	if(SurahView.memorizationObj.getMemorizationSwitch()){
					 		
					 		SurahView.memorizationObj.setMemorizationSwitch(false);
					 		
					 		DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).
							   updateMemorize();
					 		
					 		memorizationSwitch.setImageResource(R.drawable.swtichoff);
					 	 
				 		 }
						else{
							
							SurahView.memorizationObj.setMemorizationSwitch(true);
							
					 		DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).
							   updateMemorize();
					 		
							memorizationSwitch.setImageResource(R.drawable.switchon);
				     		}
		         }		 		 
    		 
    		 // finish only schedules the close; the id checks below still run but none matches the
    		 // back button.
    		 if(v.getId() == R.id.back){
    			  finish();
    		 }
    		 if( SurahView.memorizationObj.getMemorizationSwitch()){
    		
    		 	if (v.getId() == R.id.ll_memorizedyes) {
    		 		
    		 		// Acts only when the state changes, so a repeated tap on the current choice
    		 		// writes nothing to the database.
    		 		if(!SurahView.memorizationObj.getHavememorized()){
    		 		   
    		 			SurahView.memorizationObj.setHavememorized(true); 			
    		 	   
    		 			iv_yesmark.setVisibility(View.VISIBLE);
    		 			iv_nomark.setVisibility(View.INVISIBLE);
    		 			DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).
    		 			updateMemorize();
    		 	   	    }
    		 	}
    		 	else if (v.getId() == R.id.ll_memorizedno) {
    		 		
    		 		if(SurahView.memorizationObj.getHavememorized()){
    		 		   
    		 			SurahView.memorizationObj.setHavememorized(false);
    		 			
    		 			iv_yesmark.setVisibility(View.INVISIBLE);
    		 			iv_nomark.setVisibility(View.VISIBLE);
    		 			
    		 			DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).
  		 			      updateMemorize();
    		 		   
    		 		   }
    		 		
    		 	}
    		   
    		 else{
    		 
    		 // The start picker lists every verse in the surah and scrolls to the stored start
    		 // ayat.
    		 if(v.getId() == R.id.startFromLayout){
    			

    		    selectedList = list.FROMAYAT;
    				  	    		    				       					
    		    try { 			    	
			     // A new Dialog is built for each tap and kept in the dialog field so the item
			     // listener and the close button can cancel it.
			     dialog = new Dialog(v.getContext());
		 	     dialog.setContentView(R.layout.verseselection);
		         dialog.setTitle("Start From");		        		         		         
		         dialog.setCancelable(true);
		         dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
			   		 		        	                 WindowManager.LayoutParams.FLAG_FULLSCREEN);         
		                   			   		   	    
		         versesListView =  (ListView) dialog.findViewById(R.id.verseListview);
		         
		         versesListView.setOnItemClickListener(MyClickListener);
		              		   	              		
		         surahlistadapter =new MemorizationSettingVerseListAdapter(v.getContext(), 
		  											 R.layout.row, startVersemanager); 
		         
		         versesListView.setAdapter(surahlistadapter);
		         
		         versesListView.setVerticalScrollBarEnabled(false);
				 
		         versesListView.setSelection(SurahView.memorizationObj.getFromAyat());
		      		   
		         ImageView button = (ImageView)dialog.findViewById(R.id.Button01);
			     button.setOnClickListener(new OnClickListener() 
		         {
	               public void onClick(View v) 
		           {
			   	            dialog.cancel();
		           }
		          });
		    
        dialog.show();}catch (Exception e) {}		   			    							    			  
			   				  	    					
				 }
	   
	     // The end picker lists only verses from the start ayat onward, so its rows are offsets
	     // from the start.
	     if(v.getId() == R.id.endFromLayout){
	    	 
	    	 selectedList = list.TOAYAT;
	    			    	
	    	 try{		    	    
	    	 	dialog = new Dialog(v.getContext());
	    	    dialog.setContentView(R.layout.verseselection);
	    	    dialog.setTitle("End At");		        		         		         
	    	    dialog.setCancelable(true);
	    	    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	    	      								WindowManager.LayoutParams.FLAG_FULLSCREEN);         
	                 			   		   	    
	    	    versesListView =  (ListView) dialog.findViewById(R.id.verseListview);
	    	    versesListView.setOnItemClickListener(MyClickListener);
		     	            		         
	    	    
	    	    // Rebuilt here so the list reflects the start ayat as it is now.
	    	    setEndverseManager();
	    	    
	    	    surahlistadapter =new MemorizationSettingVerseListAdapter(v.getContext(), 
	    	  											R.layout.row, endVersemanager); 
	    	  		         
	    	    versesListView.setAdapter(surahlistadapter);
		     	         
	    	    versesListView.setVerticalScrollBarEnabled(false);
			  
	    	    // Scroll to the end's offset from the start; a range of 4 to 7 selects row 3.
	    	    versesListView.setSelection
	    	     (SurahView.memorizationObj.getToAyat()-
	    	    SurahView.memorizationObj.getFromAyat());
				   		  
	    	    
	    	    
	    	    ImageView button = (ImageView)dialog.findViewById(R.id.Button01);
				   
	    	    button.setOnClickListener(new OnClickListener() 
	    	      {public void onClick(View v) 
	    	        {	   	            
	    	    	 dialog.cancel();}
	    	      });
	    	      dialog.show();
	    	 			   			    	}catch (Exception e) {}			  
	    				  	  					
				}
	     // Both repeat pickers reuse the verse-selection layout but list the repeatTimes labels,
	     // scrolled to the stored index.
	     if (v.getId() == R.id.repeatAyatLayout) {
				
				selectedList = list.REPEATAYAT;
				try{				    	
				dialog = new Dialog(v.getContext());
				dialog.setContentView(R.layout.verseselection);
				dialog.setTitle("Repeat each ayat");
				dialog.setCancelable(true);
				dialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

				versesListView =  (ListView) dialog.findViewById(R.id.verseListview);
				versesListView.setOnItemClickListener(MyClickListener);		
      
				versesListView.setSelection(
								SurahView.memorizationObj.getRepeatAyat());
				
				repeatTimesAdapter = new RepeatTimesAdapter(v.getContext(), 
														   R.layout.row, repeatTimes);
				versesListView.setAdapter(repeatTimesAdapter);
				versesListView.setVerticalScrollBarEnabled(false);		

				versesListView.setSelection
						(SurahView.memorizationObj.getRepeatAyat());
			
				ImageView button = (ImageView)dialog.findViewById(R.id.Button01);
				button.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {dialog.cancel();}
			});
			dialog.show();				}catch (Exception e) {}
		    		
	}
			
	if (v.getId() == R.id.repeatblockLayout) {
	
	selectedList = list.REPEATBLOCK;
	
	try{	   
		   dialog = new Dialog(v.getContext());
		   dialog.setContentView(R.layout.verseselection);
		   dialog.setTitle("Repeat each block");
		   dialog.setCancelable(true);
		   dialog.getWindow().setFlags(
		   WindowManager.LayoutParams.FLAG_FULLSCREEN,
		   WindowManager.LayoutParams.FLAG_FULLSCREEN);
	   
		   versesListView =  (ListView) dialog.findViewById(R.id.verseListview);
		   versesListView.setOnItemClickListener(MyClickListener);
		   
		   versesListView.setSelection(
				   		SurahView.memorizationObj.getRepeatBlock());
		   
		   repeatTimesAdapter = new RepeatTimesAdapter(v.getContext(), 
		   R.layout.row, repeatTimes);
		   versesListView.setAdapter(repeatTimesAdapter);
		   versesListView.setVerticalScrollBarEnabled(false);
		   
		   versesListView.setSelection(
			   	        SurahView.memorizationObj.getRepeatBlock());
			
		   ImageView button = (ImageView)dialog.findViewById(R.id.Button01);
		   button.setOnClickListener(new OnClickListener() 
		   {
			   public void onClick(View v) {dialog.cancel();}
		   });
	
		   dialog.show();}catch (Exception e) {}
	
	}
   }}}
};
	
	/****************
	 * Reloads the surah verses into the end verse manager
	 * and drops those before the start ayat
	 ****************/
	
	public void setEndverseManager(){
		
	   	    	// Emptied before loading so the list is built from a fresh database read.
	   	    	endVersemanager.removeAllSVerse(); 
 	    	
	    	DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).
    			 							 getSurahVersesfromDb(endVersemanager);
	    	
	    	// Removing index 0 fromAyat times drops the verses before the start: fromAyat 3
	    	// removes three, leaving the fourth verse at index 0, and fromAyat 0 removes none.
	    	for (int i = 0; i < SurahView.memorizationObj.getFromAyat(); i++) {
	   		 			                   	            
	   		           endVersemanager.getVerseList().remove(0);            
	   		   }
	}
	
	
	
}
