/*
 * Binds the views of a DuibaWebActivity layout into the activity's fields and sends clicks on the
 * goahead and goback images to the activity's onViewClick. The constructor looks up each view by
 * id and fails if a view is missing or has the wrong type. It keeps the two clickable views so
 * that unbind can remove their listeners. unbind nulls every bound field and works only once.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class DuibaWebActivity_ViewBinding implements Unbinder {
  private DuibaWebActivity target;

  private View view7f0a0288;

  private View view7f0a0289;

  @UiThread
  public DuibaWebActivity_ViewBinding(DuibaWebActivity target) {
    // With no root view given, the search runs over the window's decor view, so the activity's
    // content must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DuibaWebActivity_ViewBinding(final DuibaWebActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.shopCarLayout = Utils.findRequiredView(source, R.id.shopCarLayout, "field 'shopCarLayout'");
    target.mShopCarNum = Utils.findRequiredViewAsType(source, R.id.tv_shop_num, "field 'mShopCarNum'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.news_reporter, "field 'titleTv'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rigthImg = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'rigthImg'", ImageView.class);
    // One lookup serves both as the goahead field and as the click target; the view is kept in
    // view7f0a0288 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.goahead, "field 'goahead' and method 'onViewClick'");
    target.goahead = Utils.castView(view, R.id.goahead, "field 'goahead'", ImageView.class);
    view7f0a0288 = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // goback is wired the same way, so onViewClick receives both buttons and must tell them apart
    // by the view passed in.
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onViewClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    view7f0a0289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DuibaWebActivity target = this.target;
    // Nulling target before clearing the fields makes any second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.rootView = null;
    target.shopCarLayout = null;
    target.mShopCarNum = null;
    target.titleTv = null;
    target.progressBar = null;
    target.rigthImg = null;
    target.goahead = null;
    target.goback = null;

    // Each listener captures target, so it is removed before the stored view references are
    // dropped.
    view7f0a0288.setOnClickListener(null);
    view7f0a0288 = null;
    view7f0a0289.setOnClickListener(null);
    view7f0a0289 = null;
  }
}
