// Stand-in for the Tencent MLVB live-room engine: rooms over the in-process IMMessageMgr, TXLivePlayer/TXLivePusher of stubs/liteav.
package com.calratra.radiopeanut.mvp.ui.ydzb.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AudienceInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.LoginInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.IMMessageMgr;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live-room engine (Tencent MLVB): rooms are IM groups of the in-process
 * IMMessageMgr, an audience plays the room's mixed stream with TXLivePlayer, anchors push with
 * TXLivePusher (whose licence check refuses here, so creating a pushed room and joining as a
 * co-host fail with its code). Room messages reach the other members; link-mic and PK requests,
 * answers and kick-outs travel as one-to-one messages {"cmd":..., "data":{"type":...}}.
 */
public class MLVBLiveRoomImpl extends MLVBLiveRoom implements IMMessageMgr.IMMessageListener {

    /** Told when the anchors of the room changed. */
    public interface UpdateAnchorsCallback {
        /**
         * MLVBLiveRoomImpl calls this with errcode 0, empty add and delete lists, a copy of the
         * anchors it plays as mergedAnchors, and a null roomCreator.
         */
        void onUpdateAnchors(int errcode, List<AnchorInfo> addAnchors, List<AnchorInfo> delAnchors, HashMap<String, AnchorInfo> mergedAnchors, AnchorInfo roomCreator);
    }

    /**
     * Values of the "cmd" field of one-to-one control messages; onC2CCustomMessage routes incoming
     * messages on these strings.
     */
    static final String CMD_LINKMIC = "linkmic";
    static final String CMD_PK = "pk";
    /**
     * Milliseconds that a sent link-mic or PK request waits for a response before its callback
     * gets onTimeOut.
     */
    static final int REQUEST_TIMEOUT_MS = 10000;

    /**
     * Built lazily by sharedInstance; destroySharedInstance stops everything, logs out and clears
     * it, so the next sharedInstance call builds a new object.
     */
    private static MLVBLiveRoomImpl sInstance;

    /**
     * Uses the application context when one exists, so the players and pusher created later do not
     * keep the caller's context.
     */
    private final Context mContext;
    /**
     * Every listener notification, posted result and request timeout runs on this handler; it
     * starts on the main looper and setListenerHandler can replace it.
     */
    private Handler mListenerHandler = new Handler(Looper.getMainLooper());
    private IMLVBLiveRoomListener mListener;
    private final IMMessageMgr mIM = new IMMessageMgr();
    /**
     * Name and avatar are copied into every outgoing control message; they are kept as empty
     * strings rather than null.
     */
    private String mUserName = "";
    private String mUserAvatar = "";

    /**
     * Rooms made known by addRoom, keyed by room id and kept in insertion order, which getRoomList
     * pages over.
     */
    private final Map<String, RoomInfo> mRooms = new LinkedHashMap<>();
    /**
     * Id of the room this user is in, or null when in none; it is set only after the IM group join
     * succeeds and cleared by stopAll.
     */
    private String mRoomID;
    /**
     * Decides what exitRoom does: a creator destroys the group, anyone else only quits it.
     */
    private boolean mIsCreator;
    /**
     * Player of the room's mixed stream; restartPlay creates it once and reuses it on later calls.
     */
    private TXLivePlayer mPlayer;
    private TXLivePusher mPusher;
    private boolean mMute;
    /**
     * One player per co-host, keyed by user id; playRemote stops and replaces an existing player
     * for the same id.
     */
    private final Map<String, TXLivePlayer> mRemotePlayers = new HashMap<>();
    /**
     * Anchors currently being played, keyed by user id; onGroupMemberExit uses it to tell a
     * leaving anchor from an audience member.
     */
    private final Map<String, AnchorInfo> mAnchors = new LinkedHashMap<>();
    /**
     * Values written by setCustomInfo, held only in this object's memory.
     */
    private final Map<String, Object> mCustomInfo = new HashMap<>();

    /**
     * At most one pending request of each kind; a new request overwrites the stored callback.
     */
    private IMLVBLiveRoomListener.RequestJoinAnchorCallback mJoinRequest;
    private IMLVBLiveRoomListener.RequestRoomPKCallback mPKRequest;
    /**
     * Reads and clears the pending callback before calling it, so a response that arrives later
     * finds nothing to answer.
     */
    private final Runnable mJoinTimeout = () -> {
        IMLVBLiveRoomListener.RequestJoinAnchorCallback cb = mJoinRequest;
        mJoinRequest = null;
        if (cb != null) {
            cb.onTimeOut();
        }
    };
    private final Runnable mPKTimeout = () -> {
        IMLVBLiveRoomListener.RequestRoomPKCallback cb = mPKRequest;
        mPKRequest = null;
        if (cb != null) {
            cb.onTimeOut();
        }
    };

    private MLVBLiveRoomImpl(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Routes the IM's group and one-to-one messages to the on... methods at the end of this
        // class.
        mIM.setIMMessageListener(this);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; on later calls the
     * context is ignored.
     */
    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoomImpl(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.stopAll();
            sInstance.mIM.logout();
            sInstance = null;
        }
    }

    private void post(Runnable r) {
        mListenerHandler.post(r);
    }

    /**
     * The listener is read when the posted task runs, not when it is posted, so a listener set or
     * cleared in between is the one used; with none set, the event is dropped.
     */
    private void notifyListener(ListenerCall call) {
        post(() -> {
            IMLVBLiveRoomListener l = mListener;
            if (l != null) {
                call.on(l);
            }
        });
    }

    private interface ListenerCall {
        void on(IMLVBLiveRoomListener listener);
    }

    private String selfId() {
        return mIM.getUserID();
    }

    @Override
    public void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback) {
        // Both user id and signature must be present; the error is posted, so it reaches the
        // callback on the listener handler after login returns.
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.userID) || TextUtils.isEmpty(loginInfo.userSig)) {
            post(() -> callback.onError(-1, "login needs a user id and signature"));
            return;
        }
        mUserName = loginInfo.userName == null ? "" : loginInfo.userName;
        mUserAvatar = loginInfo.userAvatar == null ? "" : loginInfo.userAvatar;
        // The signature is only checked for presence; the IM login receives the id, name and
        // avatar.
        mIM.login(loginInfo.userID, mUserName, mUserAvatar, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                // IM results are passed through unchanged, on whatever thread the IM uses.
                callback.onError(errCode, errInfo);
            }

            @Override
            public void onSuccess(Object... args) {
                callback.onSuccess();
            }
        });
    }

    @Override
    public void logout() {
        // Stops playback and push before ending the IM session.
        stopAll();
        mIM.logout();
    }

    @Override
    public void setSelfProfile(String nickName, String avatarUrl) {
        mUserName = nickName == null ? "" : nickName;
        mUserAvatar = avatarUrl == null ? "" : avatarUrl;
        mIM.setSelfProfile(mUserName, mUserAvatar);
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    @Override
    public void setListenerHandler(Handler handler) {
        // A null handler falls back to a new main-looper handler instead of leaving none.
        mListenerHandler = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /**
     * Opens the room (its IM group) as its creator and pushes to pushUrl; the push is refused
     * without the engine's licence, which is reported as the error.
     */
    @Override
    public void createRoom(final String roomID, final String roomInfo, final String pushUrl, final IMLVBLiveRoomListener.CreateRoomCallback callback) {
        // The room exists only once the group join succeeds; the room id and creator flag are set
        // before the push starts, so exitRoom destroys the group even when the push has failed.
        mIM.jionGroup(roomID, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                callback.onError(errCode, errInfo);
            }

            @Override
            public void onSuccess(Object... args) {
                mRoomID = roomID;
                mIsCreator = true;
                // 0 means the push started; any other value becomes the error code passed to
                // onError.
                int ret = pusher().startPusher(pushUrl);
                if (ret != 0) {
                    callback.onError(ret, "push failed (" + ret + ")");
                } else {
                    callback.onSuccess(roomID, roomInfo);
                }
            }
        });
    }

    @Override
    public void enterRoom(final String roomID, final TXCloudVideoView view, final IMLVBLiveRoomListener.EnterRoomCallback callback) {
        // An empty id fails at once, posted on the listener handler.
        if (TextUtils.isEmpty(roomID)) {
            post(() -> callback.onError(-1, "no room id"));
            return;
        }
        mIM.jionGroup(roomID, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                callback.onError(errCode, errInfo);
            }

            @Override
            public void onSuccess(Object... args) {
                mRoomID = roomID;
                mIsCreator = false;
                // The stream plays only if addRoom made this room known with a mixedPlayURL;
                // otherwise the room is entered without video and still reports success.
                RoomInfo room = mRooms.get(roomID);
                if (room != null && !TextUtils.isEmpty(room.mixedPlayURL)) {
                    restartPlay(view, room.mixedPlayURL);
                }
                callback.onSuccess();
            }
        });
    }

    @Override
    public void getRoomList(int index, int cnt, IMLVBLiveRoomListener.GetRoomListCallback callback) {
        List<RoomInfo> all = new ArrayList<>(mRooms.values());
        // Example: with 5 rooms, index 3 and cnt 4 give from = 3 and end = min(5, 7) = 5, so the
        // page holds rooms 3 and 4; a negative index counts as 0, and an index past the end gives
        // an empty page.
        int from = Math.min(Math.max(index, 0), all.size());
        // The subList is copied, so the callback gets a list that is independent of the snapshot.
        List<RoomInfo> page = new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(cnt, 0))));
        post(() -> callback.onSuccess(page));
    }

    @Override
    public void exitRoom(final IMLVBLiveRoomListener.ExitRoomCallback callback) {
        // Room and creator flag are read first because stopAll resets both.
        final String room = mRoomID;
        final boolean creator = mIsCreator;
        stopAll();
        IMMessageMgr.Callback done = new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                if (callback != null) {
                    callback.onError(errCode, errInfo);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
        // When not in a room, the callback succeeds at once on the calling thread, with no IM
        // call.
        if (room == null) {
            done.onSuccess();
        } else if (creator) {
            mIM.destroyGroup(room, done);
        } else {
            mIM.quitGroup(room, done);
        }
    }

    /**
     * Returns this object to the not-in-room state: it stops all playback and the push, cancels
     * the request timers and drops pending request callbacks without calling them. Known rooms,
     * custom info and the pusher object itself are kept.
     */
    private void stopAll() {
        stopPlay();
        for (TXLivePlayer player : mRemotePlayers.values()) {
            player.stopPlay(true);
        }
        mRemotePlayers.clear();
        mAnchors.clear();
        if (mPusher != null) {
            mPusher.stopPusher();
            mPusher.stopCameraPreview(true);
        }
        // Cancelling the timers keeps a timeout from firing later for a request this exit
        // abandoned.
        mListenerHandler.removeCallbacks(mJoinTimeout);
        mListenerHandler.removeCallbacks(mPKTimeout);
        mJoinRequest = null;
        mPKRequest = null;
        mRoomID = null;
        mIsCreator = false;
    }

    @Override
    public void joinImGroup(String roomId) {
        // Joins with no callback and leaves mRoomID unchanged, so this group's messages reach the
        // listener only if it is also the current room.
        mIM.jionGroup(roomId, null);
    }

    /**
     * Creates on first use the one pusher that is shared by preview, push, joinAnchor, voice init
     * and BGM calls.
     */
    private TXLivePusher pusher() {
        if (mPusher == null) {
            mPusher = new TXLivePusher(mContext);
        }
        return mPusher;
    }

    @Override
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        pusher().startCameraPreview(view);
    }

    @Override
    public void stopLocalPreview() {
        if (mPusher != null) {
            mPusher.stopCameraPreview(true);
        }
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        return false;
    }

    @Override
    public boolean setGreenScreenFile(String filePath) {
        return false;
    }

    @Override
    public void setFilter(Bitmap image) {
    }

    @Override
    public void setFilterConcentration(float concentration) {
    }

    @Override
    public void setMotionTmpl(String motionTmplName) {
    }

    @Override
    public void setEyeScaleLevel(int eyeScaleLevel) {
    }

    @Override
    public void setFaceSlimLevel(int faceSlimLevel) {
    }

    @Override
    public void setFaceVLevel(int faceVLevel) {
    }

    @Override
    public void setFaceShortLevel(int faceShortLevel) {
    }

    @Override
    public void setChinLevel(int chinSlimLevel) {
    }

    @Override
    public void setNoseSlimLevel(int noseSlimLevel) {
    }

    @Override
    public void setWatermark(Bitmap image, float x, float y, float scale) {
    }

    @Override
    public boolean enableTorch(boolean enable) {
        return false;
    }

    @Override
    public boolean setZoom(int distance) {
        return false;
    }

    @Override
    public void setVoiceChangerType(int type) {
    }

    @Override
    public void setReverbType(int type) {
    }

    @Override
    public void setExposureCompensation(float value) {
    }

    @Override
    public void updateAnchors(boolean restart, UpdateAnchorsCallback callback) {
        // Copies the played anchors; the add and delete lists are always empty, so callers learn
        // only the full set.
        HashMap<String, AnchorInfo> merged = new HashMap<>(mAnchors);
        post(() -> callback.onUpdateAnchors(0, new ArrayList<>(), new ArrayList<>(), merged, null));
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        setMute(mute);
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        // Affects only co-host players created by playRemote; an unknown id is ignored.
        TXLivePlayer player = mRemotePlayers.get(userId);
        if (player != null) {
            player.setMute(mute);
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        // Unlike muteRemoteAudio, this also mutes the room's mixed-stream player.
        for (TXLivePlayer player : mRemotePlayers.values()) {
            player.setMute(mute);
        }
        if (mPlayer != null) {
            mPlayer.setMute(mute);
        }
    }

    private void playRemote(AnchorInfo anchor, TXCloudVideoView view, IMLVBLiveRoomListener.PlayCallback callback) {
        // A null anchor or an empty accelerateURL fails through the callback, posted on the
        // listener handler.
        if (anchor == null || TextUtils.isEmpty(anchor.accelerateURL)) {
            post(() -> callback.onError(-1, "the anchor has no stream"));
            return;
        }
        // Stops an earlier player for the same user first, so two streams of one anchor never play
        // at once.
        TXLivePlayer old = mRemotePlayers.remove(anchor.userID);
        if (old != null) {
            old.stopPlay(true);
        }
        TXLivePlayer player = new TXLivePlayer(mContext);
        player.setPlayerView(view);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                if (callback == null) {
                    return;
                }
                // The begin event and negative (error) events first get their own callback; every
                // event, these included, then also reaches onEvent.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    callback.onBegin();
                } else if (event < 0) {
                    callback.onError(event, "play failed (" + event + ")");
                }
                callback.onEvent(event, param);
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
        // The anchor is recorded before playback starts, so it counts as an anchor for
        // onGroupMemberExit and updateAnchors even if the play later fails.
        mAnchors.put(anchor.userID, anchor);
        mRemotePlayers.put(anchor.userID, player);
        player.startPlay(anchor.accelerateURL, 0);
    }

    @Override
    public void startRemoteView(AnchorInfo item, TXCloudVideoView videoView, IMLVBLiveRoomListener.PlayCallback callback) {
        playRemote(item, videoView, callback);
    }

    @Override
    public void startRemoteViewForWatch(AnchorInfo anchor, TXCloudVideoView videoView, IMLVBLiveRoomListener.PlayCallback callback) {
        playRemote(anchor, videoView, callback);
    }

    @Override
    public void startRemoteVoice(AnchorInfo anchorInfo, IMLVBLiveRoomListener.PlayCallback callback) {
        // Plays the anchor's stream with no view attached.
        playRemote(anchorInfo, null, callback);
    }

    @Override
    public void stopRemoteView(AnchorInfo anchor, Runnable lastExitStrategy) {
        // Forgets the anchor and stops its player; an unknown anchor changes nothing, but
        // lastExitStrategy still runs.
        if (anchor != null) {
            mAnchors.remove(anchor.userID);
            TXLivePlayer player = mRemotePlayers.remove(anchor.userID);
            if (player != null) {
                player.stopPlay(true);
            }
        }
        if (lastExitStrategy != null) {
            // Posted to the listener handler whether or not an anchor was removed.
            post(lastExitStrategy);
        }
    }

    @Override
    public void stopPlay() {
        // The player object is kept, so a later restartPlay reuses it.
        if (mPlayer != null) {
            mPlayer.stopPlay(true);
        }
    }

    /** Plays the url into the view; a lost stream is reported as the room's error. */
    @Override
    public void restartPlay(TXCloudVideoView videoView, String playUrl) {
        // The play listener is installed only once, when the player is first created.
        if (mPlayer == null) {
            mPlayer = new TXLivePlayer(mContext);
            mPlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle param) {
                    // Only disconnects and resolution changes reach the room listener; all other
                    // play events are ignored.
                    if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                        notifyListener(l -> l.onError(event, "stream disconnected", param));
                    } else if (event == TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION && param != null) {
                        notifyListener(l -> l.onVideoChange(param.getInt("EVT_PARAM2")));
                    }
                }

                @Override
                public void onNetStatus(Bundle status) {
                }
            });
        }
        // Stops any current stream before switching to the new view and URL.
        mPlayer.stopPlay(true);
        mPlayer.setPlayerView(videoView);
        mPlayer.startPlay(playUrl, 0);
    }

    @Override
    public void requestRoomPK(String userId, IMLVBLiveRoomListener.RequestRoomPKCallback callback) {
        // Stored before sending, so a response is matched even if it arrives before the send
        // result.
        mPKRequest = callback;
        sendCommand(userId, CMD_PK, "request", "", null, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                mPKRequest = null;
                callback.onError(errCode, errInfo);
            }

            @Override
            public void onSuccess(Object... args) {
                // The timeout starts only once the message has been sent; a send error clears the
                // request and reports the error instead.
                mListenerHandler.postDelayed(mPKTimeout, REQUEST_TIMEOUT_MS);
            }
        });
    }

    @Override
    public void quitRoomPK(IMLVBLiveRoomListener.QuitRoomPKCallback callback) {
        // Reports success without sending any message to the other anchor.
        post(callback::onSuccess);
    }

    @Override
    public int responseRoomPK(String userId, boolean agree, String reason) {
        // Sent with no callback, so a failed send goes unnoticed; the return value is always 0.
        sendCommand(userId, CMD_PK, "response", reason, agree, null);
        return 0;
    }

    @Override
    public void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        // Uses the current room; when not in one, roomId is null and the lookup fails with "the
        // room is unknown".
        requestJoinAnchor(reason, mRoomID, callback);
    }

    /** Asks the room's creator (the room's roomCreator) to let this user co-host. */
    @Override
    public void requestJoinAnchor(String reason, String roomId, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback) {
        // The creator comes from the RoomInfo given to addRoom, so the room must have been added
        // first.
        RoomInfo room = roomId == null ? null : mRooms.get(roomId);
        if (room == null || TextUtils.isEmpty(room.roomCreator)) {
            post(() -> callback.onError(-1, "the room is unknown"));
            return;
        }
        // Same handling as requestRoomPK: the callback is stored before sending, and the timer
        // starts only after a successful send.
        mJoinRequest = callback;
        sendCommand(room.roomCreator, CMD_LINKMIC, "request", reason, null, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                mJoinRequest = null;
                callback.onError(errCode, errInfo);
            }

            @Override
            public void onSuccess(Object... args) {
                mListenerHandler.postDelayed(mJoinTimeout, REQUEST_TIMEOUT_MS);
            }
        });
    }

    /** Starts pushing as a co-host; the engine's licence check refuses the push here. */
    @Override
    public void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback) {
        // Pushes to an empty URL; the result is posted, so the callback runs on the listener
        // handler.
        int ret = pusher().startPusher("");
        post(() -> {
            if (ret != 0) {
                callback.onError(ret, "push failed (" + ret + ")");
            } else {
                callback.onSuccess();
            }
        });
    }

    @Override
    public void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback) {
        if (mPusher != null) {
            mPusher.stopPusher();
            mPusher.stopCameraPreview(true);
        }
        // Reports success without telling the room's creator.
        post(callback::onSuccess);
    }

    @Override
    public void kickoutJoinAnchor(String userId) {
        // The receiver's onC2CCustomMessage turns the "kickout" type into onKickoutJoinAnchor.
        sendCommand(userId, CMD_LINKMIC, "kickout", "", null, null);
    }

    @Override
    public int responseJoinAnchor(String userId, boolean agree, String reason) {
        // agree is sent as accept 1 or 0; the requester's onC2CCustomMessage treats 1 as accept
        // and anything else as reject.
        sendCommand(userId, CMD_LINKMIC, "response", reason, agree, null);
        return 0;
    }

    /**
     * Wraps a data object with this user's id, name and avatar, the current room id (empty when
     * none), the reason and a millisecond timestamp under the given cmd. A JSON error reaches the
     * callback as code -1.
     */
    private void sendCommand(String toUser, String cmd, String type, String reason, Boolean accept, IMMessageMgr.Callback callback) {
        try {
            JSONObject data = new JSONObject()
                    .put("type", type)
                    .put("roomID", mRoomID == null ? "" : mRoomID)
                    .put("userID", selfId() == null ? "" : selfId())
                    .put("userName", mUserName)
                    .put("userAvatar", mUserAvatar)
                    .put("reason", reason == null ? "" : reason)
                    .put("timestamp", System.currentTimeMillis());
            // A null accept marks a request or kick-out, so no accept field is written.
            if (accept != null) {
                data.put("accept", accept ? 1 : 0);
            }
            mIM.sendC2CCustomMessage(toUser, new JSONObject().put("cmd", cmd).put("data", data).toString(), callback);
        } catch (JSONException e) {
            if (callback != null) {
                callback.onError(-1, e.getMessage());
            }
        }
    }

    /** The microphone of the push: muted or not. */
    @Override
    public void setMute(boolean isMute) {
        mMute = isMute;
    }

    @Override
    public void startScreenCapture() {
    }

    @Override
    public void stopScreenCapture() {
    }

    @Override
    public void setCameraMuteImage(Bitmap bitmap) {
    }

    @Override
    public void setCameraMuteImage(int res) {
    }

    @Override
    public void sendRoomCustomMsg(String cmd, String message, final IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        // Sends to the group of the current room; a null callback is allowed and the result is
        // then dropped.
        mIM.sendGroupCustomMessage(mRoomID, cmd, message, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                if (callback != null) {
                    callback.onError(errCode, errInfo);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void sendRoomTextMsg(String message, final IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        mIM.sendGroupTextMessage(mRoomID, message, new IMMessageMgr.Callback() {
            @Override
            public void onError(int errCode, String errInfo) {
                if (callback != null) {
                    callback.onError(errCode, errInfo);
                }
            }

            @Override
            public void onSuccess(Object... args) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void getAudienceList(IMLVBLiveRoomListener.GetAudienceListCallback callback) {
        // Always an empty list; audience members are reported only through the enter and exit
        // events.
        post(() -> callback.onSuccess(new ArrayList<>()));
    }

    @Override
    public void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback) {
        Object old = mCustomInfo.get(key);
        // SET stores the value as it is, and so do INC and DEC with a non-Number value. Otherwise
        // the arithmetic is in long: a stored 5 with INC 3 gives 8, and DEC 3 on an absent key
        // gives 0 - 3 = -3.
        if (op == MLVBCommonDef.CustomFieldOp.SET || !(value instanceof Number)) {
            mCustomInfo.put(key, value);
        } else {
            // A stored value that is not a Number counts as 0; decimals are cut by longValue, so
            // 2.7 becomes 2.
            long base = old instanceof Number ? ((Number) old).longValue() : 0;
            long delta = ((Number) value).longValue();
            mCustomInfo.put(key, op == MLVBCommonDef.CustomFieldOp.INC ? base + delta : base - delta);
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    @Override
    public void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback) {
        // The callback gets a copy, so later setCustomInfo calls do not change what it sees.
        Map<String, Object> copy = new HashMap<>(mCustomInfo);
        post(() -> callback.onGetCustomInfo(copy));
    }

    /** Makes a room known, so that entering it by id finds its stream and creator. */
    @Override
    public void addRoom(RoomInfo roomInfo) {
        // A room with an id already known replaces the old entry but keeps its place in the
        // LinkedHashMap order.
        if (roomInfo != null && roomInfo.roomID != null) {
            mRooms.put(roomInfo.roomID, roomInfo);
        }
    }

    @Override
    public boolean playBGM(String filePath) {
        // Creates the pusher if needed and returns the pusher's own result.
        return pusher().playBGM(filePath);
    }

    @Override
    public void pauseBGM() {
    }

    @Override
    public void resumeBGM() {
    }

    @Override
    public int getBGMDuration(String path) {
        return 0;
    }

    @Override
    public void stopBGM() {
        if (mPusher != null) {
            mPusher.stopBGM();
        }
    }

    @Override
    public void setBGMVolume(int volume) {
    }

    @Override
    public void setMicVolumeOnMixing(int volume) {
    }

    @Override
    public void setBGMNofify(TXLivePusher.OnBGMNotify bgmNofify) {
        // Creates the pusher if needed, so the notifier is attached even before any push starts.
        pusher().setBGMNofify(bgmNofify);
    }

    @Override
    public void sendC2CCustomMessage(String userId, String message, IMMessageMgr.Callback callback) {
        mIM.sendC2CCustomMessage(userId, message, callback);
    }

    @Override
    public void setIsLandscape(boolean isLandscape) {
    }

    @Override
    public void snapshot(TXLivePlayer.ITXSnapshotListener snapshotListener) {
        // Without a mixed-stream player, the listener gets a null bitmap, posted on the listener
        // handler.
        if (mPlayer != null) {
            mPlayer.snapshot(snapshotListener);
        } else {
            post(() -> snapshotListener.onSnapshot(null));
        }
    }

    @Override
    public void setLiveVideoQuality(int liveVideoQuality) {
    }

    /** Prepares an audio-only push (no camera); the push itself starts with joinAnchor. */
    @Override
    public void startVoiceInit() {
        // Only creates the pusher, so later BGM and joinAnchor calls use that same object.
        pusher();
    }

    // ---- what the IM delivers ----

    @Override
    public void onGroupTextMessage(String groupID, String senderID, String userName, String headPic, String message) {
        // Messages from other groups are dropped, and so is every message when not in a room,
        // because equals(null) is false.
        if (groupID.equals(mRoomID)) {
            notifyListener(l -> l.onRecvRoomTextMsg(groupID, senderID, userName, headPic, message));
        }
    }

    @Override
    public void onGroupCustomMessage(String groupID, String senderID, String userName, String headPic, String cmd, String message) {
        if (groupID.equals(mRoomID)) {
            notifyListener(l -> l.onRecvRoomCustomMsg(groupID, senderID, userName, headPic, cmd, message));
        }
    }

    @Override
    public void onGroupMemberEnter(String groupID, String userID, String userName, String headPic) {
        if (groupID.equals(mRoomID)) {
            // Every member who joins is reported as audience, anchors included.
            notifyListener(l -> l.onAudienceEnter(new AudienceInfo(userID, userName, headPic)));
        }
    }

    @Override
    public void onGroupMemberExit(String groupID, String userID, String userName, String headPic) {
        if (!groupID.equals(mRoomID)) {
            return;
        }
        // A member who is a played anchor gets onAnchorExit and then also onAudienceExit; the
        // anchor stays in mAnchors.
        AnchorInfo anchor = mAnchors.get(userID);
        if (anchor != null) {
            notifyListener(l -> l.onAnchorExit(anchor));
        }
        notifyListener(l -> l.onAudienceExit(new AudienceInfo(userID, userName, headPic)));
    }

    @Override
    public void onGroupDestroyed(String groupID) {
        if (groupID.equals(mRoomID)) {
            // Only notifies the listener; the local room state stays until exitRoom or logout.
            notifyListener(l -> l.onRoomDestroy(groupID));
        }
    }

    @Override
    public void onC2CCustomMessage(String senderID, String message) {
        JSONObject json;
        try {
            // A message that is not JSON, or that has no data object, is ignored without any
            // report.
            json = new JSONObject(message);
        } catch (JSONException e) {
            return;
        }
        String cmd = json.optString("cmd");
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return;
        }
        String type = data.optString("type");
        // The sender id comes from the IM, not from the message's userID field; the name and
        // avatar come from the message.
        AnchorInfo sender = new AnchorInfo(senderID, data.optString("userName"), data.optString("userAvatar"), "");
        String reason = data.optString("reason");
        if (CMD_LINKMIC.equals(cmd)) {
            if ("request".equals(type)) {
                notifyListener(l -> l.onRequestJoinAnchor(sender, reason));
            } else if ("response".equals(type)) {
                // The callback is cleared and the timer cancelled before answering, so a response
                // after a timeout finds no callback and is ignored.
                IMLVBLiveRoomListener.RequestJoinAnchorCallback cb = mJoinRequest;
                mJoinRequest = null;
                mListenerHandler.removeCallbacks(mJoinTimeout);
                if (cb != null) {
                    // optInt gives 0 when accept is missing, so a response without it counts as a
                    // reject.
                    if (data.optInt("accept") == 1) {
                        cb.onAccept();
                    } else {
                        cb.onReject(reason);
                    }
                }
            } else if ("kickout".equals(type)) {
                notifyListener(IMLVBLiveRoomListener::onKickoutJoinAnchor);
            }
        } else if (CMD_PK.equals(cmd)) {
            if ("request".equals(type)) {
                notifyListener(l -> l.onRequestRoomPK(sender));
            } else if ("response".equals(type)) {
                // PK responses follow the link-mic rules, except that onAccept also receives the
                // sender.
                IMLVBLiveRoomListener.RequestRoomPKCallback cb = mPKRequest;
                mPKRequest = null;
                mListenerHandler.removeCallbacks(mPKTimeout);
                if (cb != null) {
                    if (data.optInt("accept") == 1) {
                        cb.onAccept(sender);
                    } else {
                        cb.onReject(reason);
                    }
                }
            } else if ("stop".equals(type)) {
                // The peer that ends the PK is reported as the sender built above.
                notifyListener(l -> l.onQuitRoomPK(sender));
            }
        }
    }
}
