/*
 * Binds anchor rows: avatar, nickname, fan count, anchor name, a radio-anchor tag and a follow
 * button. Live state is shown by a selected background, a playing tag and a looping animation.
 * Taps on the follow area go to the base adapter's item listener with the holder, entity and
 * position, and the caller performs the follow action.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.ui.adapter.BaseItemAdapter;
import com.calratra.radiopeanut.base.ui.adapter.CommonHolder;
import com.calratra.radiopeanut.mvp.modle.interaction.AnchorEntity;

import java.util.List;

/**
 * 主播在播的时候显示播放动画，电台主播显示电台主播标签
 */
public class InteractiveAnchorAdapter extends BaseItemAdapter<AnchorEntity> {

  public InteractiveAnchorAdapter(Context context, List<AnchorEntity> list) {
    super(context, R.layout.item_interactive_anchor, list);
  }

  @Override
  protected void convert(CommonHolder holder, AnchorEntity entity, int position) {
    // isIs_live drives the background selection, the playing tag and the animation's visibility,
    // so all three always agree.
    holder.setSelected(R.id.v_playing_bg, entity.isIs_live());
    holder.setCircleImage(R.id.img_avatar, entity.getImage());
    holder.setVisible(R.id.img_radio_tag, entity.isRadioAnchor());
    holder.setVisible(R.id.img_playing_tag, entity.isIs_live());
    holder.setTextNotHide(R.id.tv_nick, entity.getNickname());
    holder.setTextNotHide(R.id.tv_fans, entity.getFans() + "粉丝");
    holder.setTextNotHide(R.id.tv_types, entity.getAnchor_name());

    // Follow state sets the button's selected look, hides img_attention once followed, and
    // switches the label between 已关注 and 关注.
    boolean isAttention = entity.isFollow();
    holder.setSelected(R.id.ll_attention, isAttention);
    holder.setVisible(R.id.img_attention,!isAttention);
    holder.setTextNotHide(R.id.tv_attention, isAttention ? "已关注" : "关注");
    holder.setOnClickListener(R.id.ll_attention, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Tracker.onClick(v);
        // The base adapter's listener is called here without a check, so one must be set before a
        // follow button is tapped.
        mOnItemClickListener.onItemClick(v, holder, entity, position);
      }
    });

    // The looping animation is loaded and started on every bind. Only its visibility follows the
    // live flag.
    LottieAnimationView playingView = holder.getView(R.id.animImg);
    playingView.setAnimation("playmusic.json");
    playingView.loop(true);
    playingView.playAnimation();
    holder.setVisible(R.id.animImg, entity.isIs_live());
  }

  /**
   * 判断是否是电台主播
   */
  private boolean isRadioAnchor(String type) {
    // Returns true only when the text equals "电台主播" exactly; a null type gives false.
    return TextUtils.equals("电台主播", type);
  }
}
