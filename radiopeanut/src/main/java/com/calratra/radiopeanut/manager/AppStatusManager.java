/*
 * A single eagerly made instance holds one int status that any caller can read or overwrite.
 */
package com.calratra.radiopeanut.manager;

/**
 * Whether the app went through its start (SplanActivity sets STATUS_NORMAL). A process the system
 * restored without the start keeps STATUS_FORCE_KILLED, and BaseActivity then sends it to the
 * splash screen again.
 */
public class AppStatusManager {

    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 1;

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    /**
     * Starts as STATUS_FORCE_KILLED, so every new process counts as killed until STATUS_NORMAL is
     * set.
     */
    private int mAppStatus = STATUS_FORCE_KILLED;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return mAppStatus;
    }

    public void setAppStatus(int appStatus) {
        mAppStatus = appStatus;
    }
}
