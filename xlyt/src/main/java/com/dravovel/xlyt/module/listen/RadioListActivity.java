/*
 * Hosts a RadioListFragment in frame_layout, built from the boolean extra "listenRadioMore" (false
 * when absent), and titles the header from the "title" extra. The fragment is placed with
 * commitAllowingStateLoss, so the commit does not throw if the activity state has already been
 * saved.
 */
package com.dravovel.xlyt.module.listen;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.module.radio.RadioListFragment;
import com.dravovel.xlyt.view.PlayBtnView;

public class RadioListActivity extends AppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_list);

        boolean listenRadioMore=getIntent().getBooleanExtra("listenRadioMore",false);
        RadioListFragment fragment = RadioListFragment.newInstance(listenRadioMore);
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction().replace(R.id.frame_layout, fragment).commitAllowingStateLoss();
        initHeader(getIntent().getStringExtra("title"));
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
    }


}
