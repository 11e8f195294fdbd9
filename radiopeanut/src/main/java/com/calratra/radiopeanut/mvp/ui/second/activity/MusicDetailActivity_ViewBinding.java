/*
 * Binds MusicDetailActivity's list, root, bottom bar and two title images. Clicks on both images
 * go to the single titleClick method, which receives the tapped view. unbind clears the fields and
 * detaches both listeners, and it throws if it is called a second time.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.PageBottomBar;

public class MusicDetailActivity_ViewBinding implements Unbinder {
  private MusicDetailActivity target;

  private View backClickView;
  private View moreImgClickView;

  public MusicDetailActivity_ViewBinding(MusicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicDetailActivity_ViewBinding(final MusicDetailActivity target, View source) {
    this.target = target;

    View view;
    // recyclerView is bound from the id view_main and pageBottomBar from the id view_bottom, so
    // these field names do not match their ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'recyclerView'", RecyclerView.class);
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.pageBottomBar = Utils.findRequiredViewAsType(source, R.id.view_bottom, "field 'pageBottomBar'", PageBottomBar.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'titleClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the back view itself; the other listener passes moreImg to the same method.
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
  public void unbind() {
    MusicDetailActivity target = this.target;
    // The first unbind nulls target, so a repeated call fails here instead of dereferencing the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.rootView = null;
    target.pageBottomBar = null;
    target.back = null;
    target.moreImg = null;

    // Removing the listeners drops their reference to the activity held through target.
    backClickView.setOnClickListener(null);
    backClickView = null;
    moreImgClickView.setOnClickListener(null);
    moreImgClickView = null;
  }
}
