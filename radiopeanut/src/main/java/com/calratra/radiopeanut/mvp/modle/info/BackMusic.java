/*
 * One resume record: localId is the boxed row key, while id is the programme id and currentPos the
 * position to resume at. The full constructor takes every field, and the no-argument one leaves
 * them at their defaults for the setters to fill.
 */
package com.calratra.radiopeanut.mvp.modle.info;

/**
 * Where the user stopped in a replayed (回听) programme: one row per programme id and user (table
 * BACK_MUSIC), read back to resume at currentPos.
 */
public class BackMusic {

    /**
     * A boxed Long, unlike the primitive fields, so a new record can exist with no key yet.
     */
    public Long localId;
    public long id;
    public long currentPos;
    public String myUserId;
    public long time;

    public BackMusic(Long localId, long id, long currentPos, String myUserId, long time) {
        this.localId = localId;
        this.id = id;
        this.currentPos = currentPos;
        this.myUserId = myUserId;
        this.time = time;
    }

    public BackMusic() {
    }

    public Long getLocalId() {
        return this.localId;
    }

    public void setLocalId(Long localId) {
        this.localId = localId;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCurrentPos() {
        return this.currentPos;
    }

    public void setCurrentPos(long currentPos) {
        this.currentPos = currentPos;
    }

    public String getMyUserId() {
        return this.myUserId;
    }

    public void setMyUserId(String myUserId) {
        this.myUserId = myUserId;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
