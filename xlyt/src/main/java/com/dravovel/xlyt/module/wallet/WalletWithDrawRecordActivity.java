/*
 * Shows the user's withdrawal records as a paged list. initData requests the page in pageIndex;
 * the callback replaces the list for page 0, appends for later pages, and advances pageIndex only
 * when a page returned items. Pull-to-refresh and the empty view's refresh both reset pageIndex to
 * 0. Scrolling to the end of a list of at least 20 items loads the next page. initData clears
 * loadComplete, onNull and onResultOk set it again, and the scroll trigger waits for it.
 */
package com.dravovel.xlyt.module.wallet;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.wallet.WalletApi;
import com.dravovel.xlyt.Api.wallet.WithDrawRecordBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

/** 提现记录界面 */
public class WalletWithDrawRecordActivity extends AppActivity {

    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    private List<WithDrawRecordBean.ConBean> dataList = new ArrayList<>();
    private WalletWithDrawRecordAdapter adapter;
    /**
     * The page number is sent as a string. Page 0 also tells the callback to clear the list before
     * adding results.
     */
    private int pageIndex = 0;
    private boolean loadComplete = true;// 表示是否已加载完毕,Api在处理完请求后才可以进行下一个请求
    private EmptyViewHelper emptyViewHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_header_listview);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        initHeader("提现记录");
        adapter = new WalletWithDrawRecordAdapter(this, dataList);
        listView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                initData();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // A list shorter than 20 items is treated as complete, so no further page is
                // requested. scrollState 0 is SCROLL_STATE_IDLE, so loading starts only once
                // scrolling stops with the last row showing; with 20 items, the last visible
                // position must be 19.
                if (adapter.getList().size() >= 20 && loadComplete && scrollState == 0 && listView.getLastVisiblePosition() == adapter.getList().size() - 1) {
                    initData();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        emptyViewHelper = new EmptyViewHelper(this, listView, R.layout.layout_emptyview_common, new EmptyViewHelper.RefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                initData();
            }
        });
    }

    private void initData() {
        // loadComplete returns to true only in onNull and onResultOk; until then the scroll
        // trigger does not fire.
        loadComplete = false;
        new WalletApi().getWithDrawRecord(this, UserInfo.getAnchorId(), UserInfo.getUser().getId(), String.valueOf(pageIndex), new CallBack<WithDrawRecordBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                // The null check covers the case where unbind has already cleared the view field.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                loadComplete = true;
            }

            @Override
            public void onResultOk(WithDrawRecordBean result) {
                super.onResultOk(result);
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
               // When con is null, the list and pageIndex stay unchanged.
               if (result.getCon()!=null){
                   if (pageIndex == 0) {
                       adapter.getList().clear();
                   }
                   adapter.getList().addAll(result.getCon());
                   adapter.notifyDataSetChanged();
                   // An empty page on page 0 leaves the list cleared and shows nothing more. An
                   // empty page after page 0 shows the "no more data" toast, and pageIndex keeps
                   // its value.
                   if (result.getCon().size() > 0) {
                       pageIndex++;
                   } else if (pageIndex > 0) {
                       YToast.shortToast(WalletWithDrawRecordActivity.this, getString(R.string.no_more_date_to_load));
                   }
               }
                loadComplete = true;
                }
        });

    }
}
