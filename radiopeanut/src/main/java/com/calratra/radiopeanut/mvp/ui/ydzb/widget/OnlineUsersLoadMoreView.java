/*
 * Points the shared load-more footer at the simple layout and its loading, failed and end views,
 * so the base LoadMoreView can switch between those three states.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.widget;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.loadmore.LoadMoreView;

/**
 * The load-more footer of the online-user list.
 */
public class OnlineUsersLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more_simple;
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
