/*
 * Holds one banner of the community home and turns it into a BaseContent, so a tap can be opened
 * like any other content card.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import com.calratra.radiopeanut.mvp.modle.info.BaseContent;

/**
 * A banner picture of the community home.
 */
public class FocusImage {
    public String id;
    public String title;
    /** Set once the banner was reported as seen (InteractiveTracker). */
    public boolean isExposed;
    public String image;
    /** What a tap opens: the content's kind, its id, or a web page. */
    public int modelid;
    public long contentid;
    public String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /** The content the banner opens, in the form the card launcher takes. */
    public BaseContent buildBaseContent() {
        // Each call builds a new BaseContent, so changing it leaves the banner as it is; contentid
        // goes into id and the rest is copied field by field.
        BaseContent content = new BaseContent();
        content.modelid = modelid;
        content.id = contentid;
        content.url = url;
        content.title = title;
        content.image = image;
        return content;
    }
}
