/*
 * Hosts a RadioListFragment in a frame layout, titles the screen from the "title" extra and shows
 * the play button.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.module.radio.RadioListFragment;
import com.dravovel.xlyt.view.PlayBtnView;

public class FCRadioListActivity extends AppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuction_circle_fragment_layout);
        initHeader(getIntent().getStringExtra("title"));
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
        // The play button is shown here, unlike on the news list screen.
        playBtnView.setVisibility(View.VISIBLE);
        RadioListFragment fragment = RadioListFragment.newInstance(false);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // commitAllowingStateLoss lets the replace run even after the activity's state has been
        // saved, at the cost that the change may not survive a restore.
        transaction.replace(R.id.frame_layout, fragment).commitAllowingStateLoss();
    }
}
