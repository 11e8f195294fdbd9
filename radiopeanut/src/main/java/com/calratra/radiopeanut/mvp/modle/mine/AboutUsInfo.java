package com.calratra.radiopeanut.mvp.modle.mine;

/**
 * Plain data holder filled from a response; every field is a string, so numeric values such as
 * force arrive as text and must be parsed by the reader.
 */
public class AboutUsInfo {
    public String id;

    public String android_version;
    public String system_version;
    public String url;
    public String force;
    public String system_logo;
    public String kefu_phone;
    public String system_title;
    public String copyright_info1;
    public String copyright_info2;
    public String user_protocol_title;
    public String work_time;
    public String update_time;
    public String msg;
}
