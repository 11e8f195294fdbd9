/*
 * Holds one advert's cover image, link address, id and adHub flag, with plain getters and setters.
 */
package com.dravovel.xlyt.Api.topic.bean;

import java.io.Serializable;
import java.util.List;

public class AdBean implements Serializable {
    private String adCover;
    private String linkUrl;
    private String adId;
    /**
     * A boolean, so its getter is isAdHub. An unset value reads as false.
     */
    private boolean adHub;

    public String getAdCover() {
        return adCover;
    }

    public void setAdCover(String adCover) {
        this.adCover = adCover;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public boolean isAdHub() {
        return adHub;
    }

    public void setAdHub(boolean adHub) {
        this.adHub = adHub;
    }
}
