/*
 * Supplies LoadMoreView with the dark footer layout and the ids of its loading, failed and ended
 * views. The three ids must name views inside the layout returned by getLayoutId, or the states
 * have nothing to show.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.loadmore.LoadMoreView;

/** Load-more footer of the short-video screens: light text on a dark strip, for the dark topic picker. */
public final class BlackVideoLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more_video_black;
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
