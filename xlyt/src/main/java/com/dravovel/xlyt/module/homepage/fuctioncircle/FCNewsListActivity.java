/*
 * Shows a paged news list with pull-down refresh and pull-up load-more. Both gestures change the
 * shared pageIndex and call initData: refresh resets it to 0, load-more increments it. initData
 * requests that page. On success it either replaces (page 0) or appends to dataList, which the
 * adapter reads directly, and then notifies the adapter. Both the success callback and the null
 * callback end the pull animation.
 */
package com.dravovel.xlyt.module.homepage.fuctioncircle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.recommend.FCNewsListBean;
import com.dravovel.xlyt.Api.recommend.RecommendApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.view.PlayBtnView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

public class FCNewsListActivity extends AppActivity {

    private Context context;
    private PtrClassicFrameLayout ptrFrameLayout;
    private ListView listView;
    private List<FCNewsListBean.ConBean> dataList = new ArrayList<>();
    private FCNewsAdapter adapter;
    /**
     * Zero-based page sent to the server, and 0 also means the response replaces the list instead
     * of extending it.
     */
    private int pageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuction_circle_list);
        context = this;
        // The header title comes from the launching intent's "title" extra.
        initHeader(getIntent().getStringExtra("title"));
        initView();
        initData();
    }

    private void initView() {
        // playBtnView is not declared in this class and is hidden on this screen.
        playBtnView = (PlayBtnView) findViewById(R.id.play_btn);
        playBtnView.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.list_view);
        // The adapter is given the same list instance, so the clear and addAll in initData change
        // what it shows once it is notified.
        adapter = new FCNewsAdapter(context, dataList);
        listView.setAdapter(adapter);
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is checked against listView itself and is allowed only when the list
                // cannot scroll further.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The index is advanced before the request so initData asks for the next page.
                pageIndex++;
                initData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 0;
                initData();
            }
        });
    }

    private void initData() {
        RecommendApi recommendApi = new RecommendApi();
        // The page number is sent as a string.
        recommendApi.getTurnNewsList(context, String.valueOf(pageIndex), new CallBack<FCNewsListBean>(context) {
            @Override
            public void onResultOk(FCNewsListBean result) {
                super.onResultOk(result);
                // The pull header or footer is collapsed before the result is examined, so it
                // closes even when the response carries no items.
                ptrFrameLayout.refreshComplete();
                if (result != null && result.getCon() != null) {
                    // Page 0 means a refresh, so old items are dropped before the new ones are
                    // added.
                    if (pageIndex == 0) {
                        dataList.clear();
                    }
                    dataList.addAll(result.getCon());
                    adapter.notifyDataSetChanged();
                }

                // The no-more toast appears only past the first page. For example, pageIndex 3
                // with a null or empty con list shows it, while an empty first page shows nothing.
                if (result != null && pageIndex != 0 &&
                        (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(context, getResources().getString(R.string.no_more_date_to_load));
                }
            }

            @Override
            public void onNull() {
                super.onNull();
                ptrFrameLayout.refreshComplete();
            }
        });
    }
}
