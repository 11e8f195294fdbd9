/*
 * Binds PersonalFragmentNew's views from a root view passed in when constructed, and undoes the
 * binding in unbind. Twenty-one views are written into the fragment's fields. Twenty-nine
 * clickable views get debounced listeners that call the fragment's onClick, and four more
 * (subscribe, history, down, buy) call onClick1. Eight views are both a field and a click target.
 * The binding keeps its own reference to each clickable view so unbind can remove the listeners,
 * and unbind may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class PersonalFragmentNew_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind; null marks the bindings as cleared, and a second unbind then throws.
   */
  private PersonalFragmentNew target;

  /**
   * These 33 references exist only so unbind can remove each click listener; the fragment never
   * sees them.
   */
  private View tvGradeView;
  private View tvGradeNameView;
  private View pleaseLoginView;
  private View userInfoContainerView;
  private View collectContainerView;
  private View liveContainerView;
  private View vipImgView;
  private View vipImg1View;
  private View backView;
  private View notcieView;
  private View taskContainerView;
  private View goldTextView;
  private View integralTextView;
  private View cooperationContainerView;
  private View settingView;
  private View privacyContainerView;
  private View orderContainerView;
  private View shopContainerView;
  private View inventContainerView;
  private View draftContainerView;
  private View commentContainerView;
  private View avatarContainerView;
  private View attentionLayoutView;
  private View fansLayoutView;
  private View postContainerView;
  private View aboutusContainerView;
  private View drawContainerView;
  private View activityContainerView;
  private View walletContainerView;
  private View subscribeContainerView;
  private View historyContainerView;
  private View downContainerView;
  private View buyContainerView;

  /**
   * No constructor here finds a root by itself, so the fragment must pass its own inflated view.
   * Every id below is required: a layout missing any one of them throws IllegalStateException
   * here, naming the field or method from the description string.
   */
  public PersonalFragmentNew_ViewBinding(final PersonalFragmentNew target, View source) {
    this.target = target;

    View view;
    // Display-only fields: each is found, cast to the given type and written straight into the
    // fragment.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mAvatar'", ImageView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'mGender'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    // For a view that is both a field and a click target, the lookup runs once. castView then
    // checks the type and throws IllegalStateException if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_grade, "field 'mUserLevel' and method 'onClick'");
    // The description names both the field and the method, so the exception says which binding
    // failed.
    target.mUserLevel = Utils.castView(view, R.id.tv_grade, "field 'mUserLevel'", TextView.class);
    tvGradeView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread. The flag is shared by every such listener, so quick taps on two
    // different rows also count as one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every onClick row passes only the clicked view, so the fragment must tell the rows apart
        // by that view or its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_grade_name, "field 'levelNameTv' and method 'onClick'");
    target.levelNameTv = Utils.castView(view, R.id.tv_grade_name, "field 'levelNameTv'", TextView.class);
    tvGradeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four counters are plain TextView fields with no listener. Their labels, gold_text and
    // integral_text, are bound further down as click-only views.
    target.mFansCount = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'mFansCount'", TextView.class);
    target.mFollowCount = Utils.findRequiredViewAsType(source, R.id.follow_count, "field 'mFollowCount'", TextView.class);
    target.mIntegralCount = Utils.findRequiredViewAsType(source, R.id.integral_count, "field 'mIntegralCount'", TextView.class);
    target.mGoldCount = Utils.findRequiredViewAsType(source, R.id.gold_count, "field 'mGoldCount'", TextView.class);
    // mNotLogin and mUserInfoContainer are both fields and click targets, cast only to View.
    view = Utils.findRequiredView(source, R.id.please_login, "field 'mNotLogin' and method 'onClick'");
    target.mNotLogin = Utils.castView(view, R.id.please_login, "field 'mNotLogin'", View.class);
    pleaseLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_container, "field 'mUserInfoContainer' and method 'onClick'");
    target.mUserInfoContainer = Utils.castView(view, R.id.user_info_container, "field 'mUserInfoContainer'", View.class);
    userInfoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field names and ids don't always match: downRed uses down_is_read, mMessageContainer uses
    // collect_container, redView1 uses message_is_read1 and flVip uses tip3. Renaming a field or
    // an id must keep these pairs.
    target.downRed = Utils.findRequiredViewAsType(source, R.id.down_is_read, "field 'downRed'", View.class);
    view = Utils.findRequiredView(source, R.id.collect_container, "field 'mMessageContainer' and method 'onClick'");
    target.mMessageContainer = Utils.castView(view, R.id.collect_container, "field 'mMessageContainer'", View.class);
    collectContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mMessageIsRead, redView and redView1 are typed View, so any view type in the layout is
    // accepted for them.
    target.mMessageIsRead = Utils.findRequiredViewAsType(source, R.id.message_is_read, "field 'mMessageIsRead'", View.class);
    target.redView = Utils.findRequiredViewAsType(source, R.id.redView, "field 'redView'", View.class);
    target.redView1 = Utils.findRequiredViewAsType(source, R.id.message_is_read1, "field 'redView1'", View.class);
    view = Utils.findRequiredView(source, R.id.live_container, "field 'liveContainer' and method 'onClick'");
    target.liveContainer = Utils.castView(view, R.id.live_container, "field 'liveContainer'", View.class);
    liveContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id livedivier is used as it stands in the layout. liveDivider gets no listener.
    target.liveDivider = Utils.findRequiredViewAsType(source, R.id.livedivier, "field 'liveDivider'", View.class);
    view = Utils.findRequiredView(source, R.id.vipImg, "field 'vipImg' and method 'onClick'");
    // vipImg is cast only to View, while vipImg1 below is cast to TextView, so only vipImg1 needs
    // a text view in the layout.
    target.vipImg = Utils.castView(view, R.id.vipImg, "field 'vipImg'", View.class);
    vipImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flVip = Utils.findRequiredViewAsType(source, R.id.tip3, "field 'flVip'", View.class);
    view = Utils.findRequiredView(source, R.id.vipImg1, "field 'vipImg1' and method 'onClick'");
    target.vipImg1 = Utils.castView(view, R.id.vipImg1, "field 'vipImg1'", TextView.class);
    vipImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click targets only. The fragment gets no field for them, and the
    // binding's own reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notcie, "method 'onClick'");
    notcieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.task_container, "method 'onClick'");
    taskContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // gold_text and integral_text are separate from the gold_count and integral_count views above,
    // which take no clicks.
    view = Utils.findRequiredView(source, R.id.gold_text, "method 'onClick'");
    goldTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral_text, "method 'onClick'");
    integralTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cooperation_container, "method 'onClick'");
    cooperationContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_container, "method 'onClick'");
    privacyContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_container, "method 'onClick'");
    orderContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_container, "method 'onClick'");
    shopContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invent_container, "method 'onClick'");
    inventContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draft_container, "method 'onClick'");
    draftContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_container, "method 'onClick'");
    commentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_container, "method 'onClick'");
    avatarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.attentionLayout, "method 'onClick'");
    attentionLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fansLayout, "method 'onClick'");
    fansLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_container, "method 'onClick'");
    postContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutus_container, "method 'onClick'");
    aboutusContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.draw_container, "method 'onClick'");
    drawContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_container, "method 'onClick'");
    activityContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet_container, "method 'onClick'");
    walletContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last four rows go to onClick1 instead of onClick; their listeners are otherwise the
    // same.
    view = Utils.findRequiredView(source, R.id.subscribe_container, "method 'onClick1'");
    subscribeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_container, "method 'onClick1'");
    historyContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down_container, "method 'onClick1'");
    downContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_container, "method 'onClick1'");
    buyContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    PersonalFragmentNew target = this.target;
    // Copying target to a local before nulling the field lets the clearing below go on, while any
    // later unbind sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 21 fields are nulled so the fragment keeps no views after unbind. Fragment code that
    // runs after unbind must expect null in them.
    target.mAvatar = null;
    target.mGender = null;
    target.mUserName = null;
    target.mUserLevel = null;
    target.levelNameTv = null;
    target.mFansCount = null;
    target.mFollowCount = null;
    target.mIntegralCount = null;
    target.mGoldCount = null;
    target.mNotLogin = null;
    target.mUserInfoContainer = null;
    target.downRed = null;
    target.mMessageContainer = null;
    target.mMessageIsRead = null;
    target.redView = null;
    target.redView1 = null;
    target.liveContainer = null;
    target.liveDivider = null;
    target.vipImg = null;
    target.flVip = null;
    target.vipImg1 = null;
    // Each listener captures target, so removing it stops the view tree from holding the fragment.
    // The binding then drops its own reference too.
    tvGradeView.setOnClickListener(null);
    tvGradeView = null;
    tvGradeNameView.setOnClickListener(null);
    tvGradeNameView = null;
    pleaseLoginView.setOnClickListener(null);
    pleaseLoginView = null;
    userInfoContainerView.setOnClickListener(null);
    userInfoContainerView = null;
    collectContainerView.setOnClickListener(null);
    collectContainerView = null;
    liveContainerView.setOnClickListener(null);
    liveContainerView = null;
    vipImgView.setOnClickListener(null);
    vipImgView = null;
    vipImg1View.setOnClickListener(null);
    vipImg1View = null;
    backView.setOnClickListener(null);
    backView = null;
    notcieView.setOnClickListener(null);
    notcieView = null;
    taskContainerView.setOnClickListener(null);
    taskContainerView = null;
    goldTextView.setOnClickListener(null);
    goldTextView = null;
    integralTextView.setOnClickListener(null);
    integralTextView = null;
    cooperationContainerView.setOnClickListener(null);
    cooperationContainerView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    privacyContainerView.setOnClickListener(null);
    privacyContainerView = null;
    orderContainerView.setOnClickListener(null);
    orderContainerView = null;
    shopContainerView.setOnClickListener(null);
    shopContainerView = null;
    inventContainerView.setOnClickListener(null);
    inventContainerView = null;
    draftContainerView.setOnClickListener(null);
    draftContainerView = null;
    commentContainerView.setOnClickListener(null);
    commentContainerView = null;
    avatarContainerView.setOnClickListener(null);
    avatarContainerView = null;
    attentionLayoutView.setOnClickListener(null);
    attentionLayoutView = null;
    fansLayoutView.setOnClickListener(null);
    fansLayoutView = null;
    postContainerView.setOnClickListener(null);
    postContainerView = null;
    aboutusContainerView.setOnClickListener(null);
    aboutusContainerView = null;
    drawContainerView.setOnClickListener(null);
    drawContainerView = null;
    activityContainerView.setOnClickListener(null);
    activityContainerView = null;
    walletContainerView.setOnClickListener(null);
    walletContainerView = null;
    // The onClick1 rows are released the same way as the others.
    subscribeContainerView.setOnClickListener(null);
    subscribeContainerView = null;
    historyContainerView.setOnClickListener(null);
    historyContainerView = null;
    downContainerView.setOnClickListener(null);
    downContainerView = null;
    buyContainerView.setOnClickListener(null);
    buyContainerView = null;
  }
}
