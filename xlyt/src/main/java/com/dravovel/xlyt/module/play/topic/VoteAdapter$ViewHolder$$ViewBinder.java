/*
 * Fills VoteAdapter.ViewHolder's voteNameTxt, progressBar and countTxt from the vote_name_txt,
 * progress_bar and count_txt views under the source, and unbind sets all three back to null.
 */
package com.dravovel.xlyt.module.play.topic;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class VoteAdapter$ViewHolder$$ViewBinder<T extends VoteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field text is the description ButterKnife puts in its error when a required view is
   * missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vote_name_txt, "field 'voteNameTxt'");
    target.voteNameTxt = finder.castView(view, R.id.vote_name_txt, "field 'voteNameTxt'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.count_txt, "field 'countTxt'");
    target.countTxt = finder.castView(view, R.id.count_txt, "field 'countTxt'");
  }

  @Override public void unbind(T target) {
    target.voteNameTxt = null;
    target.progressBar = null;
    target.countTxt = null;
  }
}
