/*
 * Fills the SubscribeActivity's category ListView, content RecyclerView and title bar from a
 * source view, failing if any required id is absent. The one-argument constructor searches the
 * window's decor view. unbind nulls those three fields once and throws IllegalStateException if
 * called again.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

public class SubscribeActivity_ViewBinding implements Unbinder {
  private SubscribeActivity target;

  public SubscribeActivity_ViewBinding(SubscribeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SubscribeActivity_ViewBinding(SubscribeActivity target, View source) {
    this.target = target;

    target.mFirstList = Utils.findRequiredViewAsType(source, R.id.list_first, "field 'mFirstList'", ListView.class);
    target.mSecondList = Utils.findRequiredViewAsType(source, R.id.list_second, "field 'mSecondList'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    SubscribeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.mFirstList = null;
    target.mSecondList = null;
    target.titleBar = null;
  }
}
