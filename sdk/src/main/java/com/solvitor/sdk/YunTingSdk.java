/*
 * Holds the application Context passed to init and hands it to Screen, so display metrics are read
 * once at startup; BaseApp calls init from its onCreate.
 */
package com.solvitor.sdk;

import android.content.Context;

import com.solvitor.sdk.constant.Screen;

public class YunTingSdk {

    private static Context mCtx;

    private YunTingSdk() {
    }

    public static void init(Context context) {
        mCtx = context;
        Screen.init(mCtx);
    }

    private YunTingSdk yunTingSdk;

    public YunTingSdk getInstance() {
        if (yunTingSdk == null) {
            yunTingSdk = new YunTingSdk();
        }
        return yunTingSdk;
    }
}
