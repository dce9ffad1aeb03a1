package com.fenlevel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import com.torroto.myQuranlite.Splash;

import java.io.File;
import java.io.InputStream;

/**
 * Helpers shared by the activities.
 */
public class ActivityMethods {

	/**
	 * Copies the named asset into the app's files directory under the same name, so that pages
	 * can load it from there.
	 */
	public static void copyFile(Context context, String assetName) {
		try {
			InputStream in = context.getAssets().open(assetName);
			Splash.inputstreamToFile(in, new File(context.getFilesDir(), assetName));
			in.close();
		} catch (Exception e) {
			Log.e("copyFile", "" + e);
		}
	}

	public static boolean isSdPresent() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Arabic text reads from right to left, so it is aligned to the right.
	 */
	public static void setMeorFontGravity(TextView textView) {
		textView.setGravity(Gravity.RIGHT);
	}

	public static void showSimpleMessageDialog(String message, Context context) {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(context);
		alt_bld.setMessage(message).setCancelable(true)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		alt_bld.create().show();
	}
}
