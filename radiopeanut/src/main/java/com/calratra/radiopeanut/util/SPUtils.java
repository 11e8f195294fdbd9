/*
 * Stores settings in one private preferences file, choosing the typed put or get from the runtime
 * type of the value or the default. A value must be read with a default of the type it was saved
 * as, because SharedPreferences throws ClassCastException on a mismatch. For example,
 * putAnyCommit("k", 5) is read back by getAnyByKey("k", 0) as 5.
 */
package com.calratra.radiopeanut.util;

import android.content.Context;
import android.content.SharedPreferences;

import me.jessyan.art.base.BaseApplication;

/**
 * The app's settings store: one shared preferences file, values read back in the type of the
 * default given.
 */
public class SPUtils {

    private static final String FILE = "radiopeanut_prefs";

    private static SharedPreferences prefs() {
        // Android caches the SharedPreferences object per file name, so fetching it on each call
        // is cheap.
        return BaseApplication.getInstance().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Saves value (String, Integer, Long, Float, Boolean; anything else as its string) at once. */
    public static boolean putAnyCommit(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously and returns whether it succeeded. A Double, for example, is
        // saved as its string.
        return editor.commit();
    }

    /** The value saved under key, read in the type of defaultValue; defaultValue when there is none. */
    @SuppressWarnings("unchecked")
    public static <T> T getAnyByKey(String key, T defaultValue) {
        SharedPreferences sp = prefs();
        if (!sp.contains(key)) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defaultValue);
        } else {
            // A null defaultValue also lands here and reads the key as a String.
            value = sp.getString(key, (String) defaultValue);
        }
        return (T) value;
    }
}
