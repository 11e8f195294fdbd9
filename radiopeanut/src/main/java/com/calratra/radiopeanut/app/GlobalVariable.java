/*
 * Holds the reward configuration in one static field that the whole app shares, and fills in
 * defaults so readers need no null checks. Both initRewardConfig overloads end in the same state:
 * a RewardConfigInfo whose twelve category fields are each non-null. A field that was null gets a
 * new default RewardConfig, and a field that was already set keeps its value. The no-argument
 * overload keeps any existing object and only fills gaps. The one-argument overload first swaps in
 * the given object.
 */
package com.calratra.radiopeanut.app;

import com.calratra.radiopeanut.mvp.modle.RewardConfig;
import com.calratra.radiopeanut.mvp.modle.reward.RewardConfigInfo;

/*
*全局变量
*/
public class GlobalVariable {

    /**
     * Null until one of the initRewardConfig overloads runs. Each overload mutates whatever object
     * this field holds.
     */
    public static RewardConfigInfo  REWARD_CONFIG_INFO;

    /**
     * Never discards loaded data, so calling it again changes nothing. For example, if album came
     * from the server and video is null, album stays and video gets a default RewardConfig.
     */
    public static void  initRewardConfig(){
        // Only creates an empty holder when none exists yet. The blocks below then populate it.
        if (GlobalVariable.REWARD_CONFIG_INFO == null) {
            GlobalVariable.REWARD_CONFIG_INFO = new RewardConfigInfo();
        }

        // A category added to RewardConfigInfo needs a block here and a matching block in the
        // other overload. Without it, that category can stay null.
        if (GlobalVariable.REWARD_CONFIG_INFO.album == null) {
            GlobalVariable.REWARD_CONFIG_INFO.album = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.article == null) {
            GlobalVariable.REWARD_CONFIG_INFO.article = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.acvitity_live_broadcast == null) {
            GlobalVariable.REWARD_CONFIG_INFO.acvitity_live_broadcast = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_radio_review == null) {
            GlobalVariable.REWARD_CONFIG_INFO.celebrity_radio_review = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.playback == null) {
            GlobalVariable.REWARD_CONFIG_INFO.playback = new RewardConfig();
        }
        if (GlobalVariable.REWARD_CONFIG_INFO.short_video == null) {
            GlobalVariable.REWARD_CONFIG_INFO.short_video = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast == null) {
            GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.video == null) {
            GlobalVariable.REWARD_CONFIG_INFO.video = new RewardConfig();
        }
        if (GlobalVariable.REWARD_CONFIG_INFO.radio_review == null) {
            GlobalVariable.REWARD_CONFIG_INFO.radio_review = new RewardConfig();
        }
        if (GlobalVariable.REWARD_CONFIG_INFO.live_broadcast == null) {
            GlobalVariable.REWARD_CONFIG_INFO.live_broadcast = new RewardConfig();
        }
        if (GlobalVariable.REWARD_CONFIG_INFO.network_live_broadcast == null) {
            GlobalVariable.REWARD_CONFIG_INFO.network_live_broadcast = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.network_radio_review == null) {
            GlobalVariable.REWARD_CONFIG_INFO.network_radio_review = new RewardConfig();
        }
    }

    /**
     * The argument must be non-null, because it is dereferenced at once and null throws
     * NullPointerException. The caller's own object is stored and has the defaults written into
     * it, so the caller's reference also sees them.
     */
    public static void initRewardConfig(RewardConfigInfo rewardConfigInfo){
        // Drops any earlier configuration outright, including fields the new object leaves null.
        // Those fields are then reset to defaults below.
        GlobalVariable.REWARD_CONFIG_INFO=rewardConfigInfo;
        if (GlobalVariable.REWARD_CONFIG_INFO.album == null) {
            GlobalVariable.REWARD_CONFIG_INFO.album = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.article == null) {
            GlobalVariable.REWARD_CONFIG_INFO.article = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.acvitity_live_broadcast == null) {
            GlobalVariable.REWARD_CONFIG_INFO.acvitity_live_broadcast = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_radio_review == null) {
            GlobalVariable.REWARD_CONFIG_INFO.celebrity_radio_review = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.playback == null) {
            GlobalVariable.REWARD_CONFIG_INFO.playback = new RewardConfig();
        }
        if (GlobalVariable.REWARD_CONFIG_INFO.short_video == null) {
            GlobalVariable.REWARD_CONFIG_INFO.short_video = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast == null) {
            GlobalVariable.REWARD_CONFIG_INFO.celebrity_live_broadcast = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.video == null) {
            GlobalVariable.REWARD_CONFIG_INFO.video = new RewardConfig();
        }
        if (GlobalVariable.REWARD_CONFIG_INFO.radio_review == null) {
            GlobalVariable.REWARD_CONFIG_INFO.radio_review = new RewardConfig();
        }
        if (GlobalVariable.REWARD_CONFIG_INFO.live_broadcast == null) {
            GlobalVariable.REWARD_CONFIG_INFO.live_broadcast = new RewardConfig();
        }
        if (GlobalVariable.REWARD_CONFIG_INFO.network_live_broadcast == null) {
            GlobalVariable.REWARD_CONFIG_INFO.network_live_broadcast = new RewardConfig();
        }

        if (GlobalVariable.REWARD_CONFIG_INFO.network_radio_review == null) {
            GlobalVariable.REWARD_CONFIG_INFO.network_radio_review = new RewardConfig();
        }
    }


}
