/*
 * Attaches the eight views of a DynamicCommentAdapter.ViewHolder from a comment row and releases
 * them. bind finds each id as a required view and casts it into its field, including the delete
 * container llDelete. unbind nulls all eight fields.
 */
package com.dravovel.xlyt.module.comment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class DynamicCommentAdapter$ViewHolder$$ViewBinder<T extends DynamicCommentAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field description in the message,
    // so layout ids and holder fields must match.
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.logo_img, "field 'logoImg'");
    target.logoImg = finder.castView(view, R.id.logo_img, "field 'logoImg'");
    view = finder.findRequiredView(source, R.id.comment_txt, "field 'commentTxt'");
    target.commentTxt = finder.castView(view, R.id.comment_txt, "field 'commentTxt'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTxt'");
    target.timeTxt = finder.castView(view, R.id.time_txt, "field 'timeTxt'");
    // castView casts to the field's declared type, so ll_delete has to be a LinearLayout in the
    // row layout.
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'");
    view = finder.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt'");
    target.deleteTxt = finder.castView(view, R.id.delete_txt, "field 'deleteTxt'");
  }

  /**
   * Clears the fields so the holder no longer references the row views.
   */
  @Override public void unbind(T target) {
    target.headImg = null;
    target.nameTxt = null;
    target.logoImg = null;
    target.commentTxt = null;
    target.contentTxt = null;
    target.timeTxt = null;
    target.llDelete = null;
    target.deleteTxt = null;
  }
}
