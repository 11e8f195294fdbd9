/*
 * Connects a ZhiBriefFragment to its single TextView by looking the view up in the root, and nulls
 * the field again on unbind.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

/**
 * 描述：直播简介
 */
public class ZhiBriefFragment_ViewBinding implements Unbinder{
    private ZhiBriefFragment target;
    public ZhiBriefFragment_ViewBinding(ZhiBriefFragment target, View source) {
      this.target = target;
        // Throws if the layout has no view with this id, or if that view is not a TextView.
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'",
                TextView.class);
    }

    @Override
    public void unbind() {
        ZhiBriefFragment target = this.target;
        // A second unbind fails here, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.text = null;
    }
}
