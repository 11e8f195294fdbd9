/*
 * Create-room response: the new live_id and share_url, plus error code and message.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

public class CreateRoomInfo {

    public String live_id; //直播课ID
    public String share_url; //分享链接

    public int error_code; //  0 为成功
    public String error_msg; // 200 为成功
}
