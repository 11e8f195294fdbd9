// Stand-in for AdHub NativeAd: AdHub's ad servers cannot be reached here, so loadAd() always reports onAdFailed on
// the main thread.
package com.hubcloud.adhubsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hubcloud.adhubsdk.internal.AdHubImpl;

public class NativeAd {
    private final NativeAdListener listener;

    public NativeAd(Context context, String adUnitId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(AdHubImpl.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }
}
