package com.calratra.radiopeanut.mvp.modle.mine;

/**
 * The choices of the profile completion pages.
 */
public class PerfectInfoEntity {
    public String tags;

    public String getTags() {
        return tags;
    }
}
