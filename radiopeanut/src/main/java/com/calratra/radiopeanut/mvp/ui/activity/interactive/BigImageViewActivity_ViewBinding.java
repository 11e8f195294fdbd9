/*
 * Binds BigImageViewActivity's pager, position label, save layout and save icon under the given
 * root and sends clicks on the save layout to saveImage. unbind clears those fields, detaches the
 * click listener and throws if it is called a second time.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class BigImageViewActivity_ViewBinding implements Unbinder {
  private BigImageViewActivity target;

  private View downLayoutView;

  public BigImageViewActivity_ViewBinding(BigImageViewActivity target) {
    // Looks the views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BigImageViewActivity_ViewBinding(final BigImageViewActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mPositionTxt = Utils.findRequiredViewAsType(source, R.id.tv_position_num, "field 'mPositionTxt'", TextView.class);
    // One lookup serves both the mSaveView field and the saveImage click, so the message for a
    // missing view names both.
    view = Utils.findRequiredView(source, R.id.downLayout, "field 'mSaveView' and method 'saveImage'");
    target.mSaveView = Utils.castView(view, R.id.downLayout, "field 'mSaveView'", LinearLayout.class);
    downLayoutView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap starts
    // only one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveImage();
      }
    });
    target.mSaveImg = Utils.findRequiredViewAsType(source, R.id.saveImg, "field 'mSaveImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    BigImageViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mPositionTxt = null;
    target.mSaveView = null;
    target.mSaveImg = null;

    // The view was kept in its own field so its listener can still be removed after the target's
    // fields have been cleared.
    downLayoutView.setOnClickListener(null);
    downLayoutView = null;
  }
}
