/*
 * TabPagerAdapter and the magic tab row read getTitle as each tab's text.
 */
package com.calratra.radiopeanut.base.ui.utils;

/** An item that is one tab of a tabbed pager: its title is the tab text. */
public interface ITabPager {
    String getTitle();
}
