/*
 * Bundles a topic tag, its video list, a link and a total count.
 */
package com.calratra.radiopeanut.mvp.modle.video;

public class TopicVideo {

    public TopicTag tag;

    public VideoList video;

    public String xcx_url;

    public int total;

}
