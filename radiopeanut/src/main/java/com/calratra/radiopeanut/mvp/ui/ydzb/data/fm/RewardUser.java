package com.calratra.radiopeanut.mvp.ui.ydzb.data.fm;

/**
 * 礼物打赏用户
 */
public class RewardUser {
}
