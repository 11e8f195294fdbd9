/*
 * Holds the notification switches as two lists that share one item type, Start, so both groups are
 * read the same way.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

import java.util.List;

/**
 * The user's notification switches, in two groups (start and end of the settings list).
 */
public class MsgSet {
    public List<Start> start;
    public List<Start> end;

    /** One notification kind (id) with its name and whether it is on (is_enabled 1). */
    public static class Start {
        public int id;
        public String name;
        public int is_enabled;
    }
}
