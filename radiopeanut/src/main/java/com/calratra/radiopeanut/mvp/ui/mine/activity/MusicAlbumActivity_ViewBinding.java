/*
 * Connects MusicAlbumActivity to its layout by finding each required view by id under the given
 * root and storing it in the activity's fields. It then wires the sort arrow to sort() and the
 * download icon to onDown(). Both listeners are debouncing, so a tap that arrives while an earlier
 * click is still pending is dropped. unbind may run only once; it nulls every field it set and
 * detaches both listeners, so the views no longer hold the activity.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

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
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MusicAlbumActivity_ViewBinding implements Unbinder {
  private MusicAlbumActivity target;

  private View sortClickView;

  private View downClickView;

  /**
   * Searches the window's decor view, so this must run after the activity's layout is set or the
   * required lookups throw.
   */
  public MusicAlbumActivity_ViewBinding(MusicAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicAlbumActivity_ViewBinding(final MusicAlbumActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.playTv = Utils.findRequiredViewAsType(source, R.id.playTv, "field 'playTv'", TextView.class);
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.playLayout, "field 'playLayout'", RelativeLayout.class);
    target.playIcon = Utils.findRequiredView(source, R.id.playIcon, "field 'playIcon'");
    target.animImg = Utils.findRequiredViewAsType(source, R.id.animImg, "field 'animImg'", LottieAnimationView.class);
    target.delTv = Utils.findRequiredView(source, R.id.delTv, "field 'delTv'");
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.fragment, "field 'container'");
    target.vipImg = Utils.findRequiredView(source, R.id.vipImg, "field 'vipImg'");
    View view;
    // sortImg is both a field and a click source, so the found view is cast to ImageView and also
    // kept in sortClickView for unbind.
    view = Utils.findRequiredView(source, R.id.sortImg, "field 'sortImg' and method 'sort'");
    target.sortImg = Utils.castView(view, R.id.sortImg, "field 'sortImg'", ImageView.class);
    sortClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.text, "field 'sortTv'", TextView.class);
    target.headLayout = Utils.findRequiredView(source, R.id.headLayout, "field 'headLayout'");
    target.showImg = Utils.findRequiredViewAsType(source, R.id.showImg, "field 'showImg'", RoundedImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    // downImg has no field; its view is kept only so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.downImg, "method 'onDown'");
    downClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDown();
      }
    });
  }

  @Override
  public void unbind() {
    MusicAlbumActivity target = this.target;
    // target is nulled before the fields are cleared, so any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.playTv = null;
    target.playLayout = null;
    target.playIcon = null;
    target.animImg = null;
    target.delTv = null;
    target.desTv = null;
    target.container = null;
    target.vipImg = null;
    target.sortImg = null;
    target.sortTv = null;
    target.headLayout = null;
    target.showImg = null;
    target.titleTv = null;
    target.statusTv = null;

    sortClickView.setOnClickListener(null);
    sortClickView = null;
    downClickView.setOnClickListener(null);
    downClickView = null;
  }
}
