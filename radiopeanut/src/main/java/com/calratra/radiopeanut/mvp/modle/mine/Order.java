/*
 * Simple record of a url, a long count and a name.
 */
package com.calratra.radiopeanut.mvp.modle.mine;

public class Order  {

    public String url;
    public long count;
    public String name;

}
