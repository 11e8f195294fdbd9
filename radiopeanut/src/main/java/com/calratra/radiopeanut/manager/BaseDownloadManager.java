/*
 * Lazily made singleton that maps tags to DownloadTask objects in insertion order and hands out
 * the shared executor, OkHttp client and download folder. request and restore both return the
 * existing task for a tag before making one, so the map never holds two tasks for one tag. Every
 * access to the map locks on the map itself. getTaskMap returns a copy, so callers can iterate
 * over it without holding the lock.
 */
package com.calratra.radiopeanut.manager;

import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.util.download.DownloadTask;
import com.calratra.radiopeanut.util.download.GetRequest;
import com.calratra.radiopeanut.util.download.task.XExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * Holds the download tasks by tag (the file's url), the threads that run them and the folder they
 * write to. The records themselves are kept by DownloadManager.
 */
public class BaseDownloadManager {

    /**
     * volatile with double-checked locking, so the first getInstance from any thread makes exactly
     * one manager.
     */
    private static volatile BaseDownloadManager instance;

    /**
     * LinkedHashMap keeps tasks in the order they were added, and getTaskMap's copy keeps that
     * order.
     */
    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();
    private final XExecutor executor = new XExecutor(3);
    private final OkHttpClient client = new OkHttpClient();
    private String folder;

    public static BaseDownloadManager getInstance() {
        if (instance == null) {
            synchronized (BaseDownloadManager.class) {
                if (instance == null) instance = new BaseDownloadManager();
            }
        }
        return instance;
    }

    /** The task for this tag, made from the request when there is none yet. */
    public static DownloadTask request(String tag, GetRequest<File> request) {
        Map<String, DownloadTask> map = getInstance().taskMap;
        synchronized (map) {
            DownloadTask task = map.get(tag);
            if (task == null) {
                // The request is used only for a new tag; a second call with a different request
                // for the same tag returns the old task unchanged.
                task = new DownloadTask(tag, request);
                map.put(tag, task);
            }
            return task;
        }
    }

    /** Tasks for stored records, reusing the running ones. */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> tasks = new ArrayList<>();
        // A null list gives an empty, modifiable list.
        if (progressList == null) return tasks;
        Map<String, DownloadTask> map = getInstance().taskMap;
        synchronized (map) {
            for (Progress progress : progressList) {
                // Looked up by the record's tag, so a task already in the map is reused instead of
                // a second one being built from the stored record.
                DownloadTask task = map.get(progress.tag);
                if (task == null) {
                    task = new DownloadTask(progress);
                    map.put(progress.tag, task);
                }
                tasks.add(task);
            }
        }
        return tasks;
    }

    public String getFolder() {
        if (folder == null) {
            // App-specific external storage comes first; when it is not available it returns null
            // and the folder falls back to files/download in internal storage. The path is kept
            // after the first call.
            File dir = BaseApp.getInstance().getExternalFilesDir("download");
            if (dir == null) dir = new File(BaseApp.getInstance().getFilesDir(), "download");
            dir.mkdirs();
            folder = dir.getAbsolutePath();
        }
        return folder;
    }

    public XExecutor getExecutor() {
        return executor;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public DownloadTask getTask(String tag) {
        synchronized (taskMap) {
            return taskMap.get(tag);
        }
    }

    public boolean hasTask(String tag) {
        synchronized (taskMap) {
            return taskMap.containsKey(tag);
        }
    }

    public Map<String, DownloadTask> getTaskMap() {
        synchronized (taskMap) {
            return new LinkedHashMap<>(taskMap);
        }
    }

    public DownloadTask removeTask(String tag) {
        synchronized (taskMap) {
            return taskMap.remove(tag);
        }
    }

    /** Stops and forgets the task of this tag, and deletes its file. */
    public void removeItem(String tag, String filePath) {
        // The task leaves the map before it is paused, so a later request for the same tag makes a
        // fresh task.
        DownloadTask task = removeTask(tag);
        if (task != null) task.pause();
        // A null path skips deletion; the stored record in DownloadManager is not touched here.
        if (filePath != null) new File(filePath).delete();
    }

    public void addOnTaskEndListener(XExecutor.OnTaskEndListener listener) {
        executor.addOnTaskEndListener(listener);
    }

    public void removeOnTaskEndListener(XExecutor.OnTaskEndListener listener) {
        executor.removeOnTaskEndListener(listener);
    }

    public void addOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        executor.addOnAllTaskEndListener(listener);
    }

    public void removeOnAllTaskEndListener(XExecutor.OnAllTaskEndListener listener) {
        executor.removeOnAllTaskEndListener(listener);
    }
}
