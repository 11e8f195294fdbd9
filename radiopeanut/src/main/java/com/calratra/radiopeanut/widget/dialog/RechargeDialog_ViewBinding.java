/*
 * Binds the eight views that RechargeDialog marks with @BindView by looking them up by id under a
 * root view and assigning them to its fields. unbind nulls those fields and throws if it is called
 * a second time.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class RechargeDialog_ViewBinding implements Unbinder {
  private RechargeDialog target;

  public RechargeDialog_ViewBinding(RechargeDialog target) {
    // Uses the decor view of the dialog's window as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeDialog_ViewBinding(RechargeDialog target, View source) {
    this.target = target;

    // The plain lookup is used for fields typed as View. The AsType variant below also casts and
    // fails if the found view is of another class. Both throw when the id is missing.
    target.mRoot = Utils.findRequiredView(source, R.id.view_root, "field 'mRoot'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAgreementCheck = Utils.findRequiredViewAsType(source, R.id.agreement_check, "field 'mAgreementCheck'", ImageView.class);
    target.mAgreement = Utils.findRequiredViewAsType(source, R.id.agreement_text, "field 'mAgreement'", TextView.class);
    target.mRemainBeans = Utils.findRequiredViewAsType(source, R.id.remain_beans, "field 'mRemainBeans'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'mTitle'", TextView.class);
    target.mMain = Utils.findRequiredView(source, R.id.view_main, "field 'mMain'");
    target.mLoading = Utils.findRequiredView(source, R.id.view_loading, "field 'mLoading'");
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be nulled after this.target has already been cleared.
    RechargeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoot = null;
    target.mRecyclerView = null;
    target.mAgreementCheck = null;
    target.mAgreement = null;
    target.mRemainBeans = null;
    target.mTitle = null;
    target.mMain = null;
    target.mLoading = null;
  }
}
