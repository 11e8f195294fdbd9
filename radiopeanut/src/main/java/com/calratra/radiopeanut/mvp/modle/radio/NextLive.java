/*
 * Response fields naming a live id, the next room's live id and a state.
 */
package com.calratra.radiopeanut.mvp.modle.radio;

public class NextLive {
    public String type;
    public int error_code;
    public String error_msg;
    public String live_id;
    public String id;
    public String next_room_live_id;
    public int state;
}
