/*
 * Fills fifteen view fields of a SplanActivity from its layout, among them a ViewPager, an
 * AutoScrollViewPager and a TXCloudVideoView, and sets them back to null in unbind. Every lookup
 * is required, so a missing id or a view of the wrong type fails at bind time with a message
 * naming the field. No click listeners are attached here, so unbind has only fields to clear and
 * runs once per binding.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class SplanActivity_ViewBinding implements Unbinder {
    private SplanActivity target;

    public SplanActivity_ViewBinding(SplanActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    public SplanActivity_ViewBinding(SplanActivity target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_splash, "field 'mImageView'", ImageView.class);
        target.mJumpADtxt = Utils.findRequiredViewAsType(source, R.id.tv_jump_ad, "field 'mJumpADtxt'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mContent'", RelativeLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager_first, "field 'mPager'", ViewPager.class);
        target.mTextLayout = Utils.findRequiredViewAsType(source, R.id.text_layout, "field 'mTextLayout'", LinearLayout.class);
        // mAdContainer, mLaunchImage, viewLayout and tip2 are bound as plain View without a type
        // check.
        target.mAdContainer = Utils.findRequiredView(source, R.id.ad_container, "field 'mAdContainer'");
        target.mLaunchImage = Utils.findRequiredView(source, R.id.launch_image, "field 'mLaunchImage'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.voiceImg = Utils.findRequiredViewAsType(source, R.id.voiceImg, "field 'voiceImg'", ImageView.class);
        // The layout must hold a TXCloudVideoView under the videoView id, or binding fails.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", TXCloudVideoView.class);
        target.mJumpADtxt1 = Utils.findRequiredViewAsType(source, R.id.tv_jump_ad1, "field 'mJumpADtxt1'", TextView.class);
        target.jumptv = Utils.findRequiredViewAsType(source, R.id.jumptv, "field 'jumptv'", TextView.class);
        target.autoVp = Utils.findRequiredViewAsType(source, R.id.autoVp, "field 'autoVp'", AutoScrollViewPager.class);
        target.viewLayout = Utils.findRequiredView(source, R.id.viewLayout, "field 'viewLayout'");
        target.tip2 = Utils.findRequiredView(source, R.id.tip2, "field 'tip2'");
    }

    @Override
    public void unbind() {
        SplanActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated unbind hits the check above and
        // throws.
        this.target = null;

        target.mImageView = null;
        target.mJumpADtxt = null;
        target.mContent = null;
        target.mPager = null;
        target.mTextLayout = null;
        target.mAdContainer = null;
        target.mLaunchImage = null;
        target.mScrollView = null;
        target.voiceImg = null;
        target.mVideoView = null;
        target.mJumpADtxt1 = null;
        target.jumptv = null;
        target.autoVp = null;
        target.viewLayout = null;
        target.tip2 = null;
    }
}
