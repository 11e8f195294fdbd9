/*
 * Connects the activity's views to its fields and releases them again. bind looks up each of five
 * views by resource id in the source and stores it on the target activity. unbind nulls the same
 * five fields so the activity no longer holds them.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class SendRedpaperActivity$$ViewBinder<T extends com.dravovel.xlyt.module.anchor.redpager.SendRedpaperActivity> implements ButterKnife.ViewBinder<T>
{

  /**
   * Each view is required, so a missing id makes binding fail with the quoted field description
   * instead of leaving a null field. The two text views and the frame layout are cast to their
   * field types, while the two line views are stored as plain View.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.score_tab_txt, "field 'scoreTabTxt'");
    target.scoreTabTxt = finder.castView(view, R.id.score_tab_txt, "field 'scoreTabTxt'");
    view = finder.findRequiredView(source, R.id.money_tab_txt, "field 'moneyTabTxt'");
    target.moneyTabTxt = finder.castView(view, R.id.money_tab_txt, "field 'moneyTabTxt'");
    view = finder.findRequiredView(source, R.id.score_line_view, "field 'scoreLineView'");
    target.scoreLineView = view;
    view = finder.findRequiredView(source, R.id.money_line_view, "field 'moneyLineView'");
    target.moneyLineView = view;
    view = finder.findRequiredView(source, R.id.fragment_layout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.fragment_layout, "field 'frameLayout'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override
  public void unbind(T target)
  {
    target.scoreTabTxt = null;
    target.moneyTabTxt = null;
    target.scoreLineView = null;
    target.moneyLineView = null;
    target.frameLayout = null;
  }
}
