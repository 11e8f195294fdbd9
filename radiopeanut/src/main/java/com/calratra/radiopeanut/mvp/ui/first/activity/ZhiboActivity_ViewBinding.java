/*
 * Looks up the live-stream screen's views from a root view, stores them in the activity's fields
 * through ButterKnife's Utils, and attaches click handlers to three of them. The one-argument
 * constructor searches the window's decor view, so it must run after the activity's content view
 * is set, or the required lookups fail. Each required lookup throws if its id is missing, and the
 * typed lookups also throw if the view has a different class. unbind undoes this work once: it
 * nulls every field it set and removes the three click listeners, and a second call throws.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.TitleBar;
import com.tencent.rtmp.ui.TXCloudVideoView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ZhiboActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. unbind sets this to null, and that is how it detects a
     * repeated unbind.
     */
    private ZhiboActivity target;

    /**
     * Keeps the views that received click listeners (subTv here, then drawImg and redBtn below),
     * so unbind can detach those listeners even after it has nulled the activity's own fields.
     */
    private View view7f0a061b;
    private View view7f0a01b6;
    private View view7f0a0284;

    public ZhiboActivity_ViewBinding(ZhiboActivity target) {
        // Using the decor view as the root means every id below is searched across the whole
        // window, not within a single layout.
        this(target, target.getWindow().getDecorView());
    }

    public ZhiboActivity_ViewBinding(final ZhiboActivity target, View source) {
        this.target = target;

        View view;
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mVideoView'", TXCloudVideoView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.mVideoViewShadow = Utils.findRequiredView(source, R.id.video_view_shadow, "field 'mVideoViewShadow'");
        target.mCoin = Utils.findRequiredViewAsType(source, R.id.rl_add_coin, "field 'mCoin'", RelativeLayout.class);
        target.mVideoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'mVideoContainer'", ViewGroup.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.vw_image, "field 'mImageView'", ImageView.class);
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'rlParent'", ViewGroup.class);
        target.mVideoView1 = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView1'", TXCloudVideoView.class);
        target.playerBottomLayout1 = Utils.findRequiredView(source, R.id.playerBottomLayout1, "field 'playerBottomLayout1'");
        target.playerBottomLayout = Utils.findRequiredView(source, R.id.playerBottomLayout, "field 'playerBottomLayout'");
        target.playCurrentPosition1 = Utils.findRequiredViewAsType(source, R.id.playDuration1, "field 'playCurrentPosition1'", TextView.class);
        target.mSeekBar1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'mSeekBar1'", SeekBar.class);
        target.videoDuration1 = Utils.findRequiredViewAsType(source, R.id.videoDuration1, "field 'videoDuration1'", TextView.class);
        target.playCurrentPosition = Utils.findRequiredViewAsType(source, R.id.playDuration, "field 'playCurrentPosition'", TextView.class);
        target.videoDuration = Utils.findRequiredViewAsType(source, R.id.videoDuration, "field 'videoDuration'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mSeekBar'", SeekBar.class);
        target.mLayoutPlayer = Utils.findRequiredView(source, R.id.ll_player, "field 'mLayoutPlayer'");
        // This view is both the subTv field and the target for sub(), so it is found once as a
        // plain View and then cast. The message names both uses, so a missing id reports which
        // binding failed.
        view = Utils.findRequiredView(source, R.id.subTv, "field 'subTv' and method 'sub'");
        target.subTv = Utils.castView(view, R.id.subTv, "field 'subTv'", TextView.class);
        view7f0a061b = view;
        // ButterKnife's debouncing listener ignores clicks that arrive before the previous click
        // has been posted back through the main thread, so a rapid double tap reaches sub() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sub();
            }
        });
        target.playStatus = Utils.findRequiredViewAsType(source, R.id.playStatus, "field 'playStatus'", ImageView.class);
        target.playStatus1 = Utils.findRequiredViewAsType(source, R.id.playStatus1, "field 'playStatus1'", ImageView.class);
        target.shadow1 = Utils.findRequiredView(source, R.id.video_view_shadow1, "field 'shadow1'");
        target.fullscreenImg = Utils.findRequiredViewAsType(source, R.id.iv_fullscreen, "field 'fullscreenImg'", ImageView.class);
        target.backImg = Utils.findRequiredView(source, R.id.backImg, "field 'backImg'");
        target.mLandscapeLock = Utils.findRequiredViewAsType(source, R.id.video_lock_icon, "field 'mLandscapeLock'", ImageView.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
        target.mReward = Utils.findRequiredView(source, R.id.icon_reward, "field 'mReward'");
        target.mPartnerNum = Utils.findRequiredViewAsType(source, R.id.partner_num, "field 'mPartnerNum'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.moreImg = Utils.findRequiredViewAsType(source, R.id.moreImg, "field 'moreImg'", ImageView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.autoVp = Utils.findRequiredViewAsType(source, R.id.autoVp, "field 'autoVp'", AutoScrollVerticalViewPager.class);
        target.uservp = Utils.findRequiredViewAsType(source, R.id.uservp, "field 'uservp'", AutoScrollVerticalViewPager.class);
        target.subLayout = Utils.findRequiredView(source, R.id.subLayout, "field 'subLayout'");
        target.numTv = Utils.findRequiredViewAsType(source, R.id.numTv, "field 'numTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.drwaImg, "field 'drawImg' and method 'onViewClick'");
        target.drawImg = view;
        view7f0a01b6 = view;
        // drawImg and redBtn share the activity's onViewClick, which receives the clicked view so
        // it can tell the two apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.give_envelope_btn, "field 'redBtn' and method 'onViewClick'");
        target.redBtn = view;
        view7f0a0284 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.rlBelow = Utils.findRequiredView(source, R.id.view_main, "field 'rlBelow'");
        target.closeImg = Utils.findRequiredView(source, R.id.closeImg, "field 'closeImg'");
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.animImg = Utils.findRequiredViewAsType(source, R.id.animImg, "field 'animImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        ZhiboActivity target = this.target;
        // A second unbind fails here instead of touching a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.mVideoView = null;
        target.titleBar = null;
        target.mVideoViewShadow = null;
        target.mCoin = null;
        target.mVideoContainer = null;
        target.mImageView = null;
        target.rlParent = null;
        target.mVideoView1 = null;
        target.playerBottomLayout1 = null;
        target.playerBottomLayout = null;
        target.playCurrentPosition1 = null;
        target.mSeekBar1 = null;
        target.videoDuration1 = null;
        target.playCurrentPosition = null;
        target.videoDuration = null;
        target.mSeekBar = null;
        target.mLayoutPlayer = null;
        target.subTv = null;
        target.playStatus = null;
        target.playStatus1 = null;
        target.shadow1 = null;
        target.fullscreenImg = null;
        target.backImg = null;
        target.mLandscapeLock = null;
        target.tipsTv = null;
        target.mReward = null;
        target.mPartnerNum = null;
        target.viewPager = null;
        target.moreImg = null;
        target.magicIndicator = null;
        target.autoVp = null;
        target.uservp = null;
        target.subLayout = null;
        target.numTv = null;
        target.drawImg = null;
        target.redBtn = null;
        target.rlBelow = null;
        target.closeImg = null;
        target.timeTv = null;
        target.animImg = null;

        // Removing the listeners drops the references these views hold, through the anonymous
        // classes, back to the activity.
        view7f0a061b.setOnClickListener(null);
        view7f0a061b = null;
        view7f0a01b6.setOnClickListener(null);
        view7f0a01b6 = null;
        view7f0a0284.setOnClickListener(null);
        view7f0a0284 = null;
    }
}
