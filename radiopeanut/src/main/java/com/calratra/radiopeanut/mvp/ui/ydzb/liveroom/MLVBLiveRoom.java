/*
 * Declares the live-room API: login, creating, listing, entering and leaving rooms, camera push
 * with beauty and audio effects, and playback of remote anchors. It also covers room PK and
 * co-anchor requests, room and one-to-one messages, custom room fields and background music.
 * Callers get an instance through the static sharedInstance and release it with
 * destroySharedInstance, and both forward to MLVBLiveRoomImpl. Most asynchronous calls report
 * through callback interfaces nested in IMLVBLiveRoomListener, while a few return a boolean or int
 * directly.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.LoginInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.IMMessageMgr;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class MLVBLiveRoom {

    /**
     * Returns whatever MLVBLiveRoomImpl.sharedInstance yields for the context, and this abstract
     * type adds no caching of its own.
     */
    public static MLVBLiveRoom sharedInstance(Context context) {
        return MLVBLiveRoomImpl.sharedInstance(context);
    }

    /**
     * Pairs with sharedInstance; both delegate to MLVBLiveRoomImpl, so the abstract class holds no
     * instance state.
     */
    public static void destroySharedInstance() {
        MLVBLiveRoomImpl.destroySharedInstance();
    }


    public abstract void login(LoginInfo loginInfo, IMLVBLiveRoomListener.LoginCallback callback);
    public abstract void logout();

    public abstract void setSelfProfile(String nickName, String avatarUrl);

    public abstract void setListener(IMLVBLiveRoomListener listener);

    public abstract void setListenerHandler(Handler handler);

    public abstract void createRoom(String roomName, String roomInfo, String coverUrl, IMLVBLiveRoomListener.CreateRoomCallback callback);

    public abstract void enterRoom(String roomId, TXCloudVideoView view, IMLVBLiveRoomListener.EnterRoomCallback callback);

    /**
     * Paging takes a start index and a count, and the result arrives in the GetRoomListCallback.
     */
    public abstract void getRoomList(int index, int cnt, IMLVBLiveRoomListener.GetRoomListCallback callback);

    public abstract void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback);

    public abstract void joinImGroup(String roomId);

    public abstract void startLocalPreview(boolean frontCamera, TXCloudVideoView view);

    public abstract void stopLocalPreview();

    public abstract void switchCamera();

    public abstract boolean setBeautyStyle(int beautyStyle, int beautyLevel, int whiteningLevel, int ruddyLevel);

    public abstract boolean setGreenScreenFile(String filePath);

    public abstract void setFilter(final Bitmap image);

    public abstract void setFilterConcentration(float concentration);

    public abstract void setMotionTmpl(String motionTmplName);

    public abstract void setEyeScaleLevel(int eyeScaleLevel);

    public abstract void setFaceSlimLevel(int faceSlimLevel);

    public abstract void setFaceVLevel(int faceVLevel);

    public abstract void setFaceShortLevel(int faceShortLevel);

    public abstract void setChinLevel(int chinSlimLevel);

    public abstract void setNoseSlimLevel(int noseSlimLevel);

    public abstract void setWatermark(Bitmap image, float x, float y, float scale);

    public abstract boolean enableTorch(boolean enable);

    public abstract boolean setZoom(int distance);

    public abstract void setVoiceChangerType(int type);

    public abstract void setReverbType(int type);

    public abstract void setExposureCompensation(float value);

    /**
     * The only method typed on a callback nested in MLVBLiveRoomImpl rather than
     * IMLVBLiveRoomListener, so callers of it also compile against the implementation class.
     */
    public abstract void updateAnchors(boolean restart, MLVBLiveRoomImpl.UpdateAnchorsCallback callback);

    public abstract void muteLocalAudio(boolean mute);

    public abstract void muteRemoteAudio(String userId, boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void startRemoteView(AnchorInfo item, TXCloudVideoView videoView, IMLVBLiveRoomListener.PlayCallback callback);

    /**
     * Unlike startRemoteView, stopping takes a Runnable instead of a listener callback.
     */
    public abstract void stopRemoteView(AnchorInfo anchor, Runnable lastExitStrategy);

    public abstract void stopPlay();

    public abstract void requestRoomPK(String userId, IMLVBLiveRoomListener.RequestRoomPKCallback callback);

    public abstract void quitRoomPK(IMLVBLiveRoomListener.QuitRoomPKCallback callback);

    /**
     * Answers a PK request with an int result, while requestRoomPK and quitRoomPK report through
     * callbacks.
     */
    public abstract int responseRoomPK(String userId, boolean agree, String reason);

    /**
     * Overloaded: this form omits the room id, and the next one names the target room explicitly.
     */
    public abstract void requestJoinAnchor(String reason, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    public abstract void requestJoinAnchor(String reason, String roomId, IMLVBLiveRoomListener.RequestJoinAnchorCallback callback);

    public abstract void joinAnchor(IMLVBLiveRoomListener.JoinAnchorCallback callback);

    public abstract void quitJoinAnchor(IMLVBLiveRoomListener.QuitAnchorCallback callback);

    public abstract void kickoutJoinAnchor(String userId);

    /**
     * Same shape as responseRoomPK: a user id, an agree flag and a reason, returning an int.
     */
    public abstract int responseJoinAnchor(String userId, boolean agree, String reason);

    public abstract void setMute(boolean isMute);

    public abstract void startScreenCapture();

    public abstract void stopScreenCapture();

    public abstract void setCameraMuteImage(Bitmap bitmap);

    public abstract void setCameraMuteImage(int res);

    public abstract void sendRoomCustomMsg(String cmd, String message, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback);

    /**
     * 发送文本消息
     */
    public abstract void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback);

    public abstract void getAudienceList(IMLVBLiveRoomListener.GetAudienceListCallback callback);

    /**
     * Changes one custom field chosen by key. The op from MLVBCommonDef.CustomFieldOp selects the
     * kind of change, and value is an Object, so any type can be passed.
     */
    public abstract void setCustomInfo(MLVBCommonDef.CustomFieldOp op, String key, Object value, IMLVBLiveRoomListener.SetCustomInfoCallback callback);

    public abstract void getCustomInfo(IMLVBLiveRoomListener.GetCustomInfoCallback callback);

    public abstract void addRoom(RoomInfo roomInfo);

    public abstract boolean playBGM(String filePath);

    public abstract void pauseBGM();

    public abstract void resumeBGM();

    public abstract int getBGMDuration(String path);

    public abstract void stopBGM();

    public abstract void setBGMVolume(int volume);

    public abstract void setMicVolumeOnMixing(int volume);

    public abstract void setBGMNofify(TXLivePusher.OnBGMNotify bgmNofify);

    /**
     * Sends a message to a single user, reported through IMMessageMgr.Callback rather than a room
     * listener callback.
     */
    public abstract void sendC2CCustomMessage(String userId, String message, IMMessageMgr.Callback callback);

    /**
     * startRemoteView, startRemoteViewForWatch and startRemoteVoice all take an AnchorInfo and a
     * PlayCallback, and only the voice form needs no video view.
     */
    public abstract void startRemoteViewForWatch(AnchorInfo anchor, TXCloudVideoView videoView, IMLVBLiveRoomListener.PlayCallback callback);

    public abstract void startRemoteVoice(AnchorInfo anchorInfo, IMLVBLiveRoomListener.PlayCallback callback);

    public abstract void setIsLandscape(boolean isLandscape);

    /**
     * Snapshot results arrive through the player library's own listener type rather than a room
     * callback.
     */
    public abstract void snapshot(TXLivePlayer.ITXSnapshotListener snapshotListener);

    public abstract void restartPlay(TXCloudVideoView videoView, String playUrl);

    public abstract void setLiveVideoQuality(int liveVideoQuality);

    public abstract void startVoiceInit();
}
