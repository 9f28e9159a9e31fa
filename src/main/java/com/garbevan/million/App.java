package com.garbevan.million;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The application object. SQLhelper reaches the context through getInstance, and every screen
 * lets go of its background through unloadBackground when it is destroyed.
 */
public class App extends Application {
	private static App instance;

	public static App getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@SuppressWarnings("deprecation")
	public void unloadBackground(View view) {
		if (view == null)
			return;
		Drawable background = view.getBackground();
		if (background != null)
			background.setCallback(null);
		view.setBackgroundDrawable(null);
	}
}
