package com.dravovel.xlyt.constant;

/**
 * Settings the server gives at run time.
 */
public class AppConfig {
    /** Price of a question to the platform (Q&A settings, "qaPlatformPrice"). */
    public static double qaPlatformPrice = 0;
}
