/*
 * Binds QAMainFragment's tab strip, pager, ask button and empty-state text from the fragment's
 * inflated view, and clears them on unbind. Each field is found by id and cast to its declared
 * type.
 */
package com.dravovel.xlyt.module.qa.main;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.InnerViewPager;

public class QAMainFragment$$ViewBinder<T extends QAMainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong class makes ButterKnife throw here, during onCreateView.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ask_btn, "field 'askBtn'");
    target.askBtn = finder.castView(view, R.id.ask_btn, "field 'askBtn'");
    view = finder.findRequiredView(source, R.id.empty_txt, "field 'emptyTxt'");
    target.emptyTxt = finder.castView(view, R.id.empty_txt, "field 'emptyTxt'");
  }

  /**
   * Reached via ButterKnife.unbind in onDestroyView, so these fields are null between view
   * destruction and the next onCreateView.
   */
  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.askBtn = null;
    target.emptyTxt = null;
  }
}
