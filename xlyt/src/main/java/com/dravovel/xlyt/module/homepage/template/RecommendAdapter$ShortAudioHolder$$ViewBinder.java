/*
 * Wires a RecommendAdapter.ShortAudioHolder to its row: bind finds three required views by
 * resource ID inside source, and unbind clears them. It reads choice_title_txt and choice_more
 * like the other binders but stores them under choiceTitleTxt and choiceMore, and binds
 * short_audio_viewpager.
 */
package com.dravovel.xlyt.module.homepage.template;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.InnerViewPager;

public class RecommendAdapter$ShortAudioHolder$$ViewBinder<T extends RecommendAdapter.ShortAudioHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing ID or a failed cast throws an exception naming the field, leaving later fields
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choice_title_txt, "field 'choiceTitleTxt'");
    target.choiceTitleTxt = finder.castView(view, R.id.choice_title_txt, "field 'choiceTitleTxt'");
    view = finder.findRequiredView(source, R.id.choice_more, "field 'choiceMore'");
    target.choiceMore = finder.castView(view, R.id.choice_more, "field 'choiceMore'");
    view = finder.findRequiredView(source, R.id.short_audio_viewpager, "field 'shortAudioViewpager'");
    target.shortAudioViewpager = finder.castView(view, R.id.short_audio_viewpager, "field 'shortAudioViewpager'");
  }

  /**
   * Clears the three fields set by bind.
   */
  @Override public void unbind(T target) {
    target.choiceTitleTxt = null;
    target.choiceMore = null;
    target.shortAudioViewpager = null;
  }
}
