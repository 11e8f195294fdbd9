/*
 * Wraps the private SharedPreferences file "GiftSPUtil" in a single shared instance. The
 * preferences handle is static and set only in getInstance, so getInstance must be called before
 * any other method. Each call fetches the handle again through the application context.
 */
package com.dravovel.xlyt.components.gift;

import android.content.Context;
import android.content.SharedPreferences;

public class GiftSPUtil {
    public static final String TAG = "GiftSPUtil";

    private static SharedPreferences sp;

    private static GiftSPUtil spUtils;

    private GiftSPUtil() {

    }

    public static GiftSPUtil getInstance(Context context) {
        if (spUtils == null) {
            spUtils = new GiftSPUtil();
        }
        sp = context.getApplicationContext().getSharedPreferences(
                "GiftSPUtil", Context.MODE_PRIVATE);
        return spUtils;

    }

    public SharedPreferences.Editor edit() {
        return sp.edit();
    }

    public SharedPreferences getSp(){
        return sp;
    }

    public void putString(String key, String value) {
        // commit writes synchronously before returning.
        edit().putString(key,value).commit();
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public boolean remove(String key){
        // Returns whether the commit succeeded.
        return edit().remove(key).commit();
    }
}
