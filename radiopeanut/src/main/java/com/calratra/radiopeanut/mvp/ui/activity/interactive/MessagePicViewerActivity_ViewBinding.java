/*
 * Connects MessagePicViewerActivity to its layout. It looks up the counter and save views, stores
 * them in the activity's fields and sends save clicks to onViewClicked through a debouncing
 * listener that drops rapid repeat taps. unbind reverses all of this and may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class MessagePicViewerActivity_ViewBinding implements Unbinder {
  private MessagePicViewerActivity target;

  private View viewTvSave;

  @UiThread
  public MessagePicViewerActivity_ViewBinding(MessagePicViewerActivity target) {
    // Without an explicit root, views are searched from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagePicViewerActivity_ViewBinding(final MessagePicViewerActivity target, View source) {
    this.target = target;

    View view;
    target.tvPositionNum = Utils.findRequiredViewAsType(source, R.id.tv_position_num, "field 'tvPositionNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    // The save view is also kept here, so unbind can remove its listener after clearing the
    // activity field.
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePicViewerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPositionNum = null;
    target.tvSave = null;

    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
  }
}
