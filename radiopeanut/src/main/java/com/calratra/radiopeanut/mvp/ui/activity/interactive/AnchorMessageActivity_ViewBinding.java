/*
 * Binds AnchorMessageActivity's tvMore field and routes its clicks to onViewClicked through a
 * debouncing listener. unbind clears the field, detaches the listener and may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class AnchorMessageActivity_ViewBinding implements Unbinder {
  private AnchorMessageActivity target;

  private View tvMoreView;

  public AnchorMessageActivity_ViewBinding(AnchorMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnchorMessageActivity_ViewBinding(final AnchorMessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    // Kept so that unbind can remove the click listener after the target field has been cleared.
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AnchorMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMore = null;

    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
