/*
 * Assigns the picker's grid, done button and back area from its layout, and clears them again in
 * unbind. The one-argument constructor searches the window's decor view. A missing view, or one of
 * the wrong type, makes the lookup throw.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class ChooseImageOrTakePhotoActivity_ViewBinding implements Unbinder {
    private ChooseImageOrTakePhotoActivity target;

    @UiThread
    public ChooseImageOrTakePhotoActivity_ViewBinding(ChooseImageOrTakePhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseImageOrTakePhotoActivity_ViewBinding(ChooseImageOrTakePhotoActivity target, View source) {
        this.target = target;

        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
        target.mChooseCount = Utils.findRequiredViewAsType(source, R.id.choose_count, "field 'mChooseCount'", TextView.class);
        // mBack only needs to be a View, so its type is not checked.
        target.mBack = Utils.findRequiredView(source, R.id.back_container, "field 'mBack'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseImageOrTakePhotoActivity target = this.target;
        // A second unbind throws, because the first one dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.mChooseCount = null;
        target.mBack = null;
    }
}
