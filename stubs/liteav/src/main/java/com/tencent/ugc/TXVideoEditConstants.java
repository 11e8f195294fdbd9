// Stand-in for LiteAV UGC's editing types: preview parameters, thumbnail request, video info and
// generate result, as the app reads and fills them.
package com.tencent.ugc;

import android.widget.FrameLayout;

public class TXVideoEditConstants {
    public static final int PREVIEW_RENDER_MODE_FILL_SCREEN = 1;
    public static final int PREVIEW_RENDER_MODE_FILL_EDGE = 2;
    public static final int VIDEO_COMPRESSED_720P = 3;

    public static class TXPreviewParam {
        public int renderMode;
        public FrameLayout videoView;
    }

    public static class TXThumbnail {
        public int count;
        public int width;
        public int height;
    }

    /**
     * Lacks the cover image and bitrate that LiteAV's video info carries.
     */
    public static class TXVideoInfo {
        /** Milliseconds. */
        public long duration;
        public int width;
        public int height;
        public float fps;
        public int audioSampleRate;
        public long fileSize;
    }

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
