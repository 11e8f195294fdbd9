/*
 * Describes one image chosen for upload. It holds a local path or network url plus three flags:
 * whether it still needs uploading, fromInter, and whether it needs cropping. Callers set these
 * through the constructors or setters and read them back, and nothing here performs the upload.
 */
package com.calratra.radiopeanut.mvp.modle;

public class UploadImageEntity {


    /**
     * Leaves needUpload at its default of true, and fromInter and needCrop at false.
     */
    public UploadImageEntity(String url) {
        this.url = url;
    }

    public UploadImageEntity(String url, boolean needUpload, boolean fromInter) {
        this.url = url;
        this.needUpload = needUpload;
        this.fromInter = fromInter;
    }

    public boolean isFromInter() {
        return fromInter;
    }

    public void setFromInter(boolean fromInter) {
        this.fromInter = fromInter;
    }

    /**
     * 本地图片或网络图片地址
     */
    private String url;
    /**
     * 是否需要执行上传操作
     */
    private boolean needUpload = true;
    /**
     * 是否传入需要执行上传操作
     */
    private boolean fromInter;
    /**
     * 是否传入需要剪裁
     */
    private boolean needCrop = false;

    public boolean isNeedCrop() {
        return needCrop;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedUpload() {
        return needUpload;
    }

    /**
     * This is simply the negation of isNeedUpload.
     */
    public boolean isUnNeedUpload() {
        return !isNeedUpload();
    }

    public void setNeedUpload(boolean needUpload) {
        this.needUpload = needUpload;
    }

    @Override
    public String toString() {
        return "url='" + url;
    }
}
