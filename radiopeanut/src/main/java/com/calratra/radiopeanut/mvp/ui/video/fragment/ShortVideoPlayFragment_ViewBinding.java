/*
 * Binds ShortVideoPlayFragment's fields with ButterKnife: the constructor finds its vertical
 * pager, refresh layout and four plain views by id and assigns them, and unbind sets every one of
 * those fields back to null.
 */
package com.calratra.radiopeanut.mvp.ui.video.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class ShortVideoPlayFragment_ViewBinding implements Unbinder {
  private ShortVideoPlayFragment target;

  public ShortVideoPlayFragment_ViewBinding(ShortVideoPlayFragment target, View source) {
    this.target = target;

    // Each id must exist in the inflated layout; otherwise the helper fails and names the field,
    // and the typed calls also cast to the given class.
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mVerticalViewPager'", VerticalViewPager.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.mBackContainer = Utils.findRequiredView(source, R.id.back_container, "field 'mBackContainer'");
    target.mFragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
    target.mAnimView = Utils.findRequiredView(source, R.id.animation_view, "field 'mAnimView'");
  }

  @Override
  public void unbind() {
    ShortVideoPlayFragment target = this.target;
    // Calling unbind twice throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVerticalViewPager = null;
    target.refreshLayout = null;
    target.loadingView = null;
    target.mBackContainer = null;
    target.mFragmentContainer = null;
    target.mAnimView = null;
  }
}
