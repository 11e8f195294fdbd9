/*
 * Connects a ZhiboNewsFragment to its refresh layout, message list and new-message banner by
 * looking them up in the root view, and clears all three fields on unbind. The fragment's initData
 * uses these fields, so the binding has to finish before that code runs.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 描述：直播多消息
 */
public class ZhiboNewsFragment_ViewBinding implements Unbinder{
    private ZhiboNewsFragment target;
    public ZhiboNewsFragment_ViewBinding(ZhiboNewsFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the layout or the view there has another
        // class, so a layout that does not match fails at bind time and not later.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'",
                SmartRefreshLayout.class);

        target.mZhiboList = Utils.findRequiredViewAsType(source, R.id.child_list, "field 'mZhiboList'",
                RecyclerView.class);

        target.mNewMsg = Utils.findRequiredViewAsType(source, R.id.tv_new_msg, "field 'mNewMsg'",
                TextView.class);
    }

    @Override
    public void unbind() {
        ZhiboNewsFragment target = this.target;
        // The first unbind clears the target, so a second call throws here and does not touch the
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.refreshLayout = null;
        target.mZhiboList = null;
        target.mNewMsg = null;
    }
}
