/*
 * Connects VirtualRadioSubFragment's view fields to a layout, wires the up-arrow view to
 * onViewClicked, and later undoes both. The constructor finds each view by id and fails if one is
 * missing. imgCover, tvDescription and rcContent are also checked against their types, while
 * nsRoot and tip stay plain Views. unbind nulls the fields, removes the click listener and throws
 * if it is called twice.
 */
package com.calratra.radiopeanut.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.AlignStaticTextView;

public class VirtualRadioSubFragment_ViewBinding implements Unbinder {
  private VirtualRadioSubFragment target;

  /**
   * Kept only so that unbind can remove the click listener it was given.
   */
  private View llArrawUp;

  public VirtualRadioSubFragment_ViewBinding(final VirtualRadioSubFragment target, View source) {
    this.target = target;

    View view;
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AlignStaticTextView.class);
    target.rcContent = Utils.findRequiredViewAsType(source, R.id.rc_content, "field 'rcContent'", RecyclerView.class);
    target.nsRoot = Utils.findRequiredView(source, R.id.ns_root, "field 'nsRoot'");
    target.tip = Utils.findRequiredView(source, R.id.tip, "field 'tip'");
    view = Utils.findRequiredView(source, R.id.ll_arraw_up, "method 'onViewClicked'");
    llArrawUp = view;
    // DebouncingOnClickListener ignores clicks that follow each other too closely, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VirtualRadioSubFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.tvDescription = null;
    target.rcContent = null;
    target.nsRoot = null;
    target.tip = null;

    // The listener captures target, so it is detached before the view reference is dropped.
    llArrawUp.setOnClickListener(null);
    llArrawUp = null;
  }
}
