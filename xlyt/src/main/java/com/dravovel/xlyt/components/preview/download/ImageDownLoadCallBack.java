/*
 * Receives the result of one image download: the file, or a failure signal.
 */
package com.dravovel.xlyt.components.preview.download;

import java.io.File;

public interface ImageDownLoadCallBack {

    void onDownLoadSuccess(File file);

    void onDownLoadFailed();
}
