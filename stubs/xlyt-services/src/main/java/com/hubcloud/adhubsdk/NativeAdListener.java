// Stand-in for AdHub NativeAdListener: what a native ad request reports.
package com.hubcloud.adhubsdk;

public interface NativeAdListener {
    void onAdFailed(int errorCode);

    void onAdLoaded(NativeAdResponse response);
}
