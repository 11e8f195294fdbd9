/*
 * Base for paged list screens. initParent finds the refresh layout and the RecyclerView, installs
 * a layout manager and the subclass's adapter (with this fragment as click and long-click
 * listener), adds an optional divider, then wires refresh and load-more. By default it requests
 * the first page at once. Refresh resets mCurrPage to FIRST_PAGE and load-more increments it, both
 * calling loadData. The subclass then calls one of the refreshComplete overloads. These roll the
 * page back on failure, redraw the adapter, stop the indicators and decide whether load-more stays
 * enabled.
 */
package com.calratra.radiopeanut.base.ui.fragment;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.MultiItemTypeAdapter;
import com.calratra.radiopeanut.base.ui.adapter.WrapContentLinearLayoutManager;
import com.calratra.radiopeanut.base.ui.adapter.animation.AnimationAdapter;
import com.calratra.radiopeanut.base.ui.adapter.animation.ScaleInAnimationAdapter;
import com.calratra.radiopeanut.base.ui.adapter.itemDecoration.HorizontalDividerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.mvp.IPresenter;

public abstract class BaseRefreshLoadingFragment<T, P extends IPresenter> extends BaseNewFragment<P> implements OnRefreshListener, OnLoadMoreListener, MultiItemTypeAdapter.OnItemClickListener<T>, MultiItemTypeAdapter.OnItemLongClickListener<T> {

    protected SmartRefreshLayout smartRefreshLayout;
    protected RecyclerView mRecyclerView;

    protected RecyclerView.LayoutManager mLayoutManager;
    /**
     * Set by initAdapter; refreshComplete calls notifyDataSetChanged on this reference.
     */
    protected RecyclerView.Adapter mAdapter;

    protected final int FIRST_PAGE = 1;
    /**
     * Read by the single-argument refreshComplete to decide whether more pages may exist.
     */
    protected List<T> mItems = new ArrayList<>();
    protected int mCurrPage = FIRST_PAGE;

    public void initParent() {
        super.initParent();
        smartRefreshLayout = (SmartRefreshLayout) getView(R.id.pre_refresh);
        mRecyclerView = (RecyclerView) getView(R.id.pre_recycler_view);
        // Load-more stays off until a successful refreshComplete turns it on.
        smartRefreshLayout.setEnableLoadMore(false);

        // The adapter must exist before listener setup, because the automatic refresh there starts
        // loadData, and refreshComplete later calls notifyDataSetChanged on mAdapter.
        setupRecyclerView();
        setupRefreshAndLoadMore();
    }

    protected void setupRecyclerView() {
        mRecyclerView.setLayoutManager(initLayoutManager());
        mRecyclerView.setAdapter(initAdapter());
        if (isShowDivider()) {
            setDivider();
        }
    }


    protected void setDivider() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.black_divider)
                .sizeResId(R.dimen.dp_0_5)
                .build());
    }

    /**
     * 返回LayoutManager
     */
    protected RecyclerView.LayoutManager initLayoutManager() {
        // The result is kept in mLayoutManager so subclasses can reach it after setup.
        mLayoutManager = getLayoutManager();
        return mLayoutManager;
    }

    /**
     * 返回LayoutManager
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new WrapContentLinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
    }

    /**
     * 返回Adapter
     */
    protected RecyclerView.Adapter initAdapter() {
        // getAdapter is declared to return a MultiItemTypeAdapter, so these casts hold for the
        // value set here.
        mAdapter = getAdapter();
        ((MultiItemTypeAdapter<T>) mAdapter).setOnItemClickListener(this);
        ((MultiItemTypeAdapter<T>) mAdapter).setOnItemLongClickListener(this);
        return mAdapter;
    }


    /**
     * 返回Adapter
     */
    protected abstract MultiItemTypeAdapter<T> getAdapter();

    protected RecyclerView.Adapter dealAnimationAdapter(RecyclerView.Adapter adapter) {
        // Wraps the given adapter so items scale in only the first time they appear, over 500 ms,
        // with an overshoot tension of 0.5.
        AnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(adapter);
        scaleAdapter.setFirstOnly(true); //set to scale only once
        scaleAdapter.setDuration(500); //set Duration
        scaleAdapter.setInterpolator(new OvershootInterpolator(0.5f)); //set Interpolator
        return scaleAdapter;
    }

    protected void setupRefreshAndLoadMore() {
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        if (isAutoRefresh()) {
            // The null argument is ignored by onRefresh(RefreshLayout). The first page is
            // requested during initParent, before the subclass's initView runs.
            onRefresh(null);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }


    /**
     * 刷新执行方法
     */
    public void onRefresh() {
        mCurrPage = FIRST_PAGE;
        loadData(mCurrPage);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is advanced before the request; a failed load is rolled back in
        // refreshComplete.
        mCurrPage++;
        loadData(mCurrPage);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, T item,
                            int position) {

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                                   T item, int position) {
        return false;
    }

    /**
     * 请求数据
     *
     * @param page 请求页码
     */
    protected abstract void loadData(int page);

    /**
     * 刷新完成，按已有条数判断是否还能加载更多
     */
    protected void refreshComplete(boolean success) {
        // loadingMore is taken before the rollback, so a failed load-more still finishes its
        // indicator. Example: page 2 fails, loadingMore is true, mCurrPage drops to 1, load-more
        // is disabled and finishLoadMore is called.
        boolean loadingMore = mCurrPage > FIRST_PAGE;
        if (!success && mCurrPage > FIRST_PAGE) mCurrPage--;
        mAdapter.notifyDataSetChanged();
        smartRefreshLayout.finishRefresh();
        // This checks the size of the whole list, not just the last page. Example: 15 or more
        // items after a success enable load-more, while 14 items disable it. Any failure disables
        // it.
        smartRefreshLayout.setEnableLoadMore(success && mItems.size() >= 15);
        if (loadingMore) {
            smartRefreshLayout.finishLoadMore(true);
        }
    }

    /**
     * 刷新完成，后台告知是否有更多数据
     */
    protected void refreshComplete(boolean success, boolean hasMore) {
        // Here the caller's hasMore flag decides whether load-more is enabled. finishLoadMore is
        // called on every path, even after a plain refresh.
        if (!success && mCurrPage > FIRST_PAGE) mCurrPage--;
        mAdapter.notifyDataSetChanged();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.setEnableLoadMore(success && hasMore);
        smartRefreshLayout.finishLoadMore(true);
    }

    /**
     * 设置是否自动刷新
     */

    public boolean isAutoRefresh() {
        // Returning true makes setupRefreshAndLoadMore request the first page right away; return
        // false to start loading some other way.
        return true;
    }

    /**
     * 设置是否显示分割线
     */
    protected boolean isShowDivider() {
        // When true, setupRecyclerView adds a half-dp horizontal divider between rows.
        return true;
    }
}
