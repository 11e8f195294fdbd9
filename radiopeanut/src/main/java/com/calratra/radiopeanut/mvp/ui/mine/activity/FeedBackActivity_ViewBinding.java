/*
 * Connects FeedBackActivity's five views. Each constructor looks the views up by id and casts them
 * to the field types; without a source view it searches the activity's decor view. unbind nulls
 * the same five fields and throws if the binding has already been cleared. No listeners are set
 * here, because the activity sets up its own clicks in initData.
 */
package com.calratra.radiopeanut.mvp.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.TitleBar;

import org.askerov.dynamicgrid.NoScrollGridView;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * For activities: searches the whole window content.
   */
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.input_content, "field 'mContent'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhone'", EditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mSubmit'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.image_gridview, "field 'gridView'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A null target means the binding was already cleared, so a second unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mContent = null;
    target.mPhone = null;
    target.mSubmit = null;
    target.gridView = null;
  }
}
