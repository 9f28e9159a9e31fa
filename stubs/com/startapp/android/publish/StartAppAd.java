package com.startapp.android.publish;

import android.content.Context;

/** Stand-in for a StartApp interstitial (ads are not served here): loads and shows nothing. */
public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}

	public void showAd() {
	}
}
