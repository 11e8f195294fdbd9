/*
 * Binds radio station rows with a circular logo. The station that is playing also gets a selected
 * background, a playing tag and a looping animation. Playing state is read from PlayManager only
 * at bind time, so rows change only when they are rebound.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.baseAdapter.BaseQuickAdapter;
import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.player.PlayManager;

public class FrequencyAdapter extends BaseQuickAdapter<RadioInfo, BaseViewHolder> {

  private ImageManager imageManager;

  public FrequencyAdapter() {
    super(R.layout.recycle_item_frequency);
    // The image manager is built with the application instance rather than a view context.
    imageManager = new ImageManager(BaseApp.getInstance());
  }
  @Override
  protected void convert(BaseViewHolder helper, RadioInfo item) {
    ImageView iconImg = helper.getView(R.id.showImg);
    imageManager.showCircleImage(item.img, iconImg);
    Music music = PlayManager.getPlayingMusic();
    View bgView = helper.getView(R.id.v_playing_bg);
    LottieAnimationView playingView = helper.getView(R.id.animImg);
    // Loads and starts the looping animation on every bind; the check below only toggles its
    // visibility.
    playingView.setAnimation("playmusic.json");
    playingView.loop(true);
    playingView.playAnimation();
    // A row counts as playing only when the playing music has type 3 or 7 and its contentid equals
    // the station id. When nothing is playing, every row shows as idle.
    if (music != null && (music.type == 3 || music.type == 7) && music.contentid == item.id) {
        bgView.setSelected(true);
        helper.setVisible(R.id.img_playing_tag, true);
        helper.setVisible(R.id.animImg, true);
    }else{
    bgView.setSelected(false);
    helper.setVisible(R.id.img_playing_tag, false);
    helper.setVisible(R.id.animImg, false);
  }
  }
}
