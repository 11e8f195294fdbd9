/*
 * Connects SearchMusicFragment's emptyView, recyclerView and refreshLayout to views in the
 * inflated layout by id, and unbind sets all three back to null. The layout passed in must contain
 * emptyView, searchRv and view_main.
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
public class SearchMusicFragment_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; a null value marks the bindings as cleared.
     */
    private SearchMusicFragment target;

    public SearchMusicFragment_ViewBinding(SearchMusicFragment target, View source) {
        this.target = target;

        // Found as a plain View with no cast, because emptyView is only shown or hidden.
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchMusicFragment target = this.target;
        // Calling unbind again after clearing throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyView = null;
        target.recyclerView = null;
        // After this, finishRefresh's null check keeps late replies from touching refreshLayout.
        target.refreshLayout = null;
    }
}
