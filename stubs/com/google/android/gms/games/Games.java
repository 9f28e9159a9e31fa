package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play Games (leaderboards and achievements are not rebuilt here). It keeps in
 * memory, per id, the last score submitted, the steps added and the achievements unlocked, so
 * that what the game sent can be read back; the two screens are plain Intents.
 */
public class Games {
	public static final String API = "Games.API";
	public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

	public static class Leaderboards {
		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARDS";
		private static final Map<String, Long> scores = new HashMap<String, Long>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			scores.put(leaderboardId, score);
		}

		public static Long getSubmittedScore(String leaderboardId) {
			return scores.get(leaderboardId);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW);
		}
	}

	public static class Achievements {
		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
		private static final Map<String, Integer> steps = new HashMap<String, Integer>();
		private static final Set<String> unlocked = new HashSet<String>();

		public static void increment(GoogleApiClient client, String id, int numSteps) {
			steps.put(id, getSteps(id) + numSteps);
		}

		public static int getSteps(String id) {
			Integer added = steps.get(id);
			return added == null ? 0 : added;
		}

		public static void unlock(GoogleApiClient client, String id) {
			unlocked.add(id);
		}

		public static boolean isUnlocked(String id) {
			return unlocked.contains(id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW);
		}
	}
}
