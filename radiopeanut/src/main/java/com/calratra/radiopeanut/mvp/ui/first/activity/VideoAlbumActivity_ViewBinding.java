/*
 * Attaches VideoAlbumActivity to its layout. Fifteen views are looked up by id and stored in the
 * activity's fields, and four views are wired to the activity methods share, expand, collapse and
 * back. unbind sets the same fields back to null and removes the four listeners, so the views no
 * longer reach the activity. The one-argument constructor searches from the window's decor view,
 * so it must run after the content view is set.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.expandablelayout.ExpandableLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VideoAlbumActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind reads it and then nulls it, so calling unbind
   * again throws IllegalStateException.
   */
  private VideoAlbumActivity target;

  /**
   * These four click views are kept only so unbind can clear their listeners.
   */
  private View shareView;

  private View expandTvView;

  private View shrunkTvView;

  private View backImgView;

  public VideoAlbumActivity_ViewBinding(VideoAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoAlbumActivity_ViewBinding(final VideoAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    target.showImg = Utils.findRequiredViewAsType(source, R.id.showImg, "field 'showImg'", RoundedImageView.class);
    // vipImg is found as a plain View with no type check, so any view class under that id is
    // accepted.
    target.vipImg = Utils.findRequiredView(source, R.id.vipImg, "field 'vipImg'");
    target.viewsTv = Utils.findRequiredViewAsType(source, R.id.viewsTv, "field 'viewsTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'expandLayout'", ExpandableLayout.class);
    // The layout id magic_indicator fills magicIndicator and view_main fills viewMain below;
    // renaming an id in the layout needs the matching change here.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.viewMain = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'viewMain'", CoordinatorLayout.class);
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attentionTv, "field 'attentionTv'", TextView.class);
    target.userRv = Utils.findRequiredViewAsType(source, R.id.userRv, "field 'userRv'", RecyclerView.class);
    target.autoVp = Utils.findRequiredViewAsType(source, R.id.autoVp, "field 'autoVp'", AutoScrollVerticalViewPager.class);
    // Each lookup throws if the id is absent, so all four click targets must exist in the layout
    // even when hidden.
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has handled the
    // previous one; the flag is shared by all such listeners, so quick taps on two different
    // buttons also run only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    // expandTv calls expand and shrunkTv calls collapse; they are separate views with separate
    // listeners.
    view = Utils.findRequiredView(source, R.id.expandTv, "method 'expand'");
    expandTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.expand();
      }
    });
    view = Utils.findRequiredView(source, R.id.shrunkTv, "method 'collapse'");
    shrunkTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collapse();
      }
    });
    view = Utils.findRequiredView(source, R.id.backImg, "method 'back'");
    backImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    VideoAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.showImg = null;
    target.vipImg = null;
    target.viewsTv = null;
    target.titleTv = null;
    target.statusTv = null;
    target.desTv = null;
    target.expandLayout = null;
    target.magicIndicator = null;
    target.appbar = null;
    target.viewPager = null;
    target.viewMain = null;
    target.attentionTv = null;
    target.userRv = null;
    target.autoVp = null;

    // Detaching the listeners drops the anonymous listeners' references to target.
    shareView.setOnClickListener(null);
    shareView = null;
    expandTvView.setOnClickListener(null);
    expandTvView = null;
    shrunkTvView.setOnClickListener(null);
    shrunkTvView = null;
    backImgView.setOnClickListener(null);
    backImgView = null;
  }
}
