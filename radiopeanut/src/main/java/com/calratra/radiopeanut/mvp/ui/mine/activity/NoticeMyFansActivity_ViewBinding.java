/*
 * Attaches the title bar, list and refresh layout of NoticeMyFansActivity from a root view, and
 * clears them again. The one-argument constructor uses the window's decor view as the root.
 * unbind() sets the same three fields to null and throws if called twice.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoticeMyFansActivity_ViewBinding implements Unbinder {
  private NoticeMyFansActivity target;

  @UiThread
  public NoticeMyFansActivity_ViewBinding(NoticeMyFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeMyFansActivity_ViewBinding(NoticeMyFansActivity target, View source) {
    this.target = target;

    // A lookup fails with the field name in its message when an id is missing or the view has
    // another type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mSwipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeMyFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind() fails the check above.
    this.target = null;

    target.titleBar = null;
    target.mList = null;
    target.mSwipeLayout = null;
  }
}
