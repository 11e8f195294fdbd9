/*
 * Holds a show flag and a poster string.
 */
package com.calratra.radiopeanut.mvp.modle;

public class ShowPoster {
    public boolean show;
    public String poster;
}
