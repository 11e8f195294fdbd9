/*
 * Finds the fragment's two bound views by id in the inflated layout and clears them again on
 * unbind. findRequiredViewAsType fails at bind time if a view is missing or has another type.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubArticleFragment_ViewBinding implements Unbinder {
    private SubArticleFragment target;

    public SubArticleFragment_ViewBinding(SubArticleFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SubArticleFragment target = this.target;
        // unbind may run only once; target is cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding its old views after unbind.
        target.mRecyclerView = null;
        target.refreshLayout = null;
    }
}
