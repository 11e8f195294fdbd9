/*
 * Binds the fragment's two views: the constructor finds view_main and searchRv in the source view
 * with findRequiredViewAsType and stores them in the fragment's fields. unbind nulls both fields
 * and its own target, so a second unbind throws IllegalStateException.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LiveAnchorSearchaFragment_ViewBinding implements Unbinder {
    private LiveAnchorSearchaFragment target;

    public LiveAnchorSearchaFragment_ViewBinding(LiveAnchorSearchaFragment target, View source) {
        this.target = target;

        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mSwipeLayout'", SmartRefreshLayout.class);
        target.searchRv = Utils.findRequiredViewAsType(source, R.id.searchRv, "field 'searchRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveAnchorSearchaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeLayout = null;
        target.searchRv = null;
    }
}
