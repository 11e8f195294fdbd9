/*
 * Binds the invite screen's code text, share button and rule text into a MineInviteActivity, and
 * hooks the button to the activity's onClick. The click goes through a DebouncingOnClickListener,
 * which suppresses rapid repeat taps, so a quick double tap starts one share. unbind nulls the
 * three fields.
 */
package com.dravovel.xlyt.module.mine;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravovel.xlyt.R;

public class MineInviteActivity$$ViewBinder<T extends MineInviteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.code_txt, "field 'codeTxt'");
    target.codeTxt = finder.castView(view, R.id.code_txt, "field 'codeTxt'");
    // The click listener is set on the found view itself. unbind only nulls the fields and does
    // not remove this listener.
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rule_txt, "field 'ruleTxt'");
    target.ruleTxt = finder.castView(view, R.id.rule_txt, "field 'ruleTxt'");
  }

  @Override public void unbind(T target) {
    target.codeTxt = null;
    target.button = null;
    target.ruleTxt = null;
  }
}
