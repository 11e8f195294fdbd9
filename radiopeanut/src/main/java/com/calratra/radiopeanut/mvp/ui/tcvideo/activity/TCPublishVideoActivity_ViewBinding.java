/*
 * Binds TCPublishVideoActivity's form views and two click actions, then undoes both on unbind. The
 * constructor looks up each required view by id in the source tree (the decor view for the
 * one-argument form) and assigns it to the activity's fields. The delete view calls deleteAddress,
 * and the add-address container calls addAddress. unbind nulls every field, detaches both
 * listeners, and may be called only once.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class TCPublishVideoActivity_ViewBinding implements Unbinder {
  private TCPublishVideoActivity target;

  /**
   * Held so unbind can remove the click listener from the delete view.
   */
  private View view7f0a0190;

  /**
   * Held so unbind can remove the click listener from the add-address container.
   */
  private View view7f0a0054;

  public TCPublishVideoActivity_ViewBinding(TCPublishVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TCPublishVideoActivity_ViewBinding(final TCPublishVideoActivity target, View source) {
    this.target = target;

    target.mInput = Utils.findRequiredViewAsType(source, R.id.input_content, "field 'mInput'", EditText.class);
    // Views bound with findRequiredView stay plain View references; the others are cast by
    // findRequiredViewAsType, which throws if the layout holds a different class.
    target.mVideoContainer = Utils.findRequiredView(source, R.id.video_container, "field 'mVideoContainer'");
    target.mVideoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'mVideoCover'", ImageView.class);
    target.mChooseTopicContainer = Utils.findRequiredView(source, R.id.add_topic_container, "field 'mChooseTopicContainer'");
    target.mVideoTopic = Utils.findRequiredView(source, R.id.video_topic_container, "field 'mVideoTopic'");
    target.mTopicTitleText = Utils.findRequiredViewAsType(source, R.id.topic_title, "field 'mTopicTitleText'", TextView.class);
    target.mSaveToDraft = Utils.findRequiredView(source, R.id.save_to_draft, "field 'mSaveToDraft'");
    target.mPublish = Utils.findRequiredView(source, R.id.publish_video, "field 'mPublish'");
    target.mBack = Utils.findRequiredView(source, R.id.back_view, "field 'mBack'");
    target.mSaveLocalIcon = Utils.findRequiredViewAsType(source, R.id.save_local_icon, "field 'mSaveLocalIcon'", ImageView.class);
    target.mSaveLocalText = Utils.findRequiredViewAsType(source, R.id.save_local_text, "field 'mSaveLocalText'", TextView.class);
    target.mFragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'mFragmentContainer'");
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.address_container = Utils.findRequiredView(source, R.id.address_container, "field 'address_container'");
    target.mTagContainer = Utils.findRequiredViewAsType(source, R.id.tag_container, "field 'mTagContainer'", LinearLayout.class);
    view7f0a0190 = Utils.findRequiredView(source, R.id.delete, "method 'deleteAddress'");
    // DebouncingOnClickListener ignores repeat taps that arrive in the same quick burst, so one
    // double tap does not run deleteAddress twice.
    view7f0a0190.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteAddress();
      }
    });
    view7f0a0054 = Utils.findRequiredView(source, R.id.add_address_container, "method 'addAddress'");
    view7f0a0054.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind() {
    TCPublishVideoActivity target = this.target;
    // Guards against a second unbind, when target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInput = null;
    target.mVideoContainer = null;
    target.mVideoCover = null;
    target.mChooseTopicContainer = null;
    target.mVideoTopic = null;
    target.mTopicTitleText = null;
    target.mSaveToDraft = null;
    target.mPublish = null;
    target.mBack = null;
    target.mSaveLocalIcon = null;
    target.mSaveLocalText = null;
    target.mFragmentContainer = null;
    target.addressTv = null;
    target.address_container = null;
    target.mTagContainer = null;

    // Removing the listeners also drops the anonymous classes' captured reference to the activity.
    view7f0a0190.setOnClickListener(null);
    view7f0a0190 = null;
    view7f0a0054.setOnClickListener(null);
    view7f0a0054 = null;
  }
}
