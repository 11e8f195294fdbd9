/*
 * Connects each of the 22 view fields of the question row holder to the view with the matching id
 * under a source, casting each one to the field's declared type. bind looks up the fields one
 * after another through the Finder, and unbind sets the same 22 fields to null. A holder must
 * therefore be bound before its fields are read, and it keeps no view references after unbind.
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

/**
 * The type parameter lets this binder fill the holder or any subclass of it, because it only
 * writes fields declared on QAUserQuestionAdapter.ViewHolder.
 */
public class QAUserQuestionAdapter$ViewHolder$$ViewBinder<T extends QAUserQuestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field follows the same two steps. findRequiredView fails with an exception carrying the
   * quoted field description if the id is absent under source, and castView converts the found
   * View to the field's type, failing with the same description on a mismatch. The first missing
   * or mistyped view stops binding, so earlier fields stay set and later ones stay untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This variable is reused for every lookup; only the cast result is kept on the target.
    View view;
    view = finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
    target.tagTxt = finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
    // The id expand_text_view feeds the field contentTxt, so the id and field names differ here;
    // the description string names the field.
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.expand_text_view, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout'");
    target.voiceLayout = finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
    view = finder.findRequiredView(source, R.id.pic_grid, "field 'picGrid'");
    target.picGrid = finder.castView(view, R.id.pic_grid, "field 'picGrid'");
    view = finder.findRequiredView(source, R.id.question_time_txt, "field 'questionTimeTxt'");
    target.questionTimeTxt = finder.castView(view, R.id.question_time_txt, "field 'questionTimeTxt'");
    // The cast goes to the AtMostListView type the holder declares, so the layout must use that
    // class for this id.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.question_price_txt, "field 'questionPriceTxt'");
    target.questionPriceTxt = finder.castView(view, R.id.question_price_txt, "field 'questionPriceTxt'");
    view = finder.findRequiredView(source, R.id.question_plus_txt, "field 'questionPlusTxt'");
    target.questionPlusTxt = finder.castView(view, R.id.question_plus_txt, "field 'questionPlusTxt'");
    view = finder.findRequiredView(source, R.id.state_txt, "field 'stateTxt'");
    target.stateTxt = finder.castView(view, R.id.state_txt, "field 'stateTxt'");
    view = finder.findRequiredView(source, R.id.timeleft_txt, "field 'timeleftTxt'");
    target.timeleftTxt = finder.castView(view, R.id.timeleft_txt, "field 'timeleftTxt'");
    view = finder.findRequiredView(source, R.id.share_img, "field 'shareImg'");
    target.shareImg = finder.castView(view, R.id.share_img, "field 'shareImg'");
    view = finder.findRequiredView(source, R.id.timeLeft_layout, "field 'timeLeftLayout'");
    target.timeLeftLayout = finder.castView(view, R.id.timeLeft_layout, "field 'timeLeftLayout'");
    view = finder.findRequiredView(source, R.id.state_info_txt, "field 'stateInfoTxt'");
    target.stateInfoTxt = finder.castView(view, R.id.state_info_txt, "field 'stateInfoTxt'");
    view = finder.findRequiredView(source, R.id.resend_txt, "field 'resendTxt'");
    target.resendTxt = finder.castView(view, R.id.resend_txt, "field 'resendTxt'");
    view = finder.findRequiredView(source, R.id.rating_tag_txt, "field 'ratingTagTxt'");
    target.ratingTagTxt = finder.castView(view, R.id.rating_tag_txt, "field 'ratingTagTxt'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.rate_share_img, "field 'rateShareImg'");
    target.rateShareImg = finder.castView(view, R.id.rate_share_img, "field 'rateShareImg'");
    view = finder.findRequiredView(source, R.id.rate_layout, "field 'rateLayout'");
    target.rateLayout = finder.castView(view, R.id.rate_layout, "field 'rateLayout'");
    view = finder.findRequiredView(source, R.id.watch_num_txt, "field 'watchNumTxt'");
    target.watchNumTxt = finder.castView(view, R.id.watch_num_txt, "field 'watchNumTxt'");
    view = finder.findRequiredView(source, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    target.voiceDurationTxt = finder.castView(view, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    view = finder.findRequiredView(source, R.id.qa_plus_time_txt, "field 'qaPlusTimeTxt'");
    target.qaPlusTimeTxt = finder.castView(view, R.id.qa_plus_time_txt, "field 'qaPlusTimeTxt'");
    // These two fields are bound last; the adapter shows qaPlusLayout and writes qaPlusTimeTxt
    // together when the newest Q&A entry has type 2.
    view = finder.findRequiredView(source, R.id.qa_plus_layout, "field 'qaPlusLayout'");
    target.qaPlusLayout = finder.castView(view, R.id.qa_plus_layout, "field 'qaPlusLayout'");
  }

  /**
   * Clears exactly the fields bind set, in the same order, so reading any of them afterwards gives
   * null.
   */
  @Override public void unbind(T target) {
    target.tagTxt = null;
    target.contentTxt = null;
    target.voiceLayout = null;
    target.picGrid = null;
    target.questionTimeTxt = null;
    target.listView = null;
    target.questionPriceTxt = null;
    target.questionPlusTxt = null;
    target.stateTxt = null;
    target.timeleftTxt = null;
    target.shareImg = null;
    target.timeLeftLayout = null;
    target.stateInfoTxt = null;
    target.resendTxt = null;
    target.ratingTagTxt = null;
    target.ratingBar = null;
    target.rateShareImg = null;
    target.rateLayout = null;
    target.watchNumTxt = null;
    target.voiceDurationTxt = null;
    target.qaPlusTimeTxt = null;
    target.qaPlusLayout = null;
  }
}
