/*
 * Binds SSecondaryCommentAdapter.ViewHolder fields to the views inside one comment row through
 * ButterKnife. bind runs once, when the holder is built, and unbind drops the same eleven fields.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.RichText;

/**
 * Generic over the holder type, so any subclass of ViewHolder gets the same field assignments.
 */
public class SSecondaryCommentAdapter$ViewHolder$$ViewBinder<T extends SSecondaryCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userHead_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.userHead_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.userName_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.userName_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.prise_ll, "field 'priseLL'");
    target.priseLL = finder.castView(view, R.id.prise_ll, "field 'priseLL'");
    view = finder.findRequiredView(source, R.id.prise_num_tv, "field 'priseNumTv'");
    target.priseNumTv = finder.castView(view, R.id.prise_num_tv, "field 'priseNumTv'");
    view = finder.findRequiredView(source, R.id.prise_iv, "field 'priseIv'");
    target.priseIv = finder.castView(view, R.id.prise_iv, "field 'priseIv'");
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.reply_ll, "field 'replyLL'");
    target.replyLL = finder.castView(view, R.id.reply_ll, "field 'replyLL'");
    view = finder.findRequiredView(source, R.id.reply_num_tv, "field 'replyNumTv'");
    target.replyNumTv = finder.castView(view, R.id.reply_num_tv, "field 'replyNumTv'");
    view = finder.findRequiredView(source, R.id.reply_tv, "field 'replyTv'");
    target.replyTv = finder.castView(view, R.id.reply_tv, "field 'replyTv'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
  }

  @Override
  public void unbind(T target) {
    target.headImg = null;
    target.nameTv = null;
    target.priseLL = null;
    target.priseNumTv = null;
    target.priseIv = null;
    target.contentTv = null;
    target.timeTv = null;
    target.replyLL = null;
    target.replyNumTv = null;
    target.replyTv = null;
    target.rootView = null;
  }
}
