package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import cn.markmjw.platform.util.GsonUtil;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.AttentionEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.interaction.LetterSettingEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AudienceInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AdvInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.player.PlayManager;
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
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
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

import me.jessyan.art.mvp.Message;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter>
implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;

    private List<UploadImageEntity> uploadImageEntities;
    private TopicItem curTopic;
    private long postId;
    private String anchorInfo;
    EnterLiveInfo enterRoomInfo;
    private int mFmId;
    private String mFmName;
    private String mLiveId;
    private MLVBLiveRoom mLiveRoom;
    String playUrl;
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }
    CommentPopWindow commentPopWindow;
    CommentList commentList;

    @Override
    public void sendComment(String content, long commentId) {
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", "" + postId);
        // The "" + concatenation sends a null content as the text "null".
        commonParam.put("content", "" +content);
        commonParam.put("type", 1);
        mPresenter.sendComment(Message.obtain(this, 328), commonParam);
        try{
            String mode = "直接评论", reply_id="", reply_content="", reply_user_id="";
            if (commentId>0){
                mode="引用评论";
                // Reply details come from the field set in showCommentView, not from commentId.
                // When commentId is positive but that field is null, the dereference throws, and
                // the catch below skips only the tracking call. The comment request above has
                // already been sent by then.
                reply_id = String.valueOf(comment.id);
                reply_content = comment.content;
                reply_user_id = String.valueOf(comment.user.userid);
            }
            BytedanceTrackerUtil.sendSortComment(mode, content,"", reply_id,reply_content, reply_user_id);
        }catch (Exception e){e.printStackTrace();}
    }


    @Subscriber(tag = "21")
    public void onPlayPostEvent(String s) {
        //收到回调，静音
        int posi = Integer.valueOf(s);
        if (posi == 1) {//停止播放
            if (PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
            mLiveRoom.setMute(true);
        } else {//暂停播放
            // playPause toggles playback, so the playing state is checked first to make sure the
            // call only resumes.
            if (!PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
            mLiveRoom.setMute(false);
        }
    }



    @BindView(R.id.svgaImg)
    SVGAImageView svgaImg;
    /**
     * 动画，两次循环
     */
    private void loadAnimation(String assetsFile) {
        // Once finishing starts, the view is not touched again.
        if (isFinishing()) return;
        svgaImg.setVisibility(View.VISIBLE);
        svgaImg.setBackgroundColor(Color.TRANSPARENT);
        // The animation plays twice. onRepeat hides the view after the first loop, so in practice
        // only one pass is visible.
        svgaImg.setLoops(2);
        svgaImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {
                svgaImg.setVisibility(View.GONE);
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        SVGAParser parser = SVGAParser.Companion.shareParser();
        // Frame size is set on the shared parser, so other users of shareParser() also get 100 by
        // 100.
        parser.setFrameSize(100, 100);
        parser.decodeFromAssets(assetsFile, new SVGAParser.ParseCompletion() {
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

    private String mTimeStamp="";
    private String mCoverUrl="";
    private String mTitle="";
    private String mGenderStr="";
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);

    /**
     * 评论弹出框
     */
    private void showCommentPoPwindow() {
        // The pop window is reused, but its listeners are reattached on every call.
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                // When commentTourist is 1, guests may comment without logging in.
                if (!LoginManager.getInstance().isLoginValid()&&commentTourist!=1) {
                    LoginActivity.launch(YDZBWatchFMLiveActivityForLiver.this, new LoginManager.DefaultListener(){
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
                if (!LoginManager.getInstance().isLoginValid()&&commentTourist!=1) {
                    LoginActivity.launch(YDZBWatchFMLiveActivityForLiver.this, new LoginManager.DefaultListener(){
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
                // The page is advanced before the request is made. If reqComments skips the
                // request because another one is in flight, the counter has still moved forward.
                commentPage++;
                reqComments(false, 20);
            }

            @Override
            public void like(int position, int commentId) {
                CommonParam param = new CommonParam();
                param.put("cid",commentId);
                param.put("type",3);//评论
                Message message = Message.obtain(YDZBWatchFMLiveActivityForLiver.this);
                message.arg2=position;
                message.arg1= 337;
                mPresenter.addLike(message,param);
                try{
                    // The field shared with showCommentView is overwritten here. A later quoted
                    // reply may therefore report the liked comment as its reply target.
                    comment = commentList.data.get(position);
                    String content_id="";
                    String content="";
                    String create_time="";
                    String reply_id="";
                    String reply_content="";
                    String reply_user_id="";
                    if (comment!=null){
                        content_id= String.valueOf(comment.id);
                        content = comment.content;
                        create_time=comment.create_time;
                        List<Comment> ds = comment.comment;
                        if (ds!=null&&ds.size()>0){
                            Comment ref = ds.get(0);
                            reply_id= String.valueOf(ref.id);
                            reply_content=ref.content;
                            // Only the first nested comment is reported as the reply target.
                            reply_user_id=String.valueOf(ref.user.userid);
                        }
                    }
                    // The status is read after addLike has been dispatched. A status of 0 is
                    // reported as a like and any other value as an unlike.
                    int likeStatus = commentPopWindow.getLikeStatus(position);
                    BytedanceTrackerUtil.likeSortComment(likeStatus==0?"点赞":"取消点赞",create_time,content,content_id,reply_id,reply_content,reply_user_id);
                }catch (Exception e){}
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
                bgAlpha(1.0f);
            }
        });
        // The first time, the list is fetched and the window is not shown here yet. Later calls
        // show the cached list straight away and dim the background to 0.6. Dismissing the window
        // restores it to 1.0.
        if (commentList == null) {
            showLoading();
            reqComments(true, 20);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    private int commentPage;
    private boolean mIsReqFirst;

    /**
     * 评论列表
     */
    private void reqComments(boolean refresh, long pcount) {
        // Only one request is sent until mIsReqFirst is cleared again. Requests are also skipped
        // entirely while postId is zero or negative. Without the flag, repeated loadMore or
        // refresh calls would queue overlapping page requests.
        if (postId > 0 && !mIsReqFirst) {
            mIsReqFirst = true;
            CommonParam param = new CommonParam();
            param.put("cid", postId);
            if (refresh) {
                // A refresh always restarts at page 1 and resets the counter, so the next loadMore
                // asks for page 2.
                commentPage = 1;
                param.put("page", "1");
            } else {
                param.put("page", "" + commentPage);
            }
            param.put("type", "1");
            param.put("pcount", "" + pcount);

            Message message = Message.obtain(this);
            message.arg1 = 336;
            mPresenter.getCommentList(message, param);

        }
    }
    Comment comment;
    CommentDialog mCommentDlg;
    protected void showCommentView(final Comment comment) {
        // Nothing happens while there is no current topic. comment and comment.user must not be
        // null.
        if (curTopic==null)return;

        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        this.comment=comment;
        // The quoted comment's id and author name set up the reply. The two trailing numbers are
        // passed through unchanged.
        mCommentDlg.initData(postId, comment.id, comment.user.name, 1,0);

        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }
    private int commentTourist;
    //网络重连
    @Subscriber(tag = "34")
    public void onEvent1(String str){
        CommonParam commonParam = new CommonParam();
        if (LoginManager.getInstance().isLoginValid()){
            // When logged in, the user id and nickname are prefixed to the log line. Either way,
            // the event text and the FM name are appended.
            commonParam.put("content", LoginManager.getInstance().getUser().id+" "+LoginManager.getInstance().getUser().nickname+" "+str+" "+mFmName);
        }else {
            commonParam.put("content",str+" "+mFmName);
        }
        mPresenter.recordLog(Message.obtain(this), commonParam);
        // The cancel label reads "reload" and the confirm label reads "cancel". Because of this,
        // onCancle reloads and onSure stops playback.
        TipsDialog dialog = new TipsDialog.Builder(this).canTouchCancle(false).setContent("您的网络不太给力～\n直播播放中断").setCancleText("重新加载").setConfirmText("取消").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {

            @Override
            public void onSure() {
                //取消
                if (PlayManager.isPlaying()){
                    PlayManager.playPause();
                }
            }

            @Override
            public void onCancle() {
                //重新加载
                Music music = new Music();
                music.image=mCoverUrl;
                music.url_other=mTimeStamp;
                music.type=3;
                // Long.valueOf throws NumberFormatException when mLiveId is null or not numeric.
                music.id= Long.valueOf(mLiveId);
                music.url=playUrl;
                music.title=mGenderStr;
                music.contentid=mFmId;
                music.comments=anchorInfo;
                music.audioType=2;
                // A title that is empty or the literal text "null" is sent as an empty album name.
                music.albumName=TextUtils.isEmpty(mTitle)||"null".equals(mTitle)?"":mTitle;
                music.start_play_time=System.currentTimeMillis();
                BytedanceTrackerUtil.saveMusicDetail(null,null);
                // The serialized music is stored in a shared constant before playback starts, so
                // it matches the item handed to PlayManager.
                Constants.zhibo_music_detail_info_json=GsonUtil.toJson(music);
                PlayManager.playOnline(music);
            }
        });
        dialog.show();
    }

    private String getPath() {
        String path = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }
    private void uploadImage() {
        // Only the entry at cropIndex is compressed and uploaded, even when several images were
        // selected.
        Luban.with(this)
                .load(uploadImageEntities.get(cropIndex).getUrl())
                .ignoreBy(Constants.DEFAULT_SIZE)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // GIFs and empty paths skip compression, so animation frames are kept.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        try {
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(filePath.getBytes());
                            // Renders the MD5 digest as an unsigned base-32 string, so the
                            // compressed file's name is decided by the source path alone. A second
                            // compression of the same path lands on the same file name.
                            return new BigInteger(1, md.digest()).toString(32);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        // Reached only when MD5 is unavailable; the rename listener then gets an
                        // empty name.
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
                        // The part order is type, file, session id. Message arg2 is set to 2 for
                        // the response handler.
                        MultipartBody.Part fileType = MultipartBody.Part.createFormData("pic_name", "Filedata");
                        MultipartBody.Part sessionId = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(fileType);
                        parts.add(body);
                        parts.add(sessionId);
                        Message message = Message.obtain(YDZBWatchFMLiveActivityForLiver.this, 339);
                        message.arg2 = 2;
                        mPresenter.upLoadImage(message, parts);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }
    public void onViewClicked() {
        ChooseImageOrTakePhotoActivity.launchForResult(this,null, 100,"发送", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
        // The QQ SDK is given every result first. After that, only successful results for request
        // 100 are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                // This expects data to be non-null when the result is OK.
                ArrayList<String> datas = data.getStringArrayListExtra("images");
                if (uploadImageEntities==null){
                    uploadImageEntities=new ArrayList<UploadImageEntity>();
                }
                // A previous selection is always discarded, even when the new one turns out to be
                // empty.
                uploadImageEntities.clear();
                if (CommonUtil.isNotEmpty(datas)) {
                    for (String filePath : datas) {
                        UploadImageEntity uploadImageEntity = new UploadImageEntity(filePath);
                        uploadImageEntity.setNeedCrop(true);
                        uploadImageEntities.add(uploadImageEntity);
                    }
                    uploadImage();
                }
            }
        }
    }
    private int cropIndex;
    private Uri cropUri;
    private synchronized void startCrop(int i) {
        if (i >= uploadImageEntities.size()) {
            // Once the index passes the end of the list, only the last entry's file is deleted.
            // This expects the list to be non-empty.
            File file = new File(uploadImageEntities.get(uploadImageEntities.size() - 1).getUrl());
            if (file.exists())
                file.delete();
            return;
        }
        showLoading(String.format("发送中"));
        cropUri = createCoverUri("_crop", true);
        mPresenter.cropImage(Message.obtain(this, 340), Uri.fromFile(new File(uploadImageEntities.get(i).getUrl())), cropUri, getContentResolver(), new LetterSettingEntity());
    }
    private Uri createCoverUri(String fileNameSuffix, boolean useFile) {
        // The crop target name depends only on the user id and the suffix, so each crop replaces
        // the previous file. The user must be logged in, because getUser() is dereferenced.
        File file = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + fileNameSuffix + ".jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri;
        if (useFile) {
            uri = Uri.fromFile(file);
        } else {
            uri = Utils.getUriFromFile(this, file);
        }
        return uri;
    }
    @Override
    public void onSendClicked(String content) {
        sendText(content);
        InteractiveTracker.trackSubmitComment(mPageParams.getSource(),enterRoomInfo,content);
    }

    @Override
    public void onChooseImage() {
        onViewClicked();
    }
    private Boolean finish = false;
    @Override
    public void clickAd(AdvInfo adv) {
        // A finished state is reported as status 2 and a live state as status 3. enterRoomInfo
        // must already be set.
        AliQtTracker.trackLrdpAdClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id,
                enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish.booleanValue()?2:3), adv.id, "");
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    @Override
    public void onDebugLog(String s) {
    }

    @Override
    public void onWarning(int i, String s, Bundle bundle) {
    }

    @Override
    public void onRequestRoomPK(AnchorInfo host) {
    }

    @Override
    public void onQuitRoomPK(AnchorInfo host) {
    }

    protected void handleEnvelopeMsg(String message) {
    }

    @Subscriber
    public void onEvent(AttentionEvent attentionEvent) {
    }

    @Override
    public void loadMore() {
    }
}
