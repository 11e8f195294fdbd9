/*
 * Downloads one file on a pool thread and keeps its state in a Progress record. The chained calls
 * (priority, extra1, register, save) fill the record before start sets it to WAITING, stores it
 * through DownloadManager and hands the task to the shared executor. run then fetches the bytes
 * from the offset already on disk, writes them into the file, and moves the status to LOADING and
 * then to FINISH, PAUSE or ERROR, storing each change. pause and remove act through the volatile
 * stopped flag, which the worker checks before it starts and before each written chunk. Every
 * state change is posted to the registered listeners on the main thread.
 */
package com.calratra.radiopeanut.util.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.calratra.radiopeanut.manager.BaseDownloadManager;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.util.download.task.BaseDownloadListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One file download: fetched over HTTP into the download folder, resuming from the part already on
 * disk, its state kept in a Progress that DownloadManager stores. Listeners hear of start, progress,
 * error, finish and removal on the main thread.
 */
public class DownloadTask implements Runnable {

    /**
     * Minimum gap between two stored progress updates and listener notices while bytes arrive;
     * with 300 ms, a fast download refreshes at most about three times a second.
     */
    private static final long REFRESH_MS = 300;

    /**
     * The record shared with DownloadManager and the listeners; the worker thread changes its
     * fields while listeners read it on the main thread.
     */
    public Progress progress;
    private GetRequest<File> request;
    /**
     * Guarded by its own lock because register and unRegister may run on any thread while notices
     * copy the list on the main thread.
     */
    private final List<BaseDownloadListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by pause and cleared by start; it is volatile so the worker thread sees the change
     * inside its read loop.
     */
    private volatile boolean stopped;

    public DownloadTask(String tag, GetRequest<File> request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.status = Progress.NONE;
        progress.date = System.currentTimeMillis();
        // The file name comes only from the URL (see fileName), so two tasks for the same URL get
        // the same file path.
        progress.filePath = new File(BaseDownloadManager.getInstance().getFolder(), fileName(progress.url)).getAbsolutePath();
        this.request = request;
    }

    /** A task for a stored record, e.g. after a restart. */
    public DownloadTask(Progress progress) {
        this.progress = progress;
        // Only the URL is taken from the record; the offset to resume from is read from
        // currentSize and the file when run starts.
        this.request = new GetRequest<>(progress.url);
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    /** Takes the track's names, ids and picture into the record. */
    public DownloadTask extra1(Object extra) {
        // Any other kind of object is ignored and the record stays unchanged.
        if (extra instanceof Music) {
            Music music = (Music) extra;
            progress.contentId = music.id;
            progress.albumId = music.contentid;
            progress.contentName = music.title;
            progress.albumName = music.albumName;
            progress.image = music.image;
            progress.playTime = music.playtime;
        }
        return this;
    }

    public DownloadTask save() {
        // Stores the record without touching its status, so a task can be stored before it is
        // started.
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    public DownloadTask register(BaseDownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
        return this;
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            // Walks backwards so a removal does not shift the next listener out of the check; a
            // null tag removes nothing, and a listener matches only when its tag equals the given
            // string.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (tag != null && tag.equals(listeners.get(i).tag)) listeners.remove(i);
            }
        }
    }

    public void unRegister(BaseDownloadListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Queues the download unless it is already waiting, running or done. */
    public void start() {
        // A second start while queued or running does nothing, so this call does not hand the task
        // to the executor again.
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) return;
        // A finished task is only started again when its file has gone, and run then finds no file
        // and starts from 0.
        if (progress.status == Progress.FINISH && new File(progress.filePath).exists()) return;
        // Cleared before the task is queued so that an earlier pause does not stop the new run at
        // once.
        stopped = false;
        progress.status = Progress.WAITING;
        progress.exception = null;
        DownloadManager.getInstance().replace(progress);
        // The "start" event makes listeners get onStart rather than onProgress.
        notifyListeners(Progress.WAITING, "start");
        BaseDownloadManager.getInstance().getExecutor().execute(this);
    }

    public void pause() {
        // Set first: a running worker sees it before writing its next chunk and records the pause
        // itself.
        stopped = true;
        // Takes the task out of the queue if it has not started yet; if a thread picks it up
        // anyway, run sees stopped and pauses at once.
        BaseDownloadManager.getInstance().getExecutor().remove(this);
        // Only a task that is not running is marked here; a LOADING task is marked PAUSE by the
        // worker, and FINISH or ERROR stay as they are.
        if (progress.status == Progress.WAITING || progress.status == Progress.NONE) {
            progress.status = Progress.PAUSE;
            DownloadManager.getInstance().update(progress);
            notifyListeners(Progress.PAUSE, null);
        }
    }

    /** Stops the download, forgets it and, when asked, deletes the file. */
    public void remove(boolean deleteFile) {
        // Pausing first sets stopped, so the worker ends its loop at the next chunk, and takes the
        // task out of the queue.
        pause();
        BaseDownloadManager.getInstance().removeTask(progress.tag);
        DownloadManager.getInstance().delete(progress.tag);
        if (deleteFile && progress.filePath != null) {
            new File(progress.filePath).delete();
        }
        final Progress p = progress;
        // onRemove is posted directly rather than through notifyListeners, which has no status for
        // removal.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BaseDownloadListener listener : copyListeners()) listener.onRemove(p);
            }
        });
    }

    public void remove() {
        remove(false);
    }

    @Override
    public void run() {
        // The task was paused while it waited in the queue, so it reports the pause and fetches
        // nothing.
        if (stopped) {
            progress.status = Progress.PAUSE;
            DownloadManager.getInstance().update(progress);
            notifyListeners(Progress.PAUSE, null);
            return;
        }
        File file = new File(progress.filePath);
        // Resume offset is the smaller of the bytes on disk and the bytes recorded, or 0 when
        // either is missing. With 4000 bytes in the file and currentSize 5000, done is 4000 and
        // build asks for bytes=4000-.
        long done = file.exists() && progress.currentSize > 0 ? Math.min(file.length(), progress.currentSize) : 0;
        progress.status = Progress.LOADING;
        notifyListeners(Progress.LOADING, null);
        // try-with-resources closes the response, and its body with it, on every return and
        // exception path.
        try (Response response = BaseDownloadManager.getInstance().getClient().newCall(request.build(done)).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + progress.url);
            ResponseBody body = response.body();
            if (body == null) throw new IOException("empty body for " + progress.url);
            // Only a 206 answer carries the requested range; any other success is the whole file,
            // so writing starts again at 0.
            if (response.code() != 206) done = 0;
            long length = body.contentLength();
            // An unknown length (-1 from contentLength) keeps totalSize at -1; otherwise it is the
            // resumed part plus what is coming, e.g. 4000 + 6000 = 10000.
            progress.totalSize = (int) (length < 0 ? -1 : done + length);
            file.getParentFile().mkdirs();
            try (InputStream in = body.byteStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // setLength cuts off any bytes past the offset before writing continues there,
                // such as a chunk beyond currentSize or the whole old file on a 200 answer.
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[8192];
                long last = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The chunk just read is dropped unwritten, and currentSize keeps only what is
                    // on disk, so the next run resumes from exactly there.
                    if (stopped) {
                        progress.currentSize = done;
                        progress.status = Progress.PAUSE;
                        DownloadManager.getInstance().update(progress);
                        notifyListeners(Progress.PAUSE, null);
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    progress.currentSize = done;
                    // fraction stays 0 while the total is unknown.
                    progress.fraction = progress.totalSize > 0 ? done * 1f / progress.totalSize : 0;
                    long now = SystemClock.uptimeMillis();
                    // last starts at 0, so the first chunk always triggers a store and a notice;
                    // after that there is at most one per REFRESH_MS.
                    if (now - last >= REFRESH_MS) {
                        last = now;
                        DownloadManager.getInstance().update(progress);
                        notifyListeners(Progress.LOADING, null);
                    }
                }
            }
            progress.currentSize = done;
            // The final byte count replaces the header's total, which also replaces a total of -1
            // from an unknown length.
            progress.totalSize = (int) done;
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            DownloadManager.getInstance().update(progress);
            notifyListeners(Progress.FINISH, null);
        } catch (Exception e) {
            // Any failure (HTTP status, missing body, network or file error) leaves the bytes
            // written so far on disk and currentSize at their count, so a later start resumes from
            // there; the exception is kept for the listeners.
            progress.status = Progress.ERROR;
            progress.exception = e;
            DownloadManager.getInstance().update(progress);
            notifyListeners(Progress.ERROR, null);
        }
    }

    /**
     * Listeners are called over a copy, so one may register or unregister from inside a callback
     * without breaking the loop.
     */
    private List<BaseDownloadListener> copyListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    private void notifyListeners(final int status, final String event) {
        // p is the live record, not a snapshot: a listener sees its fields as they are when the
        // post runs on the main thread.
        final Progress p = progress;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BaseDownloadListener listener : copyListeners()) {
                    // One callback set per listener: start gives onStart, ERROR gives onError,
                    // FINISH gives onProgress then onFinish with the file, and WAITING, LOADING or
                    // PAUSE give onProgress.
                    if ("start".equals(event)) {
                        listener.onStart(p);
                    } else if (status == Progress.ERROR) {
                        listener.onError(p);
                    } else if (status == Progress.FINISH) {
                        listener.onProgress(p);
                        listener.onFinish(new File(p.filePath), p);
                    } else {
                        listener.onProgress(p);
                    }
                }
            }
        });
    }

    /**
     * Builds the local file name from the last path segment without the query, or download when
     * that is empty. The hex hash of the full URL goes in front, so equal segments from different
     * URLs get different prefixes unless their hashes match; for .../a/song.mp3?k=1 the name part
     * is song.mp3.
     */
    private static String fileName(String url) {
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.isEmpty()) name = "download";
        return Integer.toHexString(url.hashCode()) + "_" + name;
    }
}
