/*
 * Binds the activity's three view fields by id from a root view and clears them again in unbind;
 * the one-argument constructor uses the activity window's decor view as that root.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

public class YDZBApplyFailedActivity_ViewBinding implements Unbinder {
    private YDZBApplyFailedActivity target;

    @UiThread
    public YDZBApplyFailedActivity_ViewBinding(YDZBApplyFailedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YDZBApplyFailedActivity_ViewBinding(YDZBApplyFailedActivity target, View source) {
        this.target = target;

        // The required-view lookups throw if an id is absent from the layout or has the wrong
        // type, so the layout and the field types must stay in step.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mFinish = Utils.findRequiredView(source, R.id.tv_submit, "field 'mFinish'");
        target.mReason = Utils.findRequiredViewAsType(source, R.id.failed_reason, "field 'mReason'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YDZBApplyFailedActivity target = this.target;
        // target is nulled before the fields, so a second unbind call throws instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mFinish = null;
        target.mReason = null;
    }
}
