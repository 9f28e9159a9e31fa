/*
 * Opens ResultActivity with a finished game's category and time, then checks the statistics it
 * records in Constant, the achievements for winning the top sum, and the way back to the start
 * screen.
 */
package com.garbevan.million;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private ResultActivity result(int category, int time) {
		Intent intent = new Intent(context, ResultActivity.class).putExtra("category", category).putExtra("time", time);
		return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
	}

	@Test
	public void resultRecordsTheGameAndLeadsBackToStart() {
		// Index 9 shows as 32 000 and adds 32000 to the money total, and 95000 ms is stored as 95
		// seconds.
		ResultActivity screen = result(9, 95000);
		assertEquals("32 000 рублей", ((TextView) screen.findViewById(R.id.result_sum)).getText().toString());
		assertEquals(32000, (int) Constant.GetRatingMoney(context));
		assertEquals(1, (int) Constant.GetPlayedCount(context));
		assertEquals(95, (int) Constant.GetTotalTime(context));
		assertEquals(1, (int) Constant.GetRateCount(context));
		assertEquals(1, (int) Constant.GetAchivPlayedCount(context));
		assertFalse(Constant.GetFirstMillion(context));

		screen.findViewById(R.id.result_menu).performClick();
		assertEquals(StartActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void millionWithoutLifelinesSetsBothAchievementsAndBestTime() {
		// With one lifeline flag false, the achievement for winning without lifelines stays unset,
		// while the first-million achievement and the best time are set.
		Constant.fiftyEnabled = Constant.changeEnabled = Constant.peoplesEnabled = true;
		Constant.callEnabled = false;
		result(14, 200000);
		assertTrue(Constant.GetFirstMillion(context));
		assertFalse(Constant.GetMillionWithoutLifeline(context));
		assertEquals(200, (int) Constant.GetBestTimeSeconds(context));

		Constant.callEnabled = true;
		result(14, 300000);
		assertTrue(Constant.GetMillionWithoutLifeline(context));
		// A slower second win at 300 seconds leaves the best time at 200.
		assertEquals(200, (int) Constant.GetBestTimeSeconds(context));
		// Two wins at index 14 total 2000000, so each win adds 1000000 to the money total.
		assertEquals(2000000, (int) Constant.GetRatingMoney(context));
	}

	@Test
	public void nothingWonAddsNoMoney() {
		// -1 means nothing was won: the screen shows 0 and no money is added, but the game still
		// counts as played.
		ResultActivity screen = result(-1, 10000);
		assertEquals("0 рублей", ((TextView) screen.findViewById(R.id.result_sum)).getText().toString());
		assertEquals(0, (int) Constant.GetRatingMoney(context));
		assertEquals(1, (int) Constant.GetPlayedCount(context));
	}
}
