/*
 * Holds a category id, a list of catid and name pairs, and subscription items.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import java.util.List;

/**
 * 音乐子分类
 */

public class SubUtil {

    public static class CatagoryItem {
        public int catid;
        public String name;
    }

    public int catid;
    public List<CatagoryItem> category;
    /**
     * The fully qualified name picks the SubscribeItem from the detail package for this list.
     */
    public List<com.calratra.radiopeanut.mvp.modle.info.detail.SubscribeItem> data;

}
