/*
 * Looks up the close button, the two duration labels, the record progress view and the confirm
 * image for PoliticsRecordVideoActivity and stores them in its fields. No click handling is set up
 * here, and unbind clears the fields and may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.RecordProgressView;

public class PoliticsRecordVideoActivity_ViewBinding implements Unbinder {
  private PoliticsRecordVideoActivity target;

  @UiThread
  public PoliticsRecordVideoActivity_ViewBinding(PoliticsRecordVideoActivity target) {
    // With no root given, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PoliticsRecordVideoActivity_ViewBinding(PoliticsRecordVideoActivity target, View source) {
    this.target = target;

    // mClose is stored as a plain View, so no type check is made for it.
    target.mClose = Utils.findRequiredView(source, R.id.close, "field 'mClose'");
    target.mMaxTime = Utils.findRequiredViewAsType(source, R.id.max_time, "field 'mMaxTime'", TextView.class);
    target.mRecordProgressView = Utils.findRequiredViewAsType(source, R.id.record_progress_view, "field 'mRecordProgressView'", RecordProgressView.class);
    // The view with id concat becomes mIvConfirm and must be an ImageView.
    target.mIvConfirm = Utils.findRequiredViewAsType(source, R.id.concat, "field 'mIvConfirm'", ImageView.class);
    target.mMinDurationText = Utils.findRequiredViewAsType(source, R.id.min_time, "field 'mMinDurationText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliticsRecordVideoActivity target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mMaxTime = null;
    target.mRecordProgressView = null;
    target.mIvConfirm = null;
    target.mMinDurationText = null;
  }
}
