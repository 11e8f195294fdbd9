/*
 * Looks up each widget of SecondaryCommentActivity by resource id in the given source, casts it to
 * its field type and stores it in the activity's package-visible fields. It also routes clicks on
 * the bottom input bar to the activity's onClick. unbind sets the same six fields back to null.
 */
package com.dravovel.xlyt.module.shortAudio;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dravovel.xlyt.R;

public class SecondaryCommentActivity$$ViewBinder<T extends SecondaryCommentActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source; the quoted text names the field in
    // that failure message, and castView fails the same way when the view has another type.
    view = (View) finder.findRequiredView(source, R.id.secondary_comment_activity_list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.secondary_comment_activity_list, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.no_comment_tv, "field 'noCommentTv'");
    target.noCommentTv = (TextView) finder.castView(view, R.id.no_comment_tv, "field 'noCommentTv'");
    view = (View) finder.findRequiredView(source, R.id.ll_comment_input_bottom, "field 'inputBottom' and method 'onClick'");
    target.inputBottom = (LinearLayout) finder.castView(view, R.id.ll_comment_input_bottom, "field 'inputBottom'");
    // DebouncingOnClickListener drops rapid repeated clicks and forwards the rest to doClick, so
    // onClick receives the bar view itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_write_comment, "field 'writeIv'");
    target.writeIv = (ImageView) finder.castView(view, R.id.iv_write_comment, "field 'writeIv'");
    view = (View) finder.findRequiredView(source, R.id.et_input, "field 'inputEt'");
    target.inputEt = (EditText) finder.castView(view, R.id.et_input, "field 'inputEt'");
    view = (View) finder.findRequiredView(source, R.id.tv_send, "field 'sendTv'");
    target.sendTv = (TextView) finder.castView(view, R.id.tv_send, "field 'sendTv'");
  }

  @Override
  public void unbind(T target) {
    // Sets every field assigned in bind back to null, so any use after unbind sees null rather
    // than an old view; bind must run again before the fields are read.
    target.listView = null;
    target.noCommentTv = null;
    target.inputBottom = null;
    target.writeIv = null;
    target.inputEt = null;
    target.sendTv = null;

  }
}
