/*
 * Fills the four TextView fields of a RedpaperHistoryAdapter.ViewHolder from a row view and clears
 * them again. bind looks up each view by id in the source and casts it to TextView. The quoted
 * field name is used in the error raised when a required view is missing or has the wrong type.
 * unbind sets each field back to null, so the holder no longer refers to those views.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class RedpaperHistoryAdapter$ViewHolder$$ViewBinder<T extends RedpaperHistoryAdapter.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails rather than returning null, so a row layout without this id stops
    // binding at this point.
    View view = (View)finder.findRequiredView(source, R.id.redpaperhistory_count, "field 'redpaperhistoryCount'");
    target.redpaperhistoryCount = (TextView)finder.castView(view, R.id.redpaperhistory_count, "field 'redpaperhistoryCount'");
    view = (View)finder.findRequiredView(source, R.id.redpaperhistory_name, "field 'redpaperhistoryName'");
    target.redpaperhistoryName = (TextView)finder.castView(view, R.id.redpaperhistory_name, "field 'redpaperhistoryName'");
    view = (View)finder.findRequiredView(source, R.id.redpaperhistory_time, "field 'redpaperhistoryTime'");
    target.redpaperhistoryTime = (TextView)finder.castView(view, R.id.redpaperhistory_time, "field 'redpaperhistoryTime'");
    view = (View)finder.findRequiredView(source, R.id.redpaperhistory_money, "field 'redpaperhistoryMoney'");
    target.redpaperhistoryMoney = (TextView)finder.castView(view, R.id.redpaperhistory_money, "field 'redpaperhistoryMoney'");
  }

  @Override
  public void unbind(T target)
  {
    // Only the holder's fields are cleared; the views themselves are left unchanged.
    target.redpaperhistoryCount = null;
    target.redpaperhistoryName = null;
    target.redpaperhistoryTime = null;
    target.redpaperhistoryMoney = null;
  }
}
