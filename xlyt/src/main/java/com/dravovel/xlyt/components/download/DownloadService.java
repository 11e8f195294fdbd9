/*
 * Started Android service that owns the download queue: an in-memory list of DownloadTask loaded
 * from the database, with at most one ProgressDownloader running at a time. Callers reach it
 * through the static mInstance, which is set in onStartCommand, and change task states with the
 * add, pause, resume and remove calls; autoLoad then starts the first WAITING task whenever none
 * is LOADING. Progress callbacks are throttled, applied to the list on the handler's thread and
 * written to the database, and every change is broadcast over EventBus as a DownloadEvent for the
 * whole list or a TaskChangeEvent for one task.
 */
package com.dravovel.xlyt.components.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.solvitor.sdk.net.ProgressDownloader;
import com.solvitor.sdk.net.ProgressResponseBody;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.util.FileUtils;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DownloadService extends Service {
    private static final String TAG = "DownloadService";
    /**
     * Order matters: autoLoad and restartAutoDownload pick the first matching task in this list.
     */
    private List<DownloadTask> taskList = new ArrayList<>();
    /**
     * Null until the service has received a start command; outside code checks it before use.
     */
    public static DownloadService mInstance;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Util.showNotification(this);
    }

    private ProgressDownloader downloader;

    public DownloadService getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadService();
        }
        return mInstance;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command reloads the list from the database, replacing in-memory state, and
        // START_STICKY asks the system to restart the service after it is killed.
        mInstance = this;
        currentTime = System.currentTimeMillis();
        initData();
        return Service.START_STICKY;
    }

    public void initData() {
        taskList.clear();
        taskList.addAll(DownloadDBHelpler.getInstance(this).getAllTasks());
    }

    public void restartAutoDownload() {
        boolean hasLoading = false;
        // A task left LOADING is restarted first; otherwise the first WAITING task is started.
        for (DownloadTask task : taskList) {
            if (task.getState() == DownConstants.LOADING) {
                hasLoading = true;
                download(task);
                break;
            }
        }
        if (!hasLoading) {
            autoLoad();
        }
    }

    private void download(final DownloadTask task) {
        Log.i(TAG, task.toString());
        // A play URL not starting with http pauses the task without touching the downloader or
        // sending an event.
        if (!isUrl(task.getPlayUrl())) {
            task.setState(DownConstants.PAUSED);
            return;
        }

        if (!NetWorkUtil.hasNet(this)) {
            task.setState(DownConstants.PAUSED);
            YToast.shortToast(this, "无网络，不可下载");
            Log.i(TAG, "无网络，不可下载");
        } else {
            // The state is set on the list's own entry with this song id, the same entry the
            // progress callback later updates.
            getTask(task.getSongId()).setState(DownConstants.LOADING);
            File file = new File(FileUtils.getTaskPath(task));
            // Only one downloader runs at a time, so any previous one is paused before it is
            // replaced.
            if (downloader != null)
                downloader.pause();
            //关闭上一个下载
            downloader = new ProgressDownloader(task.getPlayUrl(), file, new ProgressResponseBody.ProgressResponseListener() {
                @Override
                public void onResponseProgress(final long bytesRead, final long contentLength, final boolean done) {
                    final long curTime = System.currentTimeMillis();
                    // Progress is throttled to one update per 1500 ms plus the final one: with
                    // currentTime at 10000, a callback at 11200 is skipped and one at 11600 is
                    // posted.
                    if (curTime - currentTime > 1500 || done) {
                        YLog.i(System.currentTimeMillis() + "");
                        // List changes and database writes happen in this posted Runnable on the
                        // handler's thread rather than in the callback itself.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (DownloadTask downloadTask : taskList) {
                                    if (downloadTask.getSongId().equals(task.getSongId())) {
                                        // The response covers only bytes after the resume offset,
                                        // so breakSize is added back: 3000000 bytes already saved
                                        // plus a 7000000-byte response gives a total of 10000000.
                                        downloadTask.setTotalSize(contentLength + downloadTask.getBreakSize());
                                        downloadTask.setProgressSize(bytesRead + downloadTask.getBreakSize());
                                        // On the final callback the task is marked complete and
                                        // the next waiting task is started before the single-task
                                        // event goes out.
                                        if (done) {
                                            if (downloader != null)
                                                downloader.pause();
                                            downloadTask.setState(DownConstants.COMPLETE);
                                            autoLoad();
                                            notifySingleTask(downloadTask);
                                        }
                                        Log.i(TAG, "下载进度：" + downloadTask.getProgressSize() + "/" + downloadTask.getTotalSize() + "  state = " + downloadTask.getState());
                                        DownloadDBHelpler.getInstance(DownloadService.this).update(downloadTask);
                                        break;
                                    }
                                }
                                notifyChange();
                                currentTime = curTime;
                            }
                        });
                    }
                }
            });
            downloader.download(task.getBreakSize());
        }
    }

    public void startDownload(DownloadTask task) {
        // Demotes whatever is LOADING to WAITING and records its offset, so the chosen task takes
        // over the single download slot.
        resumeCurrent();
        download(task);
    }

    public void autoLoad() {
        // Runs only when no task is LOADING; the change event is sent even when no WAITING task
        // was found.
        if (!hasProcessingTask(false)) {
            for (DownloadTask task : taskList) {
                if (task.getState() == DownConstants.WAITING) {
                    task.setState(DownConstants.LOADING);
                    download(task);
                    break;
                }
            }
            notifyChange();
        }
    }

    public List<DownloadTask> getTasks() {
        return taskList;
    }

    public boolean hasProcessingTask(boolean showWaitingTask) {
        boolean result = false;
        for (DownloadTask downloadTask : taskList) {
            // && binds tighter than ||, so LOADING always counts and WAITING counts only when
            // showWaitingTask is true.
            if (showWaitingTask && downloadTask.getState() == DownConstants.WAITING || downloadTask.getState() == DownConstants.LOADING) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void addToQueue(DownloadTask task) {
        // Tasks with an empty song id or one already in the list are ignored; an added task may
        // start downloading through autoLoad before its row is inserted.
        if (!TextUtils.isEmpty(task.getSongId()))
            if (!checkInQueue(task.getSongId())) {
                taskList.add(task);
                autoLoad();
                DownloadDBHelpler.getInstance(this).insert(task);
            }
    }

    public void removeFromQueue(DownloadTask task) {
        removeFromQueue(task, true);
    }

    public void removeFromQueue(DownloadTask task, boolean isSingleTask) {
        // The state is read before deletion so a running download is stopped and, for a single
        // removal, replaced by the next waiting task.
        boolean wasLoading = task.getState() == DownConstants.LOADING;
        if (wasLoading && downloader != null)
            downloader.pause();
        DownloadDBHelpler.getInstance(this).delete(task);
        boolean success = FileUtils.deleteFile(FileUtils.getTaskPath(task));
        Log.i(TAG, "delete success = " + success);
        // Batch callers pass false and remove the task through their own iterator, since removing
        // from the list here while they iterate would throw ConcurrentModificationException; they
        // also send one change event at the end.
        if (isSingleTask) {
            taskList.remove(task);
            if (wasLoading)
                autoLoad();
            notifyChange();
        }
        notifySingleTask(task);
    }

    public void removeCompleteTasks() {
        Iterator<DownloadTask> iter = taskList.iterator();
        while (iter.hasNext()) {
            DownloadTask task = iter.next();
            if (task.getState() == DownConstants.COMPLETE) {
                removeFromQueue(task, false);
                iter.remove();
            }
        }
        notifyChange();
    }

    public List<DownloadTask> getCompleteTasks() {
        List<DownloadTask> tasks = new ArrayList<>();
        for (DownloadTask downloadTask : taskList) {
            if (downloadTask.getState() == DownConstants.COMPLETE)
                tasks.add(downloadTask);
        }
        return tasks;

    }

    public DownloadTask getCompleteTask(String id) {
        if (id != null)
            for (DownloadTask downloadTask : taskList) {
                if (!TextUtils.isEmpty(downloadTask.getSongId()))
                    if (downloadTask.getSongId().equals(id))
                        if (downloadTask.getState() == DownConstants.COMPLETE)
                            return downloadTask;
            }
        return null;

    }

    public void removeLoadingTasks() {
        Iterator<DownloadTask> iter = taskList.iterator();
        while (iter.hasNext()) {
            DownloadTask task = iter.next();
            // Removes every task that is not complete, including paused, waiting and failed ones.
            if (task.getState() != DownConstants.COMPLETE) {
                removeFromQueue(task, false);
                iter.remove();
            }
        }
        notifyChange();
    }

    public boolean checkInQueue(String id) {
        boolean result = false;
        if (!TextUtils.isEmpty(id)) {
            for (DownloadTask downloadTask : taskList) {
                if (downloadTask.getSongId().equals(id)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public DownloadTask getTask(String id) {
        if (!TextUtils.isEmpty(id)) {
            for (DownloadTask downloadTask : taskList) {
                if (downloadTask.getSongId().equals(id)) {
                    return downloadTask;
                }
            }
        }
        return null;
    }

    public void pauseTask(String id) {
        if (!TextUtils.isEmpty(id)) {
            DownloadTask target = getTask(id);
            // The downloader is stopped only when the named task is the one LOADING, so pausing a
            // waiting task leaves the running download alone.
            if (downloader != null && target != null && target.getState() == DownConstants.LOADING)
                downloader.pause();

            for (DownloadTask downloadTask : taskList) {
                if (downloadTask.getState() == DownConstants.LOADING) {
                    if (downloadTask.getSongId().equals(id))
                        Log.i(TAG, "shouldAuto");
                }
                if (downloadTask.getSongId().equals(id)) {
                    Log.i(TAG, "pauseTask");
                    downloadTask.setState(DownConstants.PAUSED);
                    // Saving progress as breakSize makes the next download of this task resume
                    // from there.
                    downloadTask.setBreakSize(downloadTask.getProgressSize());
                }
            }
            notifyChange();
        }
    }

    public void pauseAll() {
        for (DownloadTask downloadTask : taskList) {
            if (downloadTask.getState() == DownConstants.LOADING || downloadTask.getState() == DownConstants.WAITING) {
                pauseTask(downloadTask.getSongId());
                downloadTask.setState(DownConstants.PAUSED);
            }
        }
        notifyChange();
        // All tasks are then written to the database, so paused states and offsets survive a
        // restart.
        saveTasks();
    }

    public void resumeAll() {
        for (DownloadTask downloadTask : taskList) {
            if (downloadTask.getState() == DownConstants.PAUSED) {
                // Failed tasks are not resumed; only PAUSED ones become WAITING, and autoLoad then
                // starts the first of them if nothing is LOADING.
                downloadTask.setState(DownConstants.WAITING);
            }
        }
        autoLoad();
        notifyChange();
    }

    public void resumeCurrent() {
        for (DownloadTask downloadTask : taskList) {
            if (downloadTask.getState() == DownConstants.LOADING) {
                Log.i(TAG, "resumecurrent");
                downloadTask.setState(DownConstants.WAITING);
                // The offset is saved only when a downloader exists; otherwise breakSize keeps its
                // old value.
                if (downloader != null) {
                    downloader.pause();
                    downloadTask.setBreakSize(downloadTask.getProgressSize());
                }
            }
        }
        notifyChange();
    }

    private long currentTime;

    /**
     * what 0 carries a DownloadEvent and 1 a TaskChangeEvent; both are posted to the default
     * EventBus when the message is handled, not when it is sent.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                EventBus.getDefault().post(msg.obj);
            } else if (msg.what == 1) {
                EventBus.getDefault().post(msg.obj);
            }
        }
    };

    private void notifyChange() {
        DownloadEvent event = new DownloadEvent();
        event.setDownloadTasks(taskList);
        Message msg = new Message();
        msg.what = 0;
        msg.obj = event;
        handler.sendMessage(msg);
    }

    private void notifySingleTask(DownloadTask task) {
        TaskChangeEvent event = new TaskChangeEvent();
        event.setTask(task);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = event;
        handler.sendMessage(msg);
    }

    public void saveTasks() {
        Log.i(TAG, "onDestroy....save data");
        DownloadDBHelpler.getInstance(this).saveTasks(taskList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        saveTasks();
    }

    public static boolean isUrl(String url) {
        // Case-insensitive prefix test, so both http and https URLs pass; null or empty gives
        // false.
        return TextUtils.isEmpty(url)
                ? false : url.toLowerCase(Locale.CHINA).startsWith("http");
    }
}
