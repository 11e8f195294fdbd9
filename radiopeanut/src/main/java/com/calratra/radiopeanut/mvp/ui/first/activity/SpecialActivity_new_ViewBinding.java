/*
 * Looks up each required view of SpecialActivity_new in a root view and assigns it to the matching
 * field on the activity, then frees those references again on unbind. Binding happens once, in the
 * constructor, and only the rl_add_coin view gets a click handler, which forwards to the
 * activity's onClickView. That view is also kept in view7f0a055a so unbind can detach its
 * listener. Calling unbind a second time fails because the target reference is cleared on the
 * first call.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.InnerScrollView;
import com.calratra.radiopeanut.widget.TitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SpecialActivity_new_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null after unbind, which marks the bindings as cleared.
   */
  private SpecialActivity_new target;

  /**
   * The clickable view, held only so unbind can remove its listener.
   */
  private View view7f0a055a;

  @UiThread
  public SpecialActivity_new_ViewBinding(SpecialActivity_new target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialActivity_new_ViewBinding(final SpecialActivity_new target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is missing or the
    // view is not of the requested type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.mSpecialList = Utils.findRequiredViewAsType(source, R.id.special_list, "field 'mSpecialList'", RecyclerView.class);
    // Found as a plain View first, so the same instance can be cast for the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.rl_add_coin, "field 'mCoin' and method 'onClickView'");
    target.mCoin = Utils.castView(view, R.id.rl_add_coin, "field 'mCoin'", RelativeLayout.class);
    view7f0a055a = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so rapid taps do not call onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    target.mTitleImage = Utils.findRequiredViewAsType(source, R.id.iv_special_image, "field 'mTitleImage'", ImageView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    target.ll_desc = Utils.findRequiredViewAsType(source, R.id.ll_desc, "field 'll_desc'", InnerScrollView.class);
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.view_main, "field 'mAppBar'", AppBarLayout.class);
    target.rootLayout = Utils.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'");
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.scrollLayout = Utils.findRequiredView(source, R.id.scrollLayout, "field 'scrollLayout'");
    target.desTv2 = Utils.findRequiredViewAsType(source, R.id.desTv2, "field 'desTv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialActivity_new target = this.target;
    // Guards against a double unbind, since the target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mSpecialList = null;
    target.mCoin = null;
    target.mTitleImage = null;
    target.mDesc = null;
    target.ll_desc = null;
    target.mTagFlowLayout = null;
    target.mAppBar = null;
    target.rootLayout = null;
    target.titleTv = null;
    target.scrollLayout = null;
    target.desTv2 = null;

    // Detaches the listener so the anonymous class stops holding the activity.
    view7f0a055a.setOnClickListener(null);
    view7f0a055a = null;
  }
}
