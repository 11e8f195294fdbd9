/*
 * Connects TopicDetailActivity to its layout. The constructor looks up each bound view in the
 * source root, stores it in the activity's fields, and attaches debouncing click listeners that
 * call share() or onViewClicked. Views that carry only a click handler are kept in this object's
 * own fields so that unbind can detach their listeners. unbind nulls the activity's view fields
 * and removes the listeners, and after that the binding cannot be used again.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  private View tvExpandView;
  private View shareView;
  private View share1View;
  private View backView;
  private View sendPosterView;

  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field or method in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.viewsTv = Utils.findRequiredViewAsType(source, R.id.viewsTv, "field 'viewsTv'", TextView.class);
    // tv_expand is both a bound field and a click source, so it is fetched once, cast, and also
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'onViewClicked'");
    target.tvExpand = Utils.castView(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    tvExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.pre_tv_title, "field 'tvHead'", TextView.class);
    target.flHeader = Utils.findRequiredView(source, R.id.fl_header, "field 'flHeader'");
    target.viewHead = Utils.findRequiredView(source, R.id.view_head, "field 'viewHead'");
    target.viewHead2 = Utils.findRequiredView(source, R.id.view_head2, "field 'viewHead2'");
    target.imgTopHeader = Utils.findRequiredViewAsType(source, R.id.topicImg, "field 'imgTopHeader'", ImageView.class);
    target.showImg = Utils.findRequiredViewAsType(source, R.id.showImg, "field 'showImg'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.pre_tab_layout, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Both share buttons call the same share() method.
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.share1, "method 'share'");
    share1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back1, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send_poster, "method 'onViewClicked'");
    sendPosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopicDetailActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.viewsTv = null;
    target.tvExpand = null;
    target.tvHead = null;
    target.flHeader = null;
    target.viewHead = null;
    target.viewHead2 = null;
    target.imgTopHeader = null;
    target.showImg = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.magicIndicator = null;
    target.viewPager = null;

    // Removing the listeners means the views no longer reference the activity after unbind.
    tvExpandView.setOnClickListener(null);
    tvExpandView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    share1View.setOnClickListener(null);
    share1View = null;
    backView.setOnClickListener(null);
    backView = null;
    sendPosterView.setOnClickListener(null);
    sendPosterView = null;
  }
}
