/*
 * Holds one RewardConfig per content category, each named by its field, so a caller reads the
 * field for a category to get its reward settings; each stays null until set.
 */
package com.calratra.radiopeanut.mvp.modle.reward;

import com.calratra.radiopeanut.mvp.modle.RewardConfig;

public class RewardConfigInfo {

    public RewardConfig acvitity_live_broadcast;
    public RewardConfig live_broadcast;
    public RewardConfig network_live_broadcast;
    public RewardConfig celebrity_live_broadcast;
    public RewardConfig radio_review;
    public RewardConfig network_radio_review;
    public RewardConfig celebrity_radio_review;
    public RewardConfig article;
    public RewardConfig video;
    public RewardConfig album;
    public RewardConfig playback;
    public RewardConfig short_video;

}
