/*
 * Drives GameActivity through answers and each lifeline against the bundled question database,
 * checking which screen comes next and with which category. For GameActivity the category extra is
 * the index of the question being played, and -1 starts a new game at the first question. Some
 * checks rely on state that outlives one screen, such as a used lifeline staying off.
 */
package com.garbevan.million;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	@Before
	public void setUp() {
		SQLhelper.Initialize();
	}

	/**
	 * Answers the question at the given index and returns the next started screen, after asserting
	 * that the game has finished.
	 */
	private static String answer(int category, boolean right) {
		GameActivity game = TestSupport.game(category);
		// Any index other than true_number is wrong, and adding one modulo 4 picks such an index;
		// for example, right answer 3 gives button 0.
		int tag = right ? game.true_number : (game.true_number + 1) % 4;
		game.buttons.get(tag).performClick();
		// The game reacts to an answer after a delay, so 3000 ms of scheduled work runs before the
		// game is expected to finish.
		TestSupport.idle(3000);
		assertTrue(game.isFinishing());
		return TestSupport.started(game);
	}

	@Test
	public void newGameShowsLeastShownQuestionOfStepOneWithShuffledAnswers() {
		// Two questions of step 1 are shown once, so the third is the least shown one.
		DbAdapter db = new DbAdapter(RuntimeEnvironment.getApplication()).open();
		// Marks two questions of step 1 as shown, reading each after the previous update, so the
		// third read must return a question not shown yet.
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < 2; i++) {
			Question shown = db.getQuestionByCategory(0);
			db.updateQuestCount(shown.game_id, shown.show_count, 0);
			ids.add(shown.game_id);
		}
		Question question = db.getQuestionByCategory(0);
		db.close();
		assertNotEquals(ids.get(0), ids.get(1));
		assertFalse(ids.contains(question.game_id));

		GameActivity game = TestSupport.game(-1);
		TextView text = game.findViewById(R.id.game_question);
		assertEquals("1. " + question.question, text.getText().toString());
		List<String> shown = new ArrayList<String>();
		String[] letters = { "А) ", "B) ", "C) ", "D) " };
		for (int i = 0; i < 4; i++) {
			String answer = game.buttons.get(i).getText().toString();
			assertTrue(answer.startsWith(letters[i]));
			// Drops the three-character letter prefix, leaving the answer text itself.
			shown.add(answer.substring(3));
		}
		// answer1 holds the right answer, so the button that true_number names must show it, and
		// the other three answers fill the other buttons.
		assertEquals(question.answer1, shown.get(game.true_number));
		assertTrue(shown.containsAll(Arrays.asList(question.answer2, question.answer3, question.answer4)));
	}

	@Test
	public void rightAnswerLeadsToNextQuestionLadderOrMillion() {
		// Index 0 goes straight to question index 1, index 4 opens the ladder with that index, and
		// index 14 ends with the top sum.
		assertEquals(".GameActivity 1", answer(0, true));
		assertEquals(".CategoryActivity 4", answer(4, true));
		assertEquals(".ResultActivity 14", answer(14, true));
	}

	@Test
	public void wrongAnswerEndsWithTheSafeSum() {
		// A wrong answer falls back to the last safe step passed: below index 4 it gives -1, index
		// 5 gives 4, and index 12 gives 9.
		assertEquals(".ResultActivity -1", answer(2, false));
		assertEquals(".ResultActivity 4", answer(5, false));
		assertEquals(".ResultActivity 9", answer(12, false));
	}

	@Test
	public void fiftyFiftyHidesTwoWrongAnswers() {
		GameActivity game = TestSupport.game(-1);
		game.findViewById(R.id.fifty_tip).performClick();
		int hidden = 0;
		for (int i = 0; i < 4; i++)
			if (game.buttons.get(i).getVisibility() == View.INVISIBLE) {
				assertNotEquals(game.true_number, i);
				hidden++;
			}
		assertEquals(2, hidden);
		assertFalse(game.findViewById(R.id.fifty_tip).isEnabled());
	}

	@Test
	public void peoplesVoteSumsToHundredWithRightAnswerAboveHalf() {
		GameActivity game = TestSupport.game(-1);
		game.findViewById(R.id.people_tip).performClick();
		// The vote dialog appears after a delay, hence the 1500 ms of scheduled work.
		TestSupport.idle(1500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		int[] bars = { R.id.ProgressBar1, R.id.ProgressBar2, R.id.ProgressBar3, R.id.ProgressBar4 };
		int sum = 0;
		for (int i = 0; i < 4; i++) {
			int votes = ((ProgressBar) dialog.findViewById(bars[i])).getProgress();
			if (i == game.true_number)
				assertTrue(votes > 50);
			sum += votes;
		}
		assertEquals(100, sum);
	}

	@Test
	public void callAFriendNamesTheRightAnswer() {
		GameActivity game = TestSupport.game(-1);
		game.findViewById(R.id.call_tip).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		String phrase = ((TextView) dialog.findViewById(R.id.text2)).getText().toString();
		// The friend's phrase quotes the whole button text, letter prefix included.
		assertTrue(phrase.contains("\"" + game.buttons.get(game.true_number).getText() + "\""));
		assertTrue(((TextView) dialog.findViewById(R.id.text1)).getText().toString().startsWith("Звоним "));
	}

	@Test
	public void changeQuestionRestartsTheStepWithThatLifelineOff() {
		GameActivity game = TestSupport.game(3);
		game.findViewById(R.id.change_tip).performClick();
		assertTrue(game.isFinishing());
		assertEquals(".GameActivity 3", TestSupport.started(game));
		// A fresh game at the same index still has the change lifeline disabled.
		assertFalse(TestSupport.game(3).findViewById(R.id.change_tip).isEnabled());
	}

	@Test
	public void takeTheMoneyAsksAndEndsWithTheStepBefore() {
		GameActivity game = TestSupport.game(2);
		game.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Leaving at index 2 keeps the sum of the step before, 200, so the result gets category 1;
		// cancelling keeps the game running.
		assertEquals("Ваш выигрыш составит 200 рублей!\nЗабрать деньги?",
				((TextView) dialog.findViewById(R.id.CustomTextView)).getText().toString());
		dialog.findViewById(R.id.dialogButtonCancelCustom).performClick();
		assertFalse(game.isFinishing());

		game.findViewById(R.id.take_money).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCustom).performClick();
		assertEquals(".ResultActivity 1", TestSupport.started(game));
	}

	@Test
	public void musicPausesWhenTheGameIsLeftAndPlaysAgainOnReturn() {
		Context app = RuntimeEnvironment.getApplication();
		// Registers the raw thinking track with the shadow player so that it can be prepared and
		// report isPlaying.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
				+ R.raw.thinking), new ShadowMediaPlayer.MediaInfo());
		Intent intent = new Intent(app, GameActivity.class).putExtra("category", -1);
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
		try {
			assertTrue(GameActivity.mpBack.isPlaying());
			// Without usage access no foreground package is known: the game counts as left.
			controller.pause();
			assertFalse(GameActivity.mpBack.isPlaying());
			controller.resume();
			assertTrue(GameActivity.mpBack.isPlaying());
		} finally {
			// mpBack is static, so it is cleared to keep this player out of later tests.
			GameActivity.mpBack = null;
		}
	}
}
