package com.garbevan.million;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text until the whole text fits the view. The size the layout gives
 * is the largest it uses; MIN_TEXT_SIZE_SP is the smallest. A view that is not laid out yet is
 * fitted at layout.
 */
public class AutoResizeTextView extends TextView {
	private static final float MIN_TEXT_SIZE_SP = 8;

	private float maxTextSize;
	private boolean needsResize = false;

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		maxTextSize = getTextSize();
	}

	public void setTextAutoSize(String text) {
		setText(text);
		resizeText();
	}

	@SuppressWarnings("deprecation")
	public void resizeText() {
		int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
		if (width <= 0 || height <= 0) {
			needsResize = true;
			return;
		}
		needsResize = false;

		float minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
				getResources().getDisplayMetrics());
		TextPaint paint = new TextPaint(getPaint());
		float size = maxTextSize;
		while (size > minTextSize) {
			paint.setTextSize(size);
			StaticLayout layout = new StaticLayout(getText(), paint, width,
					Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
			if (layout.getHeight() <= height)
				break;
			size -= 1;
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, minTextSize));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed || needsResize)
			resizeText();
	}
}
