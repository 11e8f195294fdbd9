// Stand-in for LiteAV UGC's video editor. Thumbnails are real frames read with
// MediaMetadataRetriever, the preview plays the cut range through android.media.MediaPlayer and
// reports progress and its end. Processing (processVideo) and generating (generateVideo) need
// LiteAV's encoder and a licence, which are not here: each reports a failed result (-5, licence
// check failed).
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public class TXVideoEditer {
    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }

    public interface TXVideoProcessListener {
        void onProcessProgress(float progress);

        void onProcessComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoGenerateListener {
        void onGenerateProgress(float progress);

        void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result);
    }

    public interface TXVideoPreviewListener {
        void onPreviewProgress(int timeMs);

        void onPreviewFinished();
    }

    private static final int PREVIEW_TICK_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String videoPath;
    private TXVideoEditConstants.TXPreviewParam previewParam;
    private TXVideoEditConstants.TXThumbnail thumbnail;
    private TXThumbnailListener thumbnailListener;
    private TXVideoProcessListener processListener;
    private TXVideoGenerateListener generateListener;
    private TXVideoPreviewListener previewListener;
    private long cutFrom;
    private long cutTo;
    private int renderRotation;
    private MediaPlayer preview;
    private long previewEnd;

    private final Runnable previewTick = new Runnable() {
        @Override
        public void run() {
            MediaPlayer mp = preview;
            if (mp == null) {
                return;
            }
            int position = mp.getCurrentPosition();
            TXVideoPreviewListener l = previewListener;
            if (position >= previewEnd || !mp.isPlaying()) {
                stopPlay();
                if (l != null) {
                    l.onPreviewFinished();
                }
                return;
            }
            if (l != null) {
                l.onPreviewProgress(position);
            }
            handler.postDelayed(this, PREVIEW_TICK_MS);
        }
    };

    public TXVideoEditer(Context context) {
    }

    public int setVideoPath(String path) {
        videoPath = path;
        return path == null ? -1 : 0;
    }

    /**
     * Stored only; the preview MediaPlayer is never given previewParam.videoView, so the preview
     * plays sound with no picture.
     */
    public void initWithPreview(TXVideoEditConstants.TXPreviewParam param) {
        previewParam = param;
    }

    public void setTXVideoPreviewListener(TXVideoPreviewListener listener) {
        previewListener = listener;
    }

    /** Plays startTime..endTime (ms) of the video; nothing plays when the file cannot be opened. */
    public void startPlayFromTime(long startTime, long endTime) {
        stopPlay();
        if (videoPath == null) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(videoPath);
            mp.prepare();
            mp.seekTo((int) startTime);
            mp.start();
        } catch (Exception e) {
            mp.release();
            return;
        }
        mp.setOnCompletionListener(p -> handler.post(previewTick));
        preview = mp;
        previewEnd = endTime;
        handler.postDelayed(previewTick, PREVIEW_TICK_MS);
    }

    public void stopPlay() {
        handler.removeCallbacks(previewTick);
        MediaPlayer mp = preview;
        preview = null;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            mp.release();
        }
    }

    /**
     * Stored only; nothing here reads cutFrom or cutTo.
     */
    public void setCutFromTime(long startTime, long endTime) {
        cutFrom = startTime;
        cutTo = endTime;
    }

    /**
     * Stored only; neither preview nor thumbnails are rotated.
     */
    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    /**
     * Stored only; getThumbnail uses its own arguments and listener, not this request or
     * setThumbnailListener's.
     */
    public void setThumbnail(TXVideoEditConstants.TXThumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailListener(TXThumbnailListener listener) {
        thumbnailListener = listener;
    }

    public void setVideoProcessListener(TXVideoProcessListener listener) {
        processListener = listener;
    }

    /** Processing the video is refused: reports -5 (licence check failed). */
    public void processVideo() {
        TXVideoProcessListener l = processListener;
        if (l == null) {
            return;
        }
        handler.post(() -> l.onProcessComplete(refused()));
    }

    public void setVideoGenerateListener(TXVideoGenerateListener listener) {
        generateListener = listener;
    }

    /** Generating the cut video to outputPath is refused: reports -5 (licence check failed). */
    public void generateVideo(int videoCompressed, String outputPath) {
        TXVideoGenerateListener l = generateListener;
        if (l == null) {
            return;
        }
        handler.post(() -> l.onGenerateComplete(refused()));
    }

    private static TXVideoEditConstants.TXGenerateResult refused() {
        TXVideoEditConstants.TXGenerateResult result = new TXVideoEditConstants.TXGenerateResult();
        result.retCode = -5;
        result.descMsg = "licence check failed";
        return result;
    }

    /**
     * Only drops the listeners; a refused result already posted still arrives, and a thumbnail
     * thread keeps running.
     */
    public void cancel() {
        processListener = null;
        generateListener = null;
    }

    /**
     * Reads count frames spread evenly over the video on a worker thread and hands each to the
     * listener (scaled to width x height when both are set). Frames that cannot be read are
     * skipped.
     */
    public void getThumbnail(int count, int width, int height, boolean fast, TXThumbnailListener listener) {
        String path = videoPath;
        if (path == null || count <= 0 || listener == null) {
            return;
        }
        new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                long duration = TXVideoInfoReader.number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
                int option = fast ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST;
                for (int i = 0; i < count; i++) {
                    long timeMs = duration * i / count;
                    Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, option);
                    if (frame == null) {
                        continue;
                    }
                    if (width > 0 && height > 0) {
                        frame = Bitmap.createScaledBitmap(frame, width, height, true);
                    }
                    listener.onThumbnail(i, timeMs, frame);
                }
            } catch (RuntimeException e) {
                // unreadable file: no thumbnails
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    // nothing left to free
                }
            }
        }, "TXVideoEditer-thumbnails").start();
    }
}
