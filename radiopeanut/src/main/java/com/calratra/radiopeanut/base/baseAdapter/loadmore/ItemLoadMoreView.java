/*
 * Load-more row that uses the quick_view_load_more_item layout. Its three status view ids match
 * the other variants, so LoadMoreView.convert shows and hides them the same way.
 */
package com.calratra.radiopeanut.base.baseAdapter.loadmore;

import com.calratra.radiopeanut.R;

public final class ItemLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more_item;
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
