/*
 * Holds a pager tab's title and an optional type string, and exposes the title to pager code
 * through the ITabPager interface.
 */
package com.calratra.radiopeanut.base.ui.entity;

import com.calratra.radiopeanut.base.ui.utils.ITabPager;

public class TabPagerEntity implements ITabPager {

    private CharSequence title;

    private String type;

    public TabPagerEntity(CharSequence title, String type) {
        this.title = title;
        this.type = type;
    }

    /**
     * Leaves type null, so getType returns null until setType is called.
     */
    public TabPagerEntity(CharSequence title) {
        this.title = title;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return (String) this.title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
