// Stand-in for AdView's AdViewSpreadListener: what a splash ("spread") ad reports.
package com.kyview.interfaces;

import android.view.ViewGroup;

public interface AdViewSpreadListener {
    void onAdDisplay(String key);

    void onAdClose(String key);

    void onAdRecieved(String key);

    void onAdFailed(String key);

    void onAdSpreadNotifyCallback(String key, ViewGroup view, int ruleTime, int delayTime);
}
