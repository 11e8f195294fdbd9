/*
 * Shows the user's block list in pages of 8 and lets each row be blocked or unblocked. Page
 * requests go through PersonPresenter with page and pcount. handleMessage replaces the list on
 * page 1, adds to it on later pages, and ends load-more when a page comes back short. A tap on a
 * row's child view saves its position and sends a block or unblock request based on the row's
 * filter flag; the reply flips that flag in place, and only one such request runs at a time. Any
 * EventBus post tagged "9" closes the screen.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.loadmore.SimpleLoadMoreView;
import com.calratra.radiopeanut.mvp.modle.mine.UserLevel;
import com.calratra.radiopeanut.mvp.presenter.PersonPresenter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.FilterListAdapter;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

public class FilterListActivity extends BaseActivity<PersonPresenter> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_main)
    RecyclerView mListView;

    private FilterListAdapter mAdapter;

    /**
     * Page size sent as pcount; a reply with fewer rows than this ends paging.
     */
    public static final int COUNT = 8;
    /**
     * Page number starting at 1. It is reset to 1 on refresh, raised before each load-more
     * request, and lowered again when that request gets a non-1001 reply.
     */
    private int mPage = 1;

    /**
     * Row of the block or unblock request in flight, or -1 when none; onItemChildClick ignores
     * taps while it is set, and every 12 or 13 reply resets it.
     */
    private int position = -1;

    /**
     * 页面埋点参数
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(36);

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_filter_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageParams);
        setErrorResource(R.layout.vw_error_no_scroll);
        super.initData(savedInstanceState);

        // Content is laid out behind the status bar with dark status bar icons;
        // setNavigationBarColor needs API 21, hence the version check.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        initRefresh();
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FilterListAdapter();
        mAdapter.setOnLoadMoreListener(this, mListView);//加载更多
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setOnItemChildClickListener(this);//条目子控件点击事件
        // Shown when the adapter has no items, for example after setNewData(null) when the first
        // page gets a non-1001 reply.
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty, null);//空数据页
        mAdapter.setEmptyView(view);
        mListView.setAdapter(mAdapter);

        reqDataWithProgressView();
    }

    //初始化刷新
    private void initRefresh() {
        // Pull-to-refresh on the SmartRefreshLayout goes through this listener; the
        // SwipeRefreshLayout onRefresh below does the same reset and request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    //数据请求完后
    private void finishRefresh() {
        // The refresh animation is closed 500 ms later; the second null check covers unbind
        // clearing refreshLayout during the delay.
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != refreshLayout) {
                        refreshLayout.finishRefresh();
                    }
                }
            }, 500L);
        }
    }


    @Override
    public void showMessage(String message) {
    }

    private void reqDataWithProgressView() {
        // Only the first load shows the loading state; refresh and load-more call reqData
        // directly.
        stateLoading();
        reqData();
    }

    private void reqData() {
        CommonParam param = new CommonParam();
        param.put("page", "" + mPage);
        param.put("pcount", "" + COUNT);
        // handleMessage handles the reply to this request under arg1 11.
        mPresenter.getBolckList(Message.obtain(this), param);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        reqData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public PersonPresenter obtainPresenter() {
        return new PersonPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(Message msg) {
        // arg1: 11 屏蔽列表, 12 屏蔽用户, 13 取消屏蔽
        if (msg.what == 1001) {
            switch (msg.arg1) {
                case 11:
                    List<UserLevel> list = (List<UserLevel>) msg.obj;

                    // Page 1 replaces the adapter data and clears the refresh and loading state;
                    // later pages add only non-empty lists.
                    if (mPage == 1) {
                        finishRefresh();
                        stateMain();
                        mAdapter.setNewData(list);
                    } else {
                        if (list != null && !list.isEmpty()) {
                            mAdapter.addData(list);
                        }
                    }

                    // A full page of 8 allows another request; fewer, including an empty or null
                    // page, ends it.
                    if (list == null || list.size() < FilterListActivity.COUNT) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }

                    break;
                case 12:
                    hideLoading();
                    // position is the row saved by onItemChildClick; changing its flag in place
                    // and notifying only that row avoids reloading the page.
                    mAdapter.getItem(position).filter = true;
                    mAdapter.notifyItemChanged(position);
                    shortToast("\u5c4f\u853d\u6210\u529f");
                    position = -1;
                    break;
                case 13:
                    hideLoading();
                    mAdapter.getItem(position).filter = false;
                    mAdapter.notifyItemChanged(position);
                    shortToast("\u53d6\u6d88\u6210\u529f");
                    position = -1;
                    break;
            }
        } else {
            switch (msg.arg1) {
                case 11:
                    // An error on the first page shows the error state and empties the list. An
                    // error on a later page steps mPage back, say from 3 to 2, so the next
                    // load-more asks for page 3 again.
                    if (mPage == 1) {
                        finishRefresh();
                        stateError();
                        mAdapter.setNewData(null);
                    } else {
                        mPage--;
                        mAdapter.loadMoreFail();
                    }
                    hideLoading();
                    break;
                case 12:
                case 13:
                    hideLoading();
                    // Only the in-flight lock is released; the row keeps its old flag.
                    position = -1;
                    break;
            }
        }
    }

    //屏蔽用户
    private void filterUser(int uid) {
        CommonParam param = new CommonParam();
        // Block and unblock send the same key; only the presenter method differs.
        param.put("UidBlock", "" + uid);
        mPresenter.blockUser(Message.obtain(this), param);
    }

    //取消屏蔽
    private void cancelFilterUser(int uid) {
        CommonParam param = new CommonParam();
        param.put("UidBlock", "" + uid);
        mPresenter.cancleBlockUser(Message.obtain(this), param);
    }

    @Override
    public void onLoadMoreRequested() {
        // After page 1 has loaded, this asks for page 2.
        mPage++;
        reqData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps are ignored while a block or unblock request is pending.
        if (this.position >= 0) return;

        this.position = position;

        UserLevel level = mAdapter.getItem(position);

        // handleMessage treats arg1 13 as the unblock reply and 12 as the block reply; each sets
        // this row's flag accordingly.
        if (level.filter) {//说明要进行取消屏蔽
            showLoading();
            cancelFilterUser(level.id);

        } else {//进行屏蔽
            showLoading();
            filterUser(level.id);
        }
    }


    /**
     * Active because useEventBus returns true; any post with tag "9" closes the screen, whatever
     * string it carries.
     */
    @Subscriber(tag = "9")
    public void onLogoutEvent(String none) {
        finish();
    }
}
