/*
 * Looks up the image, check container and check icon of a picker row by id and assigns them to the
 * holder, failing immediately if a required view is missing. unbind nulls those fields and may run
 * only once.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCChooseImageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TCChooseImageAdapter.ViewHolder target;

    public TCChooseImageAdapter$ViewHolder_ViewBinding(TCChooseImageAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        target.mCheck = Utils.findRequiredView(source, R.id.image_check_container, "field 'mCheck'");
        target.mCheckImage = Utils.findRequiredViewAsType(source, R.id.image_check, "field 'mCheckImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        TCChooseImageAdapter.ViewHolder target = this.target;
        // Because target is nulled right after this check, a second unbind throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mCheck = null;
        target.mCheckImage = null;
    }
}
