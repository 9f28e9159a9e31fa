/*
 * Static helpers shared by the activities. It holds one sound-effect MediaPlayer and a
 * background-music player, the two interstitial ad objects, lifeline flags and the prize tables.
 * It also wraps the default SharedPreferences for settings, statistics and achievement flags, and
 * each write goes through a synchronous commit. LoadAdvert has to run before ShowAdvert so that
 * the ad objects exist. setBack chooses a background call by API level, and onDestroy walks an
 * activity's view tree to detach drawable callbacks and empty its view groups.
 */
package com.garbevan.million;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class Constant {
	public enum DbType {
		Game, Rating
	}

	public enum Socials {
		VK, Facebook, Twitter, Google_Plus, Viber, Whatsapp
	}

	/**
	 * Single shared sound-effect player; getMp releases it before creating the next one, so only
	 * one effect player exists at a time.
	 */
	private static MediaPlayer mp;
	/**
	 * Background-music player that MediaPlayerDestroy stops, releases and clears.
	 */
	public static MediaPlayer mpBack;
	private static StartAppAd startAppAd;
	/**
	 * Null until LoadAdvert runs and again after DestroyAdvert; ShowAdvert checks for null before
	 * using it.
	 */
	private static InterstitialAd interstitial = null;
	public static ArrayList<String> packages;
	public static ArrayList<ResultActivity.adverts> adverts = null;
	public static ResultActivity.adverts Advert;
	/**
	 * Lifeline availability flags, all starting true; as statics they keep their values across
	 * activities until something changes them.
	 */
	public static Boolean fiftyEnabled = true;
	public static Boolean changeEnabled = true;
	public static Boolean peoplesEnabled = true;
	public static Boolean callEnabled = true;
	/**
	 * Count of every installed package seen at the last uploadPackages call, including those
	 * without a version name.
	 */
	public static int StartPackagesCount = 0;
	/**
	 * Display strings for the fifteen prize rows, lowest first; CategoriesInt holds the same
	 * amounts as numbers at the same indexes.
	 */
	public static final String[] Categories = { "100", "200", "300", "500",
			"1 000", "2 000", "4 000", "8 000", "16 000", "32 000", "64 000",
			"125 000", "250 000", "500 000", "1 000 000" };

	public static final Integer[] CategoriesInt = { 100, 200, 300, 500, 1000,
			2000, 4000, 8000, 16000, 32000, 64000, 125000, 250000, 500000,
			1000000 };

	/**
	 * Because the old player is released first, a player returned by an earlier call can no longer
	 * be used once a new one is requested. MediaPlayer.create can return null, and playSound
	 * checks for that.
	 */
	public static MediaPlayer getMp(Context context, int id) {
		if (mp != null) {
			mp.release();
			mp = null;
		}
		mp = MediaPlayer.create(context, id);

		return mp;
	}

	/**
	 * Replaces the list on every call. Packages with a null versionName are counted in
	 * StartPackagesCount but left out of packages, so packages.size() can be smaller than that
	 * count.
	 */
	public static void uploadPackages(Context context) {
		packages = new ArrayList<String>();
		List<PackageInfo> packs = context.getPackageManager()
				.getInstalledPackages(0);
		StartPackagesCount = packs.size();
		for (int i = 0; i < packs.size(); i++) {
			PackageInfo p = packs.get(i);
			if (p.versionName != null) {
				packages.add(p.packageName);
			}
		}
	}

	/**
	 * Queries the package manager again on each call instead of using the list cached by
	 * uploadPackages.
	 */
	public static int GetPackageCount(Context context) {
		return context.getPackageManager().getInstalledPackages(0).size();
	}

	/**
	 * The sound setting and the music setting in GetMused both default to true when never stored.
	 */
	public static Boolean GetSounded(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getBoolean("isSounded", true);
	}

	public static Boolean GetMused(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getBoolean("isMused", true);
	}

	public static Integer GetRatingMoney(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getInt("ratingMoney", 0);
	}

	/**
	 * Drops the listener and the reference; after this, ShowAdvert goes to the StartAppAd branch.
	 */
	public static void DestroyAdvert() {
		if (interstitial != null) {
			interstitial.setAdListener(null);
			interstitial = null;
		}
	}

	public static void ShowAdvert(final Activity context) {
		try {
			// The interstitial is used only once it has finished loading; otherwise the StartAppAd
			// is shown, and any exception from either path is swallowed with nothing shown.
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				startAppAd.showAd();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reads show_advert, which defaults to false. When change is true, value is stored first and
	 * returned; otherwise value is ignored, so AdShowed(ctx, false, true) returns the stored flag,
	 * not true.
	 */
	public static Boolean AdShowed(Context context, Boolean change,
			boolean value) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		Boolean show_advert = preferences.getBoolean("show_advert", false);

		if (change) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("show_advert", value);
			editor.commit();
			show_advert = value;
		}

		return show_advert;
	}

	/**
	 * Builds fresh ad objects on each call, replacing earlier ones. Ad loading runs
	 * asynchronously, so isLoaded can still be false right after this returns. An exception stops
	 * the remaining steps and is ignored.
	 */
	public static void LoadAdvert(Context context) {
		try {
			startAppAd = null;
			startAppAd = new StartAppAd(context);
			startAppAd.loadAd();

			interstitial = null;
			// Create the interstitial.
			interstitial = new InterstitialAd(context);
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			// Create ad request.
			AdRequest adRequest = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			if (adRequest != null)
				interstitial.loadAd(adRequest);
		} catch (Exception e) {
		}
	}

	/**
	 * ratingTime holds the best time, and 0 means no time has been recorded yet.
	 */
	public static Integer GetBestTimeSeconds(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getInt("ratingTime", 0);
	}

	/**
	 * Adds to the stored total; e.g. a stored 300 plus 200 writes 500, and a negative amount
	 * lowers it.
	 */
	public static void AddRatingMoney(Context context, int add_money) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int money = preferences.getInt("ratingMoney", 0);
		money = money + add_money;

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("ratingMoney", money);
		editor.commit();
	}

	public static void AddPlayedCount(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int played = preferences.getInt("playedCount", 0);
		played++;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("playedCount", played);
		editor.commit();
	}

	/**
	 * Adds the given seconds to the running total that GetTotalTime reads.
	 */
	public static void AddTotalTime(Context context, Integer playedSeconds) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int played = preferences.getInt("playedSeconds", 0);
		played = played + playedSeconds;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("playedSeconds", played);
		editor.commit();
	}

	public static Integer GetTotalTime(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getInt("playedSeconds", 0);
	}

	public static Integer GetPlayedCount(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		return preferences.getInt("playedCount", 0);
	}

	/**
	 * Keeps the smallest nonzero time. A stored 0 counts as empty, so the first result is always
	 * saved; with 95 stored, 80 is written, while 120 leaves 95.
	 */
	public static void SetBestTime(Context context, int currentTime) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		Integer time = preferences.getInt("ratingTime", 0);
		if (time == 0 || (currentTime < time)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("ratingTime", currentTime);
			editor.commit();
		}
	}

	public static void SetSoundPreference(Context context, Boolean isSound) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isSounded", isSound);
		editor.commit();
	}

	public static void SetMusedPreference(Context context, Boolean isMused) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("isMused", isMused);
		editor.commit();
	}

	public static void AddAchivPlayedCount(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int played = preferences.getInt("achivPlayedCount", 0);
		played++;

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("achivPlayedCount", played);
		editor.commit();
	}

	/**
	 * Returns the accumulated count and resets it to 0 in the same call, so a second call straight
	 * after returns 0.
	 */
	public static Integer GetAchivPlayedCount(Context context) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		int played = preferences.getInt("achivPlayedCount", 0);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("achivPlayedCount", 0);
		editor.commit();

		return played;
	}
	
	public static Boolean GetAchivFirstTaked(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean("firstTaked", false);
	}
	/**
	 * The achievement setters only ever write true and always return true; nothing in this class
	 * sets the flags back to false.
	 */
	public static Boolean SetAchivFirstTaked(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("firstTaked", true);
		editor.commit();
		return true;
	}
	public static Integer GetRateCount(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getInt("rate_count", 0);
	}
	
	/**
	 * Adds count to the stored rate_count; the amount is not checked, so any integer is accepted.
	 */
	public static void AddRateCount(Context context, Integer count) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		Integer rate_count = preferences.getInt("rate_count", 0);
		rate_count+= count;
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("rate_count", rate_count);
		editor.commit();
	}
	
	public static Boolean GetAchivSecondTaked(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean("secondTaked", false);
	}
	public static Boolean SetAchivSecondTaked(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("secondTaked", true);
		editor.commit();
		return true;
	}
	public static Boolean GetVassermanCalled(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean("vassermanCalled", false);
	}
	public static Boolean SetAchivVassermanCalled(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("vassermanCalled", true);
		editor.commit();
		return true;
	}
	/**
	 * Each getter and setter pair shares one key; e.g. GetFirstMillion and SetAchivFirstMillion
	 * both use firstmillion.
	 */
	public static Boolean GetFirstMillion(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean("firstmillion", false);
	}
	public static Boolean SetAchivFirstMillion(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("firstmillion", true);
		editor.commit();
		return true;
	}
	public static Boolean GetMillionWithoutLifeline(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean("no_lifeline", false);
	}
	public static Boolean SetAchivWithoutLifeline(Context context) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("no_lifeline", true);
		editor.commit();
		return true;
	}

	/**
	 * Does nothing when no music player exists, so it can be called more than once.
	 */
	public static void MediaPlayerDestroy() {
		if (mpBack != null) {
			mpBack.stop();
			mpBack.release();
			mpBack = null;
		}
	}

	/**
	 * Picks the background call by API level: below Jelly Bean it uses setBackgroundDrawable, from
	 * Jelly Bean through Lollipop it uses setBackground with Resources.getDrawable, and above
	 * Lollipop it uses setBackground with ContextCompat.getDrawable. A null res clears the
	 * background on the first two paths but leaves it unchanged above Lollipop.
	 */
	@SuppressWarnings("deprecation")
	public static void setBack(Context context, View v, Integer res) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			if (res == null)
				v.setBackgroundDrawable(null);
			else
				v.setBackgroundDrawable(context.getResources().getDrawable(res));
		} else {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
				if (res != null)
					v.setBackground(ContextCompat.getDrawable(context, res));
			} else {
				if (res == null)
					v.setBackground(null);
				else
					v.setBackground(context.getResources().getDrawable(res));
			}
		}
	}

	/**
	 * Treats the first child of the activity's content frame as the root; if that lookup throws or
	 * finds nothing, no work is done.
	 */
	@SuppressWarnings("deprecation")
	public static void onDestroy(Activity activity) {
		View rootView = null;
		try {
			rootView = ((ViewGroup) activity
					.findViewById(android.R.id.content)).getChildAt(0);
		} catch (Exception e) {
		}
		if (rootView != null) {
			unbindDrawables(rootView);
		}
	}

	/**
	 * Works depth-first: it clears each background's callback and visits every child before the
	 * group removes its children, so getChildCount stays valid during the loop. AdapterView is
	 * skipped for removeAllViews because that class rejects the call, and the try swallows any
	 * other failure.
	 */
	@SuppressWarnings("deprecation")
	private static void unbindDrawables(View view) {
		if (view.getBackground() != null)
			view.getBackground().setCallback(null);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			try {
				if (!(view instanceof AdapterView<?>))
					((ViewGroup) view).removeAllViews();
			} catch (Exception e) {
			}
		}
	}
}
