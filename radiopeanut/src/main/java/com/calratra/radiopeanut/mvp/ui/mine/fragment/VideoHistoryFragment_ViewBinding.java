/*
 * ButterKnife binding for VideoHistoryFragment: the constructor looks up the RecyclerView, the
 * refresh layout and the empty view in the inflated view, and unbind clears all three fields.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoHistoryFragment_ViewBinding implements Unbinder {
    private VideoHistoryFragment target;

    public VideoHistoryFragment_ViewBinding(VideoHistoryFragment target, View source) {
        this.target = target;

        target.virtualRv = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'virtualRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The empty view is looked up without a type cast because the field is a plain View, but
        // the id must still be present.
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        VideoHistoryFragment target = this.target;
        // Unbinding twice throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.virtualRv = null;
        target.refreshLayout = null;
        target.emptyView = null;
    }
}
