// Stand-in for LiteAV UGC's video info reader: reads duration, size, frame rate and sample
// rate of a local file with android.media.MediaMetadataRetriever; null when the file cannot be
// read.
package com.tencent.ugc;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

public class TXVideoInfoReader {
    public interface OnSampleProgrocess {
        void sampleProcess(int index, Bitmap bitmap);
    }

    private static final TXVideoInfoReader INSTANCE = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance() {
        return INSTANCE;
    }

    public TXVideoEditConstants.TXVideoInfo getVideoFileInfo(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            TXVideoEditConstants.TXVideoInfo info = new TXVideoEditConstants.TXVideoInfo();
            info.duration = number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
            info.width = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            info.height = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            long frames = number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            // fps is frame count over duration, e.g. 300 frames in 10000 ms gives 30; 0 when the
            // platform reports no frame count.
            info.fps = info.duration > 0 ? frames * 1000f / info.duration : 0f;
            info.audioSampleRate = (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_SAMPLERATE);
            info.fileSize = new File(path).length();
            return info;
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // nothing left to free
            }
        }
    }

    static long number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        if (value == null) {
            return 0;
        }
        try {
            return (long) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
