/*
 * Keeps a TextView permanently selected and reporting focus: every constructor calls
 * setSelected(true), isFocused always returns true and both focus-change callbacks pass true
 * upward, so marquee scrolling configured on the view keeps running while other views hold focus.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MaequeeText extends TextView {

	public MaequeeText(Context context) {
		super(context);
		setSelected(true);
	}

	public MaequeeText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setSelected(true);
	}

	public MaequeeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSelected(true);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(true, direction, previouslyFocusedRect);
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {
		super.onWindowFocusChanged(true);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
