/*
 * Review-state codes 0, 1 and 2 for a broke-news post, each with a matching Chinese label string.
 */
package com.dravovel.xlyt.components.brokenews;

/**
 * 爆料审核状态
 */
public class BrokeStatus{
    public final static int CHECKING = 0;//审核中
    public final static int CHECK_SUCCESS = 1;//通过
    public final static int CHECK_FAILED = 2;//未通过

    public static final String STR_CHECKING = "审核中";
    public static final String STR_CHECK_SUCCESS = "已通过";
    public static final String STR_CHECK_FAILED = "未通过";
}
