package com.calratra.radiopeanut.mvp.modle.mine;

import java.util.List;

/**
 * The notification quiet-time settings.
 */
public class MsgSet {
    public List<Object> start;
    public List<Object> end;
}
