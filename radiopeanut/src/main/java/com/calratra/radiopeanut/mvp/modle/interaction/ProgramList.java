/*
 * Wraps a program list response: error fields, week dates and program items.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

import java.util.List;

public class ProgramList {

    public int error_code;
    public String error_msg;
    public List<WeekDate> week;
    public List<ProgramItem> list;
}
