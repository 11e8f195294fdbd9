/*
 * Connects EditNicknameActivity's views. The one-argument constructor searches the window's decor
 * view, and the two-argument one assigns nicknameEdit and puts a debounced click listener on the
 * submit view that calls onViewClicked. unbind undoes both in one go and throws if it is called a
 * second time.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class EditNicknameActivity_ViewBinding implements Unbinder {
  private EditNicknameActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was attached to.
   */
  private View submitView;

  public EditNicknameActivity_ViewBinding(EditNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditNicknameActivity_ViewBinding(final EditNicknameActivity target, View source) {
    this.target = target;

    View view;
    target.nicknameEdit = Utils.findRequiredViewAsType(source, R.id.nickname_edit, "field 'nicknameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditNicknameActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicknameEdit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
