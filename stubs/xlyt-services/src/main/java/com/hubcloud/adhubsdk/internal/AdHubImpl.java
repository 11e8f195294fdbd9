// Stand-in for AdHub's AdHubImpl: takes the app id; no ad is ever served (see SplashAd, NativeAd).
package com.hubcloud.adhubsdk.internal;

import android.content.Context;

public class AdHubImpl {
    /** The code every ad request of this stand-in fails with: the ad servers are out of reach. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private static final AdHubImpl INSTANCE = new AdHubImpl();
    private String appId;

    public static AdHubImpl getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String appId) {
        this.appId = appId;
    }
}
