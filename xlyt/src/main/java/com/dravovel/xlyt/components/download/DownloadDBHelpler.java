/*
 * Persists DownloadTask rows through a FinalDb database behind a lazily created singleton, with
 * queries keyed by song id. DownloadService loads all rows at start, inserts on enqueue, updates
 * on progress and deletes on removal. getCompleteTasks and getQueueTasks split rows by whether
 * state equals COMPLETE.
 */
package com.dravovel.xlyt.components.download;

import android.content.Context;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class DownloadDBHelpler {
    private FinalDb db;
    private static DownloadDBHelpler mInstance;

    private DownloadDBHelpler() {
    }

    /**
     * Uses the application context so the singleton does not hold onto the activity or service
     * that first asked for it.
     */
    private DownloadDBHelpler(Context context) {

        db = FinalDb.create(context.getApplicationContext());
    }

    /**
     * The first caller's context creates the database handle; later contexts are ignored.
     */
    public static DownloadDBHelpler getInstance(Context context) {
        if (mInstance == null)
            mInstance = new DownloadDBHelpler(context);
        return mInstance;
    }

    // Doubles single quotes so the value cannot break out of the SQL string literal
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public void insert(DownloadTask downloadTask) {
        db.save(downloadTask);
    }

    public DownloadTask getTask(String id) {
        // Returns the first matching row, or null when none matches.
        List<DownloadTask> tasks = db.findAllByWhere(DownloadTask.class, "songId = '" + escape(id) + "'");
        if (tasks != null && tasks.size() > 0)
            return tasks.get(0);
        return null;
    }


    public void update(DownloadTask task) {
        db.update(task, "songId = '" + escape(task.getSongId()) + "'");
    }

    public void delete(DownloadTask downloadTask) {
        db.deleteByWhere(DownloadTask.class, "songId = '" + escape(downloadTask.getSongId()) + "'");
    }

    public List<DownloadTask> getAllTasks() {
        return db.findAll(DownloadTask.class);
    }

    public List<DownloadTask> getCompleteTasks() {
        return db.findAllByWhere(DownloadTask.class, "state = " + DownConstants.COMPLETE);
    }

    public List<DownloadTask> getQueueTasks() {
        return db.findAllByWhere(DownloadTask.class, "state != " + DownConstants.COMPLETE);
    }

    public void saveTasks(List<DownloadTask> tasks) {
        for (DownloadTask task : tasks) {
            db.update(task);
        }
    }

}
