/*
 * Binds ChannelSelectActivity's views by id and routes their clicks: the constructor looks up each
 * required view, casts it, stores it in the activity's field, and attaches debouncing click
 * listeners that forward to onViewClick or copyclick. The clickable views are also kept here so
 * that unbind can detach their listeners and null every field it set; unbind may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

import org.askerov.dynamicgrid.DynamicGridView;

public class ChannelSelectActivity_ViewBinding implements Unbinder {
    private ChannelSelectActivity target;

    /**
     * These three fields hold the function button, the up arrow and the copy view, in that order,
     * so unbind can remove their listeners.
     */
    private View view7f0a011e;

    private View view7f0a011c;

    private View view7f0a0176;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole window.
     */
    public ChannelSelectActivity_ViewBinding(ChannelSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChannelSelectActivity_ViewBinding(final ChannelSelectActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the field, if the id is missing or the view has the
        // wrong type.
        target.mDynamicGridView = Utils.findRequiredViewAsType(source, R.id.dynamic_grid, "field 'mDynamicGridView'", DynamicGridView.class);
        target.mFixedGridView = Utils.findRequiredViewAsType(source, R.id.fix_grid, "field 'mFixedGridView'", GridView.class);
        target.mSecondLayout = Utils.findRequiredView(source, R.id.second_layout, "field 'mSecondLayout'");
        view = Utils.findRequiredView(source, R.id.channel_select_function_btn, "field 'mChannelSelectFunctionBtn' and method 'onViewClick'");
        target.mChannelSelectFunctionBtn = Utils.castView(view, R.id.channel_select_function_btn, "field 'mChannelSelectFunctionBtn'", TextView.class);
        view7f0a011e = view;
        // The debouncing listener ignores repeated clicks in quick succession, so one double tap
        // cannot toggle edit mode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mChannelSelectTitle = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'mChannelSelectTitle'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.copyTv, "field 'copyTV' and method 'copyclick'");
        target.copyTV = view;
        view7f0a0176 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.copyclick();
            }
        });
        // The arrow has no field; it is looked up only to wire its click to onViewClick, which
        // tells the two buttons apart by id.
        view = Utils.findRequiredView(source, R.id.channel_select_arrow_up, "method 'onViewClick'");
        view7f0a011c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChannelSelectActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDynamicGridView = null;
        target.mFixedGridView = null;
        target.mSecondLayout = null;
        target.mChannelSelectFunctionBtn = null;
        target.mChannelSelectTitle = null;
        target.titleBar = null;
        target.copyTV = null;

        view7f0a011e.setOnClickListener(null);
        view7f0a011e = null;
        view7f0a0176.setOnClickListener(null);
        view7f0a0176 = null;
        view7f0a011c.setOnClickListener(null);
        view7f0a011c = null;
    }
}
