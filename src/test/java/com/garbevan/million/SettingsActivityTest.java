/*
 * Checks SettingsActivity's sound and music toggles, which flip the stored flags and swap each
 * button's check image, along with its rate, back and write-to-us actions.
 */
package com.garbevan.million;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	/**
	 * Returns the drawable resource the image button's picture was created from, which tells
	 * check_on from check_off.
	 */
	private static int image(SettingsActivity screen, int id) {
		return shadowOf(((ImageButton) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void soundAndMusicTogglesFlipTheSettingsAndImages() {
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		assertEquals(R.drawable.check_on, image(screen, R.id.settings_sound));

		// Sound starts on, and turning it off leaves music on, so the two flags are stored
		// separately.
		screen.findViewById(R.id.settings_sound).performClick();
		assertFalse(Constant.GetSounded(screen));
		assertTrue(Constant.GetMused(screen));
		assertEquals(R.drawable.check_off, image(screen, R.id.settings_sound));
		assertEquals(R.drawable.check_on, image(screen, R.id.settings_music));

		screen.findViewById(R.id.settings_music).performClick();
		assertFalse(Constant.GetMused(screen));
		assertEquals(R.drawable.check_off, image(screen, R.id.settings_music));

		// A second click turns sound back on, so each click flips the current value.
		screen.findViewById(R.id.settings_sound).performClick();
		assertTrue(Constant.GetSounded(screen));
		assertEquals(R.drawable.check_on, image(screen, R.id.settings_sound));
	}

	@Test
	public void rateOpensTheStoreAndBackTheStartScreen() {
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		screen.findViewById(R.id.settings_rate).performClick();
		assertEquals("market://details?id=com.garbevan.million", shadowOf(screen).getNextStartedActivity().getDataString());
		// Back both opens StartActivity and finishes the settings screen.
		screen.onBackPressed();
		Intent start = shadowOf(screen).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void writeUsWithoutMailAppShowsToast() {
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Makes startActivity fail for intents that no installed activity can handle, so sending
		// mail fails and the toast is shown instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		screen.findViewById(R.id.settings_write).performClick();
		assertEquals("Не получилось отправить письмо. Возможно у вас не установлено приложение для почты.",
				ShadowToast.getTextOfLatestToast());
	}
}
