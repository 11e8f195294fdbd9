/*
 * Binds the five views that QAExpertMainActivity declares with @Bind to the matching ids in its
 * layout, and clears them again. bind looks up each id in the source and casts it to the field's
 * type. unbind sets the same five fields back to null so the activity stops holding the views.
 */
package com.dravovel.xlyt.module.qa.expert;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class QAExpertMainActivity$$ViewBinder<T extends QAExpertMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and castView throws if the
    // view is not the field's type, so a layout mismatch fails at bind time.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.question_tab_txt, "field 'questionTabTxt'");
    target.questionTabTxt = finder.castView(view, R.id.question_tab_txt, "field 'questionTabTxt'");
    view = finder.findRequiredView(source, R.id.answer_tab_txt, "field 'answerTabTxt'");
    target.answerTabTxt = finder.castView(view, R.id.answer_tab_txt, "field 'answerTabTxt'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.swipeLayout = null;
    target.questionTabTxt = null;
    target.answerTabTxt = null;
    target.tabLayout = null;
  }
}
