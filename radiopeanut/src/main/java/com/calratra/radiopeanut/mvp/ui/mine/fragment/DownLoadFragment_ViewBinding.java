/*
 * Binds DownLoadFragment's view fields to views found by id in the inflated layout and clears them
 * again on unbind. The constructor looks up each id with Utils.findRequiredView or
 * findRequiredViewAsType, so the layout must contain all seven ids. unbind may run only once,
 * because a second call finds target already null and throws IllegalStateException.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DownLoadFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the binding as already released.
     */
    private DownLoadFragment target;

    @UiThread
    public DownLoadFragment_ViewBinding(DownLoadFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
        target.delTv = Utils.findRequiredViewAsType(source, R.id.delTv, "field 'delTv'", TextView.class);
        target.sizeTv = Utils.findRequiredViewAsType(source, R.id.sizeTv, "field 'sizeTv'", TextView.class);
        // headLayout and delTv1 are declared as plain View, so no type is checked for them.
        target.headLayout = Utils.findRequiredView(source, R.id.headLayout, "field 'headLayout'");
        target.delTv1 = Utils.findRequiredView(source, R.id.delTv1, "field 'delTv1'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DownLoadFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.desTv = null;
        target.delTv = null;
        target.sizeTv = null;
        target.headLayout = null;
        target.delTv1 = null;
    }
}
