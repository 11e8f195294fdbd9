package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.Gson;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.ImgInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener,
        SendMessageDialog.OnSendClickedListener, IAdClickListener {

    private int drawId;
    private String fmName;
    private int mFmId;
    private String mGroupId = "";

    private TCVoiceViewMgr mVoiceViewMgr;
    private TCVideoViewMgr mVideoViewMgr;
    private MLVBLiveRoom mLiveRoom;

    private boolean mIsBeingLinkMic;//"是否正在和主播连麦";
    private String mPusherId;//返回当前观看直播的主播id
    private boolean mPlaying = false;
    private String videoUrl;

    private String notice = "";

    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.message_content)
    TextView mMessageContent;
    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;

    private String mCoverUrl = "";
    private boolean mIsVideo = true;
    private List<AnchorInfo> mPusherList = new ArrayList<>();

    private Boolean finish = false;

    private List<com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo> data = new ArrayList<>();

    String fileName;
    String filePath;

    private int next;
    String liveId;
    String roomID;
    private String nextLiveId;

    private CommonTipsDialog mInviteLinkDialog;

    /**
     * The dialog cannot be dismissed by back or outside touch, so confirm is the only way out.
     * Confirm also pauses background playback and closes the screen.
     */
    private void showFinishDialog() {
        Dialog dialog_hint = new Dialog(this, R.style.video_dialog);
        dialog_hint.setContentView(R.layout.dialog_finish_live);
        dialog_hint.setCanceledOnTouchOutside(false);
        dialog_hint.setCancelable(false);
        dialog_hint.getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView text = (TextView) dialog_hint.findViewById(R.id.tips_text);
        TextView confirm_text = (TextView) dialog_hint.findViewById(R.id.confirm_text);
        text.setText("网络连接不畅，请重新进入直播间。");
        confirm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }
                YDZBWatchFMLiveActivity.this.finish();
            }
        });
        dialog_hint.show();
    }

    /**
     * Registers the room with the shared MLVBLiveRoom before handing off to another screen. Role 2
     * relaunches this viewer activity and any other role opens the ForLiver variant. This screen
     * finishes only after a launch, so a failed login leaves the user where they were.
     */
    private void enterRoom(EnterLiveInfo enterLiveInfo, String playUrl, boolean isVideo) {
        StringBuffer anchorInfo = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (Object anchor : enterLiveInfo.anchor) {
                anchorInfo.append(((com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo) anchor).nickname + "、");
            }
        }
        // anchor names joined by "、", without the trailing separator
        String anchors = anchorInfo.length() > 0 ? anchorInfo.deleteCharAt(anchorInfo.length() - 1).toString() : "";
        RoomInfo roomInfo = new RoomInfo();
        // Audio-only rooms get an empty mixed play URL, so only video rooms carry a pull address.
        if (isVideo) {
            roomInfo.mixedPlayURL = playUrl;
        } else {
            roomInfo.mixedPlayURL = "";
        }
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = nextLiveId;
        MLVBLiveRoom.sharedInstance(this).addRoom(roomInfo);
        // The live-room account's nickname is synced to the app user's before entering, so chat
        // shows the current app name.
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            if (enterLiveInfo.role == 2) {
                launch(this, playUrl, mFmId, enterLiveInfo.notice, fmName, enterLiveInfo.like_count,
                        enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl, enterLiveInfo.bs_stream, fmName,
                        enterLiveInfo.live_id, isVideo, false, "", anchors, enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(this, playUrl, mFmId, enterLiveInfo.notice, fmName,
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl,
                        enterLiveInfo.bs_stream, fmName, enterLiveInfo.live_id, isVideo, false, "", anchors,
                        enterLiveInfo.title);
            }
            finish();
        } else {
            showLoading();
            // The launch is deferred until login succeeds. On failure the loading state is cleared
            // and a toast is shown, with no retry.
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    if (enterLiveInfo.role == 2) {
                        launch(YDZBWatchFMLiveActivity.this, playUrl, mFmId, enterLiveInfo.notice, fmName,
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl,
                                enterLiveInfo.bs_stream, fmName, enterLiveInfo.live_id, isVideo, false, "", anchors,
                                enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(YDZBWatchFMLiveActivity.this, playUrl, mFmId,
                                enterLiveInfo.notice, fmName, enterLiveInfo.like_count, enterLiveInfo.viewer_count,
                                enterLiveInfo.room_id, mCoverUrl, enterLiveInfo.bs_stream, fmName,
                                enterLiveInfo.live_id, isVideo, false, "", anchors, enterLiveInfo.title);
                    }
                    YDZBWatchFMLiveActivity.this.finish();
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    ArtUtils.makeText(YDZBWatchFMLiveActivity.this, "网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
    }

    /**
     * Opens the link in whatever app handles ACTION_VIEW. If no app can handle it, or the link
     * cannot be parsed, nothing happens and no error is shown.
     */
    public void gotoShop(final String link) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(link);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            ;
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Only error code -2301 triggers a restart, reusing the same videoUrl on the same view;
        // every other error code is ignored here.
        if (errCode == -2301) {
            mLiveRoom.restartPlay(mTXCloudVideoView, videoUrl);
        }
    }

    /**
     * Clears the listener first so the destroyed room sends no more callbacks to this screen, then
     * fetches the room info again. The reply is routed by message code 312.
     */
    @Override
    public void onRoomDestroy(String roomID) {
        mPlaying = false;
        mLiveRoom.setListener(null);
        mPresenter.getRoomInfo(Message.obtain(this, 312), liveId);
    }

    /**
     * Returns false whenever a request had to be made. The caller must wait for the results, which
     * arrive under request code 4097. Below API 23 permissions are granted at install, so it
     * always returns true.
     */
    private boolean checkPermission() {
        List<String> permissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WAKE_LOCK);
            }

            if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }
            // All missing permissions are asked for in one request rather than one by one.
            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        4097);
                return false;
            }
            return true;
        }

        return true;
    }

    /**
     * If an invite dialog is still open, the kick-out only closes it, since no link-mic session
     * has started yet. Otherwise the running link-mic session is stopped.
     */
    @Override
    public void onKickoutJoinAnchor() {
        if (mInviteLinkDialog != null && mInviteLinkDialog.isShowing()) {
            mInviteLinkDialog.dismiss();
            mInviteLinkDialog = null;
        } else {
            shortToast("连麦已结束");
            stopLinkMic();
        }
    }

    /**
     * Only the directory is set here. fileName must be assigned before writeTxtToFile is called.
     */
    private void initData() {
        filePath = FileUtil.getPathByType(2);
    }

    /**
     * Each call appends one line ending in CRLF. The path is filePath and fileName joined with no
     * separator, so filePath must end with one. With "rwd", each write reaches storage before the
     * call returns. Failures are only logged.
     */
    public void writeTxtToFile(String strContent) {
        makeFilePath(filePath, fileName);
        String strFilePath = filePath + fileName;
        String strContent1 = strContent + "\r\n";
        //每次写入时，都换行写
        Log.e("tag","--------------filepath "+filePath+" " + strContent1);
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "--------------filepath :"+strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            // Seeking to the current length makes the write an append instead of overwriting from
            // the start.
            raf.seek(file.length());
            raf.write(strContent1.getBytes());
            raf.close();
        } catch (Exception e) {
            Log.e("TestFile", "--------------filepath  Error on write File:" + e);
        }
    }

    // 生成文件
    public File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
        } catch (Exception e) {

        }
        return file;
    }

    // 生成文件夹
    public static void makeRootDirectory(String filePath) {

        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            Log.i("error:", e+"");
        }
    }

    /**
     * Requests the task for the current live_id and draw_id. The reply is routed by message code
     * 313.
     */
    private void getUserTask() {
        CommonParam param = new CommonParam();
        param.put("live_id",liveId);
        param.put("draw_id",drawId);
        mPresenter.getUserTask(Message.obtain(this, 313), param);
    }

    /**
     * Only messages for the current group and from other users are shown. This user's own messages
     * are skipped.
     */
    @Override
    public void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String message) {
        if (!TextUtils.isEmpty(roomId) && roomId.equals(mGroupId)) {
            if (!userId.equals(YDZBLoginManager.getInstance().userId)) {
                refreshText(message, userName);
            }
        }
    }

    /**
     * Messages from other rooms, and this user's own messages, are dropped. cmd must be a decimal
     * integer, because Integer.valueOf throws on anything else. Unlisted codes are silently
     * ignored.
     */
    @Override
    public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        Log.d("onRecvRoomCustomMsg", "=========================own_roomid=" + mGroupId + ",msg_roomId=" + roomId + ",message=" + message);
        if (!TextUtils.isEmpty(roomId) && roomId.equals(mGroupId)) {
            if (!userId.equals(YDZBLoginManager.getInstance().userId)) {
                switch (Integer.valueOf(cmd)) {
                    case 1:
                        refreshText(message, userName);
                        break;
                    case 2:
                        handleMemberJoinMsg(userInfo);
                        break;
                    case 4:
                        handlePraiseMsg(userInfo);
                        break;
                    case 5:
                        refreshText(message, userName);
                        break;
                    case 10:
                        handleRewardMsg(userName, message);
                        break;
                    // The envelope animation starts before the envelope message is handled.
                    case 11:
                        loadAnimation("red.svga");
                        handleEnvelopeMsg(message);
                        break;
                    case 12:
                        handleGetEnvelopeSuccessMsg(userName);
                        break;
                    case 13:
                        loadAnimation("draw.svga");
                        break;
                    // The message body is JSON parsed into ImgInfo, and only its image field is
                    // shown.
                    case 14:
                        Gson gson = new Gson();
                        ImgInfo imgInfo = gson.fromJson(message, ImgInfo.class);//解析
                        refreshTextListView(userName, imgInfo.image, 1);
                        break;
                }
            }
        }
    }

    /**
     * Falls back to the user id when the nickname is empty, so the join banner never shows a blank
     * sender.
     */
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        mNewestMessageContainer.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(userInfo.nickname)) {
            mMessageSender.setText(userInfo.userid);
        } else {
            mMessageSender.setText(userInfo.nickname);
        }
        mMessageContent.setText("进入直播间");
    }

    /**
     * Ignores this user's own stream and the main pusher's stream, so only extra link-mic anchors
     * get a view.
     */
    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
        if (anchorInfo.userID.equals(YDZBLoginManager.getInstance().userInfo.identifier))
            return;
        if (anchorInfo.userID.equals(mPusherId))
            return;
        if (mIsVideo){

            // A null view means no free slot is left for this anchor, so the anchor is not shown.
            final TCVideoView videoView = mVideoViewMgr.applyVideoView(anchorInfo.userID);
            if (videoView == null) {
                return;
            }
            videoView.isOthers = true;
            videoView.setUsed(true);

            // mPusherList holds each anchor once, matched by user id ignoring case, so a repeated
            // enter event does not add a duplicate.
            if (mPusherList != null) {
                boolean bFind = false;
                for (AnchorInfo anchor : mPusherList){
                    if (anchorInfo.userID.equalsIgnoreCase(anchor.userID)){
                        bFind = true;
                        break;
                    }
                }
                if(!bFind)
                    mPusherList.add(anchorInfo);
            }
            videoView.startLoading(TextUtils.isEmpty(anchorInfo.userName) ? anchorInfo.userID : anchorInfo.userName);
            mLiveRoom.startRemoteView(anchorInfo, videoView.videoView, new PlayCallback() {
                @Override
                public void onBegin() {
                    videoView.stopLoading(true);
                }

                // A failed pull is handled like an anchor exit, which frees the view slot and the
                // list entry.
                @Override
                public void onError(int errCode, String errInfo) {
                    videoView.stopLoading(false);
                    Log.d("MLVBLiveRoom", "errcode=" + errCode + ", errInfo" + errInfo);
                    onDoAnchorExit(anchorInfo);
                }

                @Override
                public void onEvent(int event, Bundle param) {
                    Log.d("MLVBLiveRoom", "event=" + event);
                }
            });
        }else {
            // Audio mode uses the voice view manager, with the avatar and name in place of video.
            final TCVoiceView videoView = mVoiceViewMgr.applyVideoView(anchorInfo.userID);
            if (videoView == null) {
                return;
            }
            videoView.isOthers = true;
            videoView.setUsed(true);
            Glide.with(this).load(anchorInfo.userAvatar).apply(new RequestOptions().placeholder(R.mipmap.icon_default_avatar)).into(videoView.mAvatar);
            videoView.mName.setText(anchorInfo.userName);

            if (mPusherList != null) {
                boolean bFind = false;
                for (AnchorInfo anchor : mPusherList){
                    if (anchorInfo.userID.equalsIgnoreCase(anchor.userID)){
                        bFind = true;
                        break;
                    }
                }
                if(!bFind)
                    mPusherList.add(anchorInfo);
            }
            videoView.startLoading();
            mLiveRoom.startRemoteVoice(anchorInfo, new PlayCallback() {
                @Override
                public void onBegin() {
                    videoView.stopLoading(true);
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    videoView.stopLoading(false);
                    Log.d("MLVBLiveRoom", "errcode=" + errCode + ", errInfo" + errInfo);
                    onDoAnchorExit(anchorInfo);
                }

                @Override
                public void onEvent(int event, Bundle param) {
                    Log.d("MLVBLiveRoom", "event=" + event);
                }
            });
        }
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {

        onDoAnchorExit(anchorInfo);
    }

    /**
     * Removes only the first entry whose id matches, ignoring case. The view is recycled from the
     * manager for the current mode, so mIsVideo must not change between enter and exit.
     */
    private void onDoAnchorExit(AnchorInfo anchorInfo) {
        if (mPusherList != null) {
            for (Iterator<AnchorInfo> iter = mPusherList.iterator(); iter.hasNext(); ) {
                AnchorInfo anchor = iter.next();
                if (anchorInfo.userID.equalsIgnoreCase(anchor.userID)) {
                    iter.remove();
                    break;
                }
            }
        }

        mLiveRoom.stopRemoteView(anchorInfo, null);
        if (mIsVideo){
            mVideoViewMgr.recycleVideoView(anchorInfo.userID);
        }else {
            mVoiceViewMgr.recycleVideoView(anchorInfo.userID);
        }
    }

    /**
     * A "member_request" is accepted at once without asking the user. It then joins as pusher and
     * switches the controls to link-mic mode. Any other reason shows the invite dialog instead.
     */
    @Override
    public void onRequestJoinAnchor(final AnchorInfo anchorInfo, String reason) {
        if ("member_request".equals(reason)) {
            mIsBeingLinkMic = true;
            mLiveRoom.responseJoinAnchor(mPusherId + "", true, "reason");
            joinPusher();
            changeCtrlView(true);
        } else {
            showInviteDialog();
        }
    }

}
