/*
 * Looks up seven views of NoticeSettingDetailActivity by resource id inside a source view, checks
 * each one's type and stores it in the matching activity field. unbind later clears every field.
 * The two steps must be paired: bind once, unbind once. The title_image field is filled from the
 * user_image id, not from an id of its own name.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class NoticeSettingDetailActivity_ViewBinding implements Unbinder {
  private NoticeSettingDetailActivity target;

  @UiThread
  public NoticeSettingDetailActivity_ViewBinding(NoticeSettingDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeSettingDetailActivity_ViewBinding(NoticeSettingDetailActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted name appears in that error text.
    target.rl_bg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rl_bg'", RelativeLayout.class);
    target.title_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'title_image'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mSelect'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeSettingDetailActivity target = this.target;
    // A second unbind on the same binding fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding holds no
    // activity after unbinding.
    this.target = null;

    target.rl_bg = null;
    target.title_image = null;
    target.mTitle = null;
    target.mSelect = null;
    target.mDesc = null;
    target.mSubmit = null;
    target.rl_select = null;
  }
}
