/*
 * Binds five views of VideoDetailActivity from its view tree and forwards clicks on the back view
 * to its back method. The back view is stored twice: in the activity's back field and in backView.
 * unbind uses backView to remove the listener after the activity's fields have been cleared.
 * unbind can succeed only once per binding.
 */
package com.calratra.radiopeanut.mvp.ui.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.CustomVerticalViewPager;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  /**
   * Held here because unbind nulls target.back but still needs this view to remove its listener.
   */
  private View backView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // These three views are bound as plain Views, so only their presence is checked, not their
    // type.
    target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.mFragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
    target.mAnimationView = Utils.findRequiredView(source, R.id.animation_view, "field 'mAnimationView'");
    // The lookup throws unless this view is a CustomVerticalViewPager.
    target.mVerticalViewPager = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mVerticalViewPager'", CustomVerticalViewPager.class);
    // The description names both the field and the method because the same view serves both.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'back'");
    target.back = view;
    backView = view;
    // Debounced, so a quick double tap does not call back twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.mFragmentContainer = null;
    target.mAnimationView = null;
    target.mVerticalViewPager = null;
    target.back = null;

    // Removing the listener stops a late click from reaching the cleared activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
