/*
 * Looks up the title bar, the RecyclerView and the SmartRefreshLayout of NoticeSystemActivity by
 * resource id and stores them in its fields. Each lookup fails if the id is missing or the view
 * has another type. unbind nulls all three fields and throws if called a second time.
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

public class NoticeSystemActivity_ViewBinding implements Unbinder {
  private NoticeSystemActivity target;

  @UiThread
  public NoticeSystemActivity_ViewBinding(NoticeSystemActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeSystemActivity_ViewBinding(NoticeSystemActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.common_list, "field 'mList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mSwipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSystemActivity target = this.target;
    // Guards against a second unbind, which would otherwise find no target to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mList = null;
    target.mSwipeLayout = null;
  }
}
