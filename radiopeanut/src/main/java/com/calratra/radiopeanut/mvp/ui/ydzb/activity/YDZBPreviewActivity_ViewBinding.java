/*
 * Connects YDZBPreviewActivity's injected fields to views found by id, and undoes that in unbind.
 * The constructor looks up each required view, checking the class where the field is narrower than
 * View. It routes clicks on the share icon to the activity's share() through a debouncing
 * listener. unbind nulls every field and detaches that listener, so any code touching views after
 * unbinding must check for null, as the activity's countdown does.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class YDZBPreviewActivity_ViewBinding implements Unbinder {
  private YDZBPreviewActivity target;

  /**
   * Kept separately so unbind can still remove the click listener after the target has been
   * cleared.
   */
  private View shareIconView;

  public YDZBPreviewActivity_ViewBinding(YDZBPreviewActivity target) {
    // Searches the whole decor view, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public YDZBPreviewActivity_ViewBinding(final YDZBPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is absent; the typed lookups also check
    // the view's class.
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackgroundImage'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.live_host_avatar, "field 'mAvatar'", ImageView.class);
    target.mGender = Utils.findRequiredViewAsType(source, R.id.host_gender, "field 'mGender'", ImageView.class);
    target.mHostName = Utils.findRequiredViewAsType(source, R.id.live_host_name, "field 'mHostName'", TextView.class);
    target.mFollowHost = Utils.findRequiredView(source, R.id.follow_host, "field 'mFollowHost'");
    target.mCenterText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'mCenterText'", TextView.class);
    target.mBottomText = Utils.findRequiredViewAsType(source, R.id.bottom_text, "field 'mBottomText'", TextView.class);
    target.mPreviewTimeDay = Utils.findRequiredViewAsType(source, R.id.preview_time_day, "field 'mPreviewTimeDay'", TextView.class);
    target.mPreviewTimeHour = Utils.findRequiredViewAsType(source, R.id.preview_time_hour, "field 'mPreviewTimeHour'", TextView.class);
    target.mPreviewTimeMinute = Utils.findRequiredViewAsType(source, R.id.preview_time_minute, "field 'mPreviewTimeMinute'", TextView.class);
    target.mPreviewTimeSecond = Utils.findRequiredViewAsType(source, R.id.preview_time_second, "field 'mPreviewTimeSecond'", TextView.class);
    target.mExit = Utils.findRequiredView(source, R.id.exit_room, "field 'mExit'");
    target.mShutDown = Utils.findRequiredView(source, R.id.shut_down_preview, "field 'mShutDown'");
    // The share icon is both a field and the click source for share().
    view = Utils.findRequiredView(source, R.id.share_icon, "field 'shareView' and method 'share'");
    target.shareView = view;
    shareIconView = view;
    // Drops a click that follows right after another, so a double tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    YDZBPreviewActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackgroundImage = null;
    target.mAvatar = null;
    target.mGender = null;
    target.mHostName = null;
    target.mFollowHost = null;
    target.mCenterText = null;
    target.mBottomText = null;
    target.mPreviewTimeDay = null;
    target.mPreviewTimeHour = null;
    target.mPreviewTimeMinute = null;
    target.mPreviewTimeSecond = null;
    target.mExit = null;
    target.mShutDown = null;
    target.shareView = null;

    // Removing the listener keeps a late click from reaching share() on an activity whose views
    // are cleared.
    shareIconView.setOnClickListener(null);
    shareIconView = null;
  }
}
