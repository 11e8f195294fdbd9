/*
 * Gives ViewPager pages a shrink-and-fade effect. ViewPager calls transformPage for each attached
 * page with its offset from the centred page, and the offset sets the page's scale, alpha and
 * horizontal shift.
 */
package com.dravovel.xlyt.module.radio;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
	/**
	 * Smallest scale a page reaches, at offsets of 1 or more.
	 */
	private static final float MIN_SCALE = 0.85f;
	/**
	 * Lowest alpha a page reaches; alpha rises linearly from here as scaleFactor grows from
	 * MIN_SCALE toward 1.
	 */
	private static final float MIN_ALPHA = 0.5f;
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Pages beyond one page-width away are held at the minimum scale and alpha.
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);


        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            // Example: at position 0.1 scaleFactor is 0.9, so alpha becomes 0.5 + 0.05 / 0.15 *
            // 0.5, about 0.67. From an offset of 0.15 outward it is clamped at 0.85, which leaves
            // alpha at MIN_ALPHA.
            float vertMargin = pageHeight * (1 - scaleFactor) / 8;
            float horzMargin = pageWidth * (1 - scaleFactor) / 8;

			if (position < 0) {
				view.setTranslationX(horzMargin - vertMargin / 8);
				// Scale changes linearly with the offset, from 1 at position 0 to 0.85 at position
				// -1.
				view.setScaleX(1 + (0.15f * position));
				view.setScaleY(1 + (0.15f * position));

			} else {
				// The shift is mirrored for pages to the right, pulling them back toward the
				// centre.
				view.setTranslationX(-horzMargin + vertMargin / 8);
				view.setScaleX(1 - (0.15f * position));
				view.setScaleY(1 - (0.15f * position));
			}

            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
			view.setScaleX(MIN_SCALE);
			view.setScaleY(MIN_SCALE);
			view.setAlpha(MIN_ALPHA);
        }

	}

}
