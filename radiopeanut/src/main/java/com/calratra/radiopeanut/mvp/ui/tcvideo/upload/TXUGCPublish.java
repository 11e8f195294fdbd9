// Stand-in for the Tencent UGC video publisher (uploads to the maker's cloud, which is not here).
// It reads the video and cover files locally in chunks, reports the bytes read as upload
// progress and completes with file:// addresses of the files and an id taken from their
// content; a missing file fails with 1002, a cancelled upload with 1017. Callbacks arrive on the
// main thread.
package com.calratra.radiopeanut.mvp.ui.tcvideo.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TXUGCPublish {
    /**
     * 65,536 bytes are read per step, and each step posts one progress callback.
     */
    private static final int CHUNK = 64 * 1024;

    /**
     * Every listener call is posted through this main-looper handler, so it runs on the main
     * thread even though the reading happens on the worker.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    /**
     * Volatile because canclePublish writes it on the caller's thread while the worker reads it.
     */
    private volatile boolean mCanceled;
    /**
     * The thread of the latest publish; canclePublish acts only while it is alive.
     */
    private Thread mWorker;

    public TXUGCPublish(Context context) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /** Starts the upload; returns 0 when it started, PUBLISH_RESULT_FILE_NOT_EXIST otherwise. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        // A null param or an empty path counts as a missing file. The failure is reported twice:
        // posted to the listener and given as the return value.
        final File video = param == null || TextUtils.isEmpty(param.videoPath) ? null : new File(param.videoPath);
        if (video == null || !video.isFile()) {
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_FILE_NOT_EXIST, "file not exist: " + (param == null ? null : param.videoPath), null, null);
            return TXUGCPublishTypeDef.PUBLISH_RESULT_FILE_NOT_EXIST;
        }
        // The cover is optional; a path that names no file is treated as no cover.
        final File cover = TextUtils.isEmpty(param.coverPath) ? null : new File(param.coverPath);
        // Cleared so a cancel of an earlier upload does not stop this one.
        mCanceled = false;
        mWorker = new Thread(() -> upload(video, cover != null && cover.isFile() ? cover : null), "TXUGCPublish");
        mWorker.start();
        return 0;
    }

    private void upload(File video, File cover) {
        // Computed once at the start; for example a 1,000,000 byte video and a 50,000 byte cover
        // give 1,050,000.
        long total = video.length() + (cover == null ? 0 : cover.length());
        long[] done = {0};
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // One digest runs over the video and then the cover, so the id depends on both files
            // and their order.
            for (File file : cover == null ? new File[]{video} : new File[]{video, cover}) {
                try (InputStream in = new FileInputStream(file)) {
                    byte[] buffer = new byte[CHUNK];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        // Cancellation is checked only between chunks; it posts the cancelled
                        // result and no success follows.
                        if (mCanceled) {
                            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_UPLOAD_CANCELED, "upload canceled", null, null);
                            return;
                        }
                        digest.update(buffer, 0, n);
                        done[0] += n;
                        // A per-chunk copy, because the posted lambda needs a value that will not
                        // change.
                        long uploaded = done[0];
                        mHandler.post(() -> {
                            // Progress posts still queued when a cancel arrives are dropped.
                            if (mListener != null && !mCanceled) {
                                mListener.onPublishProgress(uploaded, total);
                            }
                        });
                    }
                }
            }
            // The 16 MD5 bytes become 32 lowercase hex characters.
            StringBuilder id = new StringBuilder();
            for (byte b : digest.digest()) {
                id.append(String.format("%02x", b));
            }
            // The array always has two slots, the cover slot null when there is no cover, because
            // complete reads urls[1].
            complete(0, "publish success", id.toString(), new String[]{Uri.fromFile(video).toString(),
                    cover == null ? null : Uri.fromFile(cover).toString()});
        } catch (IOException | NoSuchAlgorithmException e) {
            // Read errors and a missing MD5 algorithm both report code 1002 with the exception
            // text.
            complete(TXUGCPublishTypeDef.PUBLISH_RESULT_FILE_NOT_EXIST, e.toString(), null, null);
        }
    }

    /**
     * Builds the result on the calling thread and delivers it on the main thread; the listener is
     * read at delivery time.
     */
    private void complete(int code, String msg, String videoId, String[] urls) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = code;
        result.descMsg = msg;
        result.videoId = videoId;
        result.videoURL = urls == null ? null : urls[0];
        result.coverURL = urls == null ? null : urls[1];
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.onPublishComplete(result);
            }
        });
    }

    /** Stops a running upload; the listener then gets PUBLISH_RESULT_UPLOAD_CANCELED. */
    public void canclePublish() {
        // With no running worker nothing happens and no callback is sent.
        if (mWorker != null && mWorker.isAlive()) {
            mCanceled = true;
        }
    }
}
