/*
 * Binds the six view fields of QAExpertEditActivity to views found under the given source by
 * resource id, and clears them again on unbind. Each field is first looked up with
 * findRequiredView and then cast to the field's declared type, so a missing id or a view of the
 * wrong type fails during bind instead of surfacing later as a null or a class cast in the
 * activity.
 */
package com.dravovel.xlyt.module.qa.expert;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

// Generated code from Butter Knife. Do not modify!
public class QAExpertEditActivity$$ViewBinder<T extends QAExpertEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name_txt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name_txt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.intro_edt, "field 'introEdt'");
    target.introEdt = finder.castView(view, R.id.intro_edt, "field 'introEdt'");
    view = finder.findRequiredView(source, R.id.info_edt, "field 'infoEdt'");
    target.infoEdt = finder.castView(view, R.id.info_edt, "field 'infoEdt'");
    view = finder.findRequiredView(source, R.id.num_txt, "field 'numTxt'");
    target.numTxt = finder.castView(view, R.id.num_txt, "field 'numTxt'");
    view = finder.findRequiredView(source, R.id.save_txt, "field 'saveTxt'");
    target.saveTxt = finder.castView(view, R.id.save_txt, "field 'saveTxt'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
  }

  /**
   * Nulls every field that bind set, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.nameTxt = null;
    target.introEdt = null;
    target.infoEdt = null;
    target.numTxt = null;
    target.saveTxt = null;
    target.headImg = null;
  }
}
