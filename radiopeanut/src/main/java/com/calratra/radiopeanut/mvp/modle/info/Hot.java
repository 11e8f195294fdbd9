package com.calratra.radiopeanut.mvp.modle.info;

/**
 * 大家都在搜
 */

public class Hot {
    /**
     * The id that a hot search keyword jumps to.
     */
    public int id;//-跳转id
    public String name;//-关键字
}
