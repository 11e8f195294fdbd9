/*
 * Binds PopupWindowManager.ViewHolder's txt field through ButterKnife: bind looks up R.id.txt in
 * the source, which must be present, and casts it into txt, and unbind sets that field back to
 * null.
 */
package com.dravovel.xlyt.module.live.chatroom.popupwindow;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class PopupWindowManager$ViewHolder$$ViewBinder<T extends PopupWindowManager.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt, "field 'txt'");
    target.txt = finder.castView(view, R.id.txt, "field 'txt'");
  }

  @Override public void unbind(T target) {
    target.txt = null;
  }
}
