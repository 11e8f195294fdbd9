/*
 * Fills SelectAdapter.ViewHolder's voteImg and contentTxt from the vote_img and content_txt views
 * under the source, and unbind sets both back to null.
 */
package com.dravovel.xlyt.module.play.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class SelectAdapter$ViewHolder$$ViewBinder<T extends SelectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field text is the description ButterKnife puts in its error when a required view is
   * missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vote_img, "field 'voteImg'");
    target.voteImg = finder.castView(view, R.id.vote_img, "field 'voteImg'");
    view = finder.findRequiredView(source, R.id.content_txt, "field 'contentTxt'");
    target.contentTxt = finder.castView(view, R.id.content_txt, "field 'contentTxt'");
  }

  @Override public void unbind(T target) {
    target.voteImg = null;
    target.contentTxt = null;
  }
}
