/*
 * Connects thirteen view fields of YDZBStartLiveActivity to the views with matching ids, then sets
 * them back to null in unbind. Seven are bound as plain View with findRequiredView, which only
 * checks that the view exists. The other six are bound with findRequiredViewAsType, which also
 * checks the ImageView, EditText or TextView type. Either call throws, naming the field, when the
 * check fails. The one-argument constructor searches the activity window's decor view; the
 * two-argument one searches the root it is given.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;

public class YDZBStartLiveActivity_ViewBinding implements Unbinder {
  private YDZBStartLiveActivity target;

  @UiThread
  public YDZBStartLiveActivity_ViewBinding(YDZBStartLiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YDZBStartLiveActivity_ViewBinding(YDZBStartLiveActivity target, View source) {
    this.target = target;

    // Bound as an untyped View, so any view type with this id passes.
    target.mChoiceCover = Utils.findRequiredView(source, R.id.choose_live_cover, "field 'mChoiceCover'");
    target.mLiveCover = Utils.findRequiredViewAsType(source, R.id.live_cover, "field 'mLiveCover'", ImageView.class);
    // Both inputs must be EditText (or a subclass), or binding throws.
    target.mLiverTitleEdit = Utils.findRequiredViewAsType(source, R.id.live_title_input, "field 'mLiverTitleEdit'", EditText.class);
    target.mLiverIntroEdit = Utils.findRequiredViewAsType(source, R.id.live_intro_input, "field 'mLiverIntroEdit'", EditText.class);
    target.mClear = Utils.findRequiredView(source, R.id.clear_title_input, "field 'mClear'");
    target.mResolutionDivider = Utils.findRequiredView(source, R.id.resolution_divider, "field 'mResolutionDivider'");
    target.mChoiceResolution = Utils.findRequiredView(source, R.id.choose_live_resolution, "field 'mChoiceResolution'");
    target.mStartLive = Utils.findRequiredView(source, R.id.start_live, "field 'mStartLive'");
    target.mResolutionText = Utils.findRequiredViewAsType(source, R.id.live_resolution_desc, "field 'mResolutionText'", TextView.class);
    target.mChooseCoverTipsContainer = Utils.findRequiredView(source, R.id.choose_cover_tips_container, "field 'mChooseCoverTipsContainer'");
    // recordImg is bound as a TextView, so live_record_img must be a TextView or a subclass, or
    // binding fails.
    target.recordImg = Utils.findRequiredViewAsType(source, R.id.live_record_img, "field 'recordImg'", TextView.class);
    target.mChooseScreen = Utils.findRequiredView(source, R.id.choose_live_screen, "field 'mChooseScreen'");
    target.screenTv = Utils.findRequiredViewAsType(source, R.id.live_screen_desc, "field 'screenTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YDZBStartLiveActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields bound in the constructor are set back to null here.
    target.mChoiceCover = null;
    target.mLiveCover = null;
    target.mLiverTitleEdit = null;
    target.mLiverIntroEdit = null;
    target.mClear = null;
    target.mResolutionDivider = null;
    target.mChoiceResolution = null;
    target.mStartLive = null;
    target.mResolutionText = null;
    target.mChooseCoverTipsContainer = null;
    target.recordImg = null;
    target.mChooseScreen = null;
    target.screenTv = null;
  }
}
