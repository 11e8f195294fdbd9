/*
 * Holds the load-more row's status and, through convert, shows the one status view that matches
 * it. Subclasses supply only the layout and three view ids.
 */
package com.calratra.radiopeanut.base.baseAdapter.loadmore;

import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;

/**
 * The last row of a paged {@link com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter} list:
 * its layout holds a loading view, a failed view and an end view, and one of them shows per status.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    /**
     * A new view starts in STATUS_DEFAULT, which shows none of the three status views.
     */
    private int mLoadMoreStatus = STATUS_DEFAULT;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * At most one view is visible per call. STATUS_DEFAULT, or any value outside 2–4, hides all
     * three.
     */
    public void convert(BaseViewHolder holder) {
        holder.setVisible(getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING);
        holder.setVisible(getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        holder.setVisible(getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    public final void setLoadEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndGone() {
        return mLoadMoreEndGone;
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
