/*
 * Keeps one shared store, reached through getInstance, for the clip being edited, so screens can
 * hand over the editor, info, thumbnails and cut range without intents. setEditer registers the
 * store's own preview listener on the editor. That listener fans each progress and finish event
 * out to every registered wrapper listener. clear detaches it and resets everything except the
 * camera record.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo;

import android.graphics.Bitmap;

import com.tencent.ugc.TXUGCRecord;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds what the cutting and editing screens share about the clip being edited: the editor, the
 * video info, the thumbnails (by time), the chosen cut range and the preview listeners, to which
 * it forwards the editor's preview progress and end.
 */
public class TCVideoEditerWrapper {
    /**
     * Created lazily inside the class-locked getInstance, so concurrent first calls still yield
     * one instance.
     */
    private static TCVideoEditerWrapper sInstance;

    private TXVideoEditer mEditer;
    private TXVideoEditConstants.TXVideoInfo mTXVideoInfo;
    private TXUGCRecord mTXCameraRecord;
    /**
     * A TreeMap keyed by time returns bitmaps in ascending time, whatever order they were added
     * in. For example, adding 2000 and then 0 yields [bitmap at 0, bitmap at 2000]. A second
     * bitmap for the same time replaces the first.
     */
    private final Map<Long, Bitmap> mThumbnails = new TreeMap<>();
    private final List<TXVideoPreviewListenerWrapper> mPreviewListeners = new ArrayList<>();
    private long mCutterStartTime;
    private long mCutterEndTime;

    public interface TXVideoPreviewListenerWrapper {
        void onPreviewProgressWrapper(int milliSecond);

        void onPreviewFinishedWrapper();
    }

    private final TXVideoEditer.TXVideoPreviewListener mPreviewListener = new TXVideoEditer.TXVideoPreviewListener() {
        @Override
        public void onPreviewProgress(int timeMs) {
            // Iterating a copy lets a listener remove itself during the call, for example from
            // onPause, without a ConcurrentModificationException.
            for (TXVideoPreviewListenerWrapper l : new ArrayList<>(mPreviewListeners)) {
                l.onPreviewProgressWrapper(timeMs);
            }
        }

        @Override
        public void onPreviewFinished() {
            for (TXVideoPreviewListenerWrapper l : new ArrayList<>(mPreviewListeners)) {
                l.onPreviewFinishedWrapper();
            }
        }
    };

    protected TCVideoEditerWrapper() {
    }

    public static synchronized TCVideoEditerWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new TCVideoEditerWrapper();
        }
        return sInstance;
    }

    /**
     * Passing null stores no editor and registers nothing.
     */
    public void setEditer(TXVideoEditer editer) {
        mEditer = editer;
        if (editer != null) {
            editer.setTXVideoPreviewListener(mPreviewListener);
        }
    }

    public TXVideoEditer getEditer() {
        return mEditer;
    }

    public void setTXVideoInfo(TXVideoEditConstants.TXVideoInfo info) {
        mTXVideoInfo = info;
    }

    public TXVideoEditConstants.TXVideoInfo getTXVideoInfo() {
        return mTXVideoInfo;
    }

    public void setTXCameraRecord(TXUGCRecord record) {
        mTXCameraRecord = record;
    }

    public TXUGCRecord getTXCameraRecord() {
        return mTXCameraRecord;
    }

    /**
     * Synchronized together with getAllThumbnails and clear, so a copy is never taken while the
     * map is changing.
     */
    public synchronized void addThumbnailBitmap(long timeMs, Bitmap bitmap) {
        mThumbnails.put(timeMs, bitmap);
    }

    /** The thumbnails in time order. */
    public synchronized List<Bitmap> getAllThumbnails() {
        return new ArrayList<>(mThumbnails.values());
    }

    /**
     * Sets both ends of the range at once. TCVideoEditerActivity reads an end of 0, the value
     * clear leaves, as the whole clip.
     */
    public void setCutterStartTime(long startTime, long endTime) {
        mCutterStartTime = startTime;
        mCutterEndTime = endTime;
    }

    public long getCutterStartTime() {
        return mCutterStartTime;
    }

    public long getCutterEndTime() {
        return mCutterEndTime;
    }

    /**
     * Null and repeated listeners are ignored, so registering again in every onResume keeps one
     * entry.
     */
    public void addTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        if (listener != null && !mPreviewListeners.contains(listener)) {
            mPreviewListeners.add(listener);
        }
    }

    public void removeTXVideoPreviewListenerWrapper(TXVideoPreviewListenerWrapper listener) {
        mPreviewListeners.remove(listener);
    }

    /** Forgets the clip: editor, info, thumbnails, cut range and listeners. */
    public synchronized void clear() {
        // Detaching first stops the editor from calling the store's listener once the list is
        // emptied.
        if (mEditer != null) {
            mEditer.setTXVideoPreviewListener(null);
        }
        mEditer = null;
        mTXVideoInfo = null;
        mThumbnails.clear();
        mPreviewListeners.clear();
        mCutterStartTime = 0;
        mCutterEndTime = 0;
    }
}
