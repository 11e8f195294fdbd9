/*
 * Wires five views of a TestTabFragment layout into the fragment's fields, then clears them again.
 * bind looks up each id in the source through the Finder as a required view and casts it to the
 * field's type. unbind nulls the same fields, so the fragment keeps no references to views after
 * its view is gone.
 */
package com.dravovel.xlyt.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class TestTabFragment$$ViewBinder<T extends TestTabFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the target field. The Finder uses it in its error when the id is
   * missing from the source or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt, "field 'txt'");
    target.txt = finder.castView(view, R.id.txt, "field 'txt'");
    view = finder.findRequiredView(source, R.id.user_btn, "field 'userBtn'");
    target.userBtn = finder.castView(view, R.id.user_btn, "field 'userBtn'");
    view = finder.findRequiredView(source, R.id.expert_btn, "field 'expertBtn'");
    target.expertBtn = finder.castView(view, R.id.expert_btn, "field 'expertBtn'");
    view = finder.findRequiredView(source, R.id.user_edt, "field 'userEdt'");
    target.userEdt = finder.castView(view, R.id.user_edt, "field 'userEdt'");
    view = finder.findRequiredView(source, R.id.expert_edt, "field 'expertEdt'");
    target.expertEdt = finder.castView(view, R.id.expert_edt, "field 'expertEdt'");
  }

  /**
   * This nulls exactly the fields that bind assigns, so a field added to bind has to be added here
   * too.
   */
  @Override public void unbind(T target) {
    target.txt = null;
    target.userBtn = null;
    target.expertBtn = null;
    target.userEdt = null;
    target.expertEdt = null;
  }
}
