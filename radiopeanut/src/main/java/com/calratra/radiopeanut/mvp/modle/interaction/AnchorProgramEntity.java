/*
 * Holds one programme card of an anchor's page as parsed: ids, picture, title texts, the view
 * count as text, an item count and several flags, all with read-only getters.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * A programme on an anchor's page (album or live).
 */
public class AnchorProgramEntity {
    public int modelid;
    public String contentid;
    /**
     * is_status is kept as an int beside the booleans statusDone and statusDoing; nothing here
     * keeps them in step.
     */
    public int is_status;
    public boolean radioType;
    public String thumb;
    public String views;
    public String title;
    public String subtitle;
    /**
     * album and radioType are independent flags; this class does not make them exclusive.
     */
    public boolean album;
    public boolean statusDone;
    public boolean statusDoing;
    public int num;

    public int getModelid() {
        return modelid;
    }

    public String getContentid() {
        return contentid;
    }

    public int getIs_status() {
        return is_status;
    }

    public boolean isRadioType() {
        return radioType;
    }

    public String getThumb() {
        return thumb;
    }

    public String getViews() {
        return views;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isAlbum() {
        return album;
    }

    public boolean isStatusDone() {
        return statusDone;
    }

    public boolean isStatusDoing() {
        return statusDoing;
    }

    public int getNum() {
        return num;
    }
}
