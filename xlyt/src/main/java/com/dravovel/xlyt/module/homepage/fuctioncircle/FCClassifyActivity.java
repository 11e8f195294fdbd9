/*
 * Hosts ClassificationFragment in frame_layout, under a header titled with the intent's "title"
 * extra.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.classify.ClassificationFragment;

public class FCClassifyActivity extends AppActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuction_circle_fragment_layout);
        String title = getIntent().getStringExtra("title");
        initHeader(title);

        ClassificationFragment classificationFragment = new ClassificationFragment();
        FragmentManager manager = getSupportFragmentManager();
        // replace leaves only this fragment in the container. commitAllowingStateLoss does not
        // throw if the activity's state has already been saved.
        manager.beginTransaction().replace(R.id.frame_layout,classificationFragment).commitAllowingStateLoss();

    }
}
