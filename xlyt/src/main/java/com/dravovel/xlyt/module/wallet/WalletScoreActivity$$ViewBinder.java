/*
 * Binds the activity's CommonWebView field from R.id.webView in bind and clears it in unbind.
 * findRequiredView throws if the layout lacks that id.
 */
package com.dravovel.xlyt.module.wallet;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.CommonWebView;

public class WalletScoreActivity$$ViewBinder<T extends WalletScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
