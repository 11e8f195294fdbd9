/*
 * Binds a ReplyAdapter.ViewHolder's replyTxt, deleteTxt and llReply fields to the required views
 * with ids reply_txt, delete_txt and ll_reply. On unbind it sets all three back to null, so the
 * holder no longer refers to those views.
 */
package com.dravovel.xlyt.module.comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dravovel.xlyt.R;

public class ReplyAdapter$ViewHolder$$ViewBinder<T extends ReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each field takes the same two steps, a required lookup and then a cast, and the quoted text
   * names the field in the finder's message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_txt, "field 'replyTxt'");
    target.replyTxt = finder.castView(view, R.id.reply_txt, "field 'replyTxt'");
    view = finder.findRequiredView(source, R.id.delete_txt, "field 'deleteTxt'");
    target.deleteTxt = finder.castView(view, R.id.delete_txt, "field 'deleteTxt'");
    view = finder.findRequiredView(source, R.id.ll_reply, "field 'llReply'");
    target.llReply = finder.castView(view, R.id.ll_reply, "field 'llReply'");
  }

  @Override public void unbind(T target) {
    target.replyTxt = null;
    target.deleteTxt = null;
    target.llReply = null;
  }
}
