/*
 * Connects SubMusicFragment's recycler view and refresh-layout fields to views in the inflated
 * layout, and unbind clears them.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubMusicFragment_ViewBinding implements Unbinder {
  private SubMusicFragment target;

  public SubMusicFragment_ViewBinding(SubMusicFragment target, View source) {
    this.target = target;

    // Uses the recyclerView id, which differs from the recycler_view id the other list fragments
    // bind, so the layout must declare this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SubMusicFragment target = this.target;
    // Guards against a second unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
