/*
 * Binds a BuyActivity's refresh layout, RecyclerView and container view from a root view into the
 * activity's fields, and unbind clears them again so the activity no longer holds those views.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BuyActivity_ViewBinding implements Unbinder {
    private BuyActivity target;

    /**
     * Uses the window's decor view as the root, so each id is searched across the whole activity
     * layout.
     */
    public BuyActivity_ViewBinding(BuyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BuyActivity_ViewBinding(BuyActivity target, View source) {
        this.target = target;

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.container = Utils.findRequiredView(source, R.id.fragment, "field 'container'");
    }

    @Override
    public void unbind() {
        BuyActivity target = this.target;
        // Nulling target before the fields are cleared makes a second unbind call fail here with
        // IllegalStateException instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.container = null;
    }
}
