/*
 * Binds the fragment's views to its fields by id and wires clicks on the period label and the sort
 * arrow to chooseExpire and sort through debouncing listeners. The constructor performs every
 * lookup, and unbind clears the fields and listeners and can succeed only once.
 */
package com.calratra.radiopeanut.mvp.ui.first.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoListFragment_ViewBinding implements Unbinder {
  private VideoListFragment target;

  private View view1711;

  private View view1791;

  /**
   * Each required lookup throws if the id is absent from the layout, naming the field in the
   * error. The two clickable views are kept in fields so unbind can detach their listeners.
   */
  public VideoListFragment_ViewBinding(final VideoListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.expireTv, "field 'expireTv' and method 'chooseExpire'");
    target.expireTv = Utils.castView(view, R.id.expireTv, "field 'expireTv'", TextView.class);
    view1711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseExpire();
      }
    });
    view = Utils.findRequiredView(source, R.id.sortImg, "field 'sortImg' and method 'sort'");
    target.sortImg = Utils.castView(view, R.id.sortImg, "field 'sortImg'", ImageView.class);
    view1791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.dowmImg = Utils.findRequiredViewAsType(source, R.id.dowmImg, "field 'dowmImg'", ImageView.class);
    target.playTv = Utils.findRequiredViewAsType(source, R.id.playTv, "field 'playTv'", TextView.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.playLayout, "field 'playLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.playIcon = Utils.findRequiredView(source, R.id.playIcon, "field 'playIcon'");
    target.animImg = Utils.findRequiredViewAsType(source, R.id.animImg, "field 'animImg'", LottieAnimationView.class);
  }

  /**
   * A second call throws because target is already null. Clearing the listeners stops clicks from
   * reaching a fragment whose view fields have been cleared.
   */
  @Override
  public void unbind() {
    VideoListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expireTv = null;
    target.sortImg = null;
    target.dowmImg = null;
    target.playTv = null;
    target.playLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.playIcon = null;
    target.animImg = null;

    view1711.setOnClickListener(null);
    view1711 = null;
    view1791.setOnClickListener(null);
    view1791 = null;
  }
}
