/*
 * Looks up the cover image and the duration text views inside a list item view and stores them on
 * the given holder. unbind later sets both fields back to null so the holder no longer keeps those
 * views.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCChooseVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TCChooseVideoAdapter.ViewHolder target;

  public TCChooseVideoAdapter$ViewHolder_ViewBinding(TCChooseVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mVideoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'mVideoCover'", ImageView.class);
    target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mVideoDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    TCChooseVideoAdapter.ViewHolder target = this.target;
    // The target is cleared on the first call, so a second unbind finds null and throws; each
    // binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoCover = null;
    target.mVideoDuration = null;
  }
}
