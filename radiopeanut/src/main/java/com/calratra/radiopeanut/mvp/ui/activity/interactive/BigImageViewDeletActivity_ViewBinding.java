/*
 * Assigns the activity's three view fields from views in its layout and clears them again in
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws when a view is missing or has another type.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class BigImageViewDeletActivity_ViewBinding implements Unbinder {
    private BigImageViewDeletActivity target;

    @UiThread
    public BigImageViewDeletActivity_ViewBinding(BigImageViewDeletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigImageViewDeletActivity_ViewBinding(BigImageViewDeletActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mPositionTxt = Utils.findRequiredViewAsType(source, R.id.tv_position_num, "field 'mPositionTxt'", TextView.class);
        target.mTrash = Utils.findRequiredViewAsType(source, R.id.tv_delete_img, "field 'mTrash'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BigImageViewDeletActivity target = this.target;
        // A second unbind throws, because the target reference was dropped by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mPositionTxt = null;
        target.mTrash = null;
    }
}
