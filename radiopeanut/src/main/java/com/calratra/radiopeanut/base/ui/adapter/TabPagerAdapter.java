/*
 * Serves the pager with one page per tab item. It counts and titles pages from the item list and
 * asks the ITabContent for each page's fragment. As a state adapter, it can drop pages that scroll
 * away and later ask getContent for the same position again.
 */
package com.calratra.radiopeanut.base.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.calratra.radiopeanut.base.ui.utils.ITabContent;
import com.calratra.radiopeanut.base.ui.utils.ITabPager;

import java.util.List;

/** Pages of a tabbed screen: one per tab item, titled by it, made by the screen's getContent. */
public class TabPagerAdapter<T extends ITabPager> extends FragmentStatePagerAdapter {

    private final List<T> items;
    private final ITabContent content;

    public TabPagerAdapter(FragmentManager fm, List<T> items, ITabContent content) {
        super(fm);
        this.items = items;
        this.content = content;
    }

    @Override
    public Fragment getItem(int position) {
        // getContent may be called more than once for the same position, so it must be able to
        // return a fresh fragment each time.
        return content.getContent(position);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
