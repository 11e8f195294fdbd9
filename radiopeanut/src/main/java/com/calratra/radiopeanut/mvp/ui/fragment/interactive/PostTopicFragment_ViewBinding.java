/*
 * Binds PostTopicFragment's list, refresh layout and empty view by id, using the same ids as
 * PostFragment's binding, so any layout for either must contain views with these ids.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PostTopicFragment_ViewBinding implements Unbinder {
    private PostTopicFragment target;

    public PostTopicFragment_ViewBinding(PostTopicFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // emptyView is bound as a plain View, so a view of any type with id empty is accepted.
        target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        PostTopicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyView = null;

    }
}
