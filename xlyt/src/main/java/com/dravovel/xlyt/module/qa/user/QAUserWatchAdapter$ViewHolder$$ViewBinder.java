/*
 * Connects the twelve view fields of a QAUserWatchAdapter.ViewHolder to the views in one list row,
 * and releases them again. The ViewHolder constructor's ButterKnife.bind call reaches bind here.
 * The adapter then reads only these fields, so the field names, types and ids must match the row
 * layout qa_user_item_watch.
 */
package com.dravovel.xlyt.module.qa.user;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.EllipseTextView;

public class QAUserWatchAdapter$ViewHolder$$ViewBinder<T extends com.dravovel.xlyt.module.qa.user.QAUserWatchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
    target.tagTxt = finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
    // The content field is bound to expand_text_view, an id that differs from the field's name,
    // and the view is cast to the field's EllipseTextView type.
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.expand_text_view, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout'");
    target.voiceLayout = finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
    view = finder.findRequiredView(source, R.id.pic_grid, "field 'picGrid'");
    target.picGrid = finder.castView(view, R.id.pic_grid, "field 'picGrid'");
    view = finder.findRequiredView(source, R.id.question_time_txt, "field 'questionTimeTxt'");
    target.questionTimeTxt = finder.castView(view, R.id.question_time_txt, "field 'questionTimeTxt'");
    // This is the nested list the adapter fills from a bean's qaList; it is declared as
    // AtMostListView in the holder.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.question_price_txt, "field 'questionPriceTxt'");
    target.questionPriceTxt = finder.castView(view, R.id.question_price_txt, "field 'questionPriceTxt'");
    view = finder.findRequiredView(source, R.id.rating_tag_txt, "field 'ratingTagTxt'");
    target.ratingTagTxt = finder.castView(view, R.id.rating_tag_txt, "field 'ratingTagTxt'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.share_img, "field 'shareImg'");
    target.shareImg = finder.castView(view, R.id.share_img, "field 'shareImg'");
    view = finder.findRequiredView(source, R.id.watch_num_txt, "field 'watchNumTxt'");
    target.watchNumTxt = finder.castView(view, R.id.watch_num_txt, "field 'watchNumTxt'");
    view = finder.findRequiredView(source, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    target.voiceDurationTxt = finder.castView(view, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
  }

  @Override
  public void unbind(T target) {
    target.tagTxt = null;
    target.contentTxt = null;
    target.voiceLayout = null;
    target.picGrid = null;
    target.questionTimeTxt = null;
    target.listView = null;
    target.questionPriceTxt = null;
    target.ratingTagTxt = null;
    target.ratingBar = null;
    target.shareImg = null;
    target.watchNumTxt = null;
    target.voiceDurationTxt = null;
  }
}
