/*
 * Binds an EmojiAdapter.ViewHolder to its row: bind finds the required emoji_txt view in the
 * source, casts it and stores it in emojiTxt, and unbind clears that reference.
 */
package com.dravovel.xlyt.components.emoji;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class EmojiAdapter$ViewHolder$$ViewBinder<T extends EmojiAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emoji_txt, "field 'emojiTxt'");
    target.emojiTxt = finder.castView(view, R.id.emoji_txt, "field 'emojiTxt'");
  }

  @Override public void unbind(T target) {
    target.emojiTxt = null;
  }
}
