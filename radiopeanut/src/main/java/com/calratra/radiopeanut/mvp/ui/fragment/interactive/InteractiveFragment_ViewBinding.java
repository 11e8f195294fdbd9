/*
 * Connects InteractiveFragment to its inflated view: the constructor looks up the root layout and
 * wires the search and scan views to onViewClicked through debouncing listeners. unbind releases
 * those references and listeners, and it may be called only once.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class InteractiveFragment_ViewBinding implements Unbinder {
    private InteractiveFragment target;
    private View view7f0a0718;
    private View view7f0a030e;

    /**
     * Each lookup is required, so a layout missing any of the three ids fails here. Both clickable
     * views share one handler, which tells them apart by id.
     */
    public InteractiveFragment_ViewBinding(InteractiveFragment target, View source) {
        this.target = target;

        View view;
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        view7f0a0718 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_scan, "method 'onViewClicked'");
        view7f0a030e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        InteractiveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llRoot = null;

        view7f0a0718.setOnClickListener(null);
        view7f0a0718 = null;
        view7f0a030e.setOnClickListener(null);
        view7f0a030e = null;
    }
}
