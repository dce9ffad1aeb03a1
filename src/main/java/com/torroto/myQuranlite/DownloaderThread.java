package com.torroto.myQuranlite;

import android.os.Message;

import com.fenlevel.Common;
import com.fenlevel.Constants;
import com.db.DatabaseManager;
import com.db.UsertSetting_DatabseManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads the current surah's zip for the selected reciter and unzips it into
 * recitersDir/reciterId/surahId. It reports through activityHandler with the Constants message
 * codes: connecting, download started (max 100, file name), progress in percent, complete, network
 * problem when nothing was extracted, and error with its text.
 */
public class DownloaderThread extends Thread {
	private SurahView parentActivity;
	private String downloadUrl = "";
	
	private static final int DOWNLOAD_BUFFER_SIZE = 4096;

	public DownloaderThread(SurahView inParentActivity, String inUrl) {
		// A null URL leaves the string empty. new URL("") then throws MalformedURLException, which
		// is reported as the bad-URL message.
		if (inUrl != null)
			downloadUrl = inUrl;

		parentActivity = inParentActivity;
	}

	@Override
	public void run() {
		// Sending message to activity to show progress dialog
		Message msg = Message.obtain(parentActivity.activityHandler,
				Constants.MESSAGE_CONNECTING_STARTED, 0, 0, "Server");

		parentActivity.activityHandler.sendMessage(msg);

		try {
			URL url = new URL(downloadUrl);
			URLConnection conn = url.openConnection();
			conn.setUseCaches(false);

			// Size comes from a separate HEAD request and is -1 when that fails, and the progress
			// then stays at 0. A length of 0 makes the percent division throw, which ends in the
			// general error message.
			int fileSize = getFileSize(url);

			String fileName;

			// file name is taken from the surah name in the database
			int lastSlash = url.toString().lastIndexOf('/');
			fileName = "file.bin";
			if (lastSlash >= 0) {
				fileName = DatabaseManager.getDatabaseManger(
						Splash.unzipFilePath.toString()).getSurahNameagainstId(
						Common.getInstance().getCurrentsurahObj().getID());
			}

			if (fileName.equals(""))
				fileName = "file.bin";

			// Sending message to activity to set progress dialog properties
			msg = Message.obtain(parentActivity.activityHandler,
					Constants.MESSAGE_DOWNLOAD_STARTED, 100, 0, fileName);

			parentActivity.activityHandler.sendMessage(msg);

			BufferedInputStream inStream = new BufferedInputStream(
					conn.getInputStream());

			File outFileDir = new File(Splash.recitersDir + "/" + Settings.usersetting.getRecitersourceId());
			if (!outFileDir.exists())
				outFileDir.mkdir();

			File outFileSurahDir = new File(outFileDir + "/"
					+ Common.getInstance().getCurrentsurahObj().getID());
			if (!outFileSurahDir.exists())
				outFileSurahDir.mkdir();

			
			File outFileZip = new File(outFileSurahDir + "/" + fileName);
			FileOutputStream fileStream = new FileOutputStream(outFileZip);
			BufferedOutputStream outStream = new BufferedOutputStream(
					fileStream, DOWNLOAD_BUFFER_SIZE);
			byte[] data = new byte[DOWNLOAD_BUFFER_SIZE];
			int totalRead = 0;
			// The loop ends at end of stream or on interrupt. An interrupted download deletes the
			// partial zip and is never unzipped. The streams are closed however it ends.
			try {
				while (!isInterrupted()) {
					int bytesRead = inStream.read(data, 0, data.length);
					if (bytesRead < 0)
						break;
					outStream.write(data, 0, bytesRead);

					// update progress bar
					totalRead += bytesRead;
					// 100L makes the product a long so large files don't overflow int. For example,
					// 2,048,000 bytes read of 4,096,000 gives 50.
					double totalReadInKB = fileSize < 0 ? 0 : totalRead * 100L / fileSize;
					msg = Message.obtain(parentActivity.activityHandler,
							Constants.MESSAGE_UPDATE_PROGRESS_BAR, (int) totalReadInKB, 0);

					parentActivity.activityHandler.sendMessage(msg);
				}
			} finally {
				outStream.close();
				fileStream.close();
				inStream.close();
			}

			// download interrupted
			if (isInterrupted()) {
				outFileZip.delete();
			} else {
				ZipHelper.unzip(outFileZip, outFileSurahDir);

				// only the zip itself is left, nothing was extracted
				if (outFileSurahDir.listFiles().length == 1){
					outFileZip.delete();
					outFileSurahDir.delete();
					msg = Message.obtain(parentActivity.activityHandler,
							Constants.MESSAGE_NETWORK_PROBLEM);
					
					parentActivity.activityHandler.sendMessage(msg);
					return;
				}	

				msg = Message.obtain(parentActivity.activityHandler,
						Constants.MESSAGE_DOWNLOAD_COMPLETE);
				
				parentActivity.activityHandler.sendMessage(msg);

				// The surah is recorded only after extraction produced files. The zip is deleted
				// afterwards, so only extracted files stay in the directory.
				UsertSetting_DatabseManager.getDatabaseManger().insertSurahDownloaded(
						outFileSurahDir.toString());
				outFileZip.delete();
			}
		} catch (MalformedURLException e) {
			String errMsg = parentActivity
					.getString(R.string.error_message_bad_url);

			msg = Message.obtain(parentActivity.activityHandler,
					Constants.MESSAGE_ENCOUNTERED_ERROR, 0, 0, errMsg);

			parentActivity.activityHandler.sendMessage(msg);
		} catch (FileNotFoundException e) {
			String errMsg = parentActivity
					.getString(R.string.error_message_file_not_found);

			msg = Message.obtain(parentActivity.activityHandler,
					Constants.MESSAGE_ENCOUNTERED_ERROR, 0, 0, errMsg);

			parentActivity.activityHandler.sendMessage(msg);
		} catch (Exception e) {
			String errMsg = parentActivity
					.getString(R.string.error_message_general);

			msg = Message.obtain(parentActivity.activityHandler,
					Constants.MESSAGE_ENCOUNTERED_ERROR, 0, 0, errMsg);

			parentActivity.activityHandler.sendMessage(msg);
		}
	}

	// to get file size
	private int getFileSize(URL url) {
		HttpURLConnection conn = null;

		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("HEAD");
			conn.getInputStream();

			return conn.getContentLength();
		} catch (IOException e) {
			return -1;
		} finally {
			conn.disconnect();
		}
	}
}
