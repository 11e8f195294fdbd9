/*
 * Lists the user's score records page by page, with pull-to-refresh and loading of the next page
 * when the last row is reached. initData fetches the page in pageIndex and appends it, or replaces
 * the list when pageIndex is 0. The swipe listener, the empty view's retry and the scroll listener
 * all go through initData. loadComplete is cleared while a request is out, so the scroll listener
 * does not start a second one.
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
import com.dravovel.xlyt.Api.User.account.AccountApi;
import com.dravovel.xlyt.Api.User.account.IntegralListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.mine.myaccount.IntegralListAdapter;
import com.dravovel.xlyt.util.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细
 */
public class WalletScoreRecordActivity extends AppActivity {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    private IntegralListAdapter adapter;
    private List<IntegralListBean.Integral> dataList = new ArrayList<>();
    private EmptyViewHelper emptyViewHelper;
    /**
     * Next page to fetch, starting at 0; it advances only after a non-empty page arrives.
     */
    private int pageIndex = 0;
    private boolean loadComplete = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_header_listview);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView(){
        initHeader(Constants.scoreName+"明细");
        adapter = new IntegralListAdapter(this, dataList);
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
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when the list has at least 20 rows, no request is pending,
                // scrolling has stopped and the last row is visible. Example: with 20 rows and
                // last visible position 19, the page in pageIndex is fetched; with 12 rows nothing
                // is fetched.
                if (adapter.getCount() >= 20 && loadComplete && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView.getLastVisiblePosition() == adapter.getCount() - 1) {//如果滚动到最后一行
                    initData();//加载
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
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

    private void initData(){
        loadComplete = false;
        new AccountApi().getIntegralList(this, UserInfo.getUser().getId(), String.valueOf(pageIndex), new CallBack<IntegralListBean>(this) {
            @Override
            public void onResultOk(IntegralListBean result) {
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                if(result.getIntegralList() != null){
                    // Page 0 replaces the list, so a refresh does not duplicate rows; later pages
                    // append.
                    if(pageIndex == 0){
                        dataList.clear();
                    }
                    dataList.addAll(result.getIntegralList());
                    adapter.notifyDataSetChanged();

                    if(result.getIntegralList().size() > 0){
                        pageIndex++;
                    }else{
                        YToast.shortToast(WalletScoreRecordActivity.this, getString(R.string.no_more_date_to_load));
                    }
                }
                loadComplete = true;
            }

            @Override
            public void onNull() {
                // Resetting loadComplete here too lets scrolling or a refresh start a new request
                // after an empty reply.
                super.onNull();
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    emptyViewHelper.setEmptyView();
                }
                loadComplete = true;
            }
        });
    }
}
