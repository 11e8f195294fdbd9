/*
 * Adds helpers on top of BaseRefreshLoadingFragment. Both loadingComplete forms close the loading
 * dialog first and then end the refresh state. isFastClick exposes beFastClick publicly, and
 * shortToast shows a message only while the fragment is attached.
 */
package com.calratra.radiopeanut.base.ui.fragment;

import android.widget.Toast;

import me.jessyan.art.mvp.IPresenter;

/**
 * A refreshing, paging list fragment whose subclass reports each load's outcome through
 * loadingComplete: the refresh and load-more states finish and the loading dialog closes.
 */
public abstract class BaseStateRefreshLoadingFragment<T, P extends IPresenter> extends BaseRefreshLoadingFragment<T, P> {

    /** A load ended; load more stays on while the list holds at least a full page. */
    protected void loadingComplete(boolean success) {
        hideLoading();
        refreshComplete(success);
    }

    /** A load ended; the server said whether more pages follow. */
    protected void loadingComplete(boolean success, boolean hasMore) {
        hideLoading();
        refreshComplete(success, hasMore);
    }

    /** True for a tap within 400 ms of the one before. */
    public boolean isFastClick() {
        return beFastClick();
    }

    public void shortToast(String message) {
        // getActivity is null once the fragment is detached, so a toast from a late result is
        // dropped instead of failing.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
