/*
 * Binds the views of a UserInfoDialog layout into the dialog's fields and later clears them. The
 * constructor looks up each view by resource id in a source view and assigns it to a field, and
 * unbind nulls the same fields. The binding keeps the dialog as its target until unbind, which can
 * run only once.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class UserInfoDialog_ViewBinding implements Unbinder {
  private UserInfoDialog target;

  public UserInfoDialog_ViewBinding(UserInfoDialog target) {
    // With no source given, the search runs in the dialog window's decor view, so the dialog must
    // already have a window whose content holds these ids.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoDialog_ViewBinding(UserInfoDialog target, View source) {
    this.target = target;

    // These are ButterKnife's required lookups: if the id is absent, or the view cannot be cast to
    // the stated class, they throw IllegalStateException naming the quoted field. Binding
    // therefore fails at once instead of leaving a null field.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", ImageView.class);
    target.mUserGender = Utils.findRequiredViewAsType(source, R.id.user_gender, "field 'mUserGender'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'mUserLevel'", TextView.class);
    target.mFansCount = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'mFansCount'", TextView.class);
    target.mFollowCount = Utils.findRequiredViewAsType(source, R.id.follow_count, "field 'mFollowCount'", TextView.class);
    target.mToHomepage = Utils.findRequiredView(source, R.id.to_homepage, "field 'mToHomepage'");
    target.mAttentionContainer = Utils.findRequiredView(source, R.id.attention_container, "field 'mAttentionContainer'");
    target.mAlreadyAttention = Utils.findRequiredView(source, R.id.already_attention, "field 'mAlreadyAttention'");
    target.mBottomBtnContainer = Utils.findRequiredView(source, R.id.bottom_btn_container, "field 'mBottomBtnContainer'");
    target.mLinearLayout = Utils.findRequiredView(source, R.id.linear_layout, "field 'mLinearLayout'");
  }

  @Override
  public void unbind() {
    UserInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.mUserAvatar = null;
    target.mUserGender = null;
    target.mUserName = null;
    target.mUserLevel = null;
    target.mFansCount = null;
    target.mFollowCount = null;
    target.mToHomepage = null;
    target.mAttentionContainer = null;
    target.mAlreadyAttention = null;
    target.mBottomBtnContainer = null;
    target.mLinearLayout = null;
  }
}
