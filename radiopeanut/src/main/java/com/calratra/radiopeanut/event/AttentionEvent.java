/*
 * Carries a user id and whether that user is now attended to, both set in the constructor.
 */
package com.calratra.radiopeanut.event;

public class AttentionEvent {
    public boolean isAttention;

    public int userId;

    public AttentionEvent(boolean isAttention,int userId) {
        this.isAttention = isAttention;
        this.userId = userId;
    }
}
