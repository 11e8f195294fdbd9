/*
 * Base class for download listeners: every callback is empty except onFinish, which posts an event
 * for the finished record on the app's event bus, and DownloadTask calls them on the main thread.
 */
package com.calratra.radiopeanut.util.download.task;

import com.calratra.radiopeanut.mvp.modle.Progress;

import java.io.File;

import me.jessyan.art.integration.EventBusManager;

/**
 * Callbacks of one download task, delivered on the main thread. The tag lets a task drop the
 * listeners of one screen or row again (DownloadTask.unRegister).
 */
public abstract class BaseDownloadListener {

    /**
     * Compared with equals by DownloadTask.unRegister(String), so only a String tag can be matched
     * there.
     */
    public final Object tag;

    public BaseDownloadListener(Object tag) {
        this.tag = tag;
    }

    public void onStart(Progress progress) {
    }

    public void onProgress(Progress progress) {
    }

    public void onError(Progress progress) {
    }

    /**
     * A finished download tells the download lists (DownLoadFragment, tag "32") to reload.
     */
    public void onFinish(File file, Progress progress) {
        // Subclasses that override onFinish must call super to keep this event.
        EventBusManager.getInstance().post(progress.tag, "32");
    }

    public void onRemove(Progress progress) {
    }
}
