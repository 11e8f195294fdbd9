/*
 * Pairs one review user record with one review video record behind getters and setters; the public
 * hasExpose flag starts false on every new entry.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

public class InteractiveLiveReviewEntity {

    private NetReviewUserEntity uid_info;
    private NetReviewVideoEntity vod_info;

    /**
     * 是否曝光过
     */
    public boolean hasExpose;

    public NetReviewUserEntity getUid_info() {
        return uid_info;
    }

    public void setUid_info(NetReviewUserEntity uid_info) {
        this.uid_info = uid_info;
    }

    public NetReviewVideoEntity getVod_info() {
        return vod_info;
    }

    public void setVod_info(NetReviewVideoEntity vod_info) {
        this.vod_info = vod_info;
    }
}
