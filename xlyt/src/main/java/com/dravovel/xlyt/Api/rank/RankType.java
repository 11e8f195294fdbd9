/*
 * String constants passed as ranking or type parameters. Some are words and others are numeric
 * codes kept as strings, so compare them with equals, not as numbers.
 */
package com.dravovel.xlyt.Api.rank;

public class RankType {

    public final static String FANS = "FANS";// 粉丝榜

    public final static String PRAISE = "3";// 点赞榜

    public final static String LISTEN = "5";// 收听榜

    public final static String RMB = "RMB";

    public final static String JF = "JF"; // 积分

    public final static String TOTAL = "total";// 总榜

    public final static String DAY = "day"; // 日

    public final static String WEEK = "week"; // 周榜

    public final static String MONTH = "month"; // 月榜

}
