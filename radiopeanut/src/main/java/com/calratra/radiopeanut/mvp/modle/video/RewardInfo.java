/*
 * Holds a reward count, kept as a string, and a list of image strings.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import java.util.List;

public class RewardInfo {
    public String count;
    public List<String> image;

}
