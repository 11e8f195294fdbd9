/*
 * Plain holder of an uploaded file's url, width and height, each with a read-only getter.
 */
package com.calratra.radiopeanut.mvp.modle;

/**
 * The answer of a picture/file upload: where the file is and its size.
 */
public class UploadResult {
    public String url;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
