/*
 * Looks up DownLoadActivity's six views by id from a root view, using typed lookups for the pager,
 * indicator, title bar and badge and plain View lookups for the icon and container, and clears
 * those fields on unbind.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DownLoadActivity_ViewBinding implements Unbinder {
  private DownLoadActivity target;

  @UiThread
  public DownLoadActivity_ViewBinding(DownLoadActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownLoadActivity_ViewBinding(DownLoadActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.sizeTv, "field 'sizeTv'", TextView.class);
    // These two fields are declared as View, so no cast is needed; each lookup still fails when
    // its id is absent.
    target.downImg = Utils.findRequiredView(source, R.id.downImg, "field 'downImg'");
    target.container = Utils.findRequiredView(source, R.id.fragment, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadActivity target = this.target;
    // Unbinding twice throws because target is nulled here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.magicIndicator = null;
    target.titleBar = null;
    target.sizeTv = null;
    target.downImg = null;
    target.container = null;
  }
}
