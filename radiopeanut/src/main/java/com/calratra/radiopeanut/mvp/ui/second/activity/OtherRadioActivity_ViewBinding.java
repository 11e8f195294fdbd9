/*
 * Looks up the views of an OtherRadioActivity layout and stores them in the activity's fields. It
 * routes taps on the play icon, the timer image and the list item to the activity's single onClick
 * method, which must tell them apart by the view it receives. The second constructor does all the
 * binding. unbind reverses it by clearing those fields and detaching the three listeners, and it
 * can run only once per instance.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.TitleBar;

public class OtherRadioActivity_ViewBinding implements Unbinder {
  private OtherRadioActivity target;

  private View playIconView;

  private View timeImgView;

  private View listItemView;

  @UiThread
  public OtherRadioActivity_ViewBinding(OtherRadioActivity target) {
    // Binding against the window's decor view means every id is searched for in the activity's
    // whole view hierarchy, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherRadioActivity_ViewBinding(final OtherRadioActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.showImg = Utils.findRequiredViewAsType(source, R.id.showImg, "field 'showImg'", RoundedImageView.class);
    target.programTitle = Utils.findRequiredViewAsType(source, R.id.program_title, "field 'programTitle'", TextView.class);
    target.viewsTv = Utils.findRequiredViewAsType(source, R.id.viewsTv, "field 'viewsTv'", TextView.class);
    // playIcon is both a bound field and a click source, so the view is found once, cast for the
    // field, and also kept in playIconView so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.playIcon, "field 'playIcon' and method 'onClick'");
    target.playIcon = Utils.castView(view, R.id.playIcon, "field 'playIcon'", ImageView.class);
    playIconView = view;
    // The debouncing listener ignores a click that arrives before the main thread has finished
    // with the previous one, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mRecyclerView'", RecyclerView.class);
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.durationTv, "field 'countDownTv'", TextView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    // timeImg and list_item have no field in the activity; only their views are kept here so their
    // listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.timeImg, "method 'onClick'");
    timeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.list_item, "method 'onClick'");
    listItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherRadioActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.showImg = null;
    target.programTitle = null;
    target.viewsTv = null;
    target.playIcon = null;
    target.mRecyclerView = null;
    target.countDownTv = null;
    target.loading = null;

    // Each listener captures the activity through target, so detaching them drops the views' path
    // back to it.
    playIconView.setOnClickListener(null);
    playIconView = null;

    timeImgView.setOnClickListener(null);
    timeImgView = null;

    listItemView.setOnClickListener(null);
    listItemView = null;
  }
}
