/*
 * Carries five immutable strings that describe a show and one piece of its content. The values are
 * set once at construction and read back unchanged through the getters, with no null checks, so
 * any argument, including null, comes back as given.
 */
package com.calratra.radiopeanut.mvp.modle.track;

public class TrackShowInfo {

    private final String showId;
    private final String showName;
    private final String contentCode;
    private final String contentTitle;
    private final String contentType;

    public TrackShowInfo(String showId, String showName, String contentCode, String contentTitle, String contentType) {
        this.showId = showId;
        this.showName = showName;
        this.contentCode = contentCode;
        this.contentTitle = contentTitle;
        this.contentType = contentType;
    }

    public String getShowId() {
        return showId;
    }

    public String getShowName() {
        return showName;
    }

    public String getContentCode() {
        return contentCode;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentType() {
        return contentType;
    }
}
