// Stand-in for MagicIndicator's ViewPagerHelper (net.lucode.hackware.magicindicator): ties an indicator to a pager.
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    /** The indicator follows the pager's swipes and selection, starting from its current page. */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        if (viewPager.getCurrentItem() != 0) {
            magicIndicator.onPageSelected(viewPager.getCurrentItem());
            magicIndicator.onPageScrolled(viewPager.getCurrentItem(), 0f, 0);
        }
    }
}
