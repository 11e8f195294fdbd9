/*
 * Looks up the banner pager, the dot indicator and the banner root by id in the fragment's
 * inflated view, and assigns them to its fields. unbind nulls those three fields and releases the
 * fragment.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class InteractiveAnchorFragment_ViewBinding implements Unbinder {
    private InteractiveAnchorFragment target;

    public InteractiveAnchorFragment_ViewBinding(InteractiveAnchorFragment target, View source) {
        this.target = target;

        target.foucsPager = Utils.findRequiredViewAsType(source,R.id.viewpager_header,"field 'foucsPager'",AutoScrollViewPager.class);
        target.magicPoint = Utils.findRequiredViewAsType(source,R.id.ll_round_points,"field 'magicPoint'",MagicIndicator.class);
        target.rlFocusRoot = Utils.findRequiredViewAsType(source,R.id.rl_focus_root,"field 'rlFocusRoot'",RelativeLayout.class);
    }

    @Override
    public void unbind() {
        InteractiveAnchorFragment target = this.target;
        // A second unbind call fails because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.foucsPager = null;
        target.magicPoint = null;
        target.rlFocusRoot = null;
    }
}
