/*
 * Checks that AutoResizeTextView keeps short text at the size from its attributes and shrinks long
 * text until its layout fits a 200 by 60 pixel box.
 */
package com.garbevan.million;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics make StaticLayout measure real glyph widths, so the wrapped height compared here
 * is meaningful.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoResizeTextViewTest {
	@Test
	public void shrinksTextTooLongForTheViewAndKeepsShortTextAtLayoutSize() {
		AutoResizeTextView view = new AutoResizeTextView(RuntimeEnvironment.getApplication(),
				Robolectric.buildAttributeSet().addAttribute(android.R.attr.textSize, "40px").build());
		float layoutSize = view.getTextSize();
		assertEquals(40, layoutSize, 0.01);
		// Laying the view out first gives resizeText a nonzero size, so each setTextAutoSize call
		// resizes at once instead of waiting for the next layout.
		view.setLayoutParams(new ViewGroup.LayoutParams(200, 60));
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 60);

		view.setTextAutoSize("Ok");
		assertEquals(layoutSize, view.getTextSize(), 0.01);

		view.setTextAutoSize("Профессор Хьюберт Фарнсворт знает правильный ответ на этот вопрос");
		assertTrue(view.getTextSize() < layoutSize);
		// Measuring again rebuilds the view's layout at the new text size before its height is
		// read.
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
		assertTrue(view.getLayout().getHeight() <= 60);
	}
}
