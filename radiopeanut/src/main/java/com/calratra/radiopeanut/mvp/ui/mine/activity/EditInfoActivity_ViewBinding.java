/*
 * Binds EditInfoActivity's views by id when constructed, and undoes the binding in unbind. Seven
 * display views (avatar, name, gender, phone and three bind icons) are written straight into the
 * activity's fields. Six rows get debounced click listeners that all call the activity's
 * onViewClick. The binding keeps its own reference to those rows so unbind can take the listeners
 * off, and unbind may run only once.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class EditInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; a null value means the bindings are already
   * cleared.
   */
  private EditInfoActivity target;

  /**
   * The six click rows are kept here only so that unbind can remove their listeners.
   */
  private View editPhotoView;
  private View editNameView;
  private View editGenderView;
  private View editPhoneView;
  private View moreInfoView;
  private View destroyAccountView;

  public EditInfoActivity_ViewBinding(EditInfoActivity target) {
    // Uses the window's decor view as the root, so it must run after the activity's content view
    // is set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public EditInfoActivity_ViewBinding(final EditInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, when
    // the id is missing from the layout or the view has another type.
    target.ivUserImg = Utils.findRequiredViewAsType(source, R.id.iv_user_img, "field 'ivUserImg'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.mBindQQ = Utils.findRequiredViewAsType(source, R.id.bind_qq, "field 'mBindQQ'", ImageView.class);
    target.mBindWeibo = Utils.findRequiredViewAsType(source, R.id.bind_weibo, "field 'mBindWeibo'", ImageView.class);
    target.mBindWeixin = Utils.findRequiredViewAsType(source, R.id.bind_weixin, "field 'mBindWeixin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.edit_photo, "method 'onViewClick'");
    editPhotoView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has run on the main thread. The flag is shared by all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six rows call the same onViewClick with the clicked view, so the activity tells them
        // apart by that view.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_name, "method 'onViewClick'");
    editNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_gender, "method 'onViewClick'");
    editGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_phone, "method 'onViewClick'");
    editPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_info, "method 'onViewClick'");
    moreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.destroy_account, "method 'onViewClick'");
    destroyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    EditInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserImg = null;
    target.tvUserName = null;
    target.tvGender = null;
    target.tvPhone = null;
    target.mBindQQ = null;
    target.mBindWeibo = null;
    target.mBindWeixin = null;
    // Each listener captures target, so removing it stops these rows from holding the activity
    // after unbind.
    editPhotoView.setOnClickListener(null);
    editPhotoView = null;
    editNameView.setOnClickListener(null);
    editNameView = null;
    editGenderView.setOnClickListener(null);
    editGenderView = null;
    editPhoneView.setOnClickListener(null);
    editPhoneView = null;
    moreInfoView.setOnClickListener(null);
    moreInfoView = null;
    destroyAccountView.setOnClickListener(null);
    destroyAccountView = null;
  }
}
