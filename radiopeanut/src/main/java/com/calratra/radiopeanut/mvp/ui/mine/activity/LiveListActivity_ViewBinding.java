/*
 * Binds the three views of a LiveListActivity layout into the activity's fields and clears them
 * again. The one-argument constructor searches the activity's decor view, and the two-argument one
 * searches any root it is given. Each lookup throws if the id is missing or the view has another
 * type, so the layout must contain all three views.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LiveListActivity_ViewBinding implements Unbinder {
    private LiveListActivity target;

    @UiThread
    public LiveListActivity_ViewBinding(LiveListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveListActivity_ViewBinding(LiveListActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The refresh layout field is filled from the view_main id, not from an id named after the
        // field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveListActivity target = this.target;
        // A second unbind() finds target already null and throws, so the owner may call it only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
