package com.torroto.myQuranlite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DatabaseManager;
import com.db.UsertSetting_DatabseManager;
import com.fenlevel.Common;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the app as a person does, from Splash, and clears the app's static singletons between
 * tests, since the app keeps its state in them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected Splash splash;

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void resetSingletons() throws Exception {
		if (DatabaseManager.sqldb != null) DatabaseManager.sqldb.close();
		DatabaseManager.sqldb = null;
		DatabaseManager.databaseManager = null;
		setStatic(UsertSetting_DatabseManager.class, "databaseManager", null);
		setStatic(UsertSetting_DatabseManager.class, "sqldb", null);
		setStatic(Common.class, "objCommon", null);
		Settings.usersetting = null;
		SurahView.memorizationObj = null;
		SurahView.repeatVerse = 1;
		SurahView.repeatBlock = 1;
		SurahView.isShowLeftBookMarkPanel = false;
		Notes_Bookmars_Edit.editMode = false;
	}

	static void setStatic(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Starts Splash and waits until the database is copied and the home screen is shown. */
	protected Splash startApp() {
		splash = Robolectric.buildActivity(Splash.class).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return splash;
	}

	/** Lets the main looper run until the condition holds, for work done on other threads. */
	protected static void waitFor(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}

	/** Taps a view and lets the main looper run. */
	protected static void tap(Activity a, int id) {
		tap(a.findViewById(id));
	}

	protected static void tap(View v) {
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity that the given activity asked for last, as Android would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		if (!i.getComponent().getClassName().equals(type.getName())) throw new AssertionError(i.toString());
		return Robolectric.buildActivity(type, i).setup().get();
	}

	/** Finishes a child started for a result and hands its result back to the parent. */
	protected static void returnTo(Activity parent, Activity child) {
		child.finish();
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** From the home screen, opens the surah list and taps the surah at this position. */
	protected SurahView openSurah(int position) {
		if (splash == null) startApp();
		tap(splash, R.id.surahs);
		SurahList list = next(splash, SurahList.class);
		shadowOf((ListView) list.findViewById(R.id.ListviewWords)).performItemClick(position);
		return next(list, SurahView.class);
	}

	/** The verse row the surah page shows for a verse index, as the list binds it. */
	protected static View verseRow(SurahView page, int verseIndex) {
		ListView lv = page.findViewById(R.id.ListviewWords);
		return lv.getAdapter().getView(verseIndex + lv.getHeaderViewsCount(), null, lv);
	}

	/** Taps a verse in the surah page's list, counting past the Bismillah row. */
	protected static void tapVerse(SurahView page, int verseIndex) {
		ListView lv = page.findViewById(R.id.ListviewWords);
		shadowOf(lv).performItemClick(verseIndex + lv.getHeaderViewsCount());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The resource id an ImageView was last given. */
	protected static int imageOf(Activity a, int id) {
		return imageOf(a.getWindow().getDecorView(), id);
	}

	protected static int imageOf(View parent, int id) {
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** One value read from the Quran database the app uses. */
	protected static String quranDb(String sql, Object... args) {
		String[] a = new String[args.length];
		for (int i = 0; i < args.length; i++) a[i] = String.valueOf(args[i]);
		Cursor c = DatabaseManager.sqldb.rawQuery(sql, a);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static Dialog latestDialog() {
		return ShadowDialog.getLatestDialog();
	}
}
