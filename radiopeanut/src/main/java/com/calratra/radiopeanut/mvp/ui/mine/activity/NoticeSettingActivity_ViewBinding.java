/*
 * Attaches NoticeSettingActivity's RecyclerView, found by the view_main id, from a root view, and
 * clears it in unbind(), which throws if called a second time. The one-argument constructor uses
 * the window's decor view as the root.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class NoticeSettingActivity_ViewBinding implements Unbinder {
  private NoticeSettingActivity target;

  @UiThread
  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeSettingActivity_ViewBinding(NoticeSettingActivity target, View source) {
    this.target = target;

    // Fails with the field name if view_main is missing or is not a RecyclerView.
    target.noticeRv = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'noticeRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noticeRv = null;
  }
}
