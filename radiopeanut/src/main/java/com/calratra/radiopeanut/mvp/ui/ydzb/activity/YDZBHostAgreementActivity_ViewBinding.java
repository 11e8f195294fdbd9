/*
 * Looks up the agreement screen's web content view, apply text and title bar by resource id and
 * stores them in the activity's fields, and clears those fields again on unbind. The one-argument
 * constructor searches the activity's window decor view, so the activity's layout must already be
 * set when it runs.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

public class YDZBHostAgreementActivity_ViewBinding implements Unbinder {
    private YDZBHostAgreementActivity target;

    public YDZBHostAgreementActivity_ViewBinding(YDZBHostAgreementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YDZBHostAgreementActivity_ViewBinding(YDZBHostAgreementActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class, and the quoted text names the field in that error; a second unbind finds target
        // already null and throws too.
        target.mContent = Utils.findRequiredViewAsType(source, R.id.agreement_content, "field 'mContent'", WebView.class);
        target.mApply = Utils.findRequiredViewAsType(source, R.id.apply_text, "field 'mApply'", TextView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        YDZBHostAgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContent = null;
        target.mApply = null;
        target.mTitleBar = null;
    }
}
