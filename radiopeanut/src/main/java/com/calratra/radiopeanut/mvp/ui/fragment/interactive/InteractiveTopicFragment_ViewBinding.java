/*
 * Connects InteractiveTopicFragment's @BindView fields and its poster-button click to views found
 * in the given root, and undoes both in unbind. The constructor looks up each id with
 * ButterKnife's Utils, which throws when a required view is absent or has the wrong type. The
 * poster button is also kept in view7f0a030f so unbind can detach its listener. unbind may run
 * only once per instance.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InteractiveTopicFragment_ViewBinding implements Unbinder {
    private InteractiveTopicFragment target;

    /**
     * The poster button, kept only so unbind can clear its click listener.
     */
    private View view7f0a030f;

    public InteractiveTopicFragment_ViewBinding(final InteractiveTopicFragment target, View source) {
        this.target = target;

        View view;
        target.foucsPager = Utils.findRequiredViewAsType(source, R.id.viewpager_header, "field 'foucsPager'", AutoScrollViewPager.class);
        target.magicPoint = Utils.findRequiredViewAsType(source, R.id.ll_round_points, "field 'magicPoint'", MagicIndicator.class);
        target.rlFocusRoot = Utils.findRequiredViewAsType(source, R.id.rl_focus_root, "field 'rlFocusRoot'", RelativeLayout.class);
        target.rcContent = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rcContent'", RecyclerView.class);
        // img_send_poster is declared as a plain View, so it is looked up without a type cast.
        view = Utils.findRequiredView(source, R.id.img_send_poster, "field 'img_send_poster' and method 'onViewClicked'");
        target.img_send_poster = view;
        view7f0a030f = view;
        // The debouncing listener drops clicks that arrive before the current one has finished
        // being handled, then calls onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pre_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.pre_tab_layout, "field 'magicIndicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        InteractiveTopicFragment target = this.target;
        // A second unbind throws instead of working on a cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.foucsPager = null;
        target.magicPoint = null;
        target.rlFocusRoot = null;
        target.rcContent = null;
        target.img_send_poster = null;
        target.viewPager = null;
        target.smartRefreshLayout = null;
        target.app_bar_layout = null;
        target.magicIndicator = null;
        // Detaching the listener drops its reference to the fragment.
        view7f0a030f.setOnClickListener(null);
        view7f0a030f = null;

    }
}
