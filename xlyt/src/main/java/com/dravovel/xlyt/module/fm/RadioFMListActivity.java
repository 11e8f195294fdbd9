/*
 * Builds the category pages from the Intent extras written by RadioFMFragment.selectBroadcast
 * (tags, tagPos and radioPos), using 0 for missing positions. It registers on the default EventBus
 * at the end of onCreate and unregisters in onDestroy, and it closes when a RadioFMEvent of type 1
 * arrives.
 */
package com.dravovel.xlyt.module.fm;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dravovel.xlyt.Api.init.CategoryBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选台：每个电台分类一页（RadioFMSelectfragment），当前分类的当前电台高亮；点中一台后 RadioInfoFragment 换台，本页关闭。
 */
public class RadioFMListActivity extends AppFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_radio_fm_list);
        findViewById(R.id.back_img).setOnClickListener(this);
        final List<CategoryBean.ConBean> tags = (List<CategoryBean.ConBean>) getIntent().getSerializableExtra("tags");
        final int tagPos = getIntent().getIntExtra("tagPos", 0);
        final int radioPos = getIntent().getIntExtra("radioPos", 0);
        final List<Fragment> pages = new ArrayList<>();
        // With no tags, a single untitled page with an empty category id is shown, and its radio
        // row is highlighted because there is no other category to match.
        if (tags == null || tags.isEmpty()) {
            pages.add(new RadioFMSelectfragment(0, "", radioPos, true));
        } else {
            for (int i = 0; i < tags.size(); i++) {
                // Only the page whose index equals tagPos highlights radioPos. For example, tagPos
                // 2 and radioPos 5 highlight row 5 on the third tab and nothing on the other tabs.
                pages.add(new RadioFMSelectfragment(i, tags.get(i).getCategoryId(), radioPos, i == tagPos));
            }
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tags == null || tags.isEmpty() ? "" : tags.get(position).getCategoryName();
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        // Opens on the current category, so the highlighted row is on the visible tab.
        viewPager.setCurrentItem(tagPos);
        EventBus.getDefault().register(this);
    }

    /**
     * Other event types are ignored, and the list stays open.
     */
    @Subscribe
    public void onEvent(RadioFMEvent event) {
        if (event.getEventType() == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_img) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
