package com.dravovel.xlyt;

/**
 * The build's settings, as the Android build would generate them (Maven builds this one); a debug build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.dravovel.xlyt";
    public static final String BUILD_TYPE = "debug";
}
