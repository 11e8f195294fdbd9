/*
 * Fills CustomWebActivity's view fields by id from the given root view, which defaults to the
 * window's decor view. It also routes clicks on the forward and back arrows to onViewClick. unbind
 * nulls every field, detaches the two click listeners and throws if it is called a second time.
 * Every lookup is required, so the layout must contain each id, and goahead and goback must be
 * ImageViews.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class CustomWebActivity_ViewBinding implements Unbinder {
  private CustomWebActivity target;

  /**
   * The arrow views are kept so that unbind can remove their click listeners after the target's
   * fields are cleared.
   */
  private View goaheadView;

  private View gobackView;

  @UiThread
  public CustomWebActivity_ViewBinding(CustomWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomWebActivity_ViewBinding(CustomWebActivity target, View source) {
    this.target = target;

    View view;
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.news_reporter, "field 'titleTv'", TextView.class);
    target.right = Utils.findRequiredView(source, R.id.tv_right, "field 'right'");
    target.bottom = Utils.findRequiredView(source, R.id.bottom, "field 'bottom'");
    view = Utils.findRequiredView(source, R.id.goahead, "field 'goahead' and method 'onViewClick'");
    target.goahead = Utils.castView(view, R.id.goahead, "field 'goahead'", ImageView.class);
    goaheadView = view;
    // The debouncing listener passes the clicked view to onViewClick, which switches on its id to
    // pick forward or back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onViewClick'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
    gobackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomWebActivity target = this.target;
    // target is nulled before the fields are cleared, so any later unbind call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBack = null;
    target.rootView = null;
    target.titleTv = null;
    target.right = null;
    target.bottom = null;
    target.goahead = null;
    target.goback = null;

    // Removing the listeners drops their references to the activity, so the views no longer call
    // into it after unbinding.
    goaheadView.setOnClickListener(null);
    goaheadView = null;
    gobackView.setOnClickListener(null);
    gobackView = null;
  }
}
