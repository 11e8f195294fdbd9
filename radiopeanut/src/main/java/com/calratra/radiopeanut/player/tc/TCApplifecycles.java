package com.calratra.radiopeanut.player.tc;

import android.app.Application;

import com.tencent.rtmp.TXLiveBase;
import com.tencent.ugc.TXUGCBase;

import me.jessyan.art.base.delegate.AppLifecycles;
import timber.log.Timber;

/**
 * Start-up of the Tencent live and short-video SDK (added by GlobalConfiguration after
 * AppLifecyclesImpl). No licence is installed: the SDK reports none, the live and recording
 * screens check it themselves and refuse.
 */
public class TCApplifecycles implements AppLifecycles {

    @Override
    public void onCreate(Application application) {
        Timber.i("live licence: %s, ugc licence: %s",
                TXLiveBase.getInstance().getLicenceInfo(application),
                TXUGCBase.getInstance().getLicenceInfo(application));
    }
}
