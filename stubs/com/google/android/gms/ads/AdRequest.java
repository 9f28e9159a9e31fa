package com.google.android.gms.ads;

/** Stand-in for an AdMob ad request (ads are not served here). */
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
