// Stand-in for the types of the Tencent UGC video publisher (an outside cloud SDK that no registry
// serves): the publish request, its result and the listener, as the app fills and reads them.
package com.calratra.radiopeanut.mvp.ui.tcvideo.upload;

public class TXUGCPublishTypeDef {
    /** Upload refused: the video file is missing or cannot be read. */
    public static final int PUBLISH_RESULT_FILE_NOT_EXIST = 1002;
    /** The upload was cancelled by canclePublish. */
    public static final int PUBLISH_RESULT_UPLOAD_CANCELED = 1017;

    /**
     * Input to publishVideo: videoPath must name an existing file, and coverPath may be empty or
     * missing.
     */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    /**
     * retCode is 0 on success, else one of the codes above; videoId and the addresses are set only
     * on success, and coverURL is null without a cover.
     */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }

    /**
     * TXUGCPublish calls both methods on the main thread; uploadBytes is the running total read so
     * far.
     */
    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
