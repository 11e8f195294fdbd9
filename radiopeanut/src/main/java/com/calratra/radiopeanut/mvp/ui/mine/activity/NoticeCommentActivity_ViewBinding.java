/*
 * Assigns NoticeCommentActivity's three ButterKnife-bound fields from views in its layout and
 * clears them again on unbind. The one-argument constructor looks the views up under the
 * activity's decor view. Each lookup throws if the id is missing or the view has another type.
 * unbind detaches the target first, so a second call throws IllegalStateException.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NoticeCommentActivity_ViewBinding implements Unbinder {
  private NoticeCommentActivity target;

  public NoticeCommentActivity_ViewBinding(NoticeCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeCommentActivity_ViewBinding(NoticeCommentActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mList'", RecyclerView.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mSwipeLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mList = null;
    target.mSwipeLayout = null;
  }
}
