package com.calratra.radiopeanut.mvp.ui.ydzb.data;

/**
 * A scheduled or running live room as the lists and the preview page show it.
 */
public class PreviewData {
    public int live_id;
    public int state;
    public String title;
    public String notice_content;
    public String background;
    public String kaibo_time;
    public String share_image;
    public String share_url;
    public String xcx_url;
    public String uid_info;
}
