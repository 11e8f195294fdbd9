// Stand-in for AdHub NativeAdEventListener: taps on a shown native ad.
package com.hubcloud.adhubsdk.internal.nativead;

public interface NativeAdEventListener {
    void onAdWasClicked();

    void onAdWillLeaveApplication();
}
