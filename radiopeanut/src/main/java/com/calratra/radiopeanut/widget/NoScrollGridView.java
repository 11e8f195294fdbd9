/*
 * Makes a GridView measure to the full height of its content, so it can sit inside a scrolling
 * parent without scrolling itself.
 */
package com.calratra.radiopeanut.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		/**
		 * 重新计算高度的测量模式
		 */
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);

		// Integer.MAX_VALUE >> 2 fits within the MeasureSpec size bits, so AT_MOST acts as an
		// effectively unbounded height.
		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}
