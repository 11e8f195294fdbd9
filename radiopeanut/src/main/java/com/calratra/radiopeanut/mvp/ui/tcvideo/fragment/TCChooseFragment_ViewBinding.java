/*
 * Looks up the five toolbar views of TCChooseFragment by id, failing if a required view is missing
 * or the next-step view is not a TextView, and assigns them to its fields; unbind clears them.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCChooseFragment_ViewBinding implements Unbinder {
  private TCChooseFragment target;

  public TCChooseFragment_ViewBinding(TCChooseFragment target, View source) {
    this.target = target;

    target.mCover = Utils.findRequiredView(source, R.id.btn_cover, "field 'mCover'");
    target.mCutBtn = Utils.findRequiredView(source, R.id.btn_cut, "field 'mCutBtn'");
    target.mFilterBtn = Utils.findRequiredView(source, R.id.btn_filter, "field 'mFilterBtn'");
    target.mSwitch = Utils.findRequiredView(source, R.id.btn_switch, "field 'mSwitch'");
    target.nextStepTv = Utils.findRequiredViewAsType(source, R.id.tv_nextstep, "field 'nextStepTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TCChooseFragment target = this.target;
    // Calling unbind again throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mCutBtn = null;
    target.mFilterBtn = null;
    target.mSwitch = null;
    target.nextStepTv = null;
  }
}
