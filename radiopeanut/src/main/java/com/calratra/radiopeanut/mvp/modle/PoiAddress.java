/*
 * Location entry pairing a title and a snippet with an AMap LatLonPoint, all set through the
 * constructor.
 */
package com.calratra.radiopeanut.mvp.modle;

import com.amap.api.services.core.LatLonPoint;

public class PoiAddress {
    public String title;
    public LatLonPoint point;
    public String snippet;

    public PoiAddress(String title, LatLonPoint point, String snippet) {
        this.title = title;
        this.point = point;
        this.snippet = snippet;
    }
}
