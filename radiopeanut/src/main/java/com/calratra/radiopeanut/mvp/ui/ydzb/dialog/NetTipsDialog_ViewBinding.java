/*
 * Assigns NetTipsDialog's mContentText from a view tree and clears it on unbind.
 * ButterKnife.bind(dialog) uses the one-argument constructor, which searches the dialog's decor
 * view.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class NetTipsDialog_ViewBinding implements Unbinder {
  private NetTipsDialog target;

  @UiThread
  public NetTipsDialog_ViewBinding(NetTipsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetTipsDialog_ViewBinding(NetTipsDialog target, View source) {
    this.target = target;

    // Throws if tips_text is absent or is not a TextView, naming the field in the message.
    target.mContentText = Utils.findRequiredViewAsType(source, R.id.tips_text, "field 'mContentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetTipsDialog target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentText = null;
  }
}
