/*
 * Hosts a fan ranking for one anchor as three tabs for day, week and overall, each a
 * FansListFragment built from the same anchor id and money name with period codes "0", "1" and
 * "2". A ViewPager holds the fragments and a CategoryTabStrip draws the titles from nameList,
 * whose indexes line up with the fragments.
 */
package com.dravovel.xlyt.module.anchor.info;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.CActivity;
import com.dravovel.xlyt.view.categorytab.CategoryTabStrip;

import java.util.ArrayList;
import java.util.List;

public class FansListActivity extends CActivity {
    private CategoryTabStrip tabs;
    private ViewPager pager;
    public int tabindex = 0;
    private TabsPagerAdapter adapter;
    private List<String> nameList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private String anchorId = "";
    private String moneyName = "";
    @Override
    protected void LoadFram() {
        setContentView(R.layout.activity_fans_list);
        // Both extras are read before InitView so they can be passed into each fragment.
        anchorId = getIntent().getStringExtra("anchorId");
        moneyName = getIntent().getStringExtra("moneyName");
    }

    @Override
    protected void InitView() {
        initHeader("拍砖排行榜");
        tabs = (CategoryTabStrip) findViewById(R.id.category_strip);
        pager = (ViewPager) findViewById(R.id.view_pager);
        nameList.add("日榜");
        nameList.add("周榜");
        nameList.add("总榜");
        // The fragment order must match nameList: index 0 is the day tab with code "0", index 2
        // the overall tab with code "2".
        fragments.add(FansListFragment.getInstance(anchorId,"0",moneyName));
        fragments.add(FansListFragment.getInstance(anchorId,"1",moneyName));
        fragments.add(FansListFragment.getInstance(anchorId,"2",moneyName));
        adapter = new TabsPagerAdapter(getSupportFragmentManager(),nameList,fragments);
        pager.setAdapter(adapter);
        // A limit equal to the tab count, 3, keeps every page alive, so switching tabs does not
        // rebuild fragments and reload their lists.
        pager.setOffscreenPageLimit(nameList.size());
        tabs.setViewPager(pager, R.color.category_tab_text);
        tabs.setOnExtraPageChangeListener(new CategoryTabStrip.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageSelected(int i) {
            }
        });
    }
}
