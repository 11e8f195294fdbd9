/*
 * Public-field record of a content item: ids, type, category, title, share address, message and
 * body text.
 */
package com.calratra.radiopeanut.mvp.modle.reward;

public class Content {
    public long id;
    public int type;
    public String cate;
    public int contentid;
    public int del;
    public String msg;
    public int modelid;
    public String share_url;
    public String title;
    public String content;
}
