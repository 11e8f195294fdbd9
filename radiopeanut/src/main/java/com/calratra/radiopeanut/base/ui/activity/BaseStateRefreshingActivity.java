/*
 * Adds pull-to-refresh to the loading screen. Both the first load and every pull go through
 * onRefresh(), and loadingComplete stops the pull animation.
 */
package com.calratra.radiopeanut.base.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import me.jessyan.art.mvp.IPresenter;

/**
 * A loading screen the user can pull to reload (pre_refresh): the first load and every pull run
 * onRefresh, and loadingComplete also ends the pull.
 */
public abstract class BaseStateRefreshingActivity<P extends IPresenter> extends BaseStateLoadingActivity<P>
        implements OnRefreshListener {

    protected SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void initHeaderView(@Nullable Bundle savedInstanceState) {
        // getView, not findViewById: the refresh layout is required, and loadingComplete calls it
        // unconditionally.
        smartRefreshLayout = getView(R.id.pre_refresh);
        // Only pull-to-refresh is wanted here, so paging is switched off.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        // The listener is set before super runs, because super calls loadData, which calls
        // onRefresh().
        super.initHeaderView(savedInstanceState);
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    protected abstract void onRefresh();

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    protected void loadingComplete(int state) {
        super.loadingComplete(state);
        // Also called after the first load, when no pull is in progress.
        smartRefreshLayout.finishRefresh();
    }
}
