package com.calratra.radiopeanut.widget.dialog;

/**
 * Callbacks from RangeSeekBar for value changes and the start and end of a touch on either thumb.
 */
public interface OnRangeChangedListener {
    /**
     * 监听seekBar的值的改变
     * @param view seekbar view
     * @param leftValue 左值
     * @param rightValue 右值
     * @param isFromUser 是否是用户操作
     */
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    /**
     * 触摸SeekBar的时候回调的方法
     * @param view seekbar view
     * @param isLeft 是否是左边的滑块
     */
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    /**
     * 释放触摸SeekBar的时候回调的方法
     * @param view seekbar view
     * @param isLeft 是否是左边的滑块
     */
    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
