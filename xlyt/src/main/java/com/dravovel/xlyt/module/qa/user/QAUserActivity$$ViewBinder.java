/*
 * Looks up the header layout, tab strip and view pager by id in the activity's content and casts
 * each into the matching field of QAUserActivity; unbind resets all three fields to null.
 */
package com.dravovel.xlyt.module.qa.user;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class QAUserActivity$$ViewBinder<T extends QAUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    // findRequiredView fails when an id is absent, so the bound layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.headLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
