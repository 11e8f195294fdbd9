/*
 * Holds apply and banner links plus recommended and followed subscription lists.
 */
package com.calratra.radiopeanut.mvp.modle.info;

import java.util.List;

public class SubscribeData {

    public String apply_url;

    public String banner_url;

    public List<SubscribeItem> recom;

    public List<SubscribeItem> follow;
}
