/*
 * Adapts a list of strings to rows of R.layout.row, showing each string left-aligned in the verse
 * text view and hiding the id view. Recycled rows are reused and only inflated when none is
 * supplied.
 */
package com.torroto.myQuranlite;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class RepeatTimesAdapter extends ArrayAdapter<String>
{

	
	private ArrayList<String> repeatList = null;
	
	public RepeatTimesAdapter(Context context, int textViewResourceId, ArrayList<String> rl)
	{
		super(context,  textViewResourceId,rl);
		// The same list is passed to the superclass and kept here for getView lookups.
		repeatList = rl;
		
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		
		try {
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row, null);
			}
			
			String times = repeatList.get(position);			
			if (times != null) {
				TextView textviewID    = (TextView) v.findViewById(R.id.textviewid);
				TextView textviewRepeat    = (TextView) v.findViewById(R.id.textviewverse);
			
				// Only the repeat text is shown; the id field is hidden.
				textviewID.setVisibility(View.GONE);
				
				textviewRepeat.setText(times);
				textviewRepeat.setGravity(Gravity.LEFT);
				
				
			
			}
			
			// The tag is set only on a row's first use, so a recycled row keeps its first
			// position: a row made for position 0 and reused at 7 still holds 0.
			if(v.getTag() == null)
			{
				v.setTag(Integer.valueOf(position));			
			}
			
		}catch(Exception e) {
			// A failure while binding is thrown with its cause, as the list can show no null row.
			throw new RuntimeException(e);
		}
		
		return v;
	}
	
	

}
