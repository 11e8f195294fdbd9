/*
 * Binds the question-row views of QAExpertQuestionAdapter's ViewHolder and clears them again.
 * ButterKnife.bind on the holder reaches this class. bind fills each holder field by looking up
 * its id in the inflated row and casting the view to the field's type. unbind sets the same fields
 * back to null.
 */
package com.dravovel.xlyt.module.qa.expert;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.EllipseTextView;

public class QAExpertQuestionAdapter$ViewHolder$$ViewBinder<T extends QAExpertQuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's findRequiredView throws when the id is missing from the row, and castView throws
   * when the view's class does not fit the field, so a layout change that drops or retypes one of
   * these views fails here at bind time, not later as a null.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
    target.tagTxt = finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
    // The id expand_text_view feeds the field contentTxt, so renaming either side means changing
    // both this line and the @Bind in the holder.
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.expand_text_view, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout'");
    target.voiceLayout = finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
    view = finder.findRequiredView(source, R.id.pic_grid, "field 'picGrid'");
    target.picGrid = finder.castView(view, R.id.pic_grid, "field 'picGrid'");
    view = finder.findRequiredView(source, R.id.question_time_txt, "field 'questionTimeTxt'");
    target.questionTimeTxt = finder.castView(view, R.id.question_time_txt, "field 'questionTimeTxt'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.question_price_txt, "field 'questionPriceTxt'");
    target.questionPriceTxt = finder.castView(view, R.id.question_price_txt, "field 'questionPriceTxt'");
    view = finder.findRequiredView(source, R.id.answer_button, "field 'answerButton'");
    target.answerButton = finder.castView(view, R.id.answer_button, "field 'answerButton'");
    view = finder.findRequiredView(source, R.id.timelef_txt, "field 'timelefTxt'");
    target.timelefTxt = finder.castView(view, R.id.timelef_txt, "field 'timelefTxt'");
    view = finder.findRequiredView(source, R.id.button_layout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.button_layout, "field 'buttonLayout'");
    view = finder.findRequiredView(source, R.id.watch_num_txt, "field 'watchNumTxt'");
    target.watchNumTxt = finder.castView(view, R.id.watch_num_txt, "field 'watchNumTxt'");
    view = finder.findRequiredView(source, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    target.voiceDurationTxt = finder.castView(view, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
  }

  /**
   * Nulls exactly the twelve fields set in bind, so the holder stops referencing the row's views;
   * any field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.tagTxt = null;
    target.contentTxt = null;
    target.voiceLayout = null;
    target.picGrid = null;
    target.questionTimeTxt = null;
    target.listView = null;
    target.questionPriceTxt = null;
    target.answerButton = null;
    target.timelefTxt = null;
    target.buttonLayout = null;
    target.watchNumTxt = null;
    target.voiceDurationTxt = null;
  }
}
