/*
 * Adds pull-to-refresh to the base fragment. initParent finds the SmartRefreshLayout by id
 * pre_refresh, makes this fragment its refresh listener and turns load-more off. Both a user pull
 * and autoRefresh end in the subclass's onRefresh, and the subclass calls refreshComplete to stop
 * the indicator.
 */
package com.calratra.radiopeanut.base.ui.fragment;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.jessyan.art.mvp.IPresenter;

/**
 * @role 带Refresh的Fragment基类
 */
public abstract class BaseRefreshFragment<P extends IPresenter> extends BaseNewFragment<P> implements OnRefreshListener {
    protected SmartRefreshLayout smartRefreshLayout;

    public void initParent() {
        super.initParent();
        // The layout must contain pre_refresh. The lookup runs before the subclass's initView
        // because initData calls initParent first.
        smartRefreshLayout = (SmartRefreshLayout) getView(R.id.pre_refresh);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setEnableLoadMore(false);
    }

    public void autoRefresh() {
        // Waits 100 ms, then starts the refresh animation and calls onRefresh directly.
        smartRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.autoRefresh();
                onRefresh();
            }
        }, 100);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    protected abstract void onRefresh();

    protected void refreshComplete() {
        // Only stops the refresh indicator; load-more stays off as set in initParent.
        smartRefreshLayout.finishRefresh();
    }
}
