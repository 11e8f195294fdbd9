/*
 * Describes a video author; the JSON key ip_attribution fills ipAddress, and other fields match
 * their keys.
 */
package com.calratra.radiopeanut.mvp.modle.video;

import com.alibaba.fastjson.annotation.JSONField;

public class VideoAuthor {
    public int userid;

    public String image;

    @JSONField(name = "ip_attribution")
    public String ipAddress;

    public String nickname;

    public boolean follow;
}
