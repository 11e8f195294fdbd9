/*
 * Holds one anchor programme as parsed from the server, with ids, station and host data and a
 * living flag; only the fields the list shows have getters, and the rest are read directly.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

/**
 * A programme (FM live room) of an anchor.
 */
public class AnchorFmEntity {
    public int account;
    public int status;
    public String name;
    public String record_id;
    public String live_id;
    public String type;
    public int bs_id;
    public String column_id;
    public String image;
    public String title;
    public String tag;
    public String station_name;
    public String time;
    /**
     * All host ids come as one string; nothing here splits them.
     */
    public String host_uids;
    public int id;
    /**
     * living is kept apart from the int status; this class does not derive one from the other.
     */
    public boolean living;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public String getStation_name() {
        return station_name;
    }

    public String getTime() {
        return time;
    }

    public String getHost_uids() {
        return host_uids;
    }

    public int getId() {
        return id;
    }

    public boolean isLiving() {
        return living;
    }
}
