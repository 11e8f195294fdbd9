/*
 * Holds a room's ids, name, info text, mixed stream address and its list of anchors.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A live room as the room list knows it: its id (the IM group), its creator, the mixed stream an
 * audience plays, and the anchors pushing in it.
 */
public class RoomInfo {
    public String roomID;
    public String roomName;
    public String roomInfo;
    public String roomCreator;
    public String mixedPlayURL;
    /**
     * Starts as an empty list, never null, so callers can add anchors without a null check.
     */
    public List<AnchorInfo> pushers = new ArrayList<>();
}
