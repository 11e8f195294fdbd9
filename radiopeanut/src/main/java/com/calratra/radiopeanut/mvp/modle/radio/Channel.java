/*
 * Public-field record for one channel: its stream address, share data, and faved and love flags
 * stored as ints.
 */
package com.calratra.radiopeanut.mvp.modle.radio;

public class Channel {

    public int id;
    public String name;
    public String img;
    public String stream;
    public String xcx_url;
    public String share_image;

    public String time_slot;
    public String share_url;
    public int is_faved;
    public int is_love;


}
