/*
 * Each call opens the private preferences file xlyt_data and reads or writes one key. Writes use
 * apply, so they return at once and reach disk later, while reads in the same process see the new
 * value immediately.
 */
package com.dravovel.xlyt.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings file: strings, booleans and ints by key (a missing string reads "").
 */
public class SharePreferenceDataUtil {

    private static final String FILE_NAME = "xlyt_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getSharedStringData(Context context, String key) {
        // Missing keys read as "", false and 0, so a stored empty string, false or zero cannot be
        // told apart from no value.
        return prefs(context).getString(key, "");
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setSharedIntData(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getSharedIntData(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }
}
