package com.torroto.myQuranlite;

import android.webkit.JavascriptInterface;

/**
 * Holds the activity so that setResult can report back to it.
 */
public class JavaScriptHandler {
	FullView parentActivity;
	
	public JavaScriptHandler(FullView activity)
	{
		parentActivity = activity;
	}

	/**
	 * Called by the page on the WebView's JavaScript thread, so the work is handed to the UI
	 * thread, where the WebView may be used.
	 */
	@JavascriptInterface
	public void setResult(final int val)
	{
		parentActivity.runOnUiThread(new Runnable() {
			public void run() {
				parentActivity.javascriptCallFinished(val);
			}
		});
	}	
}
