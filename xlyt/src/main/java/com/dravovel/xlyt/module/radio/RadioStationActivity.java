/*
 * Hosts a RadioStationFragment for the channel named in the launching intent, under a header
 * showing its title. The radioName, radioStationId, broadcastId and playUrl extras pass straight
 * into that fragment, which fills R.id.frame_layout.
 */
package com.dravovel.xlyt.module.radio;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.view.PlayBtnView;

/*
* 广播详情页面
* */
public class RadioStationActivity extends AppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_station);
        String titile = getIntent().getStringExtra("radioName");
        String radioId = getIntent().getStringExtra("radioStationId");
        String broadcastId = getIntent().getStringExtra("broadcastId");//广播id
        String playUrl = getIntent().getStringExtra("playUrl");
        initHeader(titile);
        Constants.clickTab = false;
        RadioStationFragment fragment = RadioStationFragment.newInstance(false, radioId, titile, broadcastId, playUrl, "", "-1");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // commitAllowingStateLoss commits even after the activity's state was saved, at the cost
        // of this transaction being lost if that state is restored.
        fragmentManager.beginTransaction().replace(R.id.frame_layout, fragment).commitAllowingStateLoss();
        // Assigns the inherited playBtnView field from the layout.
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
    }
}
