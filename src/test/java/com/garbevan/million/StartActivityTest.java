/*
 * Exercises StartActivity: starting a game, outside links, the leave confirmation, the one-time
 * home-screen shortcut, the rate prompt, and sending stored statistics to leaderboards and
 * achievements through Games. Several tests seed preferences or Constant counters before building
 * the screen, because the rate prompt is decided while the screen starts.
 */
package com.garbevan.million;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static StartActivity start() {
		return Robolectric.buildActivity(StartActivity.class).setup().get();
	}

	/**
	 * Clicks a view, lets 100 ms of scheduled work run, and returns the next activity the screen
	 * started, or null if it started none.
	 */
	private static Intent click(StartActivity screen, int id) {
		screen.findViewById(id).performClick();
		TestSupport.idle(100);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void playStartsANewGame() {
		StartActivity screen = start();
		Intent game = click(screen, R.id.start_play);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// -1 is the category of a new game.
		assertEquals(-1, game.getIntExtra("category", 0));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void linksOpenOtherGamesAndTheGroup() {
		StartActivity screen = start();
		// Each link opens its address as the data of the started intent.
		assertEquals("market://developer?id=Example+Games", click(screen, R.id.start_other_games).getDataString());
		assertEquals("https://vk.com/example_games", click(screen, R.id.start_vk_group).getDataString());
	}

	@Test
	public void backAsksBeforeLeaving() {
		StartActivity screen = start();
		// A back press only shows the confirmation; cancel keeps the screen open, and confirming
		// after the second press finishes it.
		screen.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Вы действительно хотите\nвыйти из игры?",
				((TextView) dialog.findViewById(R.id.CustomTextView)).getText().toString());
		dialog.findViewById(R.id.dialogButtonCancelCustom).performClick();
		assertFalse(screen.isFinishing());

		screen.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCustom).performClick();
		assertTrue(screen.isFinishing());
	}

	/**
	 * Counts the install-shortcut broadcasts sent so far in this test.
	 */
	private int shortcuts() {
		int count = 0;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction()))
				count++;
		return count;
	}

	@Test
	public void shortcutIsSentOnceOnTheSecondStart() {
		// The first start sends no shortcut, the second sends one, and the third sends none.
		start();
		assertEquals(0, shortcuts());
		start();
		assertEquals(1, shortcuts());
		start();
		assertEquals(1, shortcuts());
	}

	/**
	 * Seeds 20 finished games and clears isAsked, then starts the screen, so its latest dialog is
	 * the rate prompt.
	 */
	private Dialog ratePrompt() {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt("rate_count", 20).putBoolean("isAsked", false).commit();
		start();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void ratePromptSendsLowStarsToMailAndHighStarsToTheStore() {
		Dialog dialog = ratePrompt();
		assertTrue(dialog.isShowing());
		// The rate button stays disabled until a star rating is set.
		assertFalse(dialog.findViewById(R.id.dialogButtonRate).isEnabled());
		((RatingBar) dialog.findViewById(R.id.rateStars)).setRating(3);
		assertTrue(dialog.findViewById(R.id.dialogButtonRate).isEnabled());
		// Three stars lead to a mail chooser and mark the prompt as asked.
		dialog.findViewById(R.id.dialogButtonRate).performClick();
		Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isAsked", false));

		dialog = ratePrompt();
		((RatingBar) dialog.findViewById(R.id.rateStars)).setRating(5);
		// Five stars open the game's store page instead.
		dialog.findViewById(R.id.dialogButtonRate).performClick();
		assertEquals("market://details?id=com.garbevan.million",
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

		// Later resets the games counter to 0, so the count toward the prompt starts again.
		ratePrompt().findViewById(R.id.dialogButtonLater).performClick();
		assertEquals(0, (int) Constant.GetRateCount(context));
	}

	@Test
	public void noRatePromptBeforeTwentyGames() {
		// 19 games are one short of the threshold, so no dialog is shown at all.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("rate_count", 19).commit();
		start();
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void leaderboardsGetTheStoredStatistics() {
		// Stored statistics become leaderboard scores: money 33000, one game played, and 95
		// seconds in total.
		Constant.AddRatingMoney(context, 33000);
		Constant.AddPlayedCount(context);
		Constant.AddTotalTime(context, 95);
		StartActivity screen = start();
		Intent boards = click(screen, R.id.start_leaders);
		assertEquals(Games.Leaderboards.ACTION_SHOW, boards.getAction());
		assertEquals(33000L, (long) Games.Leaderboards.getSubmittedScore(screen.getString(R.string.win_sum)));
		assertEquals(1L, (long) Games.Leaderboards.getSubmittedScore(screen.getString(R.string.game_played)));
		assertEquals(95L, (long) Games.Leaderboards.getSubmittedScore(screen.getString(R.string.total_time)));
		// Connected now: the board opens straight away.
		assertEquals(Games.Leaderboards.ACTION_SHOW, click(screen, R.id.start_leaders).getAction());
	}

	@Test
	public void achievementsGetThePendingGamesAndEarnedUnlocks() {
		String[] played = { "CgkImp7Yxc4WEAIQCw", "CgkImp7Yxc4WEAIQCg", "CgkImp7Yxc4WEAIQCQ", "CgkImp7Yxc4WEAIQCA",
				"CgkImp7Yxc4WEAIQBw", "CgkImp7Yxc4WEAIQBg", "CgkImp7Yxc4WEAIQBQ" };
		// Steps are read first, so the check depends only on the two games added here.
		int[] before = new int[played.length];
		for (int i = 0; i < played.length; i++)
			before[i] = Games.Achievements.getSteps(played[i]);
		// Adds two pending games and marks one taking achievement as earned.
		Constant.AddAchivPlayedCount(context);
		Constant.AddAchivPlayedCount(context);
		Constant.SetAchivSecondTaked(context);

		Intent screen = click(start(), R.id.start_achievements);
		assertEquals(Games.Achievements.ACTION_SHOW, screen.getAction());
		for (int i = 0; i < played.length; i++)
			assertEquals(before[i] + 2, Games.Achievements.getSteps(played[i]));
		assertTrue(Games.Achievements.isUnlocked("CgkImp7Yxc4WEAIQDQ"));
		assertFalse(Games.Achievements.isUnlocked("CgkImp7Yxc4WEAIQBA"));
		// Pending games are cleared once sent, so they are not counted twice.
		assertEquals(0, (int) Constant.GetAchivPlayedCount(context));
	}

	@Test
	public void resolvedConnectionFailureConnectsAgain() {
		// A score stored before a failed connection is sent once the resolution result arrives.
		Constant.AddRatingMoney(context, 777);
		StartActivity screen = start();
		// 1001 is the request code that onConnectionFailed starts the resolution with.
		screen.onActivityResult(1001, Activity.RESULT_OK, null);
		TestSupport.idle(100);
		assertEquals(777L, (long) Games.Leaderboards.getSubmittedScore(screen.getString(R.string.win_sum)));
	}
}
