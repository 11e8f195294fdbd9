/*
 * Connects the score gift fragment's annotated view fields to the views in its inflated layout,
 * and releases them again. The constructor looks up each view by id and throws if a required one
 * is missing. unbind nulls the same six fields and may run only once per binding.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.RewardProgressBar;

public class ScoreGiftFragment_ViewBinding implements Unbinder {
  private ScoreGiftFragment target;

  @UiThread
  public ScoreGiftFragment_ViewBinding(ScoreGiftFragment target, View source) {
    this.target = target;

    // The typed lookups also cast to the field's class, so a layout that uses a different widget
    // type fails here rather than later at use.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBeansNum = Utils.findRequiredViewAsType(source, R.id.beans_num, "field 'mBeansNum'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.reward_progress, "field 'mProgressBar'", RewardProgressBar.class);
    target.mIconBeans = Utils.findRequiredViewAsType(source, R.id.icon_beans, "field 'mIconBeans'", ImageView.class);
    target.mRecharge = Utils.findRequiredView(source, R.id.recharge_text, "field 'mRecharge'");
    target.mRechargeArrow = Utils.findRequiredView(source, R.id.icon_right_arrow, "field 'mRechargeArrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreGiftFragment target = this.target;
    // A second unbind call throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBeansNum = null;
    target.mProgressBar = null;
    target.mIconBeans = null;
    target.mRecharge = null;
    target.mRechargeArrow = null;
  }
}
