/*
 * Binds the five row views of QAExpertListAdapter.ViewHolder by resource id and clears them on
 * unbind. Each field is looked up with findRequiredView and then cast to its declared type, so a
 * row layout without one of these ids, or with a view of the wrong type, fails as soon as a holder
 * is built.
 */
package com.dravovel.xlyt.module.qa.expert;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

// Generated code from Butter Knife. Do not modify!
public class QAExpertListAdapter$ViewHolder$$ViewBinder<T extends QAExpertListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.expert_name_txt, "field 'expertNameTxt'");
    target.expertNameTxt = finder.castView(view, R.id.expert_name_txt, "field 'expertNameTxt'");
    view = finder.findRequiredView(source, R.id.expert_tag_txt, "field 'expertTagTxt'");
    target.expertTagTxt = finder.castView(view, R.id.expert_tag_txt, "field 'expertTagTxt'");
    view = finder.findRequiredView(source, R.id.expert_info_txt, "field 'expertInfoTxt'");
    target.expertInfoTxt = finder.castView(view, R.id.expert_info_txt, "field 'expertInfoTxt'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
  }

  /**
   * Nulls all five fields set in bind, so the holder keeps no view references.
   */
  @Override public void unbind(T target) {
    target.headImg = null;
    target.expertNameTxt = null;
    target.expertTagTxt = null;
    target.expertInfoTxt = null;
    target.checkBox = null;
  }
}
