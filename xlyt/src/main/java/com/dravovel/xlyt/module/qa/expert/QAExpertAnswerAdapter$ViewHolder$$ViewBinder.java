/*
 * Connects each view field of the answer row holder to its view in the row layout, and clears
 * those fields again. bind handles all sixteen fields the same way: findRequiredView looks the id
 * up in source, and castView converts the result to the field's declared type before it is
 * assigned. unbind sets the same sixteen fields to null, and ButterKnife.bind in the holder's
 * constructor is what runs bind, so every field is filled before the adapter touches it.
 */
package com.dravovel.xlyt.module.qa.expert;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.AtMostListView;
import com.dravovel.xlyt.view.EllipseTextView;

/**
 * The bound on T lets one binder serve ViewHolder and any subclass; it writes the holder's
 * package-private fields directly, so it must stay in the same package as the adapter.
 */
public class QAExpertAnswerAdapter$ViewHolder$$ViewBinder<T extends QAExpertAnswerAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each findRequiredView result is consumed by
        // the castView right after it, so the pairs can be reordered but not split.
        View view;
        // findRequiredView fails with an error naming the field from its description string when
        // the id is absent from source, so a layout missing any of these ids breaks binding
        // instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
        target.tagTxt = finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
        // contentTxt and listView are cast to the app's EllipseTextView and AtMostListView, so the
        // views at expand_text_view and listView must be of those classes or castView fails.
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
        view = finder.findRequiredView(source, R.id.add_answer_txt, "field 'addAnswerTxt'");
        target.addAnswerTxt = finder.castView(view, R.id.add_answer_txt, "field 'addAnswerTxt'");
        view = finder.findRequiredView(source, R.id.watch_num_txt, "field 'watchNumTxt'");
        target.watchNumTxt = finder.castView(view, R.id.watch_num_txt, "field 'watchNumTxt'");
        view = finder.findRequiredView(source, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
        target.voiceDurationTxt = finder.castView(view, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
        view = finder.findRequiredView(source, R.id.share_img, "field 'shareImg'");
        target.shareImg = finder.castView(view, R.id.share_img, "field 'shareImg'");
        view = finder.findRequiredView(source, R.id.opt_layout, "field 'optLayout'");
        target.optLayout = finder.castView(view, R.id.opt_layout, "field 'optLayout'");
        view = finder.findRequiredView(source, R.id.voice_price_txt, "field 'voicePriceTxt'");
        target.voicePriceTxt = finder.castView(view, R.id.voice_price_txt, "field 'voicePriceTxt'");
        view = finder.findRequiredView(source, R.id.see_answer_voice_layout, "field 'seeAnswerVoiceLayout'");
        target.seeAnswerVoiceLayout = finder.castView(view, R.id.see_answer_voice_layout, "field 'seeAnswerVoiceLayout'");
        view = finder.findRequiredView(source, R.id.see_answer_layout, "field 'seeAnswerLayout'");
        target.seeAnswerLayout = finder.castView(view, R.id.see_answer_layout, "field 'seeAnswerLayout'");
        view = finder.findRequiredView(source, R.id.expert_info_layout, "field 'expertInfoLayout'");
        target.expertInfoLayout = finder.castView(view, R.id.expert_info_layout, "field 'expertInfoLayout'");
    }

    /**
     * Clears every field bind assigned, dropping the holder's references to the row's views; a
     * field added to bind needs a matching line here.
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
        target.addAnswerTxt = null;
        target.watchNumTxt = null;
        target.voiceDurationTxt = null;
        target.shareImg = null;
        target.optLayout = null;
        target.voicePriceTxt = null;
        target.seeAnswerVoiceLayout = null;
        target.seeAnswerLayout = null;
        target.expertInfoLayout = null;
    }
}
