package com.calratra.radiopeanut.widget;

/**
 * Tab的点击切换事件监听器
 */
public interface OnTabSelectListener {

    /**
     * 选择事件回调对象
     *
     * @param position 点击位置
     */
    public void onTabSelect(int position);

    /**
     * 再次点击切换事件回调对象
     *
     * @param position 点击位置
     */
    public void onTabReselect(int position);
}
