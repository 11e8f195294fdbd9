/*
 * Looks up the post-detail screen's header, like and comment counters, video player, seek bar and
 * bottom bar in a given view tree, and stores them in PostDetailActivity's fields. It also sends
 * taps on twelve views to the activity's single onViewClicked(View) handler. The constructor must
 * run after the layout is in place, because every lookup is required and throws
 * IllegalStateException, naming the field or method, when an id is missing or the view has the
 * wrong type. unbind() reverses the work: it nulls the activity's fields, then detaches each
 * listener through the view references kept here.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calratra.radiopeanut.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Binds the screen's views and click handlers; unbind clears them and may run once per binding.
 */
public class PostDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind(); a null value is how a second unbind()
   * call is detected.
   */
  private PostDetailActivity target;

  /**
   * Each view* field keeps a clickable view so unbind() can remove its listener; iv_share,
   * iv_comment and tv_comment have no field in the activity, so these are the only references to
   * them here.
   */
  private View viewIvFullscreen;
  private View viewImgMore;
  private View viewIvShare;
  private View viewIvCollect;
  private View viewIvLike;
  private View viewIvComment;
  private View viewBackImg;
  private View viewMoreImg;
  private View viewVideoLockIcon;
  private View viewTvComment;
  private View viewVideoContainer;
  private View viewPlayStatus;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    // Searches the whole window's decor view, so views are found only once the activity's content
    // view has been set; called earlier, the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view in turn: looked up once, cast into an activity field where
    // there is one, remembered in a view* field, then given a listener.
    View view;
    target.headRoot = Utils.findRequiredView(source, R.id.fl_calc_padding, "field 'headRoot'");
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    target.mVideoViewShadow = Utils.findRequiredViewAsType(source, R.id.video_view_shadow, "field 'mVideoViewShadow'", RelativeLayout.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TXCloudVideoView.class);
    target.playerBottomLayout = Utils.findRequiredViewAsType(source, R.id.playerBottomLayout, "field 'playerBottomLayout'", LinearLayout.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mSeekBar'", SeekBar.class);
    target.playCurrentPosition = Utils.findRequiredViewAsType(source, R.id.playDuration, "field 'playCurrentPosition'", TextView.class);
    target.videoDuration = Utils.findRequiredViewAsType(source, R.id.videoDuration, "field 'videoDuration'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    target.mPageBottomBar = Utils.findRequiredView(source, R.id.ll_page_bottom_total, "field 'mPageBottomBar'");
    // The description string goes into the exception message if R.id.iv_fullscreen is absent,
    // which is why it names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'fullscreenImg' and method 'onViewClicked'");
    // castView checks the same view against ImageView; a view of another class throws
    // IllegalStateException here rather than failing later in the activity.
    target.fullscreenImg = Utils.castView(view, R.id.iv_fullscreen, "field 'fullscreenImg'", ImageView.class);
    viewIvFullscreen = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread's next pass
    // after an earlier debounced click; the flag is shared by all instances, so a quick second tap
    // on another button of this screen can be dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners pass the clicked view on, so onViewClicked has to tell the buttons
        // apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_more, "field 'imageMore' and method 'onViewClicked'");
    target.imageMore = Utils.castView(view, R.id.img_more, "field 'imageMore'", ImageView.class);
    viewImgMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_share is used only for the click, so viewIvShare is its sole holder.
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'imgCollect' and method 'onViewClicked'");
    // imgCollect and imgLike are stored as plain View without a cast, so any view type under these
    // ids is accepted.
    target.imgCollect = view;
    viewIvCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_like, "field 'imgLike' and method 'onViewClicked'");
    target.imgLike = view;
    viewIvLike = view;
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
    view = Utils.findRequiredView(source, R.id.backImg, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.backImg, "field 'backImg'", ImageView.class);
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreImg, "field 'moreImg' and method 'onViewClicked'");
    target.moreImg = view;
    viewMoreImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_lock_icon, "field 'mLandscapeLock' and method 'onViewClicked'");
    target.mLandscapeLock = Utils.castView(view, R.id.video_lock_icon, "field 'mLandscapeLock'", ImageView.class);
    viewVideoLockIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onViewClicked'");
    viewTvComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.video_container, "field 'videoContainer' and method 'onViewClicked'");
    target.videoContainer = view;
    viewVideoContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.playStatus, "field 'playStatus' and method 'onViewClicked'");
    target.playStatus = Utils.castView(view, R.id.playStatus, "field 'playStatus'", ImageView.class);
    viewPlayStatus = view;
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
    // Reading into a local first lets the field be nulled before any clearing, so a repeated call
    // fails at the check below even if this one throws partway.
    PostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once this runs, any activity code that still reads these fields sees null.
    target.headRoot = null;
    target.backImg = null;
    target.imageMore = null;
    target.moreImg = null;
    target.imgCollect = null;
    target.imgLike = null;
    target.tvLikeNum = null;
    target.tvCommentNum = null;
    target.mVideoViewShadow = null;
    target.mVideoView = null;
    target.playerBottomLayout = null;
    target.fullscreenImg = null;
    target.mSeekBar = null;
    target.playCurrentPosition = null;
    target.videoDuration = null;
    target.playStatus = null;
    target.mLandscapeLock = null;
    target.videoContainer = null;
    target.tipsTv = null;
    target.mPageBottomBar = null;

    // Each anonymous listener holds the final target, so a view with its listener still attached
    // would keep the activity reachable; these view* fields are non-null here only because the
    // constructor completed.
    viewIvFullscreen.setOnClickListener(null);
    viewIvFullscreen = null;
    viewImgMore.setOnClickListener(null);
    viewImgMore = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvCollect.setOnClickListener(null);
    viewIvCollect = null;
    viewIvLike.setOnClickListener(null);
    viewIvLike = null;
    viewIvComment.setOnClickListener(null);
    viewIvComment = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewMoreImg.setOnClickListener(null);
    viewMoreImg = null;
    viewVideoLockIcon.setOnClickListener(null);
    viewVideoLockIcon = null;
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewVideoContainer.setOnClickListener(null);
    viewVideoContainer = null;
    viewPlayStatus.setOnClickListener(null);
    viewPlayStatus = null;
  }
}
