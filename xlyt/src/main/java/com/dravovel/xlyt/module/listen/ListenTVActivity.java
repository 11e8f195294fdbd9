/*
 * Shows TV resources in a grid with two tabs, live (type "1") and on-demand (type "2"), each
 * fetched from ListenApi when needed and cached in liveList or demandList. curList backs the grid
 * adapter; tab clicks and network results copy the cache for the selected type into it. Tapping a
 * cell opens TVLiveActivity or TVDemandActivity depending on type, passing the resource's name, id
 * and URL, or shows a toast when the URL is empty. The live list is requested first in onCreate.
 */
package com.dravovel.xlyt.module.listen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.listen.ListenApi;
import com.dravovel.xlyt.Api.listen.TVResourceBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.view.PlayBtnView;

import java.util.ArrayList;
import java.util.List;

/**
 * 听电视页面
 */
public class ListenTVActivity extends AppActivity implements View.OnClickListener {
    TextView tv_live_radio, tv_demand_radio;
    GridView tv_gridview;
    /**
     * Selected tab; read by the refresh gesture, item clicks and the network callback to decide
     * which cache fills curList.
     */
    String type = "1";  //直播：1；点播：2

    List<TVResourceBean.TVResourceItem> liveList = new ArrayList<>();
    List<TVResourceBean.TVResourceItem> demandList = new ArrayList<>();
    TVGridViewAdapter gridViewAdapter;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list of gridViewAdapter; only ever filled by copying liveList or demandList.
     */
    List<TVResourceBean.TVResourceItem> curList = new ArrayList<>();
    private View tvLiveIndex;
    private View tvDemandIndex;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_tv);
        initHeader("听电视");

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTVlist(type);
            }
        });
        tv_gridview = (GridView) findViewById(R.id.tv_gridview);
        gridViewAdapter = new TVGridViewAdapter(this, curList);

        LinearLayout tvEmpty = (LinearLayout) findViewById(R.id.empty_common_layout);
        // The shared empty layout shows whenever curList is empty, for example while a freshly
        // cleared tab is still loading.
        tv_gridview.setEmptyView(tvEmpty);
        tv_gridview.setAdapter(gridViewAdapter);
        tv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from curList, which holds exactly what the grid currently shows, so
                // position maps straight to the item.
                if (TextUtils.isEmpty(curList.get(position).getResourceUrl())) {
                    YToast.shortToast(ListenTVActivity.this, "暂无播放地址");
                } else {
                    Intent intent;
                    if (type.equals("1")) {
                        //跳转直播页面
                        intent = new Intent(ListenTVActivity.this, TVLiveActivity.class);
                        // The key "tittle" is the one TVDemandActivity reads; only live entries
                        // also send the icon under "logo".
                        intent.putExtra("tittle", curList.get(position).getResourceName());
                        intent.putExtra("logo", curList.get(position).getResourceIcon());
                    } else {
                        //跳转到点播页面
                        intent = new Intent(ListenTVActivity.this, TVDemandActivity.class);
                        intent.putExtra("tittle", curList.get(position).getResourceName());
                    }
                    intent.putExtra("resourceId", curList.get(position).getResourceId());
                    intent.putExtra("resourceUrl", curList.get(position).getResourceUrl());
                    startActivity(intent);
                }
            }
        });

        tv_live_radio = (TextView) findViewById(R.id.tv_live_radio);
        tv_live_radio.setOnClickListener(this);
        tv_demand_radio = (TextView) findViewById(R.id.tv_demand_radio);
        tv_demand_radio.setOnClickListener(this);

        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);

        tvLiveIndex = findViewById(R.id.tv_live_index);
        tvDemandIndex = findViewById(R.id.tv_demand_index);
        //初始化加载直播列表
        getTVlist(type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_live_radio:
                tv_live_radio.setTextColor(getResources().getColor(R.color.colorPrimary));
                tv_demand_radio.setTextColor(getResources().getColor(R.color.font_brown));
                tvLiveIndex.setVisibility(View.VISIBLE);
                tvDemandIndex.setVisibility(View.INVISIBLE);
                type = "1";
                // A non-empty live cache is shown at once; an empty one triggers a fetch, and
                // curList is left as it is until that response replaces it.
                if (liveList.size() > 0) {
                    curList.clear();
                    curList.addAll(liveList);
                    gridViewAdapter.notifyDataSetChanged();
                } else {
                    getTVlist(type);
                }
                break;
            case R.id.tv_demand_radio:
                tv_live_radio.setTextColor(getResources().getColor(R.color.font_brown));
                tv_demand_radio.setTextColor(getResources().getColor(R.color.colorPrimary));
                tvLiveIndex.setVisibility(View.INVISIBLE);
                tvDemandIndex.setVisibility(View.VISIBLE);

                type = "2";
                // Unlike the live branch, curList is cleared first, so the grid is empty and the
                // empty view shows while demand data loads.
                curList.clear();
                if (demandList.size() > 0) {
                    curList.addAll(demandList);
                } else {
                    getTVlist(type);
                }
                gridViewAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * curType is captured per request, so a response lands in the cache it was requested for even
     * if the tab changed meanwhile, while curList is rebuilt from the field type at response time.
     * Example: request "2", switch to live before the reply; demandList fills and curList is
     * reloaded from liveList.
     */
    void getTVlist(final String curType) {
        new ListenApi().getTVResourceList(this, curType, new CallBack<TVResourceBean>(this) {
            @Override
            public void onResultOk(TVResourceBean result) {
                super.onResultOk(result);
                swipeRefreshLayout.setRefreshing(false);
                if (result != null) {
                    if (curType.equals("1")) {
                        liveList.clear();
                        // A null con leaves the cache empty, so the next switch to that tab
                        // fetches again.
                        if (result.getCon() != null) {
                            liveList.addAll(result.getCon());
                        }
                    } else if (curType.equals("2")) {
                        demandList.clear();
                        if (result.getCon() != null) {
                            demandList.addAll(result.getCon());
                        }
                    }
                    if (type.equals("1")) {
                        curList.clear();
                        curList.addAll(liveList);
                    } else {
                        curList.clear();
                        curList.addAll(demandList);
                    }
                    gridViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
