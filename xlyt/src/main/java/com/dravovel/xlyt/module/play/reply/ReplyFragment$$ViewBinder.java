/*
 * Connects ReplyFragment's annotated view fields to the views of its inflated layout, then clears
 * them again. bind looks up each id in the source through the ButterKnife Finder, casts the view
 * it finds to the field's declared type and stores it straight into the fragment. unbind sets the
 * same fields back to null. ReplyFragment calls ButterKnife.bind right after inflating qa_reply in
 * onCreateView and ButterKnife.unbind in onDestroyView, so the fields hold views only between
 * those two calls. Each id, field and type here must match one @Bind declaration in ReplyFragment.
 */
package com.dravovel.xlyt.module.play.reply;

import android.view.View;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

/**
 * The type parameter lets this binder accept ReplyFragment or any subclass of it. It writes the
 * fields directly, which compiles only because they are package-private and this class is in the
 * same package; making one of them private would break the matching line here.
 */
public class ReplyFragment$$ViewBinder<T extends ReplyFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is not in the layout, and
        // the quoted text names the field in that error. A missing view therefore fails here at
        // bind time, not later as a NullPointerException somewhere in the fragment.
        view = finder.findRequiredView(source, R.id.reply_record_length, "field 'replyRecordLength'");
        // castView converts the View to the field's declared type, here TextView, and reports the
        // same field description if the layout holds a view of an incompatible class under this
        // id.
        target.replyRecordLength = finder.castView(view, R.id.reply_record_length, "field 'replyRecordLength'");
        view = finder.findRequiredView(source, R.id.tip_left_txt, "field 'tipLeftTxt'");
        target.tipLeftTxt = finder.castView(view, R.id.tip_left_txt, "field 'tipLeftTxt'");
        view = finder.findRequiredView(source, R.id.tip_right_txt, "field 'tipRightTxt'");
        target.tipRightTxt = finder.castView(view, R.id.tip_right_txt, "field 'tipRightTxt'");
        view = finder.findRequiredView(source, R.id.reply_record, "field 'replyRecord'");
        target.replyRecord = finder.castView(view, R.id.reply_record, "field 'replyRecord'");
        view = finder.findRequiredView(source, R.id.audio_txt, "field 'audioTxt'");
        target.audioTxt = finder.castView(view, R.id.audio_txt, "field 'audioTxt'");
        view = finder.findRequiredView(source, R.id.reply_record_delete, "field 'replyRecordDelete'");
        target.replyRecordDelete = finder.castView(view, R.id.reply_record_delete, "field 'replyRecordDelete'");
        view = finder.findRequiredView(source, R.id.reply_layout_record, "field 'replyLayoutRecord'");
        target.replyLayoutRecord = finder.castView(view, R.id.reply_layout_record, "field 'replyLayoutRecord'");
        // reply_image_preview is cast to RecyclerView. initView gives it a horizontal
        // LinearLayoutManager and the image adapter, which only works because this assignment has
        // already run.
        view = finder.findRequiredView(source, R.id.reply_image_preview, "field 'replyImagePreview'");
        target.replyImagePreview = finder.castView(view, R.id.reply_image_preview, "field 'replyImagePreview'");
        view = finder.findRequiredView(source, R.id.reply_image_camera, "field 'replyImageCamera'");
        target.replyImageCamera = finder.castView(view, R.id.reply_image_camera, "field 'replyImageCamera'");
        view = finder.findRequiredView(source, R.id.reply_image_gallery, "field 'replyImageGallery'");
        target.replyImageGallery = finder.castView(view, R.id.reply_image_gallery, "field 'replyImageGallery'");
        view = finder.findRequiredView(source, R.id.reply_image_above, "field 'replyImageAbove'");
        target.replyImageAbove = finder.castView(view, R.id.reply_image_above, "field 'replyImageAbove'");
        view = finder.findRequiredView(source, R.id.reply_layout_image, "field 'replyLayoutImage'");
        target.replyLayoutImage = finder.castView(view, R.id.reply_layout_image, "field 'replyLayoutImage'");
        view = finder.findRequiredView(source, R.id.vp_contains, "field 'vpContains'");
        target.vpContains = finder.castView(view, R.id.vp_contains, "field 'vpContains'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'ivImage'");
        target.ivImage = finder.castView(view, R.id.iv_image, "field 'ivImage'");
        // The layout id ll_facechoose is stored in emojiLayout, so renaming either side has to
        // keep this pairing. It is the panel that onCommentTabSelected shows for index 0.
        view = finder.findRequiredView(source, R.id.ll_facechoose, "field 'emojiLayout'");
        target.emojiLayout = finder.castView(view, R.id.ll_facechoose, "field 'emojiLayout'");
        view = finder.findRequiredView(source, R.id.reply_layout_buttom, "field 'replyLayoutButtom'");
        target.replyLayoutButtom = finder.castView(view, R.id.reply_layout_buttom, "field 'replyLayoutButtom'");
        view = finder.findRequiredView(source, R.id.reply_layout_divideline1, "field 'replyLayoutDivideline1'");
        // This field is declared as a plain View, so no cast is needed and the view that was found
        // is assigned as it is.
        target.replyLayoutDivideline1 = view;
        view = finder.findRequiredView(source, R.id.reply_emoji_image, "field 'replyEmojiImage'");
        target.replyEmojiImage = finder.castView(view, R.id.reply_emoji_image, "field 'replyEmojiImage'");
        view = finder.findRequiredView(source, R.id.reply_choose_record, "field 'replyChooseRecord'");
        target.replyChooseRecord = finder.castView(view, R.id.reply_choose_record, "field 'replyChooseRecord'");
        view = finder.findRequiredView(source, R.id.reply_record_count, "field 'replyRecordCount'");
        target.replyRecordCount = finder.castView(view, R.id.reply_record_count, "field 'replyRecordCount'");
        view = finder.findRequiredView(source, R.id.reply_choose_image, "field 'replyChooseImage'");
        target.replyChooseImage = finder.castView(view, R.id.reply_choose_image, "field 'replyChooseImage'");
        view = finder.findRequiredView(source, R.id.reply_photo_count, "field 'replyPhotoCount'");
        target.replyPhotoCount = finder.castView(view, R.id.reply_photo_count, "field 'replyPhotoCount'");
        view = finder.findRequiredView(source, R.id.reply_record_or_image, "field 'replyRecordOrImage'");
        target.replyRecordOrImage = finder.castView(view, R.id.reply_record_or_image, "field 'replyRecordOrImage'");
        view = finder.findRequiredView(source, R.id.reply_edittext, "field 'replyEdittext'");
        target.replyEdittext = finder.castView(view, R.id.reply_edittext, "field 'replyEdittext'");
        view = finder.findRequiredView(source, R.id.reply_text_remains, "field 'replyTextRemains'");
        target.replyTextRemains = finder.castView(view, R.id.reply_text_remains, "field 'replyTextRemains'");
        view = finder.findRequiredView(source, R.id.reply_layout_edittext, "field 'replyLayoutEdittext'");
        target.replyLayoutEdittext = finder.castView(view, R.id.reply_layout_edittext, "field 'replyLayoutEdittext'");
        view = finder.findRequiredView(source, R.id.reply_publish, "field 'replyPublish'");
        target.replyPublish = finder.castView(view, R.id.reply_publish, "field 'replyPublish'");
        view = finder.findRequiredView(source, R.id.speak_img, "field 'speakImg'");
        target.speakImg = finder.castView(view, R.id.speak_img, "field 'speakImg'");
        view = finder.findRequiredView(source, R.id.record_volume_img, "field 'recordVolumeImg'");
        target.recordVolumeImg = finder.castView(view, R.id.record_volume_img, "field 'recordVolumeImg'");
        view = finder.findRequiredView(source, R.id.volume_img_layout, "field 'volumeImgLayout'");
        target.volumeImgLayout = finder.castView(view, R.id.volume_img_layout, "field 'volumeImgLayout'");
        view = finder.findRequiredView(source, R.id.record_cancel_img, "field 'recordCancelImg'");
        target.recordCancelImg = finder.castView(view, R.id.record_cancel_img, "field 'recordCancelImg'");
        view = finder.findRequiredView(source, R.id.record_cancel_txt, "field 'recordCancelTxt'");
        target.recordCancelTxt = finder.castView(view, R.id.record_cancel_txt, "field 'recordCancelTxt'");
        view = finder.findRequiredView(source, R.id.volume_up_cancel_txt, "field 'volumeUpCancelTxt'");
        target.volumeUpCancelTxt = finder.castView(view, R.id.volume_up_cancel_txt, "field 'volumeUpCancelTxt'");
        view = finder.findRequiredView(source, R.id.record_volume_layout, "field 'recordVolumeLayout'");
        target.recordVolumeLayout = finder.castView(view, R.id.record_volume_layout, "field 'recordVolumeLayout'");
        // cancel_layout is the last field bound. initView registers click listeners on it and on
        // several other fields, so bind has to finish before initView runs, which is the order
        // onCreateView uses.
        view = finder.findRequiredView(source, R.id.cancel_layout, "field 'cancelLayout'");
        target.cancelLayout = finder.castView(view, R.id.cancel_layout, "field 'cancelLayout'");
    }

    /**
     * Clears every field that bind set, in the same order, so the fragment stops holding the
     * destroyed view tree after onDestroyView. Code that touches these fields afterwards sees
     * null, which is why ReplyFragment.getIsEmpty checks replyEdittext for null.
     */
    @Override
    public void unbind(T target) {
        target.replyRecordLength = null;
        target.tipLeftTxt = null;
        target.tipRightTxt = null;
        target.replyRecord = null;
        target.audioTxt = null;
        target.replyRecordDelete = null;
        target.replyLayoutRecord = null;
        target.replyImagePreview = null;
        target.replyImageCamera = null;
        target.replyImageGallery = null;
        target.replyImageAbove = null;
        target.replyLayoutImage = null;
        target.vpContains = null;
        target.ivImage = null;
        target.emojiLayout = null;
        target.replyLayoutButtom = null;
        target.replyLayoutDivideline1 = null;
        target.replyEmojiImage = null;
        target.replyChooseRecord = null;
        target.replyRecordCount = null;
        target.replyChooseImage = null;
        target.replyPhotoCount = null;
        target.replyRecordOrImage = null;
        target.replyEdittext = null;
        target.replyTextRemains = null;
        target.replyLayoutEdittext = null;
        target.replyPublish = null;
        target.speakImg = null;
        target.recordVolumeImg = null;
        target.volumeImgLayout = null;
        target.recordCancelImg = null;
        target.recordCancelTxt = null;
        target.volumeUpCancelTxt = null;
        target.recordVolumeLayout = null;
        target.cancelLayout = null;
    }
}
