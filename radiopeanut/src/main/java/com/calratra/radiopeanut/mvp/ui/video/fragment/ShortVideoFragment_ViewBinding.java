/*
 * Binds ShortVideoFragment's views with ButterKnife: the constructor finds the indicator, the
 * pager and the search icon by id and connects the publish view to sendVideo through a debounced
 * click listener; unbind releases all of them.
 */
package com.calratra.radiopeanut.mvp.ui.video.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShortVideoFragment_ViewBinding implements Unbinder {
  private ShortVideoFragment target;

  private View sendVideoTvView;

  public ShortVideoFragment_ViewBinding(final ShortVideoFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field or method name when its id is missing from the
    // layout, and the typed lookups also cast to the given class.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_video, "field 'mSearch'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sendVideoTv, "method 'sendVideo'");
    sendVideoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVideo();
      }
    });
  }

  @Override
  public void unbind() {
    ShortVideoFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
    target.mSearch = null;

    // Removing the listener stops the view from calling back into the fragment.
    sendVideoTvView.setOnClickListener(null);
    sendVideoTvView = null;
  }
}
