/*
 * Shows the user's subscriptions in two tabs, albums and columns, each backed by its own fragment
 * in a ViewPager tied to a TabLayout. The fragment list and title list are handed to
 * TabsPagerAdapter, and the titles pair with the fragments by index. When a SubscribeEvent is
 * delivered, the matching tab's fragment is replaced with a new instance and the pager is told its
 * data changed.
 */
package com.dravovel.xlyt.module.mine.subscribe;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.module.anchor.info.TabsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MySubscribeActivity extends AppActivity {

    private ViewPager viewPager;
    private TabsPagerAdapter pagerAdapter;
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);
        initHeader("我的订阅");
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // A limit of 2 covers both pages, so the pager keeps both tab fragments alive while the
        // user switches between them.
        viewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The album fragment must stay at index 0 and the column fragment at index 1, because
        // onEvent replaces them by these positions.
        fragments.clear();
        fragments.add(SubAlbumFragment.getInstance());
        fragments.add(SubColumnFragment.getInstance());

        titleList.add("专辑");
        titleList.add("栏目");
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), titleList, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Subscribe
    public void onEvent(SubscribeEvent event) {
        // An event that removes an album swaps in a new album fragment at index 0, and one that
        // removes a column swaps index 1. If the event flags neither, the list stays the same but
        // the adapter is still notified.
        if (event.isRemoveAlbum()) {
            fragments.remove(0);
            fragments.add(0, SubAlbumFragment.getInstance());
        } else if (event.isRemoveColumn()) {
            fragments.remove(1);
            fragments.add(1, SubColumnFragment.getInstance());
        }
        pagerAdapter.notifyDataSetChanged();
    }
}
