/*
 * Fills the view fields of a MusicListFragment from its root view and wires two click handlers.
 * Taps on the expiry text call chooseExpire, and taps on the sort image call sort. The two
 * clickable views are also kept here, so unbind can detach their listeners after it nulls every
 * fragment field. unbind runs only once: a second call throws IllegalStateException.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MusicListFragment_ViewBinding implements Unbinder {
  private MusicListFragment target;

  /**
   * Kept so unbind can remove the click listener set on the expiry text view.
   */
  private View viewExpireTv;

  private View viewSortImg;

  public MusicListFragment_ViewBinding(final MusicListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.expireTv, "field 'expireTv' and method 'chooseExpire'");
    target.expireTv = Utils.castView(view, R.id.expireTv, "field 'expireTv'", TextView.class);
    viewExpireTv = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so chooseExpire is
    // not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseExpire();
      }
    });
    view = Utils.findRequiredView(source, R.id.sortImg, "field 'sortImg' and method 'sort'");
    target.sortImg = Utils.castView(view, R.id.sortImg, "field 'sortImg'", ImageView.class);
    viewSortImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sort();
      }
    });
    // This field and the other plain lookups below only assign fields and add no listeners.
    target.dowmImg = Utils.findRequiredViewAsType(source, R.id.dowmImg, "field 'dowmImg'", ImageView.class);
    target.playTv = Utils.findRequiredViewAsType(source, R.id.playTv, "field 'playTv'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.playLayout = Utils.findRequiredView(source, R.id.playLayout, "field 'playLayout'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.animImg = Utils.findRequiredViewAsType(source, R.id.animImg, "field 'animImg'", LottieAnimationView.class);
    target.playTv1 = Utils.findRequiredViewAsType(source, R.id.playTv1, "field 'playTv1'", TextView.class);
    target.playLayout1 = Utils.findRequiredView(source, R.id.playLayout1, "field 'playLayout1'");
  }

  @Override
  public void unbind() {
    MusicListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expireTv = null;
    target.sortImg = null;
    target.dowmImg = null;
    target.playTv = null;
    target.playLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.animImg = null;
    target.playTv1 = null;
    target.playLayout1 = null;

    // Listeners are detached after the fragment fields are cleared. The views stay reachable
    // through viewExpireTv and viewSortImg until they are nulled here.
    viewExpireTv.setOnClickListener(null);
    viewExpireTv = null;
    viewSortImg.setOnClickListener(null);
    viewSortImg = null;
  }
}
