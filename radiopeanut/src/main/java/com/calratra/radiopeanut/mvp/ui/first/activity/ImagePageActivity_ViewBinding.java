/*
 * Looks up twenty-five views of ImagePageActivity in the given view tree and stores them in the
 * activity's fields. They are a ViewPager, several ImageViews and TextViews, and plain container
 * views. Only iv_show gets a listener here, so any other taps on these views have to be handled by
 * the activity itself. Construction must come after the layout is in place, because each lookup
 * throws IllegalStateException on a missing id or a mismatched type. unbind() nulls all
 * twenty-five fields, removes the single listener, and throws if called twice.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import androidx.viewpager.widget.ViewPager;

/**
 * Binds ImagePageActivity's pager, header, description and reward views, and the share button to onShow().
 */
public class ImagePageActivity_ViewBinding implements Unbinder {
  private ImagePageActivity target;

  /**
   * The only view with a listener; iv_show has no field in the activity, so this reference is what
   * unbind() uses to detach it.
   */
  private View ivShowView;

  public ImagePageActivity_ViewBinding(ImagePageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImagePageActivity_ViewBinding(final ImagePageActivity target, View source) {
    this.target = target;

    View view;
    // mViewPager must be the androidx ViewPager; a view of any other class under R.id.view_main
    // fails the type check with IllegalStateException.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mViewPager'", ViewPager.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBack'", ImageView.class);
    target.closeImg = Utils.findRequiredView(source, R.id.closeImg, "field 'closeImg'");
    target.mStutas = Utils.findRequiredView(source, R.id.view_status, "field 'mStutas'");
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mTitleTxt'", TextView.class);
    target.mDescTxt = Utils.findRequiredViewAsType(source, R.id.card_desc, "field 'mDescTxt'", TextView.class);
    target.mOtherContent = Utils.findRequiredView(source, R.id.rl_image_other, "field 'mOtherContent'");
    target.mHeaderView = Utils.findRequiredView(source, R.id.ll_header_view, "field 'mHeaderView'");
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'mUserIcon'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mUserName'", TextView.class);
    target.mRlTitle = Utils.findRequiredView(source, R.id.rl_title, "field 'mRlTitle'");
    target.mPositionTxt = Utils.findRequiredViewAsType(source, R.id.tv_position_num, "field 'mPositionTxt'", TextView.class);
    target.rewardTv = Utils.findRequiredViewAsType(source, R.id.rewardTv, "field 'rewardTv'", TextView.class);
    target.tip1 = Utils.findRequiredView(source, R.id.tip1, "field 'tip1'");
    target.mAddScore = Utils.findRequiredView(source, R.id.rl_add_coin, "field 'mAddScore'");
    // mSaveTv is bound as a plain View to R.id.downLayout, so any view class is accepted there;
    // activity code needs a cast to use it as something more specific.
    target.mSaveTv = Utils.findRequiredView(source, R.id.downLayout, "field 'mSaveTv'");
    target.saveImg = Utils.findRequiredViewAsType(source, R.id.saveImg, "field 'saveImg'", ImageView.class);
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.attentionTv, "field 'attentionTv'", TextView.class);
    target.levleTv = Utils.findRequiredViewAsType(source, R.id.levleTv, "field 'levleTv'", TextView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.sexImg, "field 'sexImg'", ImageView.class);
    target.reward = Utils.findRequiredViewAsType(source, R.id.reward_text, "field 'reward'", TextView.class);
    // rewardLv is also a plain View, on R.id.rewardLyaout; reward, a TextView, is a separate view
    // under R.id.reward_text.
    target.rewardLv = Utils.findRequiredView(source, R.id.rewardLyaout, "field 'rewardLv'");
    target.posTv = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'posTv'", TextView.class);
    target.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    view = Utils.findRequiredView(source, R.id.iv_show, "method 'onShow'");
    ivShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onShow() takes no argument, so the tapped view is not passed on.
        target.onShow();
      }
    });
  }

  @Override
  public void unbind() {
    ImagePageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before clearing makes a repeated unbind() throw at the check above rather
    // than run again.
    this.target = null;

    // Activity code that runs after unbind() sees null in all of these fields.
    target.mViewPager = null;
    target.mBack = null;
    target.closeImg = null;
    target.mStutas = null;
    target.mViewBg = null;
    target.mTitleTxt = null;
    target.mDescTxt = null;
    target.mOtherContent = null;
    target.mHeaderView = null;
    target.mUserIcon = null;
    target.mUserName = null;
    target.mRlTitle = null;
    target.mPositionTxt = null;
    target.rewardTv = null;
    target.tip1 = null;
    target.mAddScore = null;
    target.mSaveTv = null;
    target.saveImg = null;
    target.attentionTv = null;
    target.levleTv = null;
    target.sexImg = null;
    target.reward = null;
    target.rewardLv = null;
    target.posTv = null;
    target.titleLayout = null;

    // Removing the listener drops its captured target, so the view no longer leads back to the
    // activity.
    ivShowView.setOnClickListener(null);
    ivShowView = null;
  }
}
