/*
 * Holds a list of subscription categories together with a list of subscribe items from one
 * response.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import java.util.List;

public class AllSub {


    public List<SubType> category;

    public List<SubscribeItem> data;
}
