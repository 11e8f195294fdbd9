/*
 * Looks up three views in a MyScoreFragment's inflated layout by id and type and stores them in
 * its fields, then clears them again in unbind. Each lookup is required, so a view that is missing
 * or of another type fails inside the constructor rather than later.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyScoreFragment_ViewBinding implements Unbinder {
    private MyScoreFragment target;

    public MyScoreFragment_ViewBinding(MyScoreFragment target, View source) {
        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MyScoreFragment target = this.target;
        // Unbinding can happen once: target is nulled right after this check, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mList = null;
        target.refreshLayout = null;
        target.scoreTv = null;
    }
}
