package com.torroto.myQuranlite;

/**
 * Holds the activity so that setResult can report back to it.
 */
public class JavaScriptHandler {
	FullView parentActivity;
	
	public JavaScriptHandler(FullView activity)
	{
		parentActivity = activity;
	}

	public void setResult(int val)
	{
		parentActivity.javascriptCallFinished(val);
	}	
}
