/*
 * Page transformer for ViewPager that keeps each page in place horizontally and slides it
 * vertically by its own height times its position. It also fades the page by its distance from the
 * center and tilts it around its horizontal middle. Example: position 0.5 gives alpha 0.5, a
 * downward shift of half the height and a 90-degree X rotation.
 */
package com.dravovel.xlyt.view;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

/**
 * 3D翻转
 */
public class RotateDownPageTransformer implements ViewPager.PageTransformer {
	private float mRot;
	private static final float ROT_MAX = 180f;//翻转度数
	@Override
	public void transformPage(View view, float position) {
		// Pages more than one page width away stay fully transparent.
		float alpha = 0;
		if (0 <= position && position <= 1) {
			alpha = 1 - position;
		} else if (-1 < position && position < 0) {
			alpha = position + 1;
		}
		view.setAlpha(alpha);
		// Negating the pager's own horizontal offset keeps pages stacked in place, so only the
		// vertical move shows.
		view.setTranslationX(view.getWidth() * -position);
		float yPosition = position * view.getMeasuredHeight();
		view.setTranslationY(yPosition);
		
		Log.e("TAG", view+" , "+position);
		if (position < -1) {// [-Infinity,-1)
			ViewHelper.setRotation(view, 0);
		}else if (position <= 1) { // [-1,1]
			// 从 0-1 或者 从0到-1
			if (position < 0) {
				mRot = ROT_MAX * (position);
			} else {
				
				mRot = ROT_MAX * (position);
			}
			ViewHelper.setPivotY(view, view.getMeasuredHeight() * 0.5f);
			ViewHelper.setRotationX(view, mRot);
		}else { // (1,+Infinity]
			// 这页滑动出去了
			ViewHelper.setRotation(view, 0);
		}
	}
	
}
