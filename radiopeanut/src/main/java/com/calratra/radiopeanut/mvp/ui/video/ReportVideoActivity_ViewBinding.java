/*
 * Binds the text field of ReportVideoActivity and sends clicks on the submit view to sendReport.
 * unbind releases both the field and the listener.
 */
package com.calratra.radiopeanut.mvp.ui.video;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class ReportVideoActivity_ViewBinding implements Unbinder {
  private ReportVideoActivity target;

  /**
   * Kept so that unbind can remove the click listener from this same view.
   */
  private View submitTvView;

  @UiThread
  public ReportVideoActivity_ViewBinding(ReportVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportVideoActivity_ViewBinding(final ReportVideoActivity target, View source) {
    this.target = target;

    View view;
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    // If submitTv is missing, the error thrown names the method it was meant to trigger.
    view = Utils.findRequiredView(source, R.id.submitTv, "method 'sendReport'");
    submitTvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
    // sendReport twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendReport();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentEt = null;

    // Removing the listener stops a late click from calling sendReport on the cleared activity.
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
