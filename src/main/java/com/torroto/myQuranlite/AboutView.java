/*
 * Shows an about screen whose rows each open an outside destination when tapped. One shared
 * listener handles every tap: it vibrates for 30 ms, then picks the action by view id. Six rows
 * open a store search through a market: URI, one row opens a web page through a plain ACTION_VIEW
 * intent, and the back view finishes the activity.
 */
package com.torroto.myQuranlite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;

public class AboutView extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutview);
		initialization();
	}

	/**
	 * Binds all eight clickable views to the one listener. A view id not listed here never reaches
	 * onClick, so a new row needs both a line here and a branch there.
	 */
	private void initialization()
	{
		findViewById(R.id.llMyMasjid).setOnClickListener(clickListener);
		findViewById(R.id.llQuranicWords).setOnClickListener(clickListener);
		findViewById(R.id.llNamesOfAllah).setOnClickListener(clickListener);
		findViewById(R.id.llUmrah).setOnClickListener(clickListener);
		findViewById(R.id.llHajPligrimage).setOnClickListener(clickListener);
		findViewById(R.id.llIstakhara).setOnClickListener(clickListener);
		findViewById(R.id.back).setOnClickListener(clickListener);
		findViewById(R.id.relativeLayoutRoots).setOnClickListener(clickListener);
	}
	
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String url;
			// The vibration comes before the id check, so every tapped view, back included, buzzes
			// for 30 ms.
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(30);
			if (v.getId() == R.id.llMyMasjid)
			{
				// A market: URI is handled by whatever app claims that scheme. If none is
				// installed, startActivity throws ActivityNotFoundException.
				Uri uri = Uri.parse("market://search?q=com.magnicode.mymasjid");
				Intent gotoMarket = new Intent (Intent.ACTION_VIEW, uri);
				startActivity (gotoMarket);
			}
			else if (v.getId() == R.id.llQuranicWords)
			{
				Uri uri = Uri.parse("market://search?q=quranic.words");
				Intent gotoMarket = new Intent (Intent.ACTION_VIEW, uri);
				startActivity (gotoMarket);
			}
			else if (v.getId() == R.id.llNamesOfAllah)
			{
				Uri uri = Uri.parse("market://search?q=names.allah");
				Intent gotoMarket = new Intent (Intent.ACTION_VIEW, uri);
				startActivity (gotoMarket);
			}
			else if (v.getId() == R.id.llUmrah)
			{
				Uri uri = Uri.parse("market://search?q=magnicode.umrah");
				Intent gotoMarket = new Intent (Intent.ACTION_VIEW, uri);
				startActivity (gotoMarket);
			}
			else if (v.getId() == R.id.llHajPligrimage)
			{
				Uri uri = Uri.parse("market://search?q=magnicode.hajj");
				Intent gotoMarket = new Intent (Intent.ACTION_VIEW, uri);
				startActivity (gotoMarket);
			}
			else if (v.getId() == R.id.llIstakhara)
			{
				Uri uri = Uri.parse("market://search?q=com.Istikhara");
				Intent gotoMarket = new Intent (Intent.ACTION_VIEW, uri);
				startActivity (gotoMarket);
			}
			else if (v.getId() == R.id.back)
			{
				finish();
			}
			else if (v.getId() == R.id.relativeLayoutRoots)
			{
				url="http://www.studyquran.org";
				// This is the same ACTION_VIEW approach, but with an http address, so a browser
				// handles it. Setting the data after construction gives the same intent as passing
				// it to the constructor.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		}
	};

}
