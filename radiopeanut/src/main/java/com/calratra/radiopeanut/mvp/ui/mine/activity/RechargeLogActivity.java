/*
 * Paged recharge history. Each request asks for page mPage with 10 records. Page 1 replaces the
 * list, ends the pull-to-refresh animation and shows the main view; later pages are appended.
 * Pull-to-refresh resets mPage to 1. Load-more raises mPage, and a failed load-more lowers it
 * again. An empty page marks load-more as finished.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.mvp.presenter.RewardPresenter;
import com.calratra.radiopeanut.mvp.ui.mine.adapter.RechargeAdapter;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class RechargeLogActivity extends BaseActivity<RewardPresenter>
        implements BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.view_main)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    RechargeAdapter mAdapter;
    /**
     * Pages start at 1; this value must match the page-1 checks in handleMessage.
     */
    private int mPage = 1;
    private int count;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mAdapter = new RechargeAdapter();
        titleBar.setTitle("充值记录");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        // The empty view appears when page 1 comes back with no records.
        mAdapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty,null));
        // Scrolling to the end calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        stateLoading();
        reqData();
        initSwipeRefresh();
    }

    @Override
    protected boolean isImmersionBlack() {
        return true;
    }

    private void initSwipeRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads from the first page, and that page's reply
                // replaces the whole list.
                mPage = 1;
                reqData();
            }
        });
    }

    private void finishRefresh() {
        if (refreshLayout != null) {
            // Stops the refresh animation after 500 ms. The layout is checked again inside the
            // Runnable because it may be unbound during the delay.
            refreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                    }
                }
            }, 500);

        }
    }

    private void reqData() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("page", mPage);
        // Page size is 10, so page 3 covers records 21 to 30.
        commonParam.put("pcount", 10);
        // The message has no arg1 tag, because handleMessage handles only this one kind of reply.
        mPresenter.getRechargeLog(Message.obtain(this), commonParam);
    }

    @Override
    public RewardPresenter obtainPresenter() {
        return new RewardPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            List data = (List) msg.obj;
            if (mPage == 1) {
                finishRefresh();
                stateMain();
                mAdapter.setNewData(data);
            } else {
                mAdapter.addData(data);
            }
            // A page with records keeps load-more active; a null or empty page ends it. If the
            // last page holds exactly 10 records, one more request is sent and comes back empty.
            if (data != null && data.size() > 0) {
                mAdapter.loadMoreComplete();
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            // Errors on later pages mark load-more as failed and step mPage back, so the next
            // load-more retries the same page.
            if (mPage == 1) {
                finishRefresh();
                stateError();
            } else {
                mPage--;
                mAdapter.loadMoreFail();
            }
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // The page number is incremented before the request and rolled back if it fails.
        mPage++;
        reqData();
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_refresh_recyclerview;
    }

}
