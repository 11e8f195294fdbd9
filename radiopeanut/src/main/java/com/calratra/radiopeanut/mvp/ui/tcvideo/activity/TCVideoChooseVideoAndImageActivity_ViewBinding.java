/*
 * Looks up the eight views that TCVideoChooseVideoAndImageActivity uses by id and assigns them to
 * its fields: the two tabs, the pager, the back and arrow views, the count label and the two tab
 * underlines. unbind clears them. The one-argument constructor searches the window's decor view. A
 * missing id or a wrong view class makes the lookup throw instead of leaving a null field.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCVideoChooseVideoAndImageActivity_ViewBinding implements Unbinder {
  private TCVideoChooseVideoAndImageActivity target;

  public TCVideoChooseVideoAndImageActivity_ViewBinding(
      TCVideoChooseVideoAndImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TCVideoChooseVideoAndImageActivity_ViewBinding(
      TCVideoChooseVideoAndImageActivity target, View source) {
    this.target = target;

    target.mVideoTab = Utils.findRequiredViewAsType(source, R.id.video_tab, "field 'mVideoTab'", TextView.class);
    target.mImageTab = Utils.findRequiredViewAsType(source, R.id.image_tab, "field 'mImageTab'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The back, arrow and line views are bound as plain View, since the activity only sets
    // listeners or visibility on them.
    target.mBack = Utils.findRequiredView(source, R.id.back_container, "field 'mBack'");
    target.mArrow = Utils.findRequiredView(source, R.id.icon_arrow, "field 'mArrow'");
    target.mChooseCount = Utils.findRequiredViewAsType(source, R.id.choose_count, "field 'mChooseCount'", TextView.class);
    target.videoLine = Utils.findRequiredView(source, R.id.video_line, "field 'videoLine'");
    target.imgLine = Utils.findRequiredView(source, R.id.image_line, "field 'imgLine'");
  }

  @Override
  public void unbind() {
    TCVideoChooseVideoAndImageActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoTab = null;
    target.mImageTab = null;
    target.mViewPager = null;
    target.mBack = null;
    target.mArrow = null;
    target.mChooseCount = null;
    target.videoLine = null;
    target.imgLine = null;
  }
}
