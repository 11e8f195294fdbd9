/*
 * Attaches four views from a root view to the fields of NoticeMoneyActivity, and detaches them
 * again later. The one-argument constructor uses the window's decor view as the root and passes it
 * to the two-argument constructor, which finds each view by id and type. unbind() sets the same
 * four fields back to null and may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoticeMoneyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind() runs; null afterwards marks the bindings as already cleared.
   */
  private NoticeMoneyActivity target;

  @UiThread
  public NoticeMoneyActivity_ViewBinding(NoticeMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeMoneyActivity_ViewBinding(NoticeMoneyActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type, so the layout needs all four ids.
    target.mList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mSwipeLayout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeMoneyActivity target = this.target;
    // A second call to unbind() throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mSwipeLayout = null;
    target.titleBar = null;
    target.scoreTv = null;
  }
}
