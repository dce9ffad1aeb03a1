/*
 * Holds shared integer codes: the final 1000–1006 values name download and network states, and the
 * lower values 2–6 are further codes kept beside them.
 */
package com.fenlevel;

public class Constants {

	public final static int MESSAGE_DOWNLOAD_STARTED = 1000;

	public final static int MESSAGE_DOWNLOAD_COMPLETE = 1001;

	public final static int MESSAGE_UPDATE_PROGRESS_BAR = 1002;

	public final static int MESSAGE_DOWNLOAD_CANCELED = 1003;

	public final static int MESSAGE_CONNECTING_STARTED = 1004;

	public final static int MESSAGE_ENCOUNTERED_ERROR = 1005;
	
	public final static int MESSAGE_NETWORK_PROBLEM = 1006;
	
	/**
	 * These five are non-final statics, so any code can reassign them at runtime. Their values 2
	 * to 6 do not overlap the 1000-series codes.
	 */
	public static int Add_Eidt_Note=2;
	public static int Settings =3;
	public static int Root_View=4;
	public static int Memorization_Settings=5;
	public static int FullView=6;
}
