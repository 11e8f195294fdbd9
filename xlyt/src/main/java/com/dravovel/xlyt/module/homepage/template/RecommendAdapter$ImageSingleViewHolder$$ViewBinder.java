/*
 * Wires a RecommendAdapter.ImageSingleViewHolder to its row: bind finds the image, text, layout
 * and tag views by resource ID inside source and stores them in holder fields, and unbind sets the
 * same four fields back to null. Callers must bind before reading the fields.
 */
package com.dravovel.xlyt.module.homepage.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class RecommendAdapter$ImageSingleViewHolder$$ViewBinder<T extends RecommendAdapter.ImageSingleViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must contain all four IDs; a missing ID or a failed
   * cast throws with the quoted field name, and fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.event_img, "field 'eventImg'");
    target.eventImg = finder.castView(view, R.id.event_img, "field 'eventImg'");
    view = finder.findRequiredView(source, R.id.event_txt, "field 'eventTxt'");
    target.eventTxt = finder.castView(view, R.id.event_txt, "field 'eventTxt'");
    view = finder.findRequiredView(source, R.id.event_layout, "field 'eventLayout'");
    target.eventLayout = finder.castView(view, R.id.event_layout, "field 'eventLayout'");
    view = finder.findRequiredView(source, R.id.tag_txt, "field 'tagTxt'");
    target.tagTxt = finder.castView(view, R.id.tag_txt, "field 'tagTxt'");
  }

  /**
   * Releases all four view references that bind stored.
   */
  @Override public void unbind(T target) {
    target.eventImg = null;
    target.eventTxt = null;
    target.eventLayout = null;
    target.tagTxt = null;
  }
}
