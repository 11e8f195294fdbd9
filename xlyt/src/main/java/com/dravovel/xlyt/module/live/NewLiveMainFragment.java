/*
 * Shows a row of live-content tabs, one per category fetched from the server, each backed by its
 * own NewLiveTabFragment page in a ViewPager. onCreateView wires up the pager and tab bar and then
 * starts an asynchronous category request. Its callback fills the shared dataList and tagNameList
 * and calls initFragment. initFragment turns those lists into pages and titles and attaches them
 * to the pager. An empty or null-signalled result yields a single default page with the tab bar
 * hidden.
 */
package com.dravovel.xlyt.module.live;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.init.CategoryBean;
import com.dravovel.xlyt.Api.init.InitApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragment;
import com.dravovel.xlyt.module.anchor.info.TabsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewLiveMainFragment extends AppFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Captured in onAttach, which runs before onCreateView, so initData can pass it to the
     * request.
     */
    private Activity context;
    private TabsPagerAdapter pagerAdapter;
    /**
     * fragments and tagNameList are parallel lists: index i of each is the page and the title of
     * the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tagNameList = new ArrayList<>();
    private List<CategoryBean.ConBean> dataList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_live_main, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The request is asynchronous, so the view is returned with an empty pager and tabs appear
        // only once a callback calls initFragment.
        initData();

        return rootView;
    }

    private void initData() {
        // Clearing first keeps a repeated call from adding categories and titles twice.
        dataList.clear();
        tagNameList.clear();
        new InitApi().getCategoryList(context, 3, new CallBack<CategoryBean>(context) {
            @Override
            public void onResultOk(CategoryBean result) {
                super.onResultOk(result);
                // A null result builds no pages, while a result with an empty list still reaches
                // initFragment and gets the default tab.
                if (result != null) {
                    if (result.getCon() != null && result.getCon().size() > 0) {
                        dataList.addAll(result.getCon());
                        // Titles follow dataList order so tab i is labelled for page i.
                        for (int i = 0; i < result.getCon().size(); i++) {
                            tagNameList.add(result.getCon().get(i).getCategoryName());
                        }
                    }
                    initFragment();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                // Handled like an empty list: one default page.
                initFragment();
            }
        });

    }

    private void initFragment() {
        if (dataList.size() > 0) {
            fragments.clear();
            for (int i = 0; i < dataList.size(); i++) {
                fragments.add(NewLiveTabFragment.getInstance(dataList.get(i).getCategoryId(), dataList.get(i).getCategoryType()));
            }
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            // No categories: show a single default tab with the tab bar hidden
            fragments.clear();
            // An empty id and type -1 mark the page as not tied to any category.
            fragments.add(NewLiveTabFragment.getInstance("", -1));
            tabLayout.setVisibility(View.GONE);
            tagNameList.add("默认");
        }

        pagerAdapter = new TabsPagerAdapter(getChildFragmentManager(),
                tagNameList,
                fragments);
        // With 4 categories the limit is 4, so every page stays alive and switching tabs never
        // rebuilds one.
        viewPager.setOffscreenPageLimit(dataList.size());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
