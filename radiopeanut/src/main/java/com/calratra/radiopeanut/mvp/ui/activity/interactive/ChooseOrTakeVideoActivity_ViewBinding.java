/*
 * Butter Knife binding for ChooseOrTakeVideoActivity. It looks up the grid and back views by id
 * under a source view and assigns them to the activity's fields. unbind clears both fields and the
 * stored target so the views can be released.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class ChooseOrTakeVideoActivity_ViewBinding implements Unbinder {
    private ChooseOrTakeVideoActivity target;

    @UiThread
    public ChooseOrTakeVideoActivity_ViewBinding(ChooseOrTakeVideoActivity target) {
        // Uses the window's decor view as the root, so both ids must exist in the content layout
        // or findRequired fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseOrTakeVideoActivity_ViewBinding(ChooseOrTakeVideoActivity target, View source) {
        this.target = target;

        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
        target.mBack = Utils.findRequiredView(source, R.id.back_container, "field 'mBack'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseOrTakeVideoActivity target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGridView = null;
        target.mBack = null;
    }
}
