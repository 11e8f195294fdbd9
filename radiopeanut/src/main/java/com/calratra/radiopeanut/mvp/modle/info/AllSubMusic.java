/*
 * Holds a list of subscription categories together with a list of music subscription items from
 * one response.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import java.util.List;

public class AllSubMusic {
    public List<SubType> category;

    public List<SubMusic> data;
}
