/*
 * Binds a DestroyAccountActivity to its layout. Seven views are looked up into the activity's
 * fields. The send, captcha-image and submit views also get click listeners that all call
 * viewClick with the clicked view. unbind nulls the fields and removes those three listeners.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

public class DestroyAccountActivity_ViewBinding implements Unbinder {
    private DestroyAccountActivity target;

    private View view7f0a071b;
    private View view7f0a0148;
    private View view7f0a0724;

    public DestroyAccountActivity_ViewBinding(DestroyAccountActivity target) {
        // The one-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public DestroyAccountActivity_ViewBinding(final DestroyAccountActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        target.mEtNumber = Utils.findRequiredViewAsType(source, R.id.et_number, "field 'mEtNumber'", EditText.class);
        // Each clickable view is found once and then cast, so the same View both fills the field
        // and holds the listener. A missing id or a view of another type throws at bind time.
        view7f0a071b = Utils.findRequiredView(source, R.id.tv_send_number, "field 'mSendNumber' and method 'viewClick'");
        target.mSendNumber = Utils.castView(view7f0a071b, R.id.tv_send_number, "field 'mSendNumber'", TextView.class);
        // Passes the clicked view on because viewClick picks its branch by getId. The debouncing
        // listener drops a click that comes too soon after a previous one.
        view7f0a071b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        view7f0a0148 = Utils.findRequiredView(source, R.id.codeImg, "field 'codeImg' and method 'viewClick'");
        target.codeImg = Utils.castView(view7f0a0148, R.id.codeImg, "field 'codeImg'", ImageView.class);
        // The captcha image uses the same handler, and viewClick sets it unclickable until
        // handleMessage gets the captcha reply.
        view7f0a0148.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
        target.imgCodeTv = Utils.findRequiredViewAsType(source, R.id.imgCodeTv, "field 'imgCodeTv'", EditText.class);
        view7f0a0724 = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmit' and method 'viewClick'");
        target.mSubmit = Utils.castView(view7f0a0724, R.id.tv_submit, "field 'mSubmit'", TextView.class);
        view7f0a0724.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws because target is nulled first. The view references kept in this
        // object are what let the three listeners be removed here, so later clicks cannot reach
        // the activity after its fields are set to null.
        DestroyAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mEtPhone = null;
        target.mEtNumber = null;
        target.mSendNumber = null;
        target.codeImg = null;
        target.imgCodeTv = null;
        target.mSubmit = null;

        view7f0a071b.setOnClickListener(null);
        view7f0a071b = null;
        view7f0a0148.setOnClickListener(null);
        view7f0a0148 = null;
        view7f0a0724.setOnClickListener(null);
        view7f0a0724 = null;
    }
}
