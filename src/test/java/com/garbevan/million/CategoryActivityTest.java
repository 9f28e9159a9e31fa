/*
 * Opens the prize ladder screen after a step is passed and tells row states apart by the drawable
 * each background was created from: passed, safe, or next. It also checks that going back resumes
 * the game one question higher with the same elapsed time.
 */
package com.garbevan.million;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
	/**
	 * Finds a row by its resource name, such as left5, and returns the drawable resource its
	 * background was inflated from.
	 */
	private static int background(CategoryActivity ladder, String name) {
		int id = ladder.getResources().getIdentifier(name, "id", ladder.getPackageName());
		return shadowOf(ladder.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void ladderMarksPassedRowsAndNextStepThenGoesOn() {
		// Step 5 (index 4, the first safe sum) was just passed.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
				.putExtra("category", 4).putExtra("time", 5000);
		CategoryActivity ladder = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();

		assertEquals(R.drawable.completed_left, background(ladder, "left1"));
		// A passed ordinary row loses its number label; with category 4, rows 1 to 5 are passed
		// and row 6 is next.
		assertEquals("", ((TextView) ladder.findViewById(R.id.left4)).getText().toString());
		assertEquals(R.drawable.const_completed_left, background(ladder, "left5"));
		assertEquals(R.drawable.orange_right, background(ladder, "right5"));
		assertEquals(R.drawable.current_left, background(ladder, "left6"));
		assertEquals("6", ((TextView) ladder.findViewById(R.id.left6)).getText().toString());
		assertTrue(Constant.GetAchivFirstTaked(ladder));

		// Back opens GameActivity with category 4 + 1 = 5 and the 5000 ms already played.
		ladder.onBackPressed();
		Intent next = shadowOf(ladder).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("category", -1));
		assertEquals(5000, next.getIntExtra("time", -1));
	}

	@Test
	public void safeRowUpNextKeepsItsLabel() {
		// With category 3 the next row is 5, a safe sum, so it gets the safe variant of the
		// current background and keeps its label.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
				.putExtra("category", 3);
		CategoryActivity ladder = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();

		assertEquals(R.drawable.const_current_left, background(ladder, "left5"));
		assertEquals("5", ((TextView) ladder.findViewById(R.id.left5)).getText().toString());
	}
}
