/*
 * Holds category entries of id and name next to a RadioInfo data list.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import java.util.List;

public class VirtualRadioList {

    public List<CategoryItem> category;
    public List<RadioInfo> data;

    public static class CategoryItem{
        public int id;
        public String name;
    }

}
