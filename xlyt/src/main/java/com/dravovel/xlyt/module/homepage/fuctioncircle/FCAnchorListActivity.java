/*
 * Shows anchors grouped by type, with one tab and one FCAnchorFragment per type. onCreate sets the
 * title header, wires the views and then calls getHostTypeList. On a non-empty response,
 * getHostTypeList rebuilds the tab titles and fragments, installs a TabsPagerAdapter and links the
 * tabs to the pager. An empty response shows a no-data text in tvEmpty, and a null response shows
 * a retry prompt. Tapping tvEmpty repeats the request in either case.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.anchor.AnchorListApi;
import com.dravovel.xlyt.Api.anchor.bean.FCAnchorTypeListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.module.anchor.info.TabsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FCAnchorListActivity extends AppActivity {


    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Context context;
    /**
     * typeList and fragments stay index-aligned: tab i has the title typeList[i] and shows
     * fragments[i].
     */
    private List<String> typeList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private TextView tvEmpty;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuction_circle_anchor_list);
        context = this;
        String title = getIntent().getStringExtra("title");
        initHeader(title);
        initView();

        getHostTypeList();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Scrollable mode, because the number of types comes from the server and may not fit the
        // screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        // Tapping the empty view re-requests the type list, whichever message it is showing.
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHostTypeList();
            }
        });
    }
    public void getHostTypeList(){
        new AnchorListApi().getTurnHostTypeList(context, new CallBack<FCAnchorTypeListBean>(context) {
            @Override
            public void onResultOk(FCAnchorTypeListBean result) {
                super.onResultOk(result);
                if (result != null && result.getCon() != null && result.getCon().size() > 0){
                    // Both lists are cleared before refilling, so a repeated request does not
                    // duplicate the tabs.
                    fragments.clear();
                    typeList.clear();
                    for (int i = 0; i < result.getCon().size(); i++) {
                        typeList.add(result.getCon().get(i).getName());
                        FCAnchorFragment fragment = FCAnchorFragment.getInstance(result.getCon().get(i).getTypeId());
                        fragments.add(fragment);
                    }
                    // Setting the offscreen limit to the fragment count keeps every type page
                    // alive once it has been created.
                    viewPager.setOffscreenPageLimit(fragments.size());
                    viewPager.setAdapter(new TabsPagerAdapter(getSupportFragmentManager(),typeList,fragments));
                    tabLayout.setupWithViewPager(viewPager);
                    tvEmpty.setVisibility(View.GONE);
                }else {
                    // An empty or missing type list shows the no-data text instead of tabs.
                    tvEmpty.setVisibility(View.VISIBLE);
                    tvEmpty.setText("暂无数据");
                }

            }

            @Override
            public void onNull() {
                super.onNull();
                // A null response shows a prompt to tap for a retry.
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText("点击重新获取");
            }
        });
    }


}
