package com.calratra.radiopeanut.mvp.modle;

/**
 * The maintenance notice: picture and page shown while the service is being maintained.
 */
public class MaintainInfo {
    public String imgUrl;
    public String intentUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntentUrl() {
        return intentUrl;
    }
}
