/*
 * Binds and releases the five views of an IntimacyTaskAdapter row holder. The constructor looks
 * each view up by id in the inflated row and assigns it to the holder; unbind clears both its own
 * reference and every holder field.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class IntimacyTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntimacyTaskAdapter.ViewHolder target;

  public IntimacyTaskAdapter$ViewHolder_ViewBinding(IntimacyTaskAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.mIntimacyIcon = Utils.findRequiredViewAsType(source, R.id.intimacy_icon, "field 'mIntimacyIcon'", ImageView.class);
    target.mTaskName = Utils.findRequiredViewAsType(source, R.id.task_name, "field 'mTaskName'", TextView.class);
    target.mTaskDesc = Utils.findRequiredViewAsType(source, R.id.task_desc, "field 'mTaskDesc'", TextView.class);
    target.mToDo = Utils.findRequiredViewAsType(source, R.id.to_do, "field 'mToDo'", TextView.class);
    target.mAlreadyFinsh = Utils.findRequiredViewAsType(source, R.id.already_finish, "field 'mAlreadyFinsh'", TextView.class);
  }

  @Override
  public void unbind() {
    // unbind may succeed only once, because a second call finds target already null and throws.
    IntimacyTaskAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntimacyIcon = null;
    target.mTaskName = null;
    target.mTaskDesc = null;
    target.mToDo = null;
    target.mAlreadyFinsh = null;
  }
}
