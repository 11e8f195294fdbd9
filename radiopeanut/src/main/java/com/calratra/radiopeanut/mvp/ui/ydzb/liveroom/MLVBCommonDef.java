/*
 * Holds the enum that decides how setCustomInfo stores a value under a key.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.liveroom;

/**
 * Constants shared by the live-room calls.
 */
public class MLVBCommonDef {

    /** How setCustomInfo changes a value: set it, add to it or take from it. */
    public enum CustomFieldOp {
        SET,
        INC,
        DEC
    }
}
