package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.common.net.TCHTTPMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.common.utils.TCUtils;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.integration.EventBusManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live-room screen that joins the room as a listener of link-mic anchors. Its state is kept in
 * step by the IMLVBLiveRoomListener callbacks, and its heartbeat and timers are torn down in
 * onDestroy.
 */
public class YDZBFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener , ShopPopWindow.ShopItemListener , CommentDialog.CommentClickListener , SendMessageDialog.OnSendClickedListener , IAdClickListener {
    protected MLVBLiveRoom mLiveRoom;
    private String mUserId;// 主播id
    private String mCoverPicUrl;
    private String mTitle;
    private String mLocation;
    private NetworkChangeReceiver networkChangeReceiver;





    private VertHostAdapter vertHostAdapter;

    /**
     * Room members keyed by user id. When an entry exists, its nickname is preferred over the
     * anchor's own userName in voice mode.
     */
    private HashMap<String,TCSimpleUserInfo> mMemberMap = new HashMap<>();

    /**
     * Join requests kept in arrival order. The contains check stops the same request from being
     * stored twice, but only if TCSimpleUserInfo defines equality.
     */
    private List<TCSimpleUserInfo> mLinkRequest = new ArrayList<>();
    private HashMap<String,TCSimpleUserInfo> mLinkedMemebers = new HashMap<>();
    /**
     * Anchors currently linked. The null checks in onAnchorEnter skip tracking while this is
     * unset, yet onDoAnchorExit and both kick-out methods call it without a check.
     */
    private List<AnchorInfo> mPusherList;
    private TCVideoViewMgr mPlayerVideoViewList; ///管理多个播放的View
    private TCVoiceViewMgr mPlayerVoiceViewList; ///管理多个播放的View

    private Timer mTimer = new Timer();


    // 定时发送心跳的timer
    private Timer mHeartbeatTimer = new Timer();
    private TimerTask mHeartbeatTask;

    private String mRoomId;
    private String mLiveId;
    private Timer mVideoTimer;
    private VideoTimerTask mVideoTimerTask;



    private boolean mIsMicOn = true;
    private boolean mIsVideo = true;

    private boolean mIsLoginByOtherDevice = false;
    private int next = 0 ;

    /**
     * Counts elapsed seconds off the UI thread. Each tick sends message 1 so that the handler
     * updates the display on its own thread.
     */
    private class VideoTimerTask extends TimerTask {
        @Override
        public void run() {
            Log.i(TAG, "timeTask ");
            mSecond++;
            mHandler.sendEmptyMessage(1);
        }
    }

    private volatile boolean bInAvRoom;

    /**
     * Builds one heartbeat request. "is_lianmai" is "on" when the view manager for the current
     * mode (video or voice) holds at least one linked view.
     */
    private void sendHeartbeat() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 274;

        CommonParam params = new CommonParam();
        params.put("live_id" , mLiveId);

        if ( YDZBLoginManager.getInstance().userInfo != null){
            params.put("uid" , YDZBLoginManager.getInstance().userInfo.identifier);
        }
        JsonObject uidInfo = new JsonObject();
        // Only the manager matching mIsVideo is asked, so the other one may be null here without
        // harm.
        uidInfo.addProperty("is_lianmai" ,( mIsVideo ? mPlayerVideoViewList.getLinkedCount() > 0 : mPlayerVoiceViewList.getLinkedCount() > 0)? "on" : "off" );
        params.put("uid_info" ,uidInfo.toString());


        // The presenter can be gone during teardown. In that case the beat is dropped rather than
        // failing.
        if ( mPresenter != null ){
            mPresenter.FMheartbeat(message ,params);
        }
    }

    /**
     * The first beat goes out 1 s after start and then every 10 s. For example, beats fire at 1 s,
     * 11 s and 21 s.
     */
    private void startHeartbeat() {
        mHeartbeatTask = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "send heartbeat");
                // Timer threads are not the UI thread. The request is posted back to the UI thread
                // so it reads the view managers there.
                runOnUiThread(() -> {
                    sendHeartbeat();
                });
            }
        };
        mHeartbeatTimer.schedule(mHeartbeatTask, 1000, 10000);
    }


    /**
     * Leaves the room and finishes the screen whether the exit succeeds or fails. The listener is
     * cleared right after exitRoom is called, so no further room callbacks arrive while the exit
     * is pending.
     */
    protected void stopPublish() {
        mLiveRoom.exitRoom(new ExitRoomCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "exitRoom Success");
                runOnUiThread(() -> {
                    quitRoomComplete();
                });
            }

            @Override
            public void onError(int errCode, String errInfo) {
                Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
                runOnUiThread(() -> {
                    quitRoomComplete();
                });
            }
        });
        mLiveRoom.setListener(null);
    }

    /**
     * Same exit path as stopPublish, but it ends with quitRoomByNetErr, which keeps the activity
     * open.
     */
    private void stopPublishByNetErr() {
        mLiveRoom.exitRoom(new ExitRoomCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "exitRoom Success");
                runOnUiThread(() -> {
                    quitRoomByNetErr();
                });
            }

            @Override
            public void onError(int errCode, String errInfo) {
                Log.e(TAG, "exitRoom failed, errorCode = " + errCode + " errMessage = " + errInfo);
                runOnUiThread(() -> {
                    quitRoomByNetErr();
                });
            }
        });
        mLiveRoom.setListener(null);
    }

    /**
     * Runs on the UI thread after exitRoom returns. When the user was logged in from another
     * device, the main screen is relaunched before this one finishes.
     */
    private void quitRoomComplete() {
        bInAvRoom = false;
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        if ( mIsLoginByOtherDevice ){
            MainActivity.launch(this , true);
        }
        EventBusManager.getInstance().post(new RefreshEvent());
        finish();
    }

    private void quitRoomByNetErr() {
        bInAvRoom = false;
        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }
        EventBusManager.getInstance().post(new RefreshEvent());
    }


    /**
     * The second counter starts 1 s after the room is created and ticks once a second. The daemon
     * Timer keeps it from holding the process alive.
     */
    protected void onCreateRoomSuccess() {
        mVideoTimer = new Timer(true);
        mVideoTimerTask = new VideoTimerTask();
        mVideoTimer.schedule(mVideoTimerTask, 1000, 1000);
        startRecordAnimation();

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject()
                    .put("userId", mUserId)
                    .put("title", mTitle)
                    .put("frontCover", mCoverPicUrl)
                    .put("location", mLocation);
            TCHTTPMgr.getInstance().requestWithSign("http://203.0.113.10/upload_room" , jsonObject , null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every cancel and recycle here is null-guarded and nulls the field. The exit paths may
     * already have cleared mVideoTimer, and a second onDestroy must not fail.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


        if (vertHostAdapter != null){
            vertHostAdapter.destory();
        }
        if ( networkChangeReceiver != null ){
            unregisterReceiver(networkChangeReceiver);
        }

        if (mPlayerVoiceViewList != null) {
            mPlayerVoiceViewList.recycleVideoView();
            mPlayerVoiceViewList = null;
        }

        if (mPlayerVideoViewList != null) {
            mPlayerVideoViewList.recycleVideoView();
            mPlayerVideoViewList = null;
        }

        // A cancelled Timer cannot be scheduled again. After this point, calling startHeartbeat
        // would fail on a null field.
        if (mHeartbeatTimer != null) {
            mHeartbeatTimer.cancel();
            mHeartbeatTimer = null;
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mVideoTimer != null) {
            mVideoTimer.cancel();
            mVideoTimer = null;
        }


        if (mRewardHandler != null) {
            mRewardHandler.removeCallbacksAndMessages(null);
            mRewardHandler = null;
        }


    }


    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // -7：被踢下线
        if ( errCode == -7 ){
            TCUtils.showKickOut(this);
        }else {
            showFinishDialog();
        }
    }

    @Override
    public void onRoomDestroy(String roomID) {
        Log.e("tag" ,"--------------on room destory");

        // The room may only have ended on the server side. Room info is fetched under request code
        // 342 to decide what to do next.
        mPresenter.getRoomInfo(me.jessyan.art.mvp.Message.obtain(this , 342) ,mLiveId);
    }


    private void allocLinkView(String UserId , String name) {
        if (mIsVideo){
            TCVideoView videoView = mPlayerVideoViewList.applyVideoView(UserId);
            videoView.isOthers = false;
            videoView.startLoading(! TextUtils.isEmpty(name) ? name : UserId);

        }else {
            TCVoiceView view = mPlayerVoiceViewList.applyVideoView(UserId);
            view.mName.setText(! TextUtils.isEmpty(name) ? name : UserId);
        }
    }

    private void recycleLinkView(String UserId) {
        if (mIsVideo){
            mPlayerVideoViewList.recycleVideoView(UserId);
        }else {
            mPlayerVoiceViewList.recycleVideoView(UserId);
        }
    }





    @Override
    public void onAnchorEnter(final AnchorInfo anchor) {
        Log.e("tag" ,"------------------onAnchorEnter " + anchor);
        if (anchor != null && anchor.userID != null) {
            final TCVideoView videoView;
            final TCVoiceView voiceView;
            if (mIsVideo){
                videoView = mPlayerVideoViewList.applyVideoView(anchor.userID);
                // A null view means the manager gave none for this id, and the anchor is then
                // neither tracked nor played.
                if (videoView == null)
                    return;

                // User ids are compared ignoring case, so each anchor is recorded at most once.
                if (mPusherList != null) {
                    boolean bFound = false;
                    for (AnchorInfo item : mPusherList) {
                        if (anchor.userID.equalsIgnoreCase(item.userID)) {
                            bFound = true;
                            break;
                        }
                    }
                    if (!bFound) {
                        mPusherList.add(anchor);
                    }
                }

                videoView.startLoading(TextUtils.isEmpty(anchor.userName) ? anchor.userID : anchor.userName);
                mLiveRoom.startRemoteView(anchor, videoView.videoView, new PlayCallback() {
                    @Override
                    public void onBegin() {
                        // Starting a remote stream can change the mute state. It is reapplied from
                        // mIsMicOn once playback begins.
                        if (mIsMicOn) {
                            mLiveRoom.setMute(false);
                        } else {
                            mLiveRoom.setMute(true);
                        }
                        videoView.stopLoading(true);
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                        videoView.stopLoading(false);
                        Log.e("tag" ,"------------------onAnchorEnter 推流失败" +errCode +"  " + errInfo);
                        Log.d("MLVBLiveRoom", "errcode=" + errCode + ", errInfo" + errInfo);
                        // A failed stream is treated like an exit, so the view and the list entry
                        // are released.
                        onDoAnchorExit(anchor);
                    }

                    @Override
                    public void onEvent(int event, Bundle bundle) {
                        Log.d("MLVBLiveRoom", "event=" + event);
                    }
                });

            }else {
                voiceView = mPlayerVoiceViewList.applyVideoView(anchor.userID);
                if (voiceView == null)
                    return;

                TCVoiceView finalVoiceView = voiceView;
                Glide.with(this).load(anchor.userAvatar).apply(new RequestOptions().placeholder(com.calratra.radiopeanut.R.mipmap.icon_default_avatar)).into(finalVoiceView.mAvatar);

                TCSimpleUserInfo memberInfo = mMemberMap.get(anchor.userID);
                if ( memberInfo != null ){
                    voiceView.mName.setText(memberInfo.nickname);
                }else {
                    voiceView.mName.setText(anchor.userName);
                }


                if (mPusherList != null) {
                    boolean bFound = false;
                    for (AnchorInfo item : mPusherList) {
                        if (anchor.userID.equalsIgnoreCase(item.userID)) {
                            bFound = true;
                            break;
                        }
                    }
                    if (!bFound) {
                        mPusherList.add(anchor);
                    }
                }

                voiceView.startLoading();
                mLiveRoom.startRemoteVoice(anchor, new PlayCallback() {
                    @Override
                    public void onBegin() {
                        if (mIsMicOn) {
                            mLiveRoom.setMute(false);
                        } else {
                            mLiveRoom.setMute(true);
                        }
                        voiceView.stopLoading(true);
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                        voiceView.stopLoading(false);
                        Log.d("MLVBLiveRoom", "errcode=" + errCode + ", errInfo" + errInfo);
                        onDoAnchorExit(anchor);
                    }

                    @Override
                    public void onEvent(int event, Bundle bundle) {
                        Log.d("MLVBLiveRoom", "event=" + event);
                    }
                });
            }




        }
    }

    @Override
    public void onAnchorExit(final AnchorInfo anchor) {
        onDoAnchorExit(anchor);
    }

    @Override
    public void onRequestJoinAnchor(AnchorInfo anchor, String reason) {
        TCSimpleUserInfo memberInfo = new TCSimpleUserInfo(anchor.userID, anchor.userName, anchor.userAvatar);
        if (!mLinkRequest.contains(memberInfo)) {
            TCSimpleUserInfo userInfo = mMemberMap.get(memberInfo.userid);
            if (userInfo == null) {
                mLinkRequest.add(memberInfo);
            } else {
                mLinkRequest.add(userInfo);
            }

        }
        // 连麦请求记录后一律拒绝
        mLiveRoom.responseJoinAnchor(anchor.userID, false, "reason");
    }




    @Override
    public void onRecvRoomTextMsg(String roomID, String userId, String userName, String userAvatar, String message) {
        // Shows only messages for this room from users other than the logged-in user. A null
        // userId would throw at equals.
        if (!TextUtils.isEmpty(roomID) && roomID.equals(mRoomId) && !userId.equals(YDZBLoginManager.getInstance().userId)) {
            // For ids containing "_", the text after the first underscore is shown. For example,
            // "abc_123_x" shows as "name(123)".
            if (userId.contains("_")){
                refreshText(message, userName + "(" + userId.split("_")[1] + ")");
            }else {
                refreshText(message, userName + "(" + userId + ")");
            }

        }
    }

    /**
     * Removes one anchor from every place it is held: the pusher list, the linked members, the
     * remote stream, its view, and the member link status. Mute is reapplied both before and after
     * stopRemoteView.
     */
    private void onDoAnchorExit(AnchorInfo anchor) {
        Iterator<AnchorInfo> sListIterator = mPusherList.iterator();
        while (sListIterator.hasNext()) {
            AnchorInfo item = sListIterator.next();
            if (anchor.userID.equalsIgnoreCase(item.userID)) {
                sListIterator.remove();
                break;
            }
        }

        if (mIsMicOn) {
            mLiveRoom.setMute(false);
        } else {
            mLiveRoom.setMute(true);
        }

        mLinkedMemebers.remove(anchor.userID);

        mLiveRoom.stopRemoteView(anchor, () -> {
            // The callback may run after teardown. The field is read once into a local and checked
            // for null before it is used.
            MLVBLiveRoom liveRoom = mLiveRoom;
            if (liveRoom != null) {
                if (mIsMicOn) {
                    liveRoom.setMute(false);
                } else {
                    liveRoom.setMute(true);
                }
            }
        });


        if (mIsVideo){
            mPlayerVideoViewList.recycleVideoView(anchor.userID);
        }else {
            mPlayerVoiceViewList.recycleVideoView(anchor.userID);
        }


        // Resets the link status so the member can be shown as unlinked again.
        TCSimpleUserInfo memberInfo = mMemberMap.get(anchor.userID);
        if (memberInfo != null) {
            memberInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
        }
    }




    /**
     * Kicks every linked anchor and frees their views without stopping remote playback. The lists
     * are cleared after the loop, because removing entries inside the for-each would throw
     * ConcurrentModificationException.
     */
    private void allAnchorKickOut() {
        if (mPusherList != null && mPusherList.size() > 0) {
            for (AnchorInfo item : mPusherList) {
                mLiveRoom.kickoutJoinAnchor(item.userID);
                if (mIsVideo) {
                    mPlayerVideoViewList.recycleVideoView(item.userID);
                } else {
                    mPlayerVoiceViewList.recycleVideoView(item.userID);
                }

            }
        }
        mLinkedMemebers.clear();
        mPusherList.clear();
    }

    /**
     * Like allAnchorKickOut, but it also stops each remote stream and keeps the mute state in step
     * with mIsMicOn.
     */
    private void allAnchorExit() {
        if (mPusherList != null && mPusherList.size() > 0) {
            for (AnchorInfo item : mPusherList) {
                if (mIsMicOn) {
                    mLiveRoom.setMute(false);
                } else {
                    mLiveRoom.setMute(true);
                }
                mLiveRoom.kickoutJoinAnchor(item.userID);
                mLiveRoom.stopRemoteView(item, () -> {
                    MLVBLiveRoom liveRoom = mLiveRoom;
                    if (liveRoom != null) {
                        if (mIsMicOn) {
                            liveRoom.setMute(false);
                        } else {
                            liveRoom.setMute(true);
                        }
                    }
                });
                if (mIsVideo) {
                    mPlayerVideoViewList.recycleVideoView(item.userID);
                } else {
                    mPlayerVoiceViewList.recycleVideoView(item.userID);
                }

            }
        }
        mLinkedMemebers.clear();
        mPusherList.clear();
    }


}
