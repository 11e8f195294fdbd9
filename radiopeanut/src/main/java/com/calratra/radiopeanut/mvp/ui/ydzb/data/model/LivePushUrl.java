/*
 * Push-url response: push and share URLs, coins, the live and room ids, and error fields; live_id
 * is a String here.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

public class LivePushUrl {

    public String push_url;
    public String share_url;
    public int coin;
    public String live_id;
    public String room_id;

    public int error_code; //  0 为成功
    public String error_msg; // 200 为成功
}
