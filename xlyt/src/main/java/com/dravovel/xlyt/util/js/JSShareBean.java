/*
 * A read-only holder. None of the four fields has a setter, so each stays null unless written
 * directly to the field, as Gson does when parsing JSON.
 */
package com.dravovel.xlyt.util.js;

/**
 * What a web page asks to share (setShareConfig): the link, its picture, title and text.
 */
public class JSShareBean {
    private String link;
    private String img;
    private String title;
    private String desc;

    public String getLink() {
        return link;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
