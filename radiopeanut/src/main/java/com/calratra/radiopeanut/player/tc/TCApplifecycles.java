/*
 * Runs in the application's onCreate through the AppLifecycles hook. It only reads the SDK's
 * licence information and writes it to the debug log; no SDK setting is changed here.
 */
package com.calratra.radiopeanut.player.tc;

import android.app.Application;

import com.tencent.rtmp.TXLiveBase;

import me.jessyan.art.base.delegate.AppLifecycles;
import timber.log.Timber;

/**
 * Start work of the Tencent live and short-video SDK (GlobalConfiguration adds it). No licence key
 * is set up here, so the SDK's licensed features (pushing, recording) stay refused; playing works
 * without one.
 */
public class TCApplifecycles implements AppLifecycles {

    @Override
    public void onCreate(Application application) {
        Timber.d("LiteAV licence: %s", TXLiveBase.getInstance().getLicenceInfo(application));
    }
}
