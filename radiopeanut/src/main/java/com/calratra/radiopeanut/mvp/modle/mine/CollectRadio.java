/*
 * Splits collected radio entries into four CollectItem buckets, each holding a sum and its
 * CollectRadioInfo list.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

import java.util.List;

public class CollectRadio {

    public CollectItem xvni, wangluo, bendi, qita;

    public static class CollectItem {
        public int sum;
        public List<CollectRadioInfo> data;
    }
}
