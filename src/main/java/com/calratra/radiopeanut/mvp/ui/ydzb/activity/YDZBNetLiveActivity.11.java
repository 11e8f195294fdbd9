package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.LetterSettingEntity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AudienceInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LinkMemberDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.NetTipsDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.Utils;
import com.calratra.radiopeanut.util.luban.CompressionPredicate;
import com.calratra.radiopeanut.util.luban.Luban;
import com.calratra.radiopeanut.util.luban.OnCompressListener;
import com.calratra.radiopeanut.util.luban.OnRenameListener;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import me.jessyan.art.utils.PixelUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class YDZBNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {
    EnterLiveInfo enterRoomInfo;
    /**
     * Chooses which view manager holds link views: video when true, voice when false.
     */
    private boolean mIsVideo = true;
    protected MLVBLiveRoom mLiveRoom;
    private List<AnchorInfo> mPusherList;
    private List<TCSimpleUserInfo> mMemberList = new ArrayList<TCSimpleUserInfo>();
    /**
     * Keyed by user id, so re-linking the same user replaces the earlier entry.
     */
    private HashMap<String, TCSimpleUserInfo> mLinkedMemebers = new HashMap<String, TCSimpleUserInfo>();
    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);
    /**
     * Seconds counted by VideoTimerTask.
     */
    private long mSecond = 0;
    private NetTipsDialog tipsDialog;

    private void inveteLianmai() {
        Collection<TCSimpleUserInfo> collection = mLinkedMemebers.values();
        ArrayList<TCSimpleUserInfo> linkMember = null;
        // The dialog receives null rather than an empty list when nobody is linked.
        if (mLinkedMemebers.size() > 0) {
            linkMember = new ArrayList<TCSimpleUserInfo>(collection);
        }
        LinkMemberDialog dialog = new LinkMemberDialog(this, mMemberList, true, new LinkMemberDialog.LinkMicOprate() {
            @Override
            public void link(TCSimpleUserInfo userInfo) {
                // The member is recorded and given a view before the invitation is sent, so a
                // reject, timeout or error must undo both.
                mLinkedMemebers.put(userInfo.userid, userInfo);
                allocLinkView(userInfo.userid, userInfo.nickname);
                mLiveRoom.requestJoinAnchor("host_invite", userInfo.userid, new RequestJoinAnchorCallback() {
                    @Override
                    public void onAccept() {
                        userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_LINKING;
                        shortToast("同意连麦");
                        mLinkedMemebers.put(userInfo.userid, userInfo);
                    }

                    @Override
                    public void onReject(String reason) {
                        userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                        recycleLinkView(userInfo.userid);
                        shortToast("拒绝连麦");
                        mLinkedMemebers.remove(userInfo.userid);
                    }

                    @Override
                    public void onTimeOut() {
                        // The view lookup tells whether the invitee still holds a link slot; only
                        // then is the view recycled and the invitee kicked out, but the map entry
                        // is dropped either way.
                        boolean isLinking = mIsVideo ? mPlayerVideoViewList.getVideoView(userInfo.userid) != null : mPlayerVoiceViewList.getVideoView(userInfo.userid) != null;
                        if (isLinking) {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            recycleLinkView(userInfo.userid);
                            shortToast("观众未接受邀请，取消连麦");
                            mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        }
                        mLinkedMemebers.remove(userInfo.userid);
                    }

                    @Override
                    public void onError(int errorCode, String errorInfo) {
                        // Same cleanup as a timeout: kick out only while a view is still
                        // allocated, and always drop the map entry.
                        boolean isLinking = mIsVideo ? mPlayerVideoViewList.getVideoView(userInfo.userid) != null : mPlayerVoiceViewList.getVideoView(userInfo.userid) != null;
                        if (isLinking) {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            recycleLinkView(userInfo.userid);
                            shortToast("未知错误");
                            mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        }
                        mLinkedMemebers.remove(userInfo.userid);
                    }
                });
            }

            @Override
            public void unlink(TCSimpleUserInfo userInfo) {
                if (userInfo == null)
                    return;
                // Only the first pusher whose id matches, ignoring case, is passed to
                // onAnchorExit; a member who is not a pusher still gets kicked out and removed
                // below.
                for (AnchorInfo anchorInfo : mPusherList) {
                    if (userInfo.userid.equalsIgnoreCase(anchorInfo.userID)) {
                        onAnchorExit(anchorInfo);
                        break;
                    }
                }
                userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                mLinkedMemebers.remove(userInfo.userid);
            }
        }, linkMember);
        dialog.show();
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private List<UploadImageEntity> uploadImageEntities;

    private String getPath() {
        String uploadPath = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        File pathFile = new File(uploadPath);
        // Ensures the compression target folder exists; the returned path ends with a slash.
        pathFile.mkdirs();
        return uploadPath;
    }

    private void uploadImage() {
        // Only the entry at cropIndex is compressed and uploaded, not the whole list.
        Luban.with(this).load(uploadImageEntities.get(cropIndex).getUrl()).ignoreBy(Constants.DEFAULT_SIZE).setTargetDir(getPath()).setFocusAlpha(false).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Empty paths and GIFs are not compressed.
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                    messageDigest.update(filePath.getBytes());
                    // The output name is the MD5 of the source path written in base 32, so the
                    // same source always maps to the same file name.
                    return new BigInteger(1, messageDigest.digest()).toString(32);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                // Reached only when MD5 is unavailable; the file name is then empty.
                return "";
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                Log.e("sendposter", file.getAbsolutePath());
                MultipartBody.Part typePart = MultipartBody.Part.createFormData("pic_name", "Filedata");
                MultipartBody.Part sessionidPart = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part imagePart = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                List<MultipartBody.Part> parts = new ArrayList<>();
                parts.add(typePart);
                parts.add(imagePart);
                parts.add(sessionidPart);
                // The reply for this upload comes back as message 340 with arg2 set to 2.
                me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this, 340);
                msg.arg2 = 2;
                mPresenter.upLoadImage(msg, parts);
            }

            @Override
            public void onError(Throwable e) {
            }
        }).launch();
    }

    public void onViewClicked() {
        ChooseImageOrTakePhotoActivity.launchForResult(this, null, 100, "发送", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the one used in onViewClicked.
        if (resultCode == RESULT_OK && requestCode == 100) {
            ArrayList<String> uploadImage = data.getStringArrayListExtra("images");
            if (uploadImageEntities == null) {
                uploadImageEntities = new ArrayList<>();
            }
            // Each pick replaces earlier selections, and nothing is uploaded when the pick is
            // empty.
            uploadImageEntities.clear();
            if (CommonUtil.isNotEmpty(uploadImage)) {
                for (String url : uploadImage) {
                    UploadImageEntity entity = new UploadImageEntity(url);
                    entity.setNeedCrop(true);
                    uploadImageEntities.add(entity);
                }
                uploadImage();
            }
        }
    }

    /**
     * Synchronized so overlapping calls cannot interleave on the shared entry list and cropUri.
     */
    private synchronized void startCrop(int cropIndex) {
        // An index past the end means every entry has been handled; only the last entry's source
        // file is then deleted.
        if (cropIndex >= uploadImageEntities.size()) {
            File topicFile = new File(uploadImageEntities.get(uploadImageEntities.size() - 1).getUrl());
            if (topicFile.exists()) {
                topicFile.delete();
            }
            return;
        }
        showLoading(String.format("发送中"));
        // A fresh crop target is created for every image, replacing the previous cropUri.
        cropUri = createCoverUri("_crop", true);
        mPresenter.cropImage(me.jessyan.art.mvp.Message.obtain(YDZBNetLiveActivity.this, 341),
                Uri.fromFile(new File(uploadImageEntities.get(cropIndex).getUrl())), cropUri, getContentResolver(), new LetterSettingEntity());
    }


    private Uri createCoverUri(String cropName, boolean isFileUri) {
        // The name depends only on the user id and suffix, so each call overwrites that user's
        // previous file and starts from an empty one.
        File imageDir = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + cropName + ".jpg");
        try {
            if (imageDir.exists()) {
                imageDir.delete();
            }
            imageDir.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isFileUri ? Uri.fromFile(imageDir) : Utils.getUriFromFile(this, imageDir);
    }

    private Uri cropUri;

    @Override
    public void onSendClicked(String content) {
        sendText(content);
        InteractiveTracker.trackSubmitComment(mPageParams.getSource(), enterRoomInfo, content);
    }

    @Override
    public void onChooseImage() {
        onViewClicked();
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // Any available active network closes the warning; otherwise it is shown, and the
            // dialog is created once and reused.
            if (networkInfo != null && networkInfo.isAvailable()) {
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
            } else {
                if (tipsDialog == null) {
                    tipsDialog = new NetTipsDialog(YDZBNetLiveActivity.this);
                }
                Window dialogWindow = tipsDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // The width must be set on the window attributes before show for it to apply to
                // this showing.
                lp.width = PixelUtil.dp2px(289.0F);
                dialogWindow.setAttributes(lp);
                tipsDialog.show();
                // Gravity is applied after show, pinning the dialog to the top centre.
                dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            }
        }
    }

    private TCVideoViewMgr mPlayerVideoViewList;
    private TCVoiceViewMgr mPlayerVoiceViewList;
    private int cropIndex;

    private class VideoTimerTask extends java.util.TimerTask {
        @Override
        public void run() {
            Log.i(TAG, "timeTask ");
            mSecond++;
            // Runs on the Timer thread, so the wall-time update is posted as message 1 rather than
            // done here.
            mHandler.sendEmptyMessage(1);
        }
    }

    private void startRecordAnimation() {
    }

    @Override
    public void loadMore() {
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onKickoutJoinAnchor() {
    }

    @Override
    public void onAudienceEnter(AudienceInfo userInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo userInfo) {
    }

    @Override
    public void onDebugLog(String log) {
    }

    @Override
    public void onWarning(int code, String msg, Bundle extraInfo) {
    }

    @Override
    public void onVideoChange(int index) {
    }

    /**
     * Built with no Looper argument, so messages run on the thread that creates the activity; the
     * timer task posts here instead of touching views itself.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    updateWallTime();
                    break;
                // refresh the list view
                case 5:
                    doRefreshListView();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

}
