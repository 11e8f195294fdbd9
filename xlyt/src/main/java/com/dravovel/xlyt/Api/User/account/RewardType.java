/*
 * Three string constants, each value equal to its own name.
 */
package com.dravovel.xlyt.Api.User.account;

public class RewardType {

    public static final String RMB = "RMB";
    public static final String FJF = "FJF";
    public static final String JF = "JF";
}
