/*
 * Copies views from an inflated layout into the view fields of a QAQuestionActivity, and clears
 * them again. bind looks up each of the 17 view ids on the source, casts the result to the field's
 * widget type and assigns it, so every field is non-null once it returns. unbind sets the same 17
 * fields back to null. QAQuestionActivity triggers bind through ButterKnife.bind(this) after
 * setContentView, so the layout must already be in place when bind runs.
 */
package com.dravovel.xlyt.module.qa;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class QAQuestionActivity$$ViewBinder<T extends QAQuestionActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs two calls. findRequiredView fails with the quoted description naming the
   * field if the id is missing from source. castView fails the same way if the view is not the
   * expected widget type. A layout that lacks any of these ids therefore stops binding at that
   * field, and later fields stay unassigned.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Only the cast result is kept, in the target's field.
    View view;
    view = finder.findRequiredView(source, R.id.input_txt, "field 'inputTxt'");
    target.inputTxt = (EditText) finder.castView(view, R.id.input_txt, "field 'inputTxt'");
    view = finder.findRequiredView(source, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    target.voiceDurationTxt = (TextView) finder.castView(view, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout'");
    target.voiceLayout = (LinearLayout) finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
    view = finder.findRequiredView(source, R.id.pic_gridview, "field 'picGridview'");
    target.picGridview = (GridView) finder.castView(view, R.id.pic_gridview, "field 'picGridview'");
    view = finder.findRequiredView(source, R.id.not_choose_layout, "field 'notChooseLayout'");
    target.notChooseLayout = (LinearLayout) finder.castView(view, R.id.not_choose_layout, "field 'notChooseLayout'");
    view = finder.findRequiredView(source, R.id.expert_head_img, "field 'expertHeadImg'");
    target.expertHeadImg = (ImageView) finder.castView(view, R.id.expert_head_img, "field 'expertHeadImg'");
    view = finder.findRequiredView(source, R.id.expert_name_txt, "field 'expertNameTxt'");
    target.expertNameTxt = (TextView) finder.castView(view, R.id.expert_name_txt, "field 'expertNameTxt'");
    view = finder.findRequiredView(source, R.id.expert_tag_txt, "field 'expertTagTxt'");
    target.expertTagTxt = (TextView) finder.castView(view, R.id.expert_tag_txt, "field 'expertTagTxt'");
    view = finder.findRequiredView(source, R.id.expert_info_txt, "field 'expertInfoTxt'");
    target.expertInfoTxt = (TextView) finder.castView(view, R.id.expert_info_txt, "field 'expertInfoTxt'");
    view = finder.findRequiredView(source, R.id.expert_layout, "field 'expertLayout'");
    target.expertLayout = (RelativeLayout) finder.castView(view, R.id.expert_layout, "field 'expertLayout'");
    view = finder.findRequiredView(source, R.id.money_txt, "field 'moneyTxt'");
    target.moneyTxt = (TextView) finder.castView(view, R.id.money_txt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.money_tag1_txt, "field 'moneyTag1Txt'");
    target.moneyTag1Txt = (TextView) finder.castView(view, R.id.money_tag1_txt, "field 'moneyTag1Txt'");
    view = finder.findRequiredView(source, R.id.money_tag2_txt, "field 'moneyTag2Txt'");
    target.moneyTag2Txt = (TextView) finder.castView(view, R.id.money_tag2_txt, "field 'moneyTag2Txt'");
    view = finder.findRequiredView(source, R.id.money_tag3_txt, "field 'moneyTag3Txt'");
    target.moneyTag3Txt = (TextView) finder.castView(view, R.id.money_tag3_txt, "field 'moneyTag3Txt'");
    view = finder.findRequiredView(source, R.id.ask_btn, "field 'askBtn'");
    target.askBtn = (Button) finder.castView(view, R.id.ask_btn, "field 'askBtn'");
    view = finder.findRequiredView(source, R.id.question_layout, "field 'questionLayout'");
    target.questionLayout = (LinearLayout) finder.castView(view, R.id.question_layout, "field 'questionLayout'");
    view = finder.findRequiredView(source, R.id.tri_img, "field 'triImg'");
    target.triImg = (ImageView) finder.castView(view, R.id.tri_img, "field 'triImg'");
  }

  /**
   * Mirrors bind field for field, so the activity holds no view references after unbinding. Any
   * field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.inputTxt = null;
    target.voiceDurationTxt = null;
    target.voiceLayout = null;
    target.picGridview = null;
    target.notChooseLayout = null;
    target.expertHeadImg = null;
    target.expertNameTxt = null;
    target.expertTagTxt = null;
    target.expertInfoTxt = null;
    target.expertLayout = null;
    target.moneyTxt = null;
    target.moneyTag1Txt = null;
    target.moneyTag2Txt = null;
    target.moneyTag3Txt = null;
    target.askBtn = null;
    target.questionLayout = null;
    target.triImg = null;
  }
}
