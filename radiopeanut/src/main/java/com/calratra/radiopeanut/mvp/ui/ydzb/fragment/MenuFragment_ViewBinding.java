/*
 * Binds the views of a MenuFragment layout into the fragment's fields by resource id, and clears
 * them again on unbind. The only constructor takes the source view explicitly, so the caller must
 * pass a view that contains every id below, such as the fragment's inflated root. Until unbind,
 * the binding keeps the fragment as its target, and unbind may be called only once.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.RoundedImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    // Every lookup here is required: if an id is missing from the source, or its view cannot be
    // cast to the stated class, ButterKnife throws IllegalStateException with the quoted field
    // name. Fields assigned before the failing one stay set.
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.host_info_container, "field 'verticalViewPager'", AutoScrollVerticalViewPager.class);
    target.collectImg = Utils.findRequiredViewAsType(source, R.id.collectTv, "field 'collectImg'", ImageView.class);
    target.subImg = Utils.findRequiredViewAsType(source, R.id.subTv, "field 'subImg'", ImageView.class);
    // findRequiredView returns a plain View, so fields bound this way are declared as View or a
    // supertype.
    target.topicLayout = Utils.findRequiredView(source, R.id.topicLayout, "field 'topicLayout'");
    target.topicTv = Utils.findRequiredViewAsType(source, R.id.topicTv, "field 'topicTv'", TextView.class);
    target.mGetEnvelope = Utils.findRequiredView(source, R.id.give_envelope_btn, "field 'mGetEnvelope'");
    target.mGetDraw = Utils.findRequiredView(source, R.id.drwaImg, "field 'mGetDraw'");
    target.noticeTv = Utils.findRequiredViewAsType(source, R.id.noticeTv, "field 'noticeTv'", TextView.class);
    target.recommednShoplayout = Utils.findRequiredView(source, R.id.recommednShoplayout, "field 'recommednShoplayout'");
    target.recommendImg = Utils.findRequiredViewAsType(source, R.id.recommendImg, "field 'recommendImg'", RoundedImageView.class);
    target.advVp = Utils.findRequiredViewAsType(source, R.id.advVp, "field 'advVp'", AutoScrollViewPager.class);
    target.advLayout = Utils.findRequiredView(source, R.id.advLayout, "field 'advLayout'");
    // The view under the ll_round_points id must be a MagicIndicator, or the cast check above
    // throws.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.ll_round_points, "field 'indicator'", MagicIndicator.class);
    target.mListViewMsgItems = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListViewMsgItems'", ListView.class);
    target.mBottomViewContainer = Utils.findRequiredView(source, R.id.bottom, "field 'mBottomViewContainer'");
    target.mNewestMessageContainer = Utils.findRequiredView(source, R.id.newest_message_container, "field 'mNewestMessageContainer'");
    target.mMessageSender = Utils.findRequiredViewAsType(source, R.id.message_sender_name, "field 'mMessageSender'", TextView.class);
    target.mMessageContent = Utils.findRequiredViewAsType(source, R.id.message_content, "field 'mMessageContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeated unbind throws at the check above instead of nulling
    // the fields twice.
    this.target = null;

    // Nulling each bound field makes the fragment stop referencing the old view tree. Any code
    // that reads these fields after unbind gets null.
    target.verticalViewPager = null;
    target.collectImg = null;
    target.subImg = null;
    target.topicLayout = null;
    target.topicTv = null;
    target.mGetEnvelope = null;
    target.mGetDraw = null;
    target.noticeTv = null;
    target.recommednShoplayout = null;
    target.recommendImg = null;
    target.advVp = null;
    target.advLayout = null;
    target.indicator = null;
    target.mListViewMsgItems = null;
    target.mBottomViewContainer = null;
    target.mNewestMessageContainer = null;
    target.mMessageSender = null;
    target.mMessageContent = null;
  }
}
