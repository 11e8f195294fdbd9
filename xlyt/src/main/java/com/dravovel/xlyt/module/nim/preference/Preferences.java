/*
 * Stores two strings under fixed keys in the private preferences file named nim; saves use apply,
 * so they are written in the background, and reads return null when nothing has been saved.
 */
package com.dravovel.xlyt.module.nim.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravovel.xlyt.module.nim.cache.DemoCache;

/**
 * The IM account and token last logged in with, kept for the next start's automatic login.
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        prefs().edit().putString(KEY_USER_ACCOUNT, account).apply();
    }

    public static String getUserAccount() {
        return prefs().getString(KEY_USER_ACCOUNT, null);
    }

    public static void saveUserToken(String token) {
        prefs().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return prefs().getString(KEY_USER_TOKEN, null);
    }

    private static SharedPreferences prefs() {
        // Needs DemoCache.setContext to have run first, since the context comes from there.
        return DemoCache.getContext().getSharedPreferences("nim", Context.MODE_PRIVATE);
    }
}
