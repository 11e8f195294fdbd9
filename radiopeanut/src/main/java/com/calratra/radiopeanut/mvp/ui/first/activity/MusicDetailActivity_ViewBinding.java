/*
 * Binds MusicDetailActivity's list, root and two title buttons through Butter Knife. The back and
 * moreImg views both get a debouncing listener that forwards the clicked view to the same
 * titleClick method. The binding keeps those two views so unbind() can remove their listeners
 * after clearing the activity fields.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class MusicDetailActivity_ViewBinding implements Unbinder {
  private MusicDetailActivity target;

  private View backClickView;

  private View moreImgClickView;

  @UiThread
  public MusicDetailActivity_ViewBinding(MusicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicDetailActivity_ViewBinding(final MusicDetailActivity target, View source) {
    this.target = target;

    View view;
    // The activity's recyclerView field is filled from the view_main id, not from a recyclerView
    // id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'recyclerView'", RecyclerView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'titleClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    // Both buttons pass the clicked view p0 to titleClick, so the activity has to tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreImg, "field 'moreImg' and method 'titleClick'");
    target.moreImg = Utils.castView(view, R.id.moreImg, "field 'moreImg'", ImageView.class);
    moreImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rootView = null;
    target.back = null;
    target.moreImg = null;

    // Removing the listeners drops their captured reference to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
    moreImgClickView.setOnClickListener(null);
    moreImgClickView = null;
  }
}
