/*
 * Connects ApplyPersonActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debouncing click listeners that forward to the
 * activity's click method for the four buttons. Those four views are kept in fields so unbind can
 * detach them later. unbind clears every field and listener and may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.RoundedImageView;

/**
 * Holds the bound activity and the four clickable views so that unbind can reverse exactly what
 * the constructor attached.
 */
public class ApplyPersonActivity_ViewBinding implements Unbinder {
  private ApplyPersonActivity target;

  private View view2131362933;

  private View view2131363026;

  private View view2131362964;

  private View view2131363655;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public ApplyPersonActivity_ViewBinding(ApplyPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyPersonActivity_ViewBinding(final ApplyPersonActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or has the wrong type, and
    // the error names the field.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.desEt = Utils.findRequiredViewAsType(source, R.id.desEt, "field 'desEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.positiveImg = Utils.findRequiredViewAsType(source, R.id.positiveImg, "field 'positiveImg'", RoundedImageView.class);
    target.opposiveImg = Utils.findRequiredViewAsType(source, R.id.opposiveImg, "field 'opposiveImg'", RoundedImageView.class);
    target.resetFrontImg = Utils.findRequiredView(source, R.id.resetFrontImg, "field 'resetFrontImg'");
    target.tip1 = Utils.findRequiredView(source, R.id.tip1, "field 'tip1'");
    target.resetBackImg = Utils.findRequiredView(source, R.id.resetBackImg, "field 'resetBackImg'");
    target.tip2 = Utils.findRequiredView(source, R.id.tip2, "field 'tip2'");
    view = Utils.findRequiredView(source, R.id.upStep, "method 'click'");
    view2131363655 = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to click, which then
    // branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextStep, "method 'click'");
    view2131362933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.opposiveLayout, "method 'click'");
    view2131363026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positiveLayout, "method 'click'");
    view2131362964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyPersonActivity target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.nameEt = null;
    target.desEt = null;
    target.phoneEt = null;
    target.positiveImg = null;
    target.opposiveImg = null;
    target.resetFrontImg = null;
    target.tip1 = null;
    target.resetBackImg = null;
    target.tip2 = null;

    // Removing each listener drops the anonymous class's reference back to the activity.
    view2131363655.setOnClickListener(null);
    view2131363655 = null;
    view2131362933.setOnClickListener(null);
    view2131362933 = null;
    view2131363026.setOnClickListener(null);
    view2131363026 = null;
    view2131362964.setOnClickListener(null);
    view2131362964 = null;
  }
}
