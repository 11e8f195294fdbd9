// Stand-in for AdHub AdListener: what a splash ad reports.
package com.hubcloud.adhubsdk;

public interface AdListener {
    void onAdLoaded();

    void onAdShown();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdClicked();
}
