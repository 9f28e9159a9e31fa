/*
 * Launches the app the way the launcher does, passing the intent InitActivity starts into
 * StartActivity. It then prints the start screen's button labels and saves a rendering of that
 * screen as a PNG under target/screens.
 */
package com.garbevan.million;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Runs the app from its launcher as Android would: mvn -B test -Dtest=Launcher */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	@Test
	public void start() throws Exception {
		InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
		Intent next = TestSupport.awaitStarted(init);
		// Reusing the intent InitActivity started gives StartActivity the same extras it would get
		// on a device.
		Activity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
		printButtons(start.getWindow().getDecorView());

		View root = start.getWindow().getDecorView();
		// Native graphics mode lets the decor view draw real pixels into this ARGB bitmap at its
		// laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/start.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getPath());
	}

	/**
	 * Walks the view tree depth first and prints the text of every Button in it.
	 */
	private static void printButtons(View view) {
		if (view instanceof Button)
			System.out.println("[" + ((Button) view).getText() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printButtons(((ViewGroup) view).getChildAt(i));
	}
}
