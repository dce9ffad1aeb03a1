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
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one surah archive for the current reciter on this thread and reports every stage to
 * the FullView handler as numbered messages.
 */
public class FullViewDownloaderThread extends Thread {

	private String downloadUrl = "";
	private FullView parentActivity;
	private static final int DOWNLOAD_BUFFER_SIZE = 4096;

	public FullViewDownloaderThread(FullView inParentActivity, String inUrl) {

		if (inUrl != null) {
			downloadUrl = inUrl;
		}
		parentActivity = inParentActivity;

	}

	public void run() {

		// Sent before the URL is parsed, so the activity hears from the thread even if the
		// download fails at once.
		Message msg = Message.obtain(parentActivity.activityHandler, Constants.MESSAGE_CONNECTING_STARTED, 0, 0, "Server");
		parentActivity.activityHandler.sendMessage(msg);

		try {

			URL url = new URL(this.downloadUrl);

			URLConnection conn = url.openConnection();
			conn.setUseCaches(false);

			int fileSize = conn.getContentLength();

			int index = url.toString().lastIndexOf('/');
			String fileName="file.bin";
			// The URL only decides whether a name is looked up; the name comes from the database
			// for the current surah.
			if (index >= 0) {
				// The downloaded archive is named after the current surah.
				fileName=DatabaseManager.getDatabaseManger(Splash.unzipFilePath.toString()).getSurahNameagainstId(Common.getInstance().getCurrentsurahObj().getID());

			}

			if (fileName.equals("")) {
				fileName = "file.bin";
			}

			// getContentLength gives -1 when the size is unknown, and integer division turns that
			// into 0. A size of 2500000 bytes reports 2441.
			int fileSizeInKB = fileSize / 1024;

			// Tell the activity to initialize with the filename and size.
			msg = Message.obtain(parentActivity.activityHandler, Constants.MESSAGE_DOWNLOAD_STARTED,
					fileSizeInKB, 0, fileName);
			parentActivity.activityHandler.sendMessage(msg);

			BufferedInputStream inStream = new BufferedInputStream(conn.getInputStream());

			// mkdir creates only one level, so Splash.recitersDir must already exist. Otherwise
			// opening the output file fails and the error message is sent.
			File outFileDir =new File(Splash.recitersDir+"/"+Settings.usersetting.getRecitersourceId());
			if (!outFileDir.exists()) {
				outFileDir.mkdir();
			}

			File outFileSurahDir =new File(outFileDir+"/"+Common.getInstance().getCurrentsurahObj().getID());
			if (!outFileSurahDir.exists()) {
				outFileSurahDir.mkdir();
			}

			File outFileZip = new File(outFileSurahDir+"/"+fileName);
			FileOutputStream fileStream = new FileOutputStream(outFileZip);
			BufferedOutputStream outStream = new BufferedOutputStream(fileStream, DOWNLOAD_BUFFER_SIZE);

			byte[] data = new byte[DOWNLOAD_BUFFER_SIZE];
			int bytesRead = 0, totalRead = 0;

			// Cancelling is done by interrupting the thread, and the flag is checked before each
			// read. read returns -1 at end of stream.
			try {
				while (!isInterrupted() && (bytesRead = inStream.read(data, 0, data.length)) >= 0) {
					outStream.write(data, 0, bytesRead);

					// Increase the total read and notify the activity.
					totalRead += bytesRead;
					int totalReadInKB = (totalRead / 1024);
					msg = Message.obtain(parentActivity.activityHandler, Constants.MESSAGE_UPDATE_PROGRESS_BAR,
							totalReadInKB, 0);
					parentActivity.activityHandler.sendMessage(msg);

				}
			} finally {
				// The buffered output must be closed, which flushes it, before the archive is
				// unzipped or deleted. The streams are closed however the loop ends.
				outStream.close();
				fileStream.close();
				inStream.close();
			}

			if (isInterrupted()) {

				// The user must have canceled, delete the file.
				outFileZip.delete();

			} else {

				// Extract the downloaded archive into the surah folder.
				ZipHelper.unzip(outFileZip,outFileSurahDir );


				File list[] = outFileSurahDir.listFiles();
				// Only the archive itself is present: nothing was extracted.
				if( list.length == 1 ) {
					outFileZip.delete();
					outFileSurahDir.delete();
					msg = Message.obtain(parentActivity.activityHandler,
							Constants.MESSAGE_NETWORK_PROBLEM );
					parentActivity.activityHandler.sendMessage(msg);
				}else {


					msg = Message.obtain(parentActivity.activityHandler,
							Constants.MESSAGE_DOWNLOAD_COMPLETE);
					parentActivity.activityHandler.sendMessage(msg);
					// The surah folder path is recorded as downloaded only after it holds
					// extracted files.
					UsertSetting_DatabseManager.getDatabaseManger().insertSurahDownloaded(""+outFileSurahDir);

					outFileZip.delete();
				}
			}

		} catch (MalformedURLException e) {

			String errMsg = parentActivity.getString(R.string.error_message_bad_url);

			msg = Message.obtain(parentActivity.activityHandler, Constants.MESSAGE_ENCOUNTERED_ERROR, 0, 0,
					errMsg);
			parentActivity.activityHandler.sendMessage(msg);

		} catch (FileNotFoundException e) {

			String errMsg = parentActivity.getString(R.string.error_message_file_not_found);

			msg = Message.obtain(parentActivity.activityHandler, Constants.MESSAGE_ENCOUNTERED_ERROR, 0, 0,
					errMsg);
			parentActivity.activityHandler.sendMessage(msg);

		} catch (Exception e) {

			String errMsg = parentActivity.getString(R.string.error_message_general);

			msg = Message.obtain(parentActivity.activityHandler, Constants.MESSAGE_ENCOUNTERED_ERROR, 0, 0,
					errMsg);
			parentActivity.activityHandler.sendMessage(msg);

		}

	}

}
