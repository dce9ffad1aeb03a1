package com.torroto.myQuranlite;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from Splash as a person does (README: the start command), prints the words on
 * its home screen and saves a picture of it as target/screens/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		startApp();
		View root = splash.getWindow().getDecorView();
		printWords(root);
		save(root, "home");
	}

	static void printWords(View v) {
		if (v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView) System.out.println("[" + ((TextView) v).getText() + "]");
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) printWords(((ViewGroup) v).getChildAt(i));
	}

	static void save(View v, String name) throws Exception {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
