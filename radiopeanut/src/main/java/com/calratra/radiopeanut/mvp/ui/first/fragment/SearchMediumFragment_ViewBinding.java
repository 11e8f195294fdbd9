/*
 * Connects SearchMediumFragment's recyclerView and refreshLayout to views in the inflated layout
 * by id, and unbind sets both back to null. The constructor must receive a view that contains
 * searchRv and view_main.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * butterknife
 */
public class SearchMediumFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; a null value marks the bindings as cleared.
     */
    private SearchMediumFragment target;

    public SearchMediumFragment_ViewBinding(SearchMediumFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchMediumFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        // After this, the fragment's finishRefresh skips its call because of the null check.
        target.refreshLayout = null;
    }
}
