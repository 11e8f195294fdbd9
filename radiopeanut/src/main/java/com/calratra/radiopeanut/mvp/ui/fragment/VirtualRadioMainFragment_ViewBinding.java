package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

/**
 * Binds the content RecyclerView by its id into the fragment's rcContent field, and unbind sets it
 * back to null. A second call to unbind throws IllegalStateException.
 */
public class VirtualRadioMainFragment_ViewBinding implements Unbinder {
  private VirtualRadioMainFragment target;

  @UiThread
  public VirtualRadioMainFragment_ViewBinding(VirtualRadioMainFragment target, View source) {
    this.target = target;

    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rcContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VirtualRadioMainFragment target = this.target;
    // The target is cleared before rcContent is reset, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcContent = null;
  }
}
