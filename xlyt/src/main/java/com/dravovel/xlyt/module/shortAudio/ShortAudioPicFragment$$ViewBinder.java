/*
 * Connects the three views that ShortAudioPicFragment declares to its fields, looking each up by
 * id and casting it to the field's type. The picture image also gets a click listener that passes
 * the click to the fragment's onClick. The DebouncingOnClickListener drops clicks that come in too
 * quickly after one another. bind must run before the fields are read, and unbind clears the same
 * three fields.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.RoundProgressBar;

public class ShortAudioPicFragment$$ViewBinder<T extends ShortAudioPicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pb_round, "field 'pbRound'");
    target.pbRound = (RoundProgressBar) finder.castView(view, R.id.pb_round, "field 'pbRound'");
    view = (View) finder.findRequiredView(source, R.id.pic_img, "field 'picImg' and method 'onClick'");
    target.picImg = (ImageView) finder.castView(view, R.id.pic_img, "field 'picImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.play_img, "field 'playImg'");
    target.playImg = (ImageView) finder.castView(view, R.id.play_img, "field 'playImg'");
  }

  @Override public void unbind(T target) {
    target.pbRound = null;
    target.picImg = null;
    target.playImg = null;
  }
}
