/*
 * Binds SearchActivity's view fields with ButterKnife and routes clicks on the search box, the
 * cancel text, the clear button and the delete-history icon to viewClick. unbind undoes both
 * steps.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Each of these four fields holds a clicked view so unbind can remove its listener; the
   * delete-history view is kept only for that.
   */
  private View view7f0a0596;

  private View view7f0a059a;

  private View view7f0a0191;

  private View view7f0a018c;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Binding against the window's decor view lets any id in the activity's layout be found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    // findRequiredView and its typed variants throw when the id is missing from the layout, so a
    // layout without one of these views fails here instead of later.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.pagerTab = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'pagerTab'", MagicIndicator.class);
    target.titleBar = Utils.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
    view7f0a0596 = Utils.findRequiredView(source, R.id.searchEt, "field 'searchEt' and method 'viewClick'");
    target.searchEt = Utils.castView(view7f0a0596, R.id.searchEt, "field 'searchEt'", EditText.class);
    // DebouncingOnClickListener drops rapid repeat clicks before calling viewClick.
    view7f0a0596.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view7f0a059a = Utils.findRequiredView(source, R.id.searchTv, "field 'searchTv' and method 'viewClick'");
    target.searchTv = Utils.castView(view7f0a059a, R.id.searchTv, "field 'searchTv'", TextView.class);
    view7f0a059a.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view7f0a0191 = Utils.findRequiredView(source, R.id.deleteStrImg, "field 'deleteStrImg' and method 'viewClick'");
    target.deleteStrImg = view7f0a0191;
    view7f0a0191.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.searchLayout = Utils.findRequiredView(source, R.id.searchLayout, "field 'searchLayout'");
    target.tip = Utils.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip1 = Utils.findRequiredView(source, R.id.tip1, "field 'tip1'");
    target.hotRv = Utils.findRequiredViewAsType(source, R.id.hotRv, "field 'hotRv'", RecyclerView.class);
    target.hotLayout = Utils.findRequiredView(source, R.id.hotLayout, "field 'hotLayout'");
    view7f0a018c = Utils.findRequiredView(source, R.id.delHistoryImg, "method 'viewClick'");
    view7f0a018c.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields and detaches each listener, so the views no longer call
    // back into the activity.
    target.mViewPager = null;
    target.pagerTab = null;
    target.titleBar = null;
    target.searchEt = null;
    target.searchTv = null;
    target.deleteStrImg = null;
    target.mTagFlowLayout = null;
    target.searchLayout = null;
    target.tip = null;
    target.tip1 = null;
    target.hotRv = null;
    target.hotLayout = null;

    view7f0a0596.setOnClickListener(null);
    view7f0a0596 = null;
    view7f0a059a.setOnClickListener(null);
    view7f0a059a = null;
    view7f0a0191.setOnClickListener(null);
    view7f0a0191 = null;
    view7f0a018c.setOnClickListener(null);
    view7f0a018c = null;
  }
}
