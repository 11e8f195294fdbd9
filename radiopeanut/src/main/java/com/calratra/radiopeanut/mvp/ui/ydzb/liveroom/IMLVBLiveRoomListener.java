/*
 * Declares the sink that a live-room engine reports room-wide events to, plus one small callback
 * interface for each asynchronous engine call. MLVBLiveRoomImpl keeps a single listener, set
 * through setListener, and takes a fresh callback object with each call, so room events and
 * per-call outcomes travel separately. Most callbacks end in either an error (a code and a text)
 * or a success carrying the call's result. The link-mic and PK request callbacks have four
 * endings: accept, reject with a reason, timeout, or error.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.liveroom;

import android.os.Bundle;

import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AudienceInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;

import java.util.List;

/**
 * Events of a live room (anchors, audience, link-mic and PK requests, room messages) and the
 * callbacks of the MLVBLiveRoom calls.
 */
public interface IMLVBLiveRoomListener {

    /**
     * MLVBLiveRoomImpl posts this on the listener handler; a dropped mixed stream arrives here
     * with the player's event code and its event Bundle.
     */
    void onError(int errCode, String errMsg, Bundle extraInfo);

    void onWarning(int warningCode, String warningMsg, Bundle extraInfo);

    void onDebugLog(String log);

    void onRoomDestroy(String roomID);

    void onAnchorEnter(AnchorInfo anchorInfo);

    void onAnchorExit(AnchorInfo anchorInfo);

    void onAudienceEnter(AudienceInfo audienceInfo);

    void onAudienceExit(AudienceInfo audienceInfo);

    /**
     * The AnchorInfo is built from the sender's IM id plus the name and avatar carried in the
     * request message; its fourth argument is empty.
     */
    void onRequestJoinAnchor(AnchorInfo anchorInfo, String reason);

    void onKickoutJoinAnchor();

    void onRequestRoomPK(AnchorInfo anchorInfo);

    void onQuitRoomPK(AnchorInfo anchorInfo);

    void onRecvRoomTextMsg(String roomID, String userID, String userName, String userAvatar, String message);

    void onRecvRoomCustomMsg(String roomID, String userID, String userName, String userAvatar, String cmd, String message);

    /**
     * type is the EVT_PARAM2 value taken from the player's resolution-change event Bundle.
     */
    void onVideoChange(int type);

    interface LoginCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface GetRoomListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(List<RoomInfo> roomInfoList);
    }

    interface GetAudienceListCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(List<AudienceInfo> audienceInfoList);
    }

    interface CreateRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess(String roomID, String extra);
    }

    interface EnterRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface ExitRoomCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    /**
     * In MLVBLiveRoomImpl the pending callback is cleared before onAccept, onReject or onTimeOut
     * runs, so a response that arrives after a timeout finds no callback and is dropped.
     */
    interface RequestJoinAnchorCallback {
        void onAccept();

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface JoinAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface QuitAnchorCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface RequestRoomPKCallback {
        void onAccept(AnchorInfo anchorInfo);

        void onReject(String reason);

        void onTimeOut();

        void onError(int errCode, String errInfo);
    }

    interface QuitRoomPKCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface PlayCallback {
        void onBegin();

        void onError(int errCode, String errInfo);

        /**
         * Receives every player event, including ones already reported through onBegin (the begin
         * event) or onError (any negative event).
         */
        void onEvent(int event, Bundle param);
    }

    interface SendRoomTextMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SendRoomCustomMsgCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface SetCustomInfoCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    interface GetCustomInfoCallback {
        void onError(int errCode, String errInfo);

        /**
         * MLVBLiveRoomImpl passes a copy of its stored values, so changing this map does not
         * change the engine's values.
         */
        void onGetCustomInfo(java.util.Map<String, Object> customInfo);
    }
}
