/*
 * ButterKnife-style binding for YDZBApplyHostActivity. The constructor finds each id in the source
 * view and stores the view in the activity's field, and unbind sets those fields back to null. No
 * click listeners are attached here, so the activity wires any clicks itself. The one-argument
 * constructor binds against the window's decor view, so the activity's layout must already be set
 * by then.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.calratra.radiopeanut.R;

/**
 * Binds the views of YDZBApplyHostActivity and attaches its click handlers; unbind clears them again.
 */
public class YDZBApplyHostActivity_ViewBinding implements Unbinder {
    private YDZBApplyHostActivity target;

    public YDZBApplyHostActivity_ViewBinding(YDZBApplyHostActivity target) {
        // The decor view holds the whole window, so every id is searched across the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    public YDZBApplyHostActivity_ViewBinding(final YDZBApplyHostActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception naming the field when the id is missing.
        // The typed form also fails when the view is of another class.
        target.mAgreement = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'mAgreement'", TextView.class);
        // mSubmit, mFrontDelete and mBackDelete are stored as plain Views, with no cast.
        target.mSubmit = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit'");
        target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'mNameEdit'", EditText.class);
        target.mMobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile_edit, "field 'mMobileEdit'", EditText.class);
        target.mCardEdit = Utils.findRequiredViewAsType(source, R.id.card_edit, "field 'mCardEdit'", EditText.class);
        target.mFrontCard = Utils.findRequiredViewAsType(source, R.id.front_card, "field 'mFrontCard'", ImageView.class);
        target.mBackCard = Utils.findRequiredViewAsType(source, R.id.back_card, "field 'mBackCard'", ImageView.class);
        target.mFrontDelete = Utils.findRequiredView(source, R.id.front_card_delete, "field 'mFrontDelete'");
        target.mBackDelete = Utils.findRequiredView(source, R.id.back_card_delete, "field 'mBackDelete'");
        target.mCheck = Utils.findRequiredViewAsType(source, R.id.read_agreement_check, "field 'mCheck'", ImageView.class);
    }

    @Override
    public void unbind() {
        YDZBApplyHostActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding cannot be used again after this point.
        this.target = null;

        // Nulling the fields drops the activity's references to its views once it is unbound.
        target.mAgreement = null;
        target.mSubmit = null;
        target.mNameEdit = null;
        target.mMobileEdit = null;
        target.mCardEdit = null;
        target.mFrontCard = null;
        target.mBackCard = null;
        target.mFrontDelete = null;
        target.mBackDelete = null;
        target.mCheck = null;
    }
}
