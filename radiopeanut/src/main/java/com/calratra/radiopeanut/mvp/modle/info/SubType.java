/*
 * Pairs a category id with its name.
 */
package com.calratra.radiopeanut.mvp.modle.info;

public class SubType {

    public int catid;

    public String name;
}
