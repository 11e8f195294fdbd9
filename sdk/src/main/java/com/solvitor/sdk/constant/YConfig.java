/*
 * Static settings that BaseApp.onCreate fills from its abstract getters; they keep their empty or
 * false defaults until then.
 */
package com.solvitor.sdk.constant;

public class YConfig {

    public static String provideCode = "";

    public static boolean openOssSupport = false;
    public static String ossPrefix = "";
    public static String ossPrefix2 = "";
    public static String version = "";
}
