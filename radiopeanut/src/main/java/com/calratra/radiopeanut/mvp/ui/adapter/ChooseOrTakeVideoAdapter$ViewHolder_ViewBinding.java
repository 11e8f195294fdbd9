/*
 * Connects a ChooseOrTakeVideoAdapter.ViewHolder to its row. The constructor finds the cover image
 * and duration text in the source view and stores them in the holder. unbind clears both fields,
 * and the required lookups throw if either id is missing.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class ChooseOrTakeVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseOrTakeVideoAdapter.ViewHolder target;

  public ChooseOrTakeVideoAdapter$ViewHolder_ViewBinding(ChooseOrTakeVideoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mVideoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'mVideoCover'", ImageView.class);
    target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mVideoDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    ChooseOrTakeVideoAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so calling unbind again throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoCover = null;
    target.mVideoDuration = null;
  }
}
