/*
 * String codes telling single-choice voting from multiple-choice voting.
 */
package com.dravovel.xlyt.module.play.topic;

public class VoteType {

    /**
     * 单选
     */
    public static final String SINGLE = "0";

    /**
     * 多选
     */
    public static final String MULTI = "1";
}
