/*
 * Three int settings, on, score and coin, each initialized to 1.
 */
package com.calratra.radiopeanut.mvp.modle;

public class RewardConfig {
    public int on = 1;
    public int score = 1;
    public int coin = 1;
}
