/*
 * Shows a two-column, paged grid of past live broadcasts, narrowed to one host when the launch id
 * is non-empty. initData sets up the window, pull-to-refresh and adapter, shows the loading state
 * and calls reqData. Pull-to-refresh resets mPage to 1 and load-more increments it, and both go
 * through reqData, which passes a GET_LIST-tagged message to the presenter. The reply comes back
 * in handleMessage, which replaces the rows on page 1, appends them on later pages and sets the
 * adapter's load-more state. mPage and mMaxId are shared by reqData and handleMessage, and follow
 * events keep each listed host's follow flag current.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.YDZBRecordListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LiveItemInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.FollowUserEvent;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.Iterator;
import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.Subscriber;

/**
 * 直播回看列表
 */
public class YDZBRecordActivity extends BaseActivity<YDZBPresenter> implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Tag put in Message.arg1 so handleMessage can tell list replies apart from other replies that
     * reach the same handler.
     */
    private static final int GET_LIST = 0x110;
    /**
     * Host user id from the launch intent; when null or empty, reqData sends no host filter.
     */
    private String id;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tipsTv)
    TextView tipsTv;
    @BindView(R.id.view_main)
    RecyclerView mRecyclerView;
    private YDZBRecordListAdapter mAdapter;

    /**
     * 1-based page of the current request; page 1 means a fresh load or refresh.
     */
    private int mPage = 1;
    /**
     * Page size, sent as pcount.
     */
    private int COUNT = 8;
    /**
     * Taken from a non-empty first page and sent as max_id with each later page; 0 means none, and
     * then max_id is left out.
     */
    private int mMaxId;  //最大id

    /**
     * Stores the host id under extra_id, the key initData reads back.
     */
    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, YDZBRecordActivity.class);
        intent.putExtra("extra_id", id);
        context.startActivity(intent);
    }

    /**
     * Sets is_follow to 1 or 0 on the first listed item whose host userid equals the event's
     * userId, then stops, so later items by the same host keep their old flag. Only the data
     * objects change and the adapter is not notified, so rows already on screen show the new value
     * once they are rebound.
     */
    @Subscriber
    public void onFollowEvent(FollowUserEvent event) {
        List<LiveItemInfo> itemInfoList = mAdapter.getData();
        if (itemInfoList != null && !itemInfoList.isEmpty()) {
            for (LiveItemInfo item : itemInfoList) {
                if (item.uid_info.userid.equals(event.userId)) {
                    item.uid_info.is_follow = event.isFollow ? 1 : 0;
                    break;
                }
            }
        }
    }

    /**
     * 设置刷新功能
     */
    private void initRefresh() {
        refreshLayout.setBackgroundColor(0xFFF7F7F7);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                reqData();
            }
        });
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setHeaderInsetStart(SmartUtil.px2dp(44));
            }
        }, 500);
    }

    /**
     * Ends the refresh animation and resets the tip text after 500 ms; the second null check
     * covers views cleared by unbind during that delay.
     */
    private void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        tipsTv.setText("松开即可刷新");
                    }
                }
            }, 500);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Read before reqData runs, so the first request already carries the host filter.
        id = getIntent().getStringExtra("extra_id");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setNavigationBarColor(0xFF000000);
        View decorView = getWindow().getDecorView();
        // Lays content out behind the status bar and asks for dark status-bar icons.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        initRefresh();
        mAdapter = new YDZBRecordListAdapter();
        // Ties load-more to the recycler view; reaching the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        //布局类型
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setListener(new YDZBRecordListAdapter.onAdvClickListener() {
            @Override
            public void advClick(int position) {
                reqAdvClick(position);
            }
        });
        //先加载数据占位图
        stateLoading();
        reqData();
    }

    /**
     * Sends the clicked position as the id parameter to the presenter's addAdvClick, without
     * setting arg1 to GET_LIST.
     */
    private void reqAdvClick(int position) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("id", position);
        mPresenter.addAdvClick(Message.obtain(this), commonParam);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ydzbrecord;
    }

    private void reqData() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("page", String.valueOf(mPage));
        commonParam.put("pcount", String.valueOf(COUNT));
        // The id the screen was launched with filters the list as host_userid, the filter
        // InteractiveLiveListFragment gives the same record list.
        if (!TextUtils.isEmpty(id)) {
            commonParam.put("host_userid", id);
        }
//分页
        if (mPage > 1) {
            if (mMaxId > 0) {
                commonParam.put("max_id", mMaxId);
            }
        } else if (mPage == 1) {
            mMaxId = 0;
        }
        // GET_LIST in arg1 lets handleMessage route the reply to the list branch.
        Message mes = Message.obtain(this);
        mes.arg1 = GET_LIST;
        mPresenter.getRecordList(mes, commonParam);
    }


    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Only what == 1001 counts as success; any other value takes the failure branch.
        if (1001 == msg.what) {
            if (GET_LIST == msg.arg1) {
                finishRefresh();
                // Page 1 always leaves the loading state, even with no rows, so the adapter's
                // empty view can show.
                if (mPage == 1) {
                    stateMain();
                }
                ResponseBase response = (ResponseBase) msg.obj;
                // Unchecked cast of response.data to the item list.
                List<LiveItemInfo> recordList = (List<LiveItemInfo>) response.data;
                // A null or empty page 1 skips setNewData, so rows from before a refresh stay in
                // place.
                if (recordList != null && recordList.size() > 0) {
                    if (mPage == 1) {
                        //清除缺省图
                        stateMain();
                        // mMaxId changes only here, from a non-empty first page.
                        mMaxId = response.max_id;
                        mAdapter.setNewData(recordList);
                    } else {
                        mAdapter.addData(recordList);
                    }
                }
                // Example: a page of 8 rows, or even 3, calls loadMoreComplete and allows another
                // request. A null or empty page calls loadMoreEnd, which stops further load-more.
                if (recordList != null && recordList.size() > 0) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        } else {
            // Only a failed first page swaps to the error state; a failed later page keeps the
            // list, steps the page back and marks load-more as failed.
            if (GET_LIST == msg.arg1) {
                if (mPage == 1) {
                    stateError();
                    finishRefresh();
                } else {
                    mPage--;
                    mAdapter.loadMoreFail();
                }
            }
        }
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public boolean useEventBus() {
        // Opts in to event-bus delivery, which onFollowEvent relies on.
        return true;
    }

    /**
     * Increments mPage before the request; a failed reply steps it back.
     */
    @Override
    public void onLoadMoreRequested() {
        mPage++;
        reqData();
    }
}
