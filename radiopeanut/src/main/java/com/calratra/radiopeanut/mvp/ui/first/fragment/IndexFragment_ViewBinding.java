/*
 * Binds IndexFragment's pager, indicator, toolbar, header and search views by id. It also routes
 * clicks on the search layout and the channel selection image to the fragment's onViewClick. The
 * constructor fills the fields and attaches the listeners, and unbind reverses both. The two
 * clickable views are kept in fields only so unbind can detach their listeners.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.arclayout.ArcLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  /**
   * Holds the search layout view, kept so unbind can remove its click listener.
   */
  private View view7f0a0566;

  /**
   * Holds the channel selection image view, kept for the same reason.
   */
  private View view7f0a0119;

  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so the exact object that gets the listener is the one stored
    // for unbind.
    View view;
    target.fragmentPager = Utils.findRequiredViewAsType(source, R.id.view_main1, "field 'fragmentPager'", ViewPager.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.error = Utils.findRequiredView(source, R.id.error, "field 'error'");
    target.mToolbar = Utils.findRequiredView(source, R.id.toolBar, "field 'mToolbar'");
    target.indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'indicator'", MagicIndicator.class);
    target.imBg = Utils.findRequiredView(source, R.id.im_bg, "field 'imBg'");
    target.imgBg1 = Utils.findRequiredView(source, R.id.im_bg1, "field 'imgBg1'");
    target.redView = Utils.findRequiredView(source, R.id.redView, "field 'redView'");
    target.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
    target.unlogin = Utils.findRequiredView(source, R.id.unloginTv, "field 'unlogin'");
    target.msgRed = Utils.findRequiredView(source, R.id.message_is_read, "field 'msgRed'");
    target.headLayout = Utils.findRequiredView(source, R.id.headLayout, "field 'headLayout'");
    target.arcView = Utils.findRequiredViewAsType(source, R.id.arcView, "field 'arcView'", ArcLayout.class);
    target.bgView = Utils.findRequiredView(source, R.id.view_bg, "field 'bgView'");
    target.listenImg = Utils.findRequiredViewAsType(source, R.id.listenImg, "field 'listenImg'", ImageView.class);
    target.searchImg = Utils.findRequiredViewAsType(source, R.id.searchImg, "field 'searchImg'", ImageView.class);
    target.scanImg = Utils.findRequiredViewAsType(source, R.id.scanImg, "field 'scanImg'", ImageView.class);
    // searchLayout keeps the plain View, with no cast.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'searchLayout' and method 'onViewClick'");
    target.searchLayout = view;
    view7f0a0566 = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.channelSelectImg, "field 'channelSelectImg' and method 'onViewClick'");
    // castView checks that the found view is an ImageView, and fails with the quoted field name
    // otherwise.
    target.channelSelectImg = Utils.castView(view, R.id.channelSelectImg, "field 'channelSelectImg'", ImageView.class);
    view7f0a0119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.searchTv, "field 'searchTv'", TextView.class);
  }

  /**
   * Fields are cleared first, then the listeners are removed from the kept views; calling unbind a
   * second time throws.
   */
  @Override
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentPager = null;
    target.progress = null;
    target.error = null;
    target.mToolbar = null;
    target.indicator = null;
    target.imBg = null;
    target.imgBg1 = null;
    target.redView = null;
    target.headImg = null;
    target.unlogin = null;
    target.msgRed = null;
    target.headLayout = null;
    target.arcView = null;
    target.bgView = null;
    target.listenImg = null;
    target.searchImg = null;
    target.scanImg = null;
    target.searchLayout = null;
    target.channelSelectImg = null;
    target.searchTv = null;

    // Without this, the views would keep listeners that point at the fragment after unbind.
    view7f0a0566.setOnClickListener(null);
    view7f0a0566 = null;
    view7f0a0119.setOnClickListener(null);
    view7f0a0119 = null;
  }
}
