/*
 * Adds a loved flag and a LifeExtend holding two long values to BaseDetail.
 */
package com.calratra.radiopeanut.mvp.modle.info.detail;

import java.io.Serializable;

public class LifesDetail extends BaseDetail implements Serializable {

    public boolean isLoved;
    public LifeExtend extend;

    public static class LifeExtend implements Serializable {
        public long mercId;
        public long loves;
    }

    /**
     * Prints its own fields, then appends BaseDetail's summary. Extend prints as Object's default
     * text because LifeExtend has no toString of its own.
     */
    @Override
    public String toString() {
        return "LifesDetail{" +
                "isLoved=" + isLoved +
                ", extend=" + extend +
                "} " + super.toString();
    }
}
