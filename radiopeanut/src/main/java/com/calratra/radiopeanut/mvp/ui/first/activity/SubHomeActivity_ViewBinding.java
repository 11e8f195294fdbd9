/*
 * Binds SubHomeActivity's annotated view fields to views found in its layout and wires the back
 * button to onBack. unbind clears those fields and the button's listener again.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SubHomeActivity_ViewBinding implements Unbinder {
  private SubHomeActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View view7f0a0093;

  public SubHomeActivity_ViewBinding(SubHomeActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SubHomeActivity_ViewBinding(final SubHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and it
    // names the field in the message.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.personal_view_pager, "field 'mPager'", ViewPager.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'userImg'", ImageView.class);
    target.attentionTv = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'attentionTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.introTv = Utils.findRequiredViewAsType(source, R.id.introTv, "field 'introTv'", TextView.class);
    target.articleNumTv = Utils.findRequiredViewAsType(source, R.id.articleNumTv, "field 'articleNumTv'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view7f0a0093 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still pending,
    // so rapid taps call onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    SubHomeActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.userImg = null;
    target.attentionTv = null;
    target.nameTv = null;
    target.introTv = null;
    target.articleNumTv = null;
    target.background = null;
    target.magicIndicator = null;

    view7f0a0093.setOnClickListener(null);
    view7f0a0093 = null;
  }
}
