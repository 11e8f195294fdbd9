/*
 * Connects TopicVideoFragment's refresh_layout and view_main views to its fields and fails if
 * either is missing or of another type. unbind nulls them, and the fragment's delayed runnables
 * check for that null.
 */
package com.calratra.radiopeanut.mvp.ui.video.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TopicVideoFragment_ViewBinding implements Unbinder {
    private TopicVideoFragment target;

    public TopicVideoFragment_ViewBinding(TopicVideoFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TopicVideoFragment target = this.target;
        // A second call to unbind throws instead of clearing the bindings again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.mRecyclerView = null;
    }
}
