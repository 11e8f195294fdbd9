/*
 * Sets up a refresh layout and a list in initHeader, then loads page 1 in initHeaderView unless
 * isAutoRefresh says no. Pull-to-refresh restarts at page 1. Load-more advances mCurrPage and
 * records the item count beforehand. The subclass's loadData fills mItems and must end with
 * loadingComplete. That call rolls back a failed page, refreshes the adapter, decides whether
 * paging stays on, and picks the StateLayout state.
 */
package com.calratra.radiopeanut.base.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.adapter.WrapContentLinearLayoutManager;
import com.calratra.radiopeanut.base.ui.adapter.itemDecoration.HorizontalDividerItemDecoration;
import com.calratra.radiopeanut.base.ui.view.StateLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;

/**
 * A screen holding a refreshing, paging list (pre_refresh with pre_recycler_view, optionally
 * wrapped in a StateLayout pre_state_layout). The list is set up in initHeader, so initData
 * already finds it; the first page loads once the screen is set up. The subclass reports each
 * load through loadingComplete.
 */
public abstract class BaseStateRefreshingLoadingActivity<T, P extends IPresenter> extends BaseSwipeBackActivity<P>
        implements OnRefreshListener, OnLoadMoreListener, MultiItemTypeAdapter.OnItemClickListener<T>,
        MultiItemTypeAdapter.OnItemLongClickListener<T> {

    protected SmartRefreshLayout smartRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected StateLayout stateLayout;

    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView.Adapter mAdapter;

    /**
     * Page numbers start at 1. onRefresh and the rollback in loadingComplete both use this floor.
     */
    protected final int FIRST_PAGE = 1;
    protected List<T> mItems = new ArrayList<>();
    protected int mCurrPage = FIRST_PAGE;
    /**
     * Size of mItems when the current load began. loadingComplete(boolean) subtracts it to count
     * the items the page added.
     */
    private int mItemsBeforeLoad;

    private long mLastItemClickTime;

    @Override
    protected void initHeader() {
        super.initHeader();
        smartRefreshLayout = getView(R.id.pre_refresh);
        mRecyclerView = getView(R.id.pre_recycler_view);
        stateLayout = findViewById(R.id.pre_state_layout);
        // Paging stays off until a successful load reports that more pages follow.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        // The layout manager is set before the adapter is attached. Subclasses may override
        // getLayoutManager.
        mLayoutManager = getLayoutManager();
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = getAdapter();
        ((MultiItemTypeAdapter<T>) mAdapter).setOnItemClickListener(this);
        ((MultiItemTypeAdapter<T>) mAdapter).setOnItemLongClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
        if (isShowDivider()) {
            setDivider();
        }
        if (stateLayout != null) {
            initStateLayout();
        }
    }

    @Override
    protected void initHeaderView(@Nullable Bundle savedInstanceState) {
        // Calls onRefresh directly, so the first load runs without showing the pull header, unlike
        // autoRefresh.
        if (isAutoRefresh()) {
            onRefresh();
        }
    }

    /** A screen with a StateLayout sets it up here (animations, retry action, first state). */
    protected void initStateLayout() {
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false);
    }

    protected abstract MultiItemTypeAdapter<T> getAdapter();

    protected boolean isShowDivider() {
        return true;
    }

    protected void setDivider() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.black_divider)
                .sizeResId(R.dimen.dp_0_5)
                .build());
    }

    public boolean isAutoRefresh() {
        return true;
    }

    /** Shows the refresh header and reloads the first page. */
    public void autoRefresh() {
        // SmartRefreshLayout animates the header and then calls the refresh listener, which here
        // is onRefresh(RefreshLayout).
        smartRefreshLayout.autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    public void onRefresh() {
        mCurrPage = FIRST_PAGE;
        // mItems is left untouched here. After a first-page load, the count in
        // loadingComplete(boolean) treats everything in mItems as new.
        mItemsBeforeLoad = 0;
        loadData(mCurrPage);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before loading. If that load fails, loadingComplete steps it back,
        // for example 3 back to 2.
        mCurrPage++;
        mItemsBeforeLoad = mItems.size();
        loadData(mCurrPage);
    }

    protected abstract void loadData(int page);

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position) {
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T item, int position) {
        return false;
    }

    /** True for an item tap within 800 ms of the one before. */
    public boolean beFastItemClick() {
        long now = System.currentTimeMillis();
        // The time is recorded even when the tap counts as fast. Taps every 500 ms therefore all
        // return true, and only a gap of 800 ms or more lets one through.
        boolean fast = now - mLastItemClickTime < 800;
        mLastItemClickTime = now;
        return fast;
    }

    /** A load ended; load more stays on while the last page brought at least a full page (15). */
    protected void loadingComplete(boolean success) {
        // Example: 30 items before and 45 after gives 15, so paging stays on. 44 after gives 14,
        // so it turns off. A failed load always turns it off.
        loadingComplete(success, success && mItems.size() - mItemsBeforeLoad >= 15);
    }

    /** A load ended; the server said whether more pages follow. A failed later page is asked again next time. */
    protected void loadingComplete(boolean success, boolean hasMore) {
        hideLoading();
        // A failed first page keeps mCurrPage at 1, since there is no page to fall back to.
        if (!success && mCurrPage > FIRST_PAGE) mCurrPage--;
        mAdapter.notifyDataSetChanged();
        smartRefreshLayout.finishRefresh();
        // Always passes true, so a failed page still ends the footer animation as a normal finish.
        smartRefreshLayout.finishLoadMore(true);
        // After a failure, paging is off until a later successful refresh or load turns it back
        // on.
        smartRefreshLayout.setEnableLoadMore(success && hasMore);
        if (stateLayout != null) {
            // The error state appears only when nothing is loaded. A failed later page keeps the
            // existing items on screen.
            if (!success && mItems.isEmpty()) {
                stateLayout.showErrorView();
            } else if (mItems.isEmpty()) {
                stateLayout.showEmptyView();
            } else {
                stateLayout.showContentView();
            }
        }
    }
}
