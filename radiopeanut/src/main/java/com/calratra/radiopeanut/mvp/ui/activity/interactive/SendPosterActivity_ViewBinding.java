/*
 * Looks up SendPosterActivity's posting views into the activity's fields: the text box and its
 * counter, the image grid (a DynamicGridView), the topic and voice pickers, and the image, video
 * and voice entry points. It wires thirteen clickable views to three handlers. onBack() takes the
 * header back button, onViewClicked(View) takes the topic, more, play-voice, delete-voice and
 * voice-choice views, and onClick(View) takes the media layouts and their small icons.
 * Construction must follow the layout being set, because each lookup throws IllegalStateException
 * when an id is missing or has the wrong type. unbind() then nulls the fields and detaches every
 * listener, once.
 */
package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.calratra.radiopeanut.R;
import org.askerov.dynamicgrid.DynamicGridView;

/**
 * Binds the screen's views and click handlers; unbind clears them and may run once per binding.
 */
public class SendPosterActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(), which nulls it first so that a repeated call can be detected.
   */
  private SendPosterActivity target;

  /**
   * Views that carry listeners, kept for unbind(); headBack, tv_more1, img_delete_voice,
   * voiceLayout, videoLayout and imgLayout have no activity field, so these are the only
   * references used to detach them.
   */
  private View viewHeadBack;
  private View viewFlChooseTopic;
  private View viewTvMore;
  private View viewTvMore1;
  private View viewImgPlayVoice;
  private View viewImgDeleteVoice;
  private View viewRlChooseVoice;
  private View viewVoiceLayout;
  private View viewVideoLayout;
  private View viewAddvideoImg;
  private View viewAddImgImg;
  private View viewImgLayout;
  private View viewAddtxtImg;

  @UiThread
  public SendPosterActivity_ViewBinding(SendPosterActivity target) {
    // Uses the decor view as the search root, which holds the content only after the layout has
    // been set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendPosterActivity_ViewBinding(final SendPosterActivity target, View source) {
    this.target = target;

    // Holds each clickable view between its lookup, its optional cast into an activity field and
    // its listener registration.
    View view;
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.tv_content_num, "field 'tvContentNum'", TextView.class);
    target.mImagesGridView = Utils.findRequiredViewAsType(source, R.id.image_gridview, "field 'mImagesGridView'", DynamicGridView.class);
    target.showLayout = Utils.findRequiredView(source, R.id.showLayout, "field 'showLayout'");
    target.showLayout1 = Utils.findRequiredView(source, R.id.showlayout1, "field 'showLayout1'");
    target.flVoiceContent = Utils.findRequiredView(source, R.id.fl_voice_content, "field 'flVoiceContent'");
    target.flChooseVoice = Utils.findRequiredView(source, R.id.fl_choose_voice, "field 'flChooseVoice'");
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.imgTv = Utils.findRequiredViewAsType(source, R.id.imgTv, "field 'imgTv'", TextView.class);
    target.videoTv = Utils.findRequiredViewAsType(source, R.id.videoTv, "field 'videoTv'", TextView.class);
    target.voiceTv = Utils.findRequiredViewAsType(source, R.id.voiceTv, "field 'voiceTv'", TextView.class);
    // root must be a LinearLayout; any other class under R.id.root fails here with
    // IllegalStateException.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.head = Utils.findRequiredView(source, R.id.head_root, "field 'head'");
    // The back button is the only view routed to a no-argument handler, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.headBack, "method 'onBack'");
    viewHeadBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_choose_topic, "field 'flChooseTopic' and method 'onViewClicked'");
    target.flChooseTopic = view;
    viewFlChooseTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the view and has to tell the topic, more, more1, play, delete and
        // voice-choice taps apart by id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more1, "method 'onViewClicked'");
    viewTvMore1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_play_voice, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = view;
    viewImgPlayVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_voice, "method 'onViewClicked'");
    viewImgDeleteVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_voice, "field 'rlChooseVoice' and method 'onViewClicked'");
    target.rlChooseVoice = view;
    viewRlChooseVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voiceLayout, "method 'onClick'");
    viewVoiceLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick is a second dispatcher, used for the voice, video and image layouts and the
        // three small icons; it too must switch on the view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoLayout, "method 'onClick'");
    viewVideoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The activity field smallVoice is bound to R.id.addvideoImg, and below, smallVideo is bound
    // to addImgImg and smallImg to addtxtImg; activity code reaches those ids through these field
    // names.
    view = Utils.findRequiredView(source, R.id.addvideoImg, "field 'smallVoice' and method 'onClick'");
    target.smallVoice = Utils.castView(view, R.id.addvideoImg, "field 'smallVoice'", ImageView.class);
    viewAddvideoImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addImgImg, "field 'smallVideo' and method 'onClick'");
    target.smallVideo = Utils.castView(view, R.id.addImgImg, "field 'smallVideo'", ImageView.class);
    viewAddImgImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgLayout, "method 'onClick'");
    viewImgLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addtxtImg, "field 'smallImg' and method 'onClick'");
    target.smallImg = Utils.castView(view, R.id.addtxtImg, "field 'smallImg'", ImageView.class);
    viewAddtxtImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copy to a local, then null the field: a second unbind() finds null and throws instead of
    // calling setOnClickListener on view* fields that are already null.
    SendPosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in a different order from binding, which makes no difference; only the
    // all-null end state matters.
    target.tvMore = null;
    target.tvContentNum = null;
    target.mImagesGridView = null;
    target.showLayout = null;
    target.showLayout1 = null;
    target.flVoiceContent = null;
    target.flChooseVoice = null;
    target.rlChooseVoice = null;
    target.etContent = null;
    target.flChooseTopic = null;
    target.tvTopic = null;
    target.imgPlay = null;
    target.smallImg = null;
    target.smallVideo = null;
    target.smallVoice = null;
    target.imgTv = null;
    target.videoTv = null;
    target.voiceTv = null;
    target.root = null;
    target.head = null;

    // Detaching each listener removes the path from that view back to the activity through the
    // listener's captured target.
    viewHeadBack.setOnClickListener(null);
    viewHeadBack = null;
    viewFlChooseTopic.setOnClickListener(null);
    viewFlChooseTopic = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewTvMore1.setOnClickListener(null);
    viewTvMore1 = null;
    viewImgPlayVoice.setOnClickListener(null);
    viewImgPlayVoice = null;
    viewImgDeleteVoice.setOnClickListener(null);
    viewImgDeleteVoice = null;
    viewRlChooseVoice.setOnClickListener(null);
    viewRlChooseVoice = null;
    viewVoiceLayout.setOnClickListener(null);
    viewVoiceLayout = null;
    viewVideoLayout.setOnClickListener(null);
    viewVideoLayout = null;
    viewAddvideoImg.setOnClickListener(null);
    viewAddvideoImg = null;
    viewAddImgImg.setOnClickListener(null);
    viewAddImgImg = null;
    viewImgLayout.setOnClickListener(null);
    viewImgLayout = null;
    viewAddtxtImg.setOnClickListener(null);
    viewAddtxtImg = null;
  }
}
