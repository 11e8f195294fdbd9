/*
 * Connects MusicAlbumActivity's view fields and click handlers to its layout. The constructor
 * looks up each id in the source tree and fails on a missing id or a wrong type. For six views it
 * installs a debouncing listener that forwards the tap to an activity method, and it keeps those
 * six views in fields so unbind can detach their listeners. unbind nulls every view field and
 * every listener reference, and throws if it is called again.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.view.View;
import android.widget.ImageView;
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

public class MusicAlbumActivity_ViewBinding implements Unbinder {
  private MusicAlbumActivity target;

  /**
   * Views that hold listeners, kept only so unbind can remove them. They include expandTv and
   * shrunkTv, which have no field in the activity.
   */
  private View backImgClickView2620;
  private View shareClickView;
  private View expireTvClickView;
  private View sortImgClickView;
  private View expandTvClickView;
  private View shrunkTvClickView;

  /**
   * Searches the window's decor view, so the activity's content view must already be set.
   */
  public MusicAlbumActivity_ViewBinding(MusicAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicAlbumActivity_ViewBinding(final MusicAlbumActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", RelativeLayout.class);
    target.showImg = Utils.findRequiredViewAsType(source, R.id.showImg, "field 'showImg'", RoundedImageView.class);
    // vipImg is looked up as a plain View, with no type check.
    target.vipImg = Utils.findRequiredView(source, R.id.vipImg, "field 'vipImg'");
    target.viewsTv = Utils.findRequiredViewAsType(source, R.id.viewsTv, "field 'viewsTv'", TextView.class);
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
    // Lookup and cast are split because this view both fills a field and gets a listener. The
    // description names both, for the error message.
    view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'back'");
    target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
    backImgClickView2620 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls back only once.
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
    // buyTv and container are plain Views that get no listener here; container is bound from the
    // id fragment.
    target.buyTv = Utils.findRequiredView(source, R.id.buyTv, "field 'buyTv'");
    target.container = Utils.findRequiredView(source, R.id.fragment, "field 'container'");
    view = Utils.findRequiredView(source, R.id.expireTv, "field 'expireTv' and method 'chooseExpire'");
    target.expireTv = Utils.castView(view, R.id.expireTv, "field 'expireTv'", TextView.class);
    expireTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseExpire();
      }
    });
    view = Utils.findRequiredView(source, R.id.sortImg, "field 'sortImg' and method 'sort'");
    target.sortImg = Utils.castView(view, R.id.sortImg, "field 'sortImg'", ImageView.class);
    sortImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    // expandTv carries only a listener, and no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.expandTv, "method 'expand'");
    expandTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expand();
      }
    });
    // shrunkTv likewise only forwards taps, in this case to collapse.
    view = Utils.findRequiredView(source, R.id.shrunkTv, "method 'collapse'");
    shrunkTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collapse();
      }
    });
  }

  /**
   * Must run at most once: the first call clears target, so a second call throws before touching
   * anything.
   */
  @Override
  public void unbind() {
    MusicAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.showImg = null;
    target.vipImg = null;
    target.viewsTv = null;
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
    target.expireTv = null;
    target.sortImg = null;

    // The listeners capture the activity, so detaching them stops these views from holding it.
    backImgClickView2620.setOnClickListener(null);
    backImgClickView2620 = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    expireTvClickView.setOnClickListener(null);
    expireTvClickView = null;
    sortImgClickView.setOnClickListener(null);
    sortImgClickView = null;
    expandTvClickView.setOnClickListener(null);
    expandTvClickView = null;
    shrunkTvClickView.setOnClickListener(null);
    shrunkTvClickView = null;
  }
}
