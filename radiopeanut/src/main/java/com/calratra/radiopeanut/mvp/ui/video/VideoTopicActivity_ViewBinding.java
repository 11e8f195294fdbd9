/*
 * Connects VideoTopicActivity to its layout for ButterKnife. The constructor finds each annotated
 * view by id, stores it in the activity's field and wires debounced click listeners to add, back
 * and share; both share buttons call the same method. unbind reverses this by nulling the fields
 * and detaching the listeners, and it may be called only once.
 */
package com.calratra.radiopeanut.mvp.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.ExpandableTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VideoTopicActivity_ViewBinding implements Unbinder {
  private VideoTopicActivity target;

  /**
   * Clicked views are kept here so unbind can remove their listeners; iv_back1, share and share1
   * have no field in the activity.
   */
  private View addView;
  private View backView;
  private View shareView;
  private View share1View;

  /**
   * Binds against the activity's whole window by using its decor view as the search root.
   */
  public VideoTopicActivity_ViewBinding(VideoTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoTopicActivity_ViewBinding(final VideoTopicActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws when the id is absent from source, and the description
    // string names the field or method that needed it.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.recycler_video, "field 'mViewPager'", ViewPager.class);
    target.expandableTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandableTextView'", ExpandableTextView.class);
    target.topicImg = Utils.findRequiredViewAsType(source, R.id.topicImg, "field 'topicImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mExpandCollapse = Utils.findRequiredViewAsType(source, R.id.expand_collapse, "field 'mExpandCollapse'", TextView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mCollapsingToolbarLayout'", CoordinatorLayout.class);
    target.mTitle = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitle'");
    target.mVideoCount = Utils.findRequiredViewAsType(source, R.id.video_count, "field 'mVideoCount'", TextView.class);
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.mTopBack = Utils.findRequiredView(source, R.id.top_back, "field 'mTopBack'");
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'add'");
    target.add = view;
    addView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
    // double tap runs add() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back1, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // share and share1 get separate listeners that both call share(), so either button opens the
    // same dialog.
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.share1, "method 'share'");
    share1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    VideoTopicActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.expandableTextView = null;
    target.topicImg = null;
    target.titleTv = null;
    target.magicIndicator = null;
    target.mExpandCollapse = null;
    target.mAppBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mTitle = null;
    target.mVideoCount = null;
    target.mTopTitle = null;
    target.mTopBack = null;
    target.add = null;

    // Detaching the listeners drops the references to the activity that they captured through the
    // final target parameter.
    addView.setOnClickListener(null);
    addView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    share1View.setOnClickListener(null);
    share1View = null;
  }
}
