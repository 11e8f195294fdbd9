/*
 * Hosts a two-page pager with fixed tabs: onCreate sets the layout and header, then initView fills
 * fragments and titleList in matching index order and hands both to an anonymous
 * FragmentPagerAdapter that reads them by position.
 */
package com.dravovel.xlyt.module.mine.mydownload;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载：“已下载”和“下载中”两页（首页顶栏、精选页和“我的”页的下载入口打开它）。
 */
public class MyDownloadActivity extends AppActivity {

    private final List<String> titleList = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        initHeader("我的下载");
        initView();
    }

    private void initView() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With only two pages, a limit of 2 keeps both fragments alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(2);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        fragments.add(DownloadCompleteFragment.getInstance());
        fragments.add(DownloadLoadingFragment.getInstance());
        // Titles must be added in the same order as the fragments above, since getItem and
        // getPageTitle share the position index.
        titleList.add("已下载");
        titleList.add("下载中");
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });
        // Linked after the adapter is set, so the tabs are built from getPageTitle and a tapped
        // tab switches the pager page.
        tabLayout.setupWithViewPager(viewPager);
    }
}
