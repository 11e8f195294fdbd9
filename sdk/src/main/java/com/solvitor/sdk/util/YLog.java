/*
 * Static wrappers over android.util.Log with fixed tags. String.valueOf logs a null message as the
 * text null.
 */
package com.solvitor.sdk.util;

import android.util.Log;

/**
 * App log under one tag; p() is the player's log, under its own tag.
 */
public class YLog {

    public static final String TAG = "YLog";
    public static final String TAG_PLAYER = "YPlayer";

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void p(String msg) {
        Log.i(TAG_PLAYER, String.valueOf(msg));
    }
}
