/*
 * Wraps one DownloadTask, null until setTask; the task is stored as given, so a receiver gets that
 * same object and not a copy.
 */
package com.dravovel.xlyt.components.download;

import java.io.Serializable;

/**
 * Posted by DownloadService when a download task changed (its state or progress).
 */
public class TaskChangeEvent implements Serializable {

    private DownloadTask task;

    public DownloadTask getTask() {
        return task;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }
}
