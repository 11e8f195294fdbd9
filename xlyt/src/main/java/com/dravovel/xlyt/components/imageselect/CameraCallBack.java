/*
 * Receives the result string of ImageSelectUtil.openCamera, the captured image's path.
 */
package com.dravovel.xlyt.components.imageselect;

public interface CameraCallBack {
    void onCameraOK(String path);
}
