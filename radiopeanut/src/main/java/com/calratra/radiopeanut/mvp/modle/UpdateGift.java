/*
 * Holds two gift lists from one response, under the coin and score keys.
 */
package com.calratra.radiopeanut.mvp.modle;

import com.calratra.radiopeanut.mvp.modle.reward.Gift;

import java.util.List;

public class UpdateGift {

    public List<Gift> coin;
    public List<Gift> score;
}
