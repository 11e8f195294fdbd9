/*
 * Binds the row holder's single text field to the view with id txt inside the row passed as
 * source, and clears it again on unbind.
 */
package com.dravovel.xlyt.module.fm;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class RadioFMSelectfragment$ViewHolder$$ViewBinder<T extends RadioFMSelectfragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt, "field 'txt'");
    target.txt = (TextView) finder.castView(view, R.id.txt, "field 'txt'");
  }

  @Override public void unbind(T target) {
    target.txt = null;
  }
}
