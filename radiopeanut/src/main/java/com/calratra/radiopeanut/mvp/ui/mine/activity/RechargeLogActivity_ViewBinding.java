/*
 * Butter Knife binding for RechargeLogActivity. It assigns the title bar, the list and the refresh
 * layout by id, and unbind sets them back to null.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RechargeLogActivity_ViewBinding implements Unbinder {
    private RechargeLogActivity target;

    public RechargeLogActivity_ViewBinding(RechargeLogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RechargeLogActivity_ViewBinding(RechargeLogActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // The refresh layout is found by the id view_main, not by an id matching the field name.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        RechargeLogActivity target = this.target;
        // Clearing target first means a second call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
