/*
 * Hosts the discovery screen: LoadFram sets the layout, and InitView sets the header title and
 * places a new DiscoveryFragment into frameLayout.
 */
package com.dravovel.xlyt.components.discovery;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

/**
 * 首页发现
 * 
 */
public class DiscoveryActivity extends AppActivity {

	@Override
	protected void LoadFram() {
		setContentView(R.layout.activity_discovery);
	}

	@Override
	protected void InitView() {
		initHeader("发现");

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// commitAllowingStateLoss lets the replace go through even after the activity has saved
		// its state.
		transaction.replace(R.id.frameLayout, new DiscoveryFragment()).commitAllowingStateLoss();
	}

}
