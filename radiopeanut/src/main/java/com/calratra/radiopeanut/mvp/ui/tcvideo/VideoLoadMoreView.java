/*
 * Supplies LoadMoreView with the grey footer layout and the ids of its loading, failed and ended
 * views. All three ids must exist inside the layout returned by getLayoutId.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.loadmore.LoadMoreView;

/** Load-more footer of the short-video screens: grey text, for the video lists. */
public final class VideoLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more_video;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
