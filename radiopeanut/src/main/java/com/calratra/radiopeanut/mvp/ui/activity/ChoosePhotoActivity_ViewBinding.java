/*
 * Connects ChoosePhotoActivity's two view fields to the grid and title bar found by id in the
 * given root view, which defaults to the window's decor view. Unbind clears both fields again.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

public class ChoosePhotoActivity_ViewBinding implements Unbinder {
  private ChoosePhotoActivity target;

  @UiThread
  public ChoosePhotoActivity_ViewBinding(ChoosePhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePhotoActivity_ViewBinding(ChoosePhotoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, so the
    // layout must contain both ids.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ChoosePhotoActivity target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.titleBar = null;
  }
}
