/*
 * Wraps three RadioInfo lists, other, room and virtual, with error_code and max_id.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import java.util.List;

public class RadioList {

    public int error_code;
    public List<RadioInfo> other;
    public List<RadioInfo> room;
    public List<RadioInfo> virtual;
    public int max_id;
}
