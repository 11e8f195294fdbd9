/*
 * Response wrapper with an error code and message and the activity list as ActiveEntity items.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

import com.calratra.radiopeanut.mvp.modle.interaction.ActiveEntity;

import java.util.List;

/**
 * 我的活动
 */

public class MyActivityInfo {

    public int error_code;
    public String error_msg;
    public List<ActiveEntity> act;

}
