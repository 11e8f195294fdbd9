/*
 * Holds topic items, focus items and a fanleg flag for a topic header.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import com.calratra.radiopeanut.mvp.modle.FocusItem;

import java.util.List;

public class TopicHead {

    public List<TopicItem> topic;
    public List<FocusItem> focus;
    public boolean fanleg;

}
