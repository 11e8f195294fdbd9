/*
 * Stores the RecyclerView with id view_main in MyArticleFragment's mRecyclerView. unbind nulls
 * that field and drops the fragment, and a second unbind throws IllegalStateException.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class MyArticleFragment_ViewBinding implements Unbinder {
  private MyArticleFragment target;

  public MyArticleFragment_ViewBinding(MyArticleFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
