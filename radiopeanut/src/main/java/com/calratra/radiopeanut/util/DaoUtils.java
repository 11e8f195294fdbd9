/*
 * Hands out the local database managers as process-wide singletons. Each getter builds its manager
 * on the first call, using the application context, and caches it in a static field that this
 * class never clears. Every getter is static synchronized, so they all lock the DaoUtils class,
 * and two threads asking at once still share one instance. BaseApplication must be set up before
 * the first getter runs, because app() reads its instance.
 */
package com.calratra.radiopeanut.util;

import android.content.Context;

import com.calratra.radiopeanut.manager.DbActivityMusicManager;
import com.calratra.radiopeanut.manager.DbBackRadioManager;
import com.calratra.radiopeanut.manager.DbCardManager;
import com.calratra.radiopeanut.manager.DbMusicManager;
import com.calratra.radiopeanut.manager.DbNetLiveManager;
import com.calratra.radiopeanut.manager.DbRadioManager;
import com.calratra.radiopeanut.manager.DbVideoManager;

import me.jessyan.art.base.BaseApplication;

/** One instance of each local history table's manager, made on first use with the application context. */
public class DaoUtils {

    /**
     * Each field is filled once by its getter and then returned unchanged for the rest of the
     * process.
     */
    private static DbCardManager cardManager;
    private static DbRadioManager radioManager;
    private static DbNetLiveManager netLiveManager;
    private static DbVideoManager videoManager;
    private static DbMusicManager musicManager;
    private static DbBackRadioManager backRadioManager;
    private static DbActivityMusicManager activityMusicManager;

    /**
     * The application context outlives every activity, so the cached managers never hold on to a
     * screen that has been closed.
     */
    private static Context app() {
        return BaseApplication.getInstance();
    }

    /**
     * Every getter below follows the same lazy pattern: a null check under the class lock, then a
     * single construction.
     */
    public static synchronized DbCardManager getDbCardManager() {
        if (cardManager == null) {
            cardManager = new DbCardManager(app());
        }
        return cardManager;
    }

    public static synchronized DbRadioManager getDbRaidoManager() {
        if (radioManager == null) {
            radioManager = new DbRadioManager(app());
        }
        return radioManager;
    }

    public static synchronized DbNetLiveManager getDbNetLiveManager() {
        if (netLiveManager == null) {
            netLiveManager = new DbNetLiveManager(app());
        }
        return netLiveManager;
    }

    public static synchronized DbVideoManager getDbVideoManager() {
        if (videoManager == null) {
            videoManager = new DbVideoManager(app());
        }
        return videoManager;
    }

    public static synchronized DbMusicManager getDbMusicManager() {
        if (musicManager == null) {
            musicManager = new DbMusicManager(app());
        }
        return musicManager;
    }

    public static synchronized DbBackRadioManager getDbBackRadioManager() {
        if (backRadioManager == null) {
            backRadioManager = new DbBackRadioManager(app());
        }
        return backRadioManager;
    }

    public static synchronized DbActivityMusicManager getDbActivityMusicManager() {
        if (activityMusicManager == null) {
            activityMusicManager = new DbActivityMusicManager(app());
        }
        return activityMusicManager;
    }
}
