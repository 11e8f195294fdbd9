/*
 * Fills the mClose, mListView and mTitleText fields of LinkMemberDialog from a view tree and
 * clears them again on unbind. ButterKnife.bind(dialog) reaches the one-argument constructor,
 * which searches the dialog window's decor view.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class LinkMemberDialog_ViewBinding implements Unbinder {
  private LinkMemberDialog target;

  @UiThread
  public LinkMemberDialog_ViewBinding(LinkMemberDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LinkMemberDialog_ViewBinding(LinkMemberDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing, naming the field in the message. The view
    // types are checked by findRequiredViewAsType.
    target.mClose = Utils.findRequiredView(source, R.id.close_icon, "field 'mClose'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkMemberDialog target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClose = null;
    target.mListView = null;
    target.mTitleText = null;
  }
}
