package com.calratra.radiopeanut.util.picture;

import com.calratra.radiopeanut.base.ResponseBase;

import java.io.Serializable;

/** The server's answer to an upload (picture, video cover): where the file now is and its size. */
public class ShareUploadResult extends ResponseBase<ShareUploadResult.Upload> {

    public static class Upload implements Serializable {
        public String url;
        public int width;
        public int height;
    }
}
