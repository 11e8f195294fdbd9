/*
 * Binds nine views of a NewsPageActivity from a source view into the activity's fields by id, and
 * nulls them all again in unbind. These include a web view, a progress bar, a title bar, and the
 * user name and image views. Lookups run in constructor order and throw on a missing id or a wrong
 * view type, so the layout must hold every id listed.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;
import com.tencent.smtt.sdk.WebView;

public class NewsPageActivity_ViewBinding implements Unbinder {
  private NewsPageActivity target;

  public NewsPageActivity_ViewBinding(NewsPageActivity target) {
    // Without an explicit source, the lookups search the whole window through its decor view, so
    // the activity's content must already be in place when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public NewsPageActivity_ViewBinding(NewsPageActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.web_view_layout, "field 'mContainer'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mNewsReporterTxt = Utils.findRequiredViewAsType(source, R.id.news_reporter, "field 'mNewsReporterTxt'", TextView.class);
    target.mFontImage = Utils.findRequiredViewAsType(source, R.id.font, "field 'mFontImage'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'mUserImage'", ImageView.class);
    target.mCoin = Utils.findRequiredViewAsType(source, R.id.rl_add_coin, "field 'mCoin'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.rl_title1, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    NewsPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding keeps no activity
    // afterward and a repeat call throws.
    this.target = null;

    target.mContainer = null;
    target.mWebView = null;
    target.progressBar = null;
    target.mNewsReporterTxt = null;
    target.mFontImage = null;
    target.mUserName = null;
    target.mUserImage = null;
    target.mCoin = null;
    target.titleBar = null;
  }
}
