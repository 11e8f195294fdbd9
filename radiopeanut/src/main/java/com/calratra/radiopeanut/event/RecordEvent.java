/*
 * Carries a live id, an fm name, an fm id and a type. The no-argument constructor leaves the
 * strings null and the ints 0.
 */
package com.calratra.radiopeanut.event;

public class RecordEvent {

    public String liveId;
    public String fmName;
    public int fmid;
    public int type;

    public RecordEvent() {
    }

    public RecordEvent(String liveId, String fmName, int fmid, int type) {
        this.liveId = liveId;
        this.fmName = fmName;
        this.fmid = fmid;
        this.type = type;
    }
}
