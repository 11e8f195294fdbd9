package com.dravovel.xlyt;

/** Build settings of program B (the Maven build writes no BuildConfig); this build is a debug build. */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
