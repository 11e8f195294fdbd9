/*
 * Connects SubscribeVideoFragment's two view fields to the views with ids view_main and
 * refresh_layout, failing if either view is missing or of another type. unbind clears them, which
 * the fragment's delayed runnables check for.
 */
package com.calratra.radiopeanut.mvp.ui.video.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubscribeVideoFragment_ViewBinding implements Unbinder {
    private SubscribeVideoFragment target;

    public SubscribeVideoFragment_ViewBinding(SubscribeVideoFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SubscribeVideoFragment target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
    }
}
