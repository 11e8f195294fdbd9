/*
 * Finds each view field of ShowPrograwWindow in an inflated layout and sends clicks on showChange
 * to changePop. unbind clears those fields and the click listener, and it may be called only once.
 */
package com.calratra.radiopeanut.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShowPrograwWindow_ViewBinding implements Unbinder {

    private ShowPrograwWindow target;

    private View showChangeView;

    public ShowPrograwWindow_ViewBinding(ShowPrograwWindow target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type.
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.commentNumTv, "field 'titleTv'", TextView.class);
        target.changeImg = Utils.findRequiredViewAsType(source, R.id.changeImg, "field 'changeImg'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.showChange, "field 'showChange' and method 'changePop'");
        target.showChange = view;
        showChangeView = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, on top of the
        // isLoading guard in changePop.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changePop();
            }
        });
    }

    @Override
    public void unbind() {
        ShowPrograwWindow target = this.target;
        // A second unbind call fails rather than silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIndicator = null;
        target.mViewPager = null;
        target.titleTv = null;
        target.changeImg = null;
        target.showChange = null;

        // Removing the listener stops the view from keeping the fragment reachable after
        // unbinding.
        showChangeView.setOnClickListener(null);
        showChangeView = null;
    }
}
