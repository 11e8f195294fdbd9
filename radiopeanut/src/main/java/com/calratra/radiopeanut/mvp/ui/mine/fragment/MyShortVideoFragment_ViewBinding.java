/*
 * Finds the grid and refresh layout in a MyShortVideoFragment's inflated view and stores them in
 * its fields, throwing at once if either id is missing or of the wrong type. unbind clears both
 * fields and may run only once, since a second call throws.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyShortVideoFragment_ViewBinding implements Unbinder {
    private MyShortVideoFragment target;

    public MyShortVideoFragment_ViewBinding(MyShortVideoFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MyShortVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
    }
}
