/*
 * Looks up the activity's five views by id from a root view and assigns them to its fields, then
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails if the id is
 * missing or the view has another type.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;
import com.tencent.smtt.sdk.WebView;

public class DestroyAccountAgreementActivity_ViewBinding implements Unbinder {
  private DestroyAccountAgreementActivity target;

  @UiThread
  public DestroyAccountAgreementActivity_ViewBinding(DestroyAccountAgreementActivity target) {
    // With no root given, the window's decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DestroyAccountAgreementActivity_ViewBinding(DestroyAccountAgreementActivity target,
      View source) {
    this.target = target;

    target.mCheck = Utils.findRequiredViewAsType(source, R.id.read_agreement_check, "field 'mCheck'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.agreement_content, "field 'mContent'", WebView.class);
    target.mApply = Utils.findRequiredViewAsType(source, R.id.apply_text, "field 'mApply'", TextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.aggrementTv = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'aggrementTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DestroyAccountAgreementActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's view references once binding ends.
    target.mCheck = null;
    target.mContent = null;
    target.mApply = null;
    target.mTitleBar = null;
    target.aggrementTv = null;
  }
}
