/*
 * Finds the company application form's four text inputs and photo in the given view tree and
 * attaches debounced listeners to the two step buttons and the photo. Every lookup is required, so
 * the binding must be built after the layout is in place, or the first missing id throws
 * IllegalStateException. unbind() nulls the fields and removes the three listeners, and it throws
 * if run a second time.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

/**
 * Binds ApplyCompanyActivity's form fields; the two step buttons go to click() and the licence photo to choosePhoto().
 */
public class ApplyCompanyActivity_ViewBinding implements Unbinder {
  private ApplyCompanyActivity target;

  private View upStepView;

  private View nextStepView;

  /**
   * R.id.photo is looked up twice, once as the ImageView field and once as this click target; both
   * refer to the same view.
   */
  private View photoView;

  public ApplyCompanyActivity_ViewBinding(ApplyCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ApplyCompanyActivity_ViewBinding(final ApplyCompanyActivity target, View source) {
    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.desEt = Utils.findRequiredViewAsType(source, R.id.desEt, "field 'desEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.introEt = Utils.findRequiredViewAsType(source, R.id.introEt, "field 'introEt'", EditText.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.upStep, "method 'click'");
    upStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both step buttons share click(View), which has to tell upStep from nextStep by the view
        // passed in.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextStep, "method 'click'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.photo, "method 'choosePhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // choosePhoto() takes no argument, so the tapped view is dropped.
        target.choosePhoto();
      }
    });
  }

  @Override
  public void unbind() {
    ApplyCompanyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before clearing makes a repeated unbind() stop at the check above.
    this.target = null;

    target.nameEt = null;
    target.desEt = null;
    target.phoneEt = null;
    target.introEt = null;
    target.photo = null;

    upStepView.setOnClickListener(null);
    upStepView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    photoView.setOnClickListener(null);
    photoView = null;
  }
}
