/*
 * Binds the views of a settings screen into fields of SettingActivity and routes their clicks to
 * two of its handlers, following ButterKnife's Unbinder contract. The constructor looks up each
 * view by resource id in the source hierarchy and assigns it to the matching activity field. For
 * clickable views it also installs a DebouncingOnClickListener that forwards to onViewClick or
 * onTextChecked. Each clickable view is also kept in a private field here, so unbind can detach
 * its listener even when the activity has no field for that view. unbind may be called only once;
 * afterwards the activity's view fields are null and no listener set here remains attached.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null doubles as the already-unbound
   * flag.
   */
  private SettingActivity target;

  /**
   * Clickable views are held only so unbind can clear their listeners. The ones from msgView down
   * are not exposed on the activity at all.
   */
  private View clearLayoutView;
  private View logoutView;
  private View aboutLayoutView;
  private View feedbackView;
  private View changeSecretView;
  private View antiLayoutView;
  private View bigCTvView;
  private View middleCTvView;
  private View smallCTvView;
  private View biggerCtvView;
  private View msgView;
  private View privacyPolicyView;
  private View userAgreementView;
  private View timeLayoutView;
  private View privacyCollectionView;
  private View sdkPrivacyView;
  private View privacySettingView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set;
   * otherwise the required lookups throw.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id is searched for in source. A missing id throws with the quoted description naming the
   * field or method that needed it, and a view of the wrong class fails in castView or
   * findRequiredViewAsType.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The ll_clear row is stored on the activity and wired to onViewClick. The same find, cast,
    // remember and listen sequence repeats for each clickable view below.
    view = Utils.findRequiredView(source, R.id.ll_clear, "field 'mClearLayout' and method 'onViewClick'");
    target.mClearLayout = Utils.castView(view, R.id.ll_clear, "field 'mClearLayout'", LinearLayout.class);
    clearLayoutView = view;
    // The debouncing listener suppresses a rapid second click, so one tap does not enter the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mClearSizeTxt = Utils.findRequiredViewAsType(source, R.id.tv_clear_size, "field 'mClearSizeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_log_out, "field 'mLogoutTxt' and method 'onViewClick'");
    target.mLogoutTxt = Utils.castView(view, R.id.tv_log_out, "field 'mLogoutTxt'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Bound as a plain View with no click handler; only the activity field is set.
    target.message_is_read = Utils.findRequiredView(source, R.id.message_is_read, "field 'message_is_read'");
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'mAboutLayout' and method 'onViewClick'");
    target.mAboutLayout = Utils.castView(view, R.id.ll_about, "field 'mAboutLayout'", LinearLayout.class);
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "field 'mFeedback' and method 'onViewClick'");
    target.mFeedback = Utils.castView(view, R.id.ll_feedback, "field 'mFeedback'", LinearLayout.class);
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_changeSecret, "field 'changeSecret' and method 'onViewClick'");
    // No castView here: the field gets the View exactly as found, so no type check happens.
    target.changeSecret = view;
    changeSecretView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_anti_addiction, "field 'mAntiLayout' and method 'onViewClick'");
    target.mAntiLayout = view;
    antiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mAntiDivider = Utils.findRequiredView(source, R.id.anti_divider, "field 'mAntiDivider'");
    target.mAntiAddicationState = Utils.findRequiredViewAsType(source, R.id.anti_state_text, "field 'mAntiAddicationState'", TextView.class);
    target.allvideoSW = Utils.findRequiredViewAsType(source, R.id.allvideoSW, "field 'allvideoSW'", Switch.class);
    target.videoSW = Utils.findRequiredViewAsType(source, R.id.videoSW, "field 'videoSW'", Switch.class);
    target.downSW = Utils.findRequiredViewAsType(source, R.id.downSW, "field 'downSW'", Switch.class);
    // The four CheckedTextView options all call onTextChecked, which receives the clicked view as
    // its argument and must tell the options apart itself.
    view = Utils.findRequiredView(source, R.id.bigCTv, "field 'bigCTv' and method 'onTextChecked'");
    target.bigCTv = Utils.castView(view, R.id.bigCTv, "field 'bigCTv'", CheckedTextView.class);
    bigCTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextChecked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.middleCTv, "field 'middleCTv' and method 'onTextChecked'");
    target.middleCTv = Utils.castView(view, R.id.middleCTv, "field 'middleCTv'", CheckedTextView.class);
    middleCTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextChecked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.smallCTv, "field 'smallCTv' and method 'onTextChecked'");
    target.smallCTv = Utils.castView(view, R.id.smallCTv, "field 'smallCTv'", CheckedTextView.class);
    smallCTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextChecked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.biggerCtv, "field 'biggerCtv' and method 'onTextChecked'");
    target.biggerCtv = Utils.castView(view, R.id.biggerCtv, "field 'biggerCtv'", CheckedTextView.class);
    biggerCtvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTextChecked(p0);
      }
    });
    // These views are display-only: they are bound to fields with type checks but get no
    // listeners, so unbind only nulls them.
    target.msgStatuTv = Utils.findRequiredViewAsType(source, R.id.msgStatuTv, "field 'msgStatuTv'", TextView.class);
    target.mUpdateStateText = Utils.findRequiredViewAsType(source, R.id.update_state_text, "field 'mUpdateStateText'", TextView.class);
    target.mUpdateContainer = Utils.findRequiredView(source, R.id.ll_update, "field 'mUpdateContainer'");
    target.countDownTv = Utils.findRequiredViewAsType(source, R.id.timeStatuTv, "field 'countDownTv'", TextView.class);
    // From here on the views get listeners but no activity field. Their only reference is the
    // private field that unbind uses to detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_msg, "method 'onViewClick'");
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onViewClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'onViewClick'");
    userAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeLayout, "method 'onViewClick'");
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacyCollection, "method 'onViewClick'");
    privacyCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSdkPrivacy, "method 'onViewClick'");
    sdkPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPrivacySetting, "method 'onViewClick'");
    privacySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled before anything is cleared, so a second
    // call throws instead of touching the views again.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references into the view hierarchy. Any use of
    // these fields after unbind hits a NullPointerException.
    target.mClearLayout = null;
    target.mClearSizeTxt = null;
    target.mLogoutTxt = null;
    target.message_is_read = null;
    target.mAboutLayout = null;
    target.mFeedback = null;
    target.changeSecret = null;
    target.mAntiLayout = null;
    target.mAntiDivider = null;
    target.mAntiAddicationState = null;
    target.allvideoSW = null;
    target.videoSW = null;
    target.downSW = null;
    target.bigCTv = null;
    target.middleCTv = null;
    target.smallCTv = null;
    target.biggerCtv = null;
    target.msgStatuTv = null;
    target.mUpdateStateText = null;
    target.mUpdateContainer = null;
    target.countDownTv = null;

    // Each listener captures the activity, so detaching it releases that reference from the view.
    // The remembered view is then dropped as well.
    clearLayoutView.setOnClickListener(null);
    clearLayoutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    changeSecretView.setOnClickListener(null);
    changeSecretView = null;
    antiLayoutView.setOnClickListener(null);
    antiLayoutView = null;
    bigCTvView.setOnClickListener(null);
    bigCTvView = null;
    middleCTvView.setOnClickListener(null);
    middleCTvView = null;
    smallCTvView.setOnClickListener(null);
    smallCTvView = null;
    biggerCtvView.setOnClickListener(null);
    biggerCtvView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    privacyCollectionView.setOnClickListener(null);
    privacyCollectionView = null;
    sdkPrivacyView.setOnClickListener(null);
    sdkPrivacyView = null;
    privacySettingView.setOnClickListener(null);
    privacySettingView = null;
  }
}
