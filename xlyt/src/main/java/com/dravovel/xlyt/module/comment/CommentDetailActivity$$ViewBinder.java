/*
 * Binds the comment detail screen's views into the activity's fields by id, and clears those
 * fields again on unbind. bind looks up each required view in the source, casts it to the field's
 * type and stores it on the target. unbind nulls the same twenty fields, so the two methods must
 * stay in step whenever a field is added to or removed from the activity.
 */
package com.dravovel.xlyt.module.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostGridView;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.RichText;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The type bound T lets one binder fill any CommentDetailActivity subclass, and it writes to the
 * package-private fields directly, so those fields cannot be made private.
 */
public class CommentDetailActivity$$ViewBinder<T extends CommentDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of steps looks up a view by id with findRequiredView and then casts it with
   * castView. ButterKnife throws if a view is missing or has the wrong class, and the quoted field
   * name in the message identifies which binding failed. All lookups are required, so the layout
   * must contain every listed id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = (ImageView) finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = (TextView) finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.logo_img, "field 'logoImg'");
    target.logoImg = (ImageView) finder.castView(view, R.id.logo_img, "field 'logoImg'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = (RichText) finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.photo_gridview, "field 'photoGridview'");
    target.photoGridview = (AtMostGridView) finder.castView(view, R.id.photo_gridview, "field 'photoGridview'");
    view = finder.findRequiredView(source, R.id.voice_txt, "field 'voiceTxt'");
    target.voiceTxt = (TextView) finder.castView(view, R.id.voice_txt, "field 'voiceTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = (TextView) finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    view = finder.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt'");
    target.deleteTxt = (TextView) finder.castView(view, R.id.delete_txt, "field 'deleteTxt'");
    view = finder.findRequiredView(source, R.id.comment_listView, "field 'commentListView'");
    target.commentListView = (AtMostListView) finder.castView(view, R.id.comment_listView, "field 'commentListView'");
    view = finder.findRequiredView(source, R.id.more_txt, "field 'moreTxt'");
    target.moreTxt = (TextView) finder.castView(view, R.id.more_txt, "field 'moreTxt'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (AtMostListView) finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    target.ptrFrameLayout = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame_layout, "field 'ptrFrameLayout'");
    // The field name and the id differ here and in the next few bindings (replyEdt is bound to
    // et_input, thisCommentTxt to comment_txt). The message string names the field, not the id.
    view = finder.findRequiredView(source, R.id.et_input, "field 'replyEdt'");
    target.replyEdt = (EditText) finder.castView(view, R.id.et_input, "field 'replyEdt'");
    view = finder.findRequiredView(source, R.id.comment_txt, "field 'thisCommentTxt'");
    target.thisCommentTxt = (TextView) finder.castView(view, R.id.comment_txt, "field 'thisCommentTxt'");
    view = finder.findRequiredView(source, R.id.good_txt, "field 'thisGoodTxt'");
    target.thisGoodTxt = (TextView) finder.castView(view, R.id.good_txt, "field 'thisGoodTxt'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'sendTxt'");
    target.sendTxt = (TextView) finder.castView(view, R.id.tv_send, "field 'sendTxt'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = (LinearLayout) finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    // replyLayout and commentDividerLine are declared as plain View, so the found view is stored
    // without a cast.
    view = finder.findRequiredView(source, R.id.reply_layout, "field 'replyLayout'");
    target.replyLayout = view;
    view = finder.findRequiredView(source, R.id.comment_divider_line, "field 'commentDividerLine'");
    target.commentDividerLine = view;
  }

  /**
   * Sets to null every field that bind filled, in the same order, so the target no longer refers
   * to views from the bound hierarchy.
   */
  @Override public void unbind(T target) {
    target.headImg = null;
    target.nameTxt = null;
    target.logoImg = null;
    target.contentTxt = null;
    target.photoGridview = null;
    target.voiceTxt = null;
    target.timeTxt = null;
    target.deleteTxt = null;
    target.commentListView = null;
    target.moreTxt = null;
    target.listView = null;
    target.scrollView = null;
    target.ptrFrameLayout = null;
    target.replyEdt = null;
    target.thisCommentTxt = null;
    target.thisGoodTxt = null;
    target.sendTxt = null;
    target.contentLayout = null;
    target.replyLayout = null;
    target.commentDividerLine = null;
  }
}
