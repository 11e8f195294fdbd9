/*
 * Binds NewCommentDialog's comment edit field and submit button from a view tree, and undoes that
 * on unbind. The one-argument constructor uses the dialog window's decor view as that tree, and a
 * missing view id fails at lookup. Submit clicks go through a debouncing listener to
 * onViewClicked.
 */
package com.calratra.radiopeanut.widget.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class NewCommentDialog_ViewBinding implements Unbinder {
  private NewCommentDialog target;

  private View view7f0a0159;

  public NewCommentDialog_ViewBinding(NewCommentDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewCommentDialog_ViewBinding(final NewCommentDialog target, View source) {
    this.target = target;

    View view;
    target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.comment_submit, "method 'onViewClicked'");
    view7f0a0159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewCommentDialog target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentEdit = null;

    view7f0a0159.setOnClickListener(null);
    view7f0a0159 = null;
  }
}
