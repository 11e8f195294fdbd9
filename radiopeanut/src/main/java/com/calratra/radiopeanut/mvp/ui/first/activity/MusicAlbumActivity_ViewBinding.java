/*
 * Binds MusicAlbumActivity's views and click handlers through Butter Knife. The constructor finds
 * each view by id under the root and assigns it to a field on the activity. For the back, share,
 * expand and shrink views it also attaches a debouncing click listener that calls back(), share(),
 * expand() or collapse() on the activity. Those four views are also kept in fields of this
 * binding, and that is the state unbind() relies on. unbind() nulls every activity field and then
 * removes the four listeners, so it can run only once after construction.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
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

public class MusicAlbumActivity_ViewBinding implements Unbinder {
  private MusicAlbumActivity target;

  /**
   * These four click-view fields exist only so unbind() can detach their listeners, because
   * expandTv and shrunkTv have no activity field that would hold them.
   */
  private View backImgClickView;

  private View shareClickView;

  private View expandClickView;

  private View shrunkClickView;

  @UiThread
  public MusicAlbumActivity_ViewBinding(MusicAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicAlbumActivity_ViewBinding(final MusicAlbumActivity target, View source) {
    this.target = target;

    // This local is reused for each view that needs both a field cast and a listener, so every
    // view is looked up only once.
    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    target.showImg = Utils.findRequiredViewAsType(source, R.id.showImg, "field 'showImg'", RoundedImageView.class);
    // vipImg, buyTv and container are stored as plain View, so no type check happens for them.
    target.vipImg = Utils.findRequiredView(source, R.id.vipImg, "field 'vipImg'");
    target.viewsTv = Utils.findRequiredViewAsType(source, R.id.viewsTv, "field 'viewsTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    target.expandLayout = Utils.findRequiredViewAsType(source, R.id.expandLayout, "field 'expandLayout'", ExpandableLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.viewMain = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'viewMain'", CoordinatorLayout.class);
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attentionTv, "field 'attentionTv'", TextView.class);
    target.userRv = Utils.findRequiredViewAsType(source, R.id.userRv, "field 'userRv'", RecyclerView.class);
    target.autoVp = Utils.findRequiredViewAsType(source, R.id.autoVp, "field 'autoVp'", AutoScrollVerticalViewPager.class);
    // The description string names both the field and the method, so a missing backImg fails with
    // a message that mentions both.
    view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'back'");
    target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
    backImgClickView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before clicks are re-enabled, so
    // a fast double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.buyTv = Utils.findRequiredView(source, R.id.buyTv, "field 'buyTv'");
    target.container = Utils.findRequiredView(source, R.id.fragment, "field 'container'");
    // expandTv has no activity field. Only its click handler is wired, and the binding field is
    // the only reference kept.
    view = Utils.findRequiredView(source, R.id.expandTv, "method 'expand'");
    expandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expand();
      }
    });
    view = Utils.findRequiredView(source, R.id.shrunkTv, "method 'collapse'");
    shrunkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapse();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicAlbumActivity target = this.target;
    // Calling unbind() a second time throws here, before any field is touched.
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
    target.backImg = null;
    target.share = null;
    target.buyTv = null;
    target.container = null;

    // Each listener is an anonymous class that captures the activity, so removing it stops a view
    // that outlives this binding from keeping the activity alive.
    backImgClickView.setOnClickListener(null);
    backImgClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    expandClickView.setOnClickListener(null);
    expandClickView = null;
    shrunkClickView.setOnClickListener(null);
    shrunkClickView = null;
  }
}
