package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.BindView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AudienceInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AdvInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.NetTipsDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.Utils;
import com.calratra.radiopeanut.util.luban.CompressionPredicate;
import com.calratra.radiopeanut.util.luban.Luban;
import com.calratra.radiopeanut.util.luban.OnCompressListener;
import com.calratra.radiopeanut.util.luban.OnRenameListener;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PixelUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class YDZBFMLiveActivity extends BaseActivity<YDZBPresenter>
        implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener
        , CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener
        , IAdClickListener {

    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);

    /**
     * 计时秒数
     */
    private long mSecond = 0;

    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;

    @BindView(R.id.svgaImg)
    SVGAImageView svgaImg;

    private int cropIndex;
    private List<UploadImageEntity> uploadImageEntities;//要上传裁剪的图片

    EnterLiveInfo enterRoomInfo;

    private Uri cropUri;
    private int commentTourist;// 游客评论
    private long postId;
    private TopicItem curTopic;//评论
    CommentDialog mCommentDlg;//评论

    CommentPopWindow commentPopWindow;
    Comment comment;// 点击后暂存
    CommentList commentList;
    private int commentPage = 1;//评论页数
    private boolean mIsReqFirst;
    private NetTipsDialog tipsDialog;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 comes from VideoTimerTask once per tick; what 5 triggers a list refresh.
            switch (msg.what) {
                case 1:
                    updateWallTime();
                    break;
                case 5:
                    doRefreshListView();
                    break;
            }
            // Returning false lets the Handler's own handleMessage also run for the message.
            return false;
        }
    });

    /**
     * 加载svg动画
     */
    private void loadAnimation(String name) {
        // Loading is skipped once the activity is finishing, so the view is not touched during
        // teardown.
        if (isFinishing()) {
            return;
        }
        svgaImg.setVisibility(View.VISIBLE);
        svgaImg.setBackgroundColor(Color.TRANSPARENT);
        // Set to two loops, but onRepeat hides the view when the first loop ends.
        svgaImg.setLoops(2);
        svgaImg.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {
            }


            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {
                svgaImg.setVisibility(View.GONE);

            }

            @Override
            public void onPause() {
            }
        });
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.setFrameSize(100, 100);
        parser.decodeFromAssets(name, new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                svgaImg.setVideoItem(svgaVideoEntity);
                svgaImg.stepToFrame(0, true);

            }

            @Override
            public void onError() {
                svgaImg.setVisibility(View.GONE);
            }
        });
    }


    //  ===================================================评论==============================================


    /**
     * 显示评论列表popWindow
     */
    private void showCommentPoPwindow() {
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                // A user who is not logged in is sent to login first unless commentTourist is 1,
                // which allows guest comments. After a successful login the same action continues.
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBFMLiveActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentView(comment);
                        }
                    });
                } else {
                    showCommentView(comment);
                }
            }

            @Override
            public void onBottomClick() {
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBFMLiveActivity.this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentView();
                        }
                    });
                } else {
                    showCommentView();
                }
            }

            @Override
            public void loadMore() {
                // The page is advanced before the request, so it moves forward even when
                // reqComments returns without sending anything.
                commentPage++;
                reqComments(false, 20);
            }

            /**
             * 点赞
             * @param pos 点赞的位置
             * @param id 点赞的评论id
             */
            @Override
            public void like(int pos, int id) {
                // Message arg1 338 marks a like request and arg2 holds the list position for the
                // presenter's callback.
                CommonParam commonParam = new CommonParam();
                commonParam.put("cid", id);
                commonParam.put("type", 3);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this);
                message.arg2 = pos;
                message.arg1 = 338;
                mPresenter.addLike(message, commonParam);

                // These fields feed only the analytics event. Any failure, such as a missing
                // commentList or a position out of range, is caught and skipped so the like
                // request above still stands.
                try {
                    comment = commentList.data.get(pos);
                    String post_content = "";
                    String post_id = "";
                    String create_time = "";
                    String repost_post_id = "";
                    String repost_post_content = "";
                    String repost_user_id = "";
                    if (comment != null) {
                        post_id = String.valueOf(comment.id);
                        post_content = comment.content;
                        create_time = comment.create_time;

                        List<Comment> comments = comment.comment;
                        if (comments != null && comments.size() > 0) {
                            repost_post_id = String.valueOf(comments.get(0).id);
                            repost_post_content = comments.get(0).content;
                            repost_user_id = String.valueOf(comments.get(0).user.userid);
                        }
                    }
                    // A like status of 0 at this position is reported as a like; any other value
                    // is reported as an unlike.
                    BytedanceTrackerUtil.likeSortComment(commentPopWindow.getLikeStatus(pos) == 0 ? "点赞" : "取消点赞", create_time, post_content, post_id, repost_post_id, repost_post_content, repost_user_id);

                } catch (Exception e) {
                }
            }

            @Override
            public void onRefresh() {
                commentPage = 1;
                reqComments(true, 20);
            }
        });
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        // On first open the popup is not shown here; the loading indicator starts and the list is
        // requested. Later opens reuse the cached commentList and show it immediately.
        if (commentList == null) {
            showLoading();
            reqComments(true, 20);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
            // Dims the background while the popup is open. The dismiss listener restores full
            // alpha.
            bgAlpha(0.6f);
        }
    }

    private void reqComments(boolean isRef, long pcount) {
        // Runs at most once per activity: the first call with a positive postId sets mIsReqFirst,
        // and every later call, including refresh and load-more, returns here while the flag stays
        // true. A postId of zero or less never sends a request.
        if (postId > 0 && !mIsReqFirst) {
            mIsReqFirst = true;
        } else {
            return;
        }
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", postId);
        // A refresh always resets commentPage to 1 so that a later loadMore continues from page 2;
        // otherwise the current commentPage is sent as given.
        if (isRef) {
            commentPage = 1;
            commonParam.put("page", "1");
        } else {
            commonParam.put("page", commentPage + "");
        }
        commonParam.put("type", "1");
        commonParam.put("pcount", "" + pcount);
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 337;
        mPresenter.getCommentList(message, commonParam);
    }


    /**
     * 显示评论弹窗
     */
    protected void showCommentView(Comment comment) {
        // Nothing is shown until a topic exists. The comment passed in must have a non-null user,
        // since its name is read.
        if (curTopic == null) {
            return;
        }
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        this.comment = comment;
        mCommentDlg.initData(postId, comment.id, comment.user.name, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    /**
     * 获取上传截图路径
     */
    private String getPath() {
        String dirPath = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        File dir = new File(dirPath);
        dir.mkdirs();
        return dirPath;
    }


    /**
     * 上传图片
     */
    private void uploadImage() {
        Luban.with(this)
                .load(uploadImageEntities.get(cropIndex).getUrl())
                .ignoreBy(Constants.DEFAULT_SIZE)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // GIF files and empty paths return false here, so they are not compressed.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // The output name is the MD5 digest of the source path, written as an
                        // unsigned base-32 number, so the same path always gives the same name. If
                        // MD5 is unavailable, an empty name is returned.
                        try {
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(filePath.getBytes());
                            BigInteger bi = new BigInteger(1, md.digest());
                            return bi.toString(32);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.e("sendposter", file.getAbsolutePath());


                        // The upload form has three parts: the field name "pic_name" with the
                        // value "Filedata", the compressed file under "Filedata", and the user's
                        // session id. The presenter receives the result under message id 340.
                        MultipartBody.Part pic_name = MultipartBody.Part.createFormData("pic_name", "Filedata");
                        MultipartBody.Part sessionId = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(pic_name);
                        parts.add(body);
                        parts.add(sessionId);
                        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBFMLiveActivity.this, 340);
                        mPresenter.upLoadImage(message, parts);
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
        // 成功分享回调
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
        // Only a successful result for request code 100, the image chooser started by
        // onViewClicked, reaches here. The QQ share callback above is forwarded for every result.
        if (resultCode == RESULT_OK && requestCode == 100) {
            //图册选择返回
            ArrayList<String> images = data.getStringArrayListExtra("images");
            if (uploadImageEntities == null) {
                uploadImageEntities = new ArrayList<>();
            }
            // Images from an earlier pick are dropped, and cropping always restarts at index 0.
            uploadImageEntities.clear();
            if (CommonUtil.isNotEmpty(images)) {
                for (String url : images) {
                    UploadImageEntity entity = new UploadImageEntity(url);
                    entity.setNeedCrop(true);
                    uploadImageEntities.add(entity);
                }
                cropIndex = 0;

                startCrop(cropIndex);
            }
        }
    }

    /**
     * 开始裁剪
     */
    private synchronized void startCrop(int index) {
        // Runs once index has passed the last entry: deletes the file of the last selected image
        // and stops. An empty list makes size() - 1 equal -1, so get throws here.
        if (index >= uploadImageEntities.size()) {
            File file = new File(uploadImageEntities.get(uploadImageEntities.size() - 1).getUrl());
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        showLoading(String.format("发送中"));
        // The URI is stored in cropUri, but uploadImage reads the image at cropIndex directly from
        // uploadImageEntities.
        cropUri = createCoverUri("_crop", true);
        uploadImage();

    }

    private Uri createCoverUri(String name, boolean isImg) {
        // The file name comes from the logged-in user's id plus the suffix, so each call replaces
        // that user's previous file with the same suffix. getUser() must not be null here.
        File file = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + name + ".jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isImg) {
            return Uri.fromFile(file);
        } else {
            return Utils.getUriFromFile(this, file);
        }
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    // 发送文字
    @Override
    public void onSendClicked(String text) {
        sendText(text);
    }

    // 发送图片
    @Override
    public void onChooseImage() {
        onViewClicked();
    }

    @Override
    public void clickAd(AdvInfo advInfo) {
        AliQtTracker.trackLrdpAdClick(
                AliQtTracker.getSourceDesc(mPageParams.getSource())
                , enterRoomInfo.bsid, enterRoomInfo.bs_name
                , enterRoomInfo.live_id, enterRoomInfo.title
                , AliTrackerHelper.getPlayStatus(3)
                , advInfo.id, "");
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the connectivity-change broadcast is handled. getAction must not be null.
            if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)) {
                if (!NetworkUtil.isConnected()) {
                    if (tipsDialog == null) {
                        tipsDialog = new NetTipsDialog(YDZBFMLiveActivity.this);
                    }

                    Window window = tipsDialog.getWindow();
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The tips dialog is stretched to screen width and pinned to the top. The
                    // dialog is not shown once the activity is finishing.
                    lp.width = PixelUtil.getScreenWidth(YDZBFMLiveActivity.this);
                    window.setAttributes(lp);
                    if (!isFinishing())
                        tipsDialog.show();
                    window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                } else {
                    if (tipsDialog != null && tipsDialog.isShowing()) {
                        tipsDialog.dismiss();
                    }
                }
            }
        }
    }

    private class VideoTimerTask extends TimerTask {
        public void run() {
            Log.i(TAG, "timeTask ");
            // Runs on the timer thread; the wall-time display update is sent to the handler's
            // thread.
            ++mSecond;
            mHandler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onWarning(int warningCode, String warningMsg, Bundle extraInfo) {

    }

    @Override
    public void onDebugLog(String log) {

    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {

    }

    @Override
    public void onKickoutJoinAnchor() {

    }

    @Override
    public void onVideoChange(int type) {

    }

    @Override
    public void onAudienceEnter(AudienceInfo userInfo) {

    }

    @Override
    public void onAudienceExit(AudienceInfo userInfo) {

    }

    @Override
    public void loadMore() {

    }

    private void startRecordAnimation() {
    }

}
