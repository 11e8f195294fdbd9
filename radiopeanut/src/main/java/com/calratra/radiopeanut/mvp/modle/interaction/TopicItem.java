/*
 * Holds one topic's id, title, tag, views, intro and index.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

public class TopicItem {

    public int id;
    public String title;
    public int tag;
    public String views;
    public String intro;
    public int index;

}
