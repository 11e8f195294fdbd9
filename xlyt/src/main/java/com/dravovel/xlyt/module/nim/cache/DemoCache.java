/*
 * Static holders shared by the whole process: setContext keeps only the application context, so an
 * activity passed in is not retained, and getContext returns null until setContext has run.
 */
package com.dravovel.xlyt.module.nim.cache;

import android.content.Context;

/**
 * The application context (set by CntCenteApp) and the IM account logged in ("" for none).
 */
public class DemoCache {

    private static Context context;
    private static String account;

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static String getAccount() {
        return account;
    }
}
