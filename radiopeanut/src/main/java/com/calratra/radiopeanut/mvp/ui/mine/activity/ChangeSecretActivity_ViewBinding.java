/*
 * Wires a ChangeSecretActivity to its layout. The three password EditTexts are looked up into the
 * activity's fields, and the confirm and forget views get click listeners that call resetPass and
 * forgetPass. unbind undoes both steps, and this object keeps the two clickable views so their
 * listeners can be removed then.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class ChangeSecretActivity_ViewBinding implements Unbinder {
    private ChangeSecretActivity target;

    private View view7f0a0164;
    private View view7f0a026b;

    public ChangeSecretActivity_ViewBinding(ChangeSecretActivity target) {
        // The one-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ChangeSecretActivity_ViewBinding(final ChangeSecretActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type throws at bind time rather than leaving a null
        // field for the activity to trip on later.
        target.mOldPasswordTxt = Utils.findRequiredViewAsType(source, R.id.tv_old_password, "field 'mOldPasswordTxt'", EditText.class);
        target.mPasswordTxt = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'mPasswordTxt'", EditText.class);
        target.mConfirmPasswordTxt = Utils.findRequiredViewAsType(source, R.id.tv_confirm_password, "field 'mConfirmPasswordTxt'", EditText.class);
        view7f0a0164 = Utils.findRequiredView(source, R.id.confrimTv, "method 'resetPass'");
        // DebouncingOnClickListener drops a click that comes too soon after a previous one, so
        // rapid taps do not queue several change requests.
        view7f0a0164.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resetPass();
            }
        });
        view7f0a026b = Utils.findRequiredView(source, R.id.forgetTv, "method 'forgetPass'");
        view7f0a026b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPass();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeSecretActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOldPasswordTxt = null;
        target.mPasswordTxt = null;
        target.mConfirmPasswordTxt = null;

        view7f0a0164.setOnClickListener(null);
        view7f0a0164 = null;
        view7f0a026b.setOnClickListener(null);
        view7f0a026b = null;
    }
}
