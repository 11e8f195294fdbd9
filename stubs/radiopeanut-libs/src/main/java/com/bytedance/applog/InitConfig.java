// Stand-in for the Bytedance AppLog InitConfig (com.bytedance.applog.InitConfig): a holder of the settings program A sets.
package com.bytedance.applog;

import com.bytedance.applog.picker.Picker;

/**
 * This stub only stores the settings and nothing reads them back, whereas AppLog applies them when
 * it is started with this config.
 */
public class InitConfig {
    private final String mAid;
    private final String mChannel;
    private UriConfig mUriConfig;
    private boolean mLogEnable;
    private ILogger mLogger;
    private Picker mPicker;
    private boolean mAutoTrackEnabled;
    private boolean mH5CollectEnable;
    private boolean mAutoStart;

    public InitConfig(String aid, String channel) {
        mAid = aid;
        mChannel = channel;
    }

    public void setUriConfig(UriConfig uriConfig) {
        mUriConfig = uriConfig;
    }

    public void setLogEnable(boolean enable) {
        mLogEnable = enable;
    }

    public void setLogger(ILogger logger) {
        mLogger = logger;
    }

    public void setPicker(Picker picker) {
        mPicker = picker;
    }

    public void setAutoTrackEnabled(boolean enabled) {
        mAutoTrackEnabled = enabled;
    }

    public void setH5CollectEnable(boolean enable) {
        mH5CollectEnable = enable;
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }
}
