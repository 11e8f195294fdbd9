/*
 * Connects VirtualRadioPlayerActivity's fields to views found under one root and routes thirteen
 * clickable views to the activity's single onViewClicked. That method receives the clicked view,
 * so it must tell the views apart by id. The constructor fills the fields and installs debouncing
 * listeners. unbind reverses both: it nulls the activity's fields and detaches each listener
 * through the references kept in this object's view fields. The binding holds its target until
 * unbind runs, so calling unbind is what releases the activity.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.SignSeekBar;
import com.google.android.material.appbar.AppBarLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds the screen's views and click handlers; unbind clears them and may run once per binding.
 */
public class VirtualRadioPlayerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and relies on that to refuse a second call.
   */
  private VirtualRadioPlayerActivity target;

  /**
   * Kept only so unbind can remove the click listeners. Views that are also target fields are kept
   * here too, because unbind nulls the target fields before it detaches the listeners.
   */
  private View viewFlDescription;
  private View viewImgPlay;
  private View viewImgMore;
  private View viewImgNext;
  private View viewTvComment;
  private View viewIvComment;
  private View viewIvShare;
  private View viewIvCollect;
  private View viewIvLike;
  private View viewPreVBack;
  private View viewImgCover;
  private View viewRlPlayRoot;
  private View viewFlAlarm;

  @UiThread
  public VirtualRadioPlayerActivity_ViewBinding(VirtualRadioPlayerActivity target) {
    // Uses the window's decor view as the root, so every id below must be present somewhere in the
    // activity's current layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VirtualRadioPlayerActivity_ViewBinding(final VirtualRadioPlayerActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each time its reference is copied into the matching
    // view field before the next lookup.
    View view;
    // Each required lookup throws if the id is missing under the root. A layout change that drops
    // one of these ids therefore fails here, at bind time, rather than later with a null field.
    target.vSeekStart = Utils.findRequiredView(source, R.id.v_seek_start, "field 'vSeekStart'");
    target.vSeekEnd = Utils.findRequiredView(source, R.id.v_seek_end, "field 'vSeekEnd'");
    // The AsType lookups also check the view's class. For example, changing progressBar in the
    // layout to a widget that is not a SeekBar breaks binding.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", SeekBar.class);
    target.tvPlayerTime = Utils.findRequiredViewAsType(source, R.id.tv_player_time, "field 'tvPlayerTime'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.tvCommentNum2 = Utils.findRequiredViewAsType(source, R.id.tv_comment_num2, "field 'tvCommentNum2'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.speedTv, "field 'tvSpeed'", TextView.class);
    target.tvAlarm = Utils.findRequiredViewAsType(source, R.id.tv_alarm, "field 'tvAlarm'", TextView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.vPager = Utils.findRequiredViewAsType(source, R.id.v_pager, "field 'vPager'", ViewPager.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
    target.headRoot = Utils.findRequiredView(source, R.id.head_root, "field 'headRoot'");
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.signSeekBar = Utils.findRequiredViewAsType(source, R.id.signSeekBar, "field 'signSeekBar'", SignSeekBar.class);
    target.mPageBottomBar = Utils.findRequiredView(source, R.id.ll_page_bottom_total, "field 'mPageBottomBar'");
    // fl_description is click-only: it gets a listener but no target field.
    view = Utils.findRequiredView(source, R.id.fl_description, "method 'onViewClicked'");
    viewFlDescription = view;
    // The debouncing listener ignores clicks that come too soon after a previous one, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_play is both a field and a click target. One lookup serves both, and castView checks it
    // is an ImageView before it is stored.
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    viewImgPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_more and img_next are click-only, like fl_description.
    view = Utils.findRequiredView(source, R.id.img_more, "method 'onViewClicked'");
    viewImgMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_next, "method 'onViewClicked'");
    viewImgNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_comment and iv_comment both report to onViewClicked; only the id of the passed view tells
    // them apart.
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onViewClicked'");
    viewIvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_collect and iv_like are stored as ivCollect and ivLike as well as clicked, with the same
    // class check as img_play.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'ivLike' and method 'onViewClicked'");
    target.ivLike = Utils.castView(view, R.id.iv_like, "field 'ivLike'", ImageView.class);
    viewIvLike = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pre_v_back, "method 'onViewClicked'");
    viewPreVBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // img_cover must be a RoundedImageView, not just any ImageView, or castView throws.
    view = Utils.findRequiredView(source, R.id.img_cover, "field 'imgCover' and method 'onViewClicked'");
    target.imgCover = Utils.castView(view, R.id.img_cover, "field 'imgCover'", RoundedImageView.class);
    viewImgCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_play_root and fl_alarm are click-only, with no target field.
    view = Utils.findRequiredView(source, R.id.rl_play_root, "method 'onViewClicked'");
    viewRlPlayRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_alarm, "method 'onViewClicked'");
    viewFlAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared first and the activity's views then released
    // through the local.
    VirtualRadioPlayerActivity target = this.target;
    // A second unbind throws here instead of dereferencing view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the old views. After this the activity
    // must not touch them; for example, imgPlay is null.
    target.imgCover = null;
    target.imgPlay = null;
    target.vSeekStart = null;
    target.vSeekEnd = null;
    target.progressBar = null;
    target.tvPlayerTime = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.tvCommentNum = null;
    target.ivCollect = null;
    target.tvCommentNum2 = null;
    target.tvSpeed = null;
    target.tvAlarm = null;
    target.magicIndicator = null;
    target.vPager = null;
    target.appBar = null;
    target.headRoot = null;
    target.flContent = null;
    target.signSeekBar = null;
    target.mPageBottomBar = null;

    // Each listener captures the target, so detaching it frees the activity even if the views
    // outlive it. The view fields are then cleared too.
    viewFlDescription.setOnClickListener(null);
    viewFlDescription = null;
    viewImgPlay.setOnClickListener(null);
    viewImgPlay = null;
    viewImgMore.setOnClickListener(null);
    viewImgMore = null;
    viewImgNext.setOnClickListener(null);
    viewImgNext = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewIvComment.setOnClickListener(null);
    viewIvComment = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewPreVBack.setOnClickListener(null);
    viewPreVBack = null;
    viewImgCover.setOnClickListener(null);
    viewImgCover = null;
    viewRlPlayRoot.setOnClickListener(null);
    viewRlPlayRoot = null;
    viewFlAlarm.setOnClickListener(null);
    viewFlAlarm = null;
  }
}
