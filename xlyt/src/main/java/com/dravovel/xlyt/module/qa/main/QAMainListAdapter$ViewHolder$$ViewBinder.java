/*
 * Binds each view field of the list row holder to the view with the matching resource id inside
 * the row, and clears those fields again. bind looks up every id with findRequiredView and then
 * casts the result to the field's declared type with castView. unbind sets the same sixteen fields
 * back to null. The ids and field names here must stay in step with the Bind annotations on
 * QAMainListAdapter.ViewHolder, whose constructor calls ButterKnife.bind to reach this class.
 */
package com.dravovel.xlyt.module.qa.main;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.EllipseTextView;

public class QAMainListAdapter$ViewHolder$$ViewBinder<T extends QAMainListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view being searched. Every lookup is required, so a row layout without one
   * of these ids stops binding with an error naming the field from the quoted description. The
   * cast fails in the same way if the found view is not of the field's type; for example, a
   * TextView under pic_grid would not cast to GridView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
    target.tagTxt = finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout'");
    target.voiceLayout = finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
    view = finder.findRequiredView(source, R.id.question_time_txt, "field 'questionTimeTxt'");
    target.questionTimeTxt = finder.castView(view, R.id.question_time_txt, "field 'questionTimeTxt'");
    view = finder.findRequiredView(source, R.id.question_price_txt, "field 'questionPriceTxt'");
    target.questionPriceTxt = finder.castView(view, R.id.question_price_txt, "field 'questionPriceTxt'");
    view = finder.findRequiredView(source, R.id.pic_grid, "field 'picGrid'");
    target.picGrid = finder.castView(view, R.id.pic_grid, "field 'picGrid'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The id expand_text_view fills the field contentTxt, so the two names differ; renaming either
    // side means keeping this pair and the holder's annotation together.
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.expand_text_view, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.watch_num_txt, "field 'watchNumTxt'");
    target.watchNumTxt = finder.castView(view, R.id.watch_num_txt, "field 'watchNumTxt'");
    view = finder.findRequiredView(source, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    target.voiceDurationTxt = finder.castView(view, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    view = finder.findRequiredView(source, R.id.voice_price_txt, "field 'voicePriceTxt'");
    target.voicePriceTxt = finder.castView(view, R.id.voice_price_txt, "field 'voicePriceTxt'");
    view = finder.findRequiredView(source, R.id.see_answer_voice_layout, "field 'seeAnswerVoiceLayout'");
    target.seeAnswerVoiceLayout = finder.castView(view, R.id.see_answer_voice_layout, "field 'seeAnswerVoiceLayout'");
    view = finder.findRequiredView(source, R.id.see_answer_layout, "field 'seeAnswerLayout'");
    target.seeAnswerLayout = finder.castView(view, R.id.see_answer_layout, "field 'seeAnswerLayout'");
    view = finder.findRequiredView(source, R.id.expert_name_txt, "field 'expertNameTxt'");
    target.expertNameTxt = finder.castView(view, R.id.expert_name_txt, "field 'expertNameTxt'");
    view = finder.findRequiredView(source, R.id.expert_tag_txt, "field 'expertTagTxt'");
    target.expertTagTxt = finder.castView(view, R.id.expert_tag_txt, "field 'expertTagTxt'");
    view = finder.findRequiredView(source, R.id.expert_info_txt, "field 'expertInfoTxt'");
    target.expertInfoTxt = finder.castView(view, R.id.expert_info_txt, "field 'expertInfoTxt'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
  }

  /**
   * Drops every view reference set by bind, so the holder no longer points at the row's views, and
   * any field read after this is null.
   */
  @Override public void unbind(T target) {
    target.tagTxt = null;
    target.voiceLayout = null;
    target.questionTimeTxt = null;
    target.questionPriceTxt = null;
    target.picGrid = null;
    target.listView = null;
    target.contentTxt = null;
    target.watchNumTxt = null;
    target.voiceDurationTxt = null;
    target.voicePriceTxt = null;
    target.seeAnswerVoiceLayout = null;
    target.seeAnswerLayout = null;
    target.expertNameTxt = null;
    target.expertTagTxt = null;
    target.expertInfoTxt = null;
    target.headImg = null;
  }
}
