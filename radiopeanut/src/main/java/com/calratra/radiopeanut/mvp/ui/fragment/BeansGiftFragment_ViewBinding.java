/*
 * Binds BeansGiftFragment's five view fields to views found by id in the inflated layout, and
 * unbind sets them back to null. The required-view lookups throw if an id is absent or the view
 * has the wrong type, so the fields are non-null from construction until unbind.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.RewardProgressBar;

public class BeansGiftFragment_ViewBinding implements Unbinder {
  private BeansGiftFragment target;

  public BeansGiftFragment_ViewBinding(BeansGiftFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBeansNum = Utils.findRequiredViewAsType(source, R.id.beans_num, "field 'mBeansNum'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.reward_progress, "field 'mProgressBar'", RewardProgressBar.class);
    target.mRecharge = Utils.findRequiredView(source, R.id.recharge_text, "field 'mRecharge'");
    target.mRechargeArrow = Utils.findRequiredView(source, R.id.icon_right_arrow, "field 'mRechargeArrow'");
  }

  @Override
  public void unbind() {
    BeansGiftFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment's view fields are null, which is why the scroll listener
    // checks mProgressBar.
    target.mRecyclerView = null;
    target.mBeansNum = null;
    target.mProgressBar = null;
    target.mRecharge = null;
    target.mRechargeArrow = null;
  }
}
