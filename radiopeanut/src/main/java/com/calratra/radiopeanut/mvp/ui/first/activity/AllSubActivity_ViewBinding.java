/*
 * Finds the activity's tab strip and ViewPager by id and assigns them to its fields; unbind clears
 * them again. The one-argument constructor searches the window's decor view. Each lookup fails
 * with an error naming the field if the view is missing or has the wrong type.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AllSubActivity_ViewBinding implements Unbinder {
    private AllSubActivity target;

    @UiThread
    public AllSubActivity_ViewBinding(AllSubActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllSubActivity_ViewBinding(AllSubActivity target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AllSubActivity target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.viewPager = null;
    }
}
