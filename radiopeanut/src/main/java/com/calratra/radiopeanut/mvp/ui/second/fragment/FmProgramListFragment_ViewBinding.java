/*
 * Binds the fragment's mRecyclerView to the view_main view in the given root, failing if it is
 * missing or of the wrong type, and clears it again on unbind.
 */
package com.calratra.radiopeanut.mvp.ui.second.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class FmProgramListFragment_ViewBinding implements Unbinder {
  private FmProgramListFragment target;

  public FmProgramListFragment_ViewBinding(FmProgramListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FmProgramListFragment target = this.target;
    // Nulling target on the first unbind makes a second call throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
