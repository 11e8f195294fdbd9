/*
 * A count held as text plus a list of reward history entries.
 */
package com.calratra.radiopeanut.mvp.modle.reward;

import java.util.List;

public class RewardHistoryList {
    public String num;
    public List<RewardHistory> list;
}
