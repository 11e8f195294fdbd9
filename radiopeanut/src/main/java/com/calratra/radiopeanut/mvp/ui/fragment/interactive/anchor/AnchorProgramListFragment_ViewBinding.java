/*
 * Binds the three category TextViews of AnchorProgramListFragment from the layout and sends clicks
 * on each one to onViewClicked through a debouncing listener. The constructor looks up each view
 * and fails if one is missing or is not a TextView. It keeps each view so its listener can be
 * removed later. unbind clears the fragment fields and the listeners, and it may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.fragment.interactive.anchor;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class AnchorProgramListFragment_ViewBinding implements Unbinder {
  private AnchorProgramListFragment target;

  private View tvRadioView;
  private View tvVideoView;
  private View tvFmView;

  public AnchorProgramListFragment_ViewBinding(final AnchorProgramListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_radio, "field 'tvRadio' and method 'onViewClicked'");
    target.tvRadio = Utils.castView(view, R.id.tv_radio, "field 'tvRadio'", TextView.class);
    tvRadioView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fm, "field 'tvFm' and method 'onViewClicked'");
    target.tvFm = Utils.castView(view, R.id.tv_fm, "field 'tvFm'", TextView.class);
    tvFmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnchorProgramListFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRadio = null;
    target.tvVideo = null;
    target.tvFm = null;

    // Removing the listeners stops the views from keeping a reference to the fragment after
    // unbinding.
    tvRadioView.setOnClickListener(null);
    tvRadioView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvFmView.setOnClickListener(null);
    tvFmView = null;
  }
}
