/*
 * Connects a WebPageFragment to its views: the constructor looks up the web view, progress bar and
 * back icon in the root view and stores them in the fragment's fields, and unbind nulls them
 * again.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.tencent.smtt.sdk.WebView;

public class WebPageFragment_ViewBinding implements Unbinder {
  private WebPageFragment target;

  public WebPageFragment_ViewBinding(WebPageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the layout, and the two typed lookups also throw if
    // the view has another class.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
      target.backicon = Utils.findRequiredView(source, R.id.backicon, "field 'backicon'");
  }

  @Override
  public void unbind() {
    WebPageFragment target = this.target;
    // The first unbind nulls the target, so any second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.progressBar = null;
      target.backicon = null;
  }
}
