/*
 * Checks how Splash starts: on a first start it copies the user settings, the font and the
 * database into place and shows the home screen; with no external storage it shows an alert whose
 * OK button ends the app. The second test sets the storage state before building Splash, because
 * the check runs as the activity starts.
 */
package com.torroto.myQuranlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;

import com.fenlevel.Common;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

public class SplashTest extends AppTestCase {

	@Test
	public void firstStartCopiesTheDataAndShowsTheHomeScreen() {
		startApp();
		assertTrue(new File(splash.getFilesDir(), "usersettings").exists());
		assertTrue(new File(splash.getFilesDir(), "me_quran2.1.ttf").exists());
		assertTrue(Splash.unzipFilePath.exists());
		// The archive is gone once it has been unpacked.
		assertFalse(Splash.zipFilePath.exists());
		assertEquals(1, Settings.usersetting.getRecitersourceId());
		assertEquals(4, Common.getInstance().getSurahmanager().getSize());
		// Once setup finishes, the splash picture is hidden and the surah list is shown.
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.ImageViewSplash).getVisibility());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.surahs).getVisibility());
	}

	@Test
	public void withoutStorageTheDialogAsksForItAndOkClosesTheApp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Splash s = Robolectric.buildActivity(Splash.class).setup().get();
		AlertDialog alert = (AlertDialog) latestDialog();
		assertTrue(alert.isShowing());
		assertEquals("SD card is mandatory for this application. Please insert SD card",
				shadowOf(alert).getMessage().toString());
		// Tapping OK finishes the activity rather than going on without storage.
		tap(alert.getButton(AlertDialog.BUTTON_POSITIVE));
		assertTrue(s.isFinishing());
	}
}
