/*
 * Wraps one SharedPreferences file per name with typed getters and setters. Each getInstance call
 * returns a new wrapper, but wrappers for the same name read and write the same preferences.
 * Writes use apply, so later reads see them at once and the disk write happens in the background.
 * Objects are stored through one shared Gson as JSON strings under an ordinary string key.
 */
package com.solvitor.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Shared preferences by file name; objects are kept as JSON text.
 */
public class SPUtils {

    public static final String DEFAULT_NAME = "yunting_sp";

    private static final Gson gson = new Gson();

    private final SharedPreferences sp;

    private SPUtils(Context context, String name) {
        // Taking the application context means an instance created from an activity does not hold
        // on to that activity.
        sp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(Context context) {
        return getInstance(context, DEFAULT_NAME);
    }

    public static SPUtils getInstance(Context context, String name) {
        return new SPUtils(context, name);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /**
     * "" when the key is absent.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * Null clears what is stored under the key.
     */
    public void putObj(String key, Object obj) {
        // Null is stored as the empty string rather than removed, so afterwards getString returns
        // "" for this key and never a passed default.
        putString(key, obj == null ? "" : gson.toJson(obj));
    }

    /**
     * Null when nothing (or text that is not such an object) is stored.
     */
    public <T> T getObj(String key, Class<T> cls) {
        try {
            // getString gives "" both for an absent key and for a cleared one, and Gson returns
            // null for empty input. Text that cannot be read as cls throws JsonSyntaxException,
            // which also ends in null.
            return gson.fromJson(getString(key), cls);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
