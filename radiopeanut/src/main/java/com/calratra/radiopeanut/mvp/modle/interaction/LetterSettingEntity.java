/*
 * Holds min and max bounds, current min and max values and a tips string; two helpers treat a zero
 * bound as unset.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * Description :私信金额设置的实体type=7
 */
public class LetterSettingEntity {
    private int min;
    private int max;
    private int current_min;
    private int current_max;
    private String tips;

    public int getMin() {
        return min;
    }
    /**
     * Returns min, or Integer.MAX_VALUE when min is 0; min 10 gives 10, and min 0 gives
     * 2147483647.
     */
    public int getDefaultMin(){
        return min == 0?Integer.MAX_VALUE:min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }
    /**
     * The same rule applies to max: 0 becomes Integer.MAX_VALUE, and any other value, even a
     * negative one, passes through.
     */
    public int getDefaultMax(){
        return max == 0 ? Integer.MAX_VALUE:max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getCurrent_min() {
        return current_min;
    }

    public void setCurrent_min(int current_min) {
        this.current_min = current_min;
    }

    public int getCurrent_max() {
        return current_max;
    }

    public void setCurrent_max(int current_max) {
        this.current_max = current_max;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
