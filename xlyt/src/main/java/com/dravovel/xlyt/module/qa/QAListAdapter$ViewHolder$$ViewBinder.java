/*
 * Fills the eleven view fields of QAListAdapter.ViewHolder from a list row by looking each one up
 * by id and casting it to its declared type, and clears them all in unbind. ButterKnife.bind(this,
 * view) in the holder's constructor is what runs it.
 */
package com.dravovel.xlyt.module.qa;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.EllipseTextView;

public class QAListAdapter$ViewHolder$$ViewBinder<T extends QAListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the row layout must contain all eleven ids. ButterKnife reports a
   * missing one using the field description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.expert_name_txt, "field 'expertNameTxt'");
    target.expertNameTxt = (TextView) finder.castView(view, R.id.expert_name_txt, "field 'expertNameTxt'");
    view = finder.findRequiredView(source, R.id.expert_tag_txt, "field 'expertTagTxt'");
    target.expertTagTxt = (TextView) finder.castView(view, R.id.expert_tag_txt, "field 'expertTagTxt'");
    view = finder.findRequiredView(source, R.id.expert_info_txt, "field 'expertInfoTxt'");
    target.expertInfoTxt = (TextView) finder.castView(view, R.id.expert_info_txt, "field 'expertInfoTxt'");
    view = finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
    target.tagTxt = (TextView) finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout'");
    target.voiceLayout = (LinearLayout) finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
    view = finder.findRequiredView(source, R.id.pic_grid, "field 'picGrid'");
    target.picGrid = (GridView) finder.castView(view, R.id.pic_grid, "field 'picGrid'");
    // expertInfoLayout is the block the adapter shows only on answer rows, and only when
    // showExpert is set.
    view = finder.findRequiredView(source, R.id.expert_info_layout, "field 'expertInfoLayout'");
    target.expertInfoLayout = (LinearLayout) finder.castView(view, R.id.expert_info_layout, "field 'expertInfoLayout'");
    // The id expand_text_view is stored in contentTxt and cast to EllipseTextView, so the view in
    // the layout must be of that class or the cast fails.
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'contentTxt'");
    target.contentTxt = (EllipseTextView) finder.castView(view, R.id.expand_text_view, "field 'contentTxt'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = (ImageView) finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    target.contentLayout = (LinearLayout) finder.castView(view, R.id.content_layout, "field 'contentLayout'");
    view = finder.findRequiredView(source, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
    target.voiceDurationTxt = (TextView) finder.castView(view, R.id.voice_duration_txt, "field 'voiceDurationTxt'");
  }

  /**
   * Clearing the fields releases the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.expertNameTxt = null;
    target.expertTagTxt = null;
    target.expertInfoTxt = null;
    target.tagTxt = null;
    target.voiceLayout = null;
    target.picGrid = null;
    target.expertInfoLayout = null;
    target.contentTxt = null;
    target.headImg = null;
    target.contentLayout = null;
    target.voiceDurationTxt = null;
  }
}
