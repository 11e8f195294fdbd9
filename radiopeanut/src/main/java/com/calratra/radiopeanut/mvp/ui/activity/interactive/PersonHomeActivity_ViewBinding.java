/*
 * Wires PersonHomeActivity to its layout. Each view the activity uses is looked up by id and
 * stored in its fields, and clickable views get debouncing listeners that call back into the
 * activity. Nine clickable views, four of them with no field, share onViewClicked(View), which
 * receives the clicked view; share and back have their own methods. unbind clears every field and
 * listener so the activity no longer holds the views, and it may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calratra.radiopeanut.R;

public class PersonHomeActivity_ViewBinding implements Unbinder {
  private PersonHomeActivity target;

  /**
   * Each clickable view is kept here apart from the activity field, because four of them have no
   * field and unbind needs all of them to detach listeners.
   */
  private View viewImgBg;
  private View viewImgPrivateMessage;
  private View viewAttentionContainer;
  private View viewBack;
  private View viewImgSendPoster;
  private View viewImgEditMyInfo;
  private View viewShare;
  private View viewLlFans;
  private View viewLlAttentions;
  private View viewLlScores;
  private View viewLlCoins;

  @UiThread
  public PersonHomeActivity_ViewBinding(PersonHomeActivity target) {
    // The single-argument form searches from the window's decor view, which covers the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonHomeActivity_ViewBinding(final PersonHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting the description text when the id is absent, so
    // every id below must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.img_bg, "field 'imgBg' and method 'onViewClicked'");
    // castView checks the type, so img_bg must be an ImageView.
    target.imgBg = Utils.castView(view, R.id.img_bg, "field 'imgBg'", ImageView.class);
    viewImgBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, since img_bg, attention_container, img_private_message,
        // img_send_poster, img_edit_circle and the four ll_ rows all reach this same method.
        target.onViewClicked(p0);
      }
    });
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.imgRadioTag = Utils.findRequiredViewAsType(source, R.id.img_radio_tag, "field 'imgRadioTag'", ImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.tv_ip_attribution = Utils.findRequiredViewAsType(source, R.id.tv_ip_attribution, "field 'tv_ip_attribution'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvGradeName = Utils.findRequiredViewAsType(source, R.id.tv_grade_name, "field 'tvGradeName'", TextView.class);
    target.imgAttention = Utils.findRequiredViewAsType(source, R.id.img_attention, "field 'imgAttention'", ImageView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
    view = Utils.findRequiredView(source, R.id.attention_container, "field 'attentionContainer' and method 'onViewClicked'");
    target.attentionContainer = Utils.castView(view, R.id.attention_container, "field 'attentionContainer'", LinearLayout.class);
    viewAttentionContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFansNum = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvAttentionNum = Utils.findRequiredViewAsType(source, R.id.tv_attention_num, "field 'tvAttentionNum'", TextView.class);
    target.tvScoreNum = Utils.findRequiredViewAsType(source, R.id.tv_score_num, "field 'tvScoreNum'", TextView.class);
    target.tvConNum = Utils.findRequiredViewAsType(source, R.id.tv_con_num, "field 'tvConNum'", TextView.class);
    // Views bound with findRequiredView and no type stay plain Views, so no cast check is made for
    // them.
    target.btnDivider = Utils.findRequiredView(source, R.id.btn_divider, "field 'btnDivider'");
    target.imgAvatar1 = Utils.findRequiredViewAsType(source, R.id.img_avatar1, "field 'imgAvatar1'", ImageView.class);
    target.imgRadioTag1 = Utils.findRequiredViewAsType(source, R.id.img_radio_tag1, "field 'imgRadioTag1'", ImageView.class);
    target.llTrans = Utils.findRequiredView(source, R.id.ll_trans, "field 'llTrans'");
    target.llHeader = Utils.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.vheader = Utils.findRequiredView(source, R.id.v_header, "field 'vheader'");
    view = Utils.findRequiredView(source, R.id.img_private_message, "field 'imgPrivateMessage' and method 'onViewClicked'");
    // Stored uncast, so the layout may use any View type for this button.
    target.imgPrivateMessage = view;
    viewImgPrivateMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredView(source, R.id.img_send_poster, "field 'imgSendPoster' and method 'onViewClicked'");
    target.imgSendPoster = view;
    viewImgSendPoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id img_edit_circle fills the field imgEditMyInfo; the names differ.
    view = Utils.findRequiredView(source, R.id.img_edit_circle, "field 'imgEditMyInfo' and method 'onViewClicked'");
    target.imgEditMyInfo = view;
    viewImgEditMyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flTabContent = Utils.findRequiredView(source, R.id.fl_tab_content, "field 'flTabContent'");
    // Share taps call share() with no argument instead of onViewClicked.
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'share'");
    target.share = view;
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // Back taps go to onBack, and this view must be an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'backImg' and method 'onBack'");
    target.backImg = Utils.castView(view, R.id.back, "field 'backImg'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.container = Utils.findRequiredView(source, R.id.fragment, "field 'container'");
    // The four counter rows are bound only for clicks; the activity has no field for them, so
    // viewLlFans and the three after it are the only references unbind can use.
    view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onViewClicked'");
    viewLlFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_attentions, "method 'onViewClicked'");
    viewLlAttentions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scores, "method 'onViewClicked'");
    viewLlScores = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coins, "method 'onViewClicked'");
    viewLlCoins = view;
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
    PersonHomeActivity target = this.target;
    // Clearing target first makes any later unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; activity code that runs
    // after unbind sees null.
    target.imgBg = null;
    target.imgAvatar = null;
    target.imgRadioTag = null;
    target.tvNick = null;
    target.tv_ip_attribution = null;
    target.tvGrade = null;
    target.tvGradeName = null;
    target.imgAttention = null;
    target.tvAttention = null;
    target.attentionContainer = null;
    target.tvFansNum = null;
    target.tvAttentionNum = null;
    target.tvScoreNum = null;
    target.tvConNum = null;
    target.btnDivider = null;
    target.imgAvatar1 = null;
    target.imgRadioTag1 = null;
    target.llTrans = null;
    target.llHeader = null;
    target.vheader = null;
    target.imgPrivateMessage = null;
    target.app_bar_layout = null;
    target.mCollapsingToolbarLayout = null;
    target.imgSendPoster = null;
    target.imgEditMyInfo = null;
    target.flTabContent = null;
    target.share = null;
    target.backImg = null;
    target.container = null;

    // Listeners are detached so the views no longer call back into the activity, then the
    // references kept here are dropped.
    viewImgBg.setOnClickListener(null);
    viewImgBg = null;
    viewAttentionContainer.setOnClickListener(null);
    viewAttentionContainer = null;
    viewImgPrivateMessage.setOnClickListener(null);
    viewImgPrivateMessage = null;
    viewImgSendPoster.setOnClickListener(null);
    viewImgSendPoster = null;
    viewImgEditMyInfo.setOnClickListener(null);
    viewImgEditMyInfo = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLlFans.setOnClickListener(null);
    viewLlFans = null;
    viewLlAttentions.setOnClickListener(null);
    viewLlAttentions = null;
    viewLlScores.setOnClickListener(null);
    viewLlScores = null;
    viewLlCoins.setOnClickListener(null);
    viewLlCoins = null;
  }
}
