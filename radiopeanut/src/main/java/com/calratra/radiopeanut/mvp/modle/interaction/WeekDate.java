/*
 * Holds a date string, a text string and an active flag.
 */
package com.calratra.radiopeanut.mvp.modle.interaction;

public class WeekDate {

    public String date;
    public String text;
    public boolean active;

}
