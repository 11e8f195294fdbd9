/*
 * Binds SureBuyActivity to its layout. The constructor looks up four views by id into the
 * activity's fields and makes the cancleTv view call onBuy, and unbind reverses both steps. The
 * one-argument constructor searches from the window's decor view, so the content view must already
 * be set.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.RoundedImageView;

public class SureBuyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which clears it first, so a second unbind throws instead of running twice.
   */
  private SureBuyActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View cancleTvView;

  public SureBuyActivity_ViewBinding(SureBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SureBuyActivity_ViewBinding(final SureBuyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a RoundedImageView.
    target.showImg = Utils.findRequiredViewAsType(source, R.id.showImg, "field 'showImg'", RoundedImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.buyTv = Utils.findRequiredViewAsType(source, R.id.buyTv, "field 'buyTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancleTv, "method 'onBuy'");
    cancleTvView = view;
    // Debounced: a tap arriving before the main thread has handled the previous one is dropped, so
    // a quick double tap calls onBuy once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuy();
      }
    });
  }

  @Override
  public void unbind() {
    SureBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showImg = null;
    target.titleTv = null;
    target.buyTv = null;
    target.moneyTv = null;

    cancleTvView.setOnClickListener(null);
    cancleTvView = null;
  }
}
