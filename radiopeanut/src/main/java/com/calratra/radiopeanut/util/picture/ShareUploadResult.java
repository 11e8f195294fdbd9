/*
 * Plain public fields with no logic; data carries the upload's result.
 */
package com.calratra.radiopeanut.util.picture;

import com.calratra.radiopeanut.mvp.modle.UploadResult;

/**
 * The answer of a picture upload for sharing.
 */
public class ShareUploadResult {
    public int error_code;
    public String error_msg;
    public UploadResult data;
}
