/*
 * Hosts VideoHomeFragment in this screen's frameLayout under a 视讯 header. LoadFram sets the
 * layout, and InitView then places the fragment into it.
 */
package com.dravovel.xlyt.module.video;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

/**
 * 视讯: the video home (VideoHomeFragment) as a screen of its own, opened from a home shortcut.
 */
public class VideoHomeActivity extends AppActivity {

	@Override
	protected void LoadFram() {
		// Must run before InitView, which looks up frameLayout in this layout.
		setContentView(R.layout.activity_video_home);
	}

	@Override
	protected void InitView() {
		initHeader("视讯");

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace swaps out any fragment already in the frame instead of stacking a second one.
		// commitAllowingStateLoss commits even after the state has been saved.
		transaction.replace(R.id.frameLayout, new VideoHomeFragment()).commitAllowingStateLoss();
	}

}
