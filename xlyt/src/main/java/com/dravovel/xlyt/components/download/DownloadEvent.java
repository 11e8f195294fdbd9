/*
 * Carries the whole download list, one task, or both, whichever the poster sets; a field that was
 * not set stays null, so a receiver must handle null in either.
 */
package com.dravovel.xlyt.components.download;

import java.io.Serializable;
import java.util.List;

/**
 * Posted with the download tasks (the whole queue, or the one task that changed).
 */
public class DownloadEvent implements Serializable {

    private DownloadTask task;
    private List<DownloadTask> downloadTasks;

    public DownloadTask getTask() {
        return task;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    public List<DownloadTask> getDownloadTasks() {
        return downloadTasks;
    }

    public void setDownloadTasks(List<DownloadTask> downloadTasks) {
        this.downloadTasks = downloadTasks;
    }
}
