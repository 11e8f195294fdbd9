/*
 * Binds the rule screen's ListView from R.id.listView in bind and nulls it in unbind.
 * findRequiredView throws if the id is missing.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class WalletScoreRuleActivity$$ViewBinder<T extends WalletScoreRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
