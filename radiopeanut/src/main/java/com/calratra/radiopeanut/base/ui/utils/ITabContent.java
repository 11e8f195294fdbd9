/*
 * TabPagerAdapter calls getContent with a page index whenever it needs that page's fragment.
 */
package com.calratra.radiopeanut.base.ui.utils;

import androidx.fragment.app.Fragment;

/** The screen of a tabbed pager that makes the page shown under each tab. */
public interface ITabContent {
    Fragment getContent(int position);
}
