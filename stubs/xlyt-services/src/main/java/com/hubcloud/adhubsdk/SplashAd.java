// Stand-in for AdHub SplashAd: AdHub's ad servers cannot be reached here, so the splash ad always fails to load
// (onAdFailedToLoad on the main thread) and shows nothing.
package com.hubcloud.adhubsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.hubcloud.adhubsdk.internal.AdHubImpl;

public class SplashAd {
    public SplashAd(Activity activity, ViewGroup container, final AdListener listener, String adUnitId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdHubImpl.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
