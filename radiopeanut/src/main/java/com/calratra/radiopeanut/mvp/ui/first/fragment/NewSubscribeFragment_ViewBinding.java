/*
 * Fills nine view fields of a NewSubscribeFragment from its root view: the three shortcut layouts,
 * the rank strip and its header and text, the pager, its indicator, and the app bar. No listeners
 * are set here; the fragment attaches its own in initData. unbind nulls every field and drops the
 * fragment reference, and a second call throws IllegalStateException.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewSubscribeFragment_ViewBinding implements Unbinder {
  private NewSubscribeFragment target;

  public NewSubscribeFragment_ViewBinding(NewSubscribeFragment target, View source) {
    this.target = target;

    // Plain View lookups accept any view type. The typed lookups below throw if the id is missing
    // or holds a different type.
    target.mySubLayout = Utils.findRequiredView(source, R.id.mySubLayout, "field 'mySubLayout'");
    target.applySubLayout = Utils.findRequiredView(source, R.id.applySubLayout, "field 'applySubLayout'");
    target.allSubLayout = Utils.findRequiredView(source, R.id.allSubLayout, "field 'allSubLayout'");
    target.rankRv = Utils.findRequiredViewAsType(source, R.id.rankRv, "field 'rankRv'", RecyclerView.class);
    target.mRankHeader = Utils.findRequiredView(source, R.id.hot_rank_header, "field 'mRankHeader'");
    target.rankTv = Utils.findRequiredViewAsType(source, R.id.rankTv, "field 'rankTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pre_pager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'magicIndicator'", MagicIndicator.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    NewSubscribeFragment target = this.target;
    // The fragment must unbind exactly once, because a second call finds the target already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mySubLayout = null;
    target.applySubLayout = null;
    target.allSubLayout = null;
    target.rankRv = null;
    target.mRankHeader = null;
    target.rankTv = null;
    target.viewPager = null;
    target.magicIndicator = null;
    target.app_bar_layout = null;
  }
}
