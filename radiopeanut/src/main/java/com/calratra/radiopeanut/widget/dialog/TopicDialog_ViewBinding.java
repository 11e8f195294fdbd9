/*
 * ButterKnife binding created by ButterKnife.bind in TopicDialog.onCreateView. It finds each
 * annotated view in the inflated layout, assigns it to the dialog's fields, and sends clicks on
 * tv_expand and img_send_poster to onViewClicked through debouncing listeners. unbind clears those
 * fields and listeners and may run only once.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TopicDialog_ViewBinding implements Unbinder {
  private TopicDialog target;

  /**
   * Both click targets are kept so unbind can detach their listeners; img_send_poster has no field
   * in the dialog.
   */
  private View tvExpandView;
  private View imgSendPosterView;

  @UiThread
  public TopicDialog_ViewBinding(TopicDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.viewsTv = Utils.findRequiredViewAsType(source, R.id.viewsTv, "field 'viewsTv'", TextView.class);
    // The findRequired lookups throw if the id is absent from the layout, and the message names
    // the field or method. A layout that drops one of these views therefore fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_expand, "field 'tvExpand' and method 'onViewClicked'");
    target.tvExpand = Utils.castView(view, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    tvExpandView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.showImg = Utils.findRequiredViewAsType(source, R.id.showImg, "field 'showImg'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.pre_tab_layout, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.img_send_poster, "method 'onViewClicked'");
    imgSendPosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDialog target = this.target;
    // Nulling target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvContent = null;
    target.viewsTv = null;
    target.tvExpand = null;
    target.showImg = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.app_bar_layout = null;
    target.mCollapsingToolbarLayout = null;

    // Removing the listeners stops these views from holding a reference back to the dialog.
    tvExpandView.setOnClickListener(null);
    tvExpandView = null;
    imgSendPosterView.setOnClickListener(null);
    imgSendPosterView = null;
  }
}
