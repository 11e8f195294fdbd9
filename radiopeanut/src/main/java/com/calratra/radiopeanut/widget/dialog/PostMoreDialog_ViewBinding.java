/*
 * View binding for PostMoreDialog, which ButterKnife.bind instantiates. The constructor looks up
 * every view the dialog annotates, assigns them to its fields, and attaches debouncing click
 * listeners that forward to PostMoreDialog.onClick. unbind reverses this by clearing the fields
 * and the listeners.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class PostMoreDialog_ViewBinding implements Unbinder {
  private PostMoreDialog target;

  /**
   * References to the clickable views, kept only so unbind can remove their listeners.
   */
  private View tvComplaintView;

  private View tvShieldView;

  private View tvDeleteView;

  private View tvShareView;

  private View tvCancelView;

  @UiThread
  public PostMoreDialog_ViewBinding(final PostMoreDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the inflated
    // layout, so the layout must contain every one of these ids.
    target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
    view = Utils.findRequiredView(source, R.id.tv_complaint, "field 'tvComplaint' and method 'onClick'");
    target.tvComplaint = Utils.castView(view, R.id.tv_complaint, "field 'tvComplaint'", TextView.class);
    tvComplaintView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the view to
    // onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    view = Utils.findRequiredView(source, R.id.tv_shield, "field 'tvShield' and method 'onClick'");
    target.tvShield = Utils.castView(view, R.id.tv_shield, "field 'tvShield'", TextView.class);
    tvShieldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
    // The tv_share view is stored in collectTv, so the collect row and its label updates use this
    // id.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'collectTv' and method 'onClick'");
    target.collectTv = Utils.castView(view, R.id.tv_share, "field 'collectTv'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel view is not stored on the target; it only needs a listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostMoreDialog target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider1 = null;
    target.tvComplaint = null;
    target.divider2 = null;
    target.tvShield = null;
    target.divider3 = null;
    target.tvDelete = null;
    target.divider4 = null;
    target.collectTv = null;

    tvComplaintView.setOnClickListener(null);
    tvComplaintView = null;
    tvShieldView.setOnClickListener(null);
    tvShieldView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
