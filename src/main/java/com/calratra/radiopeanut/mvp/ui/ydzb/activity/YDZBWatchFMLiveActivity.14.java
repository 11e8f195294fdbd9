package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import cn.markmjw.platform.util.GsonUtil;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.AttentionEvent;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.interaction.LetterSettingEntity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AudienceInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AdvInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.Utils;
import com.calratra.radiopeanut.util.guide.SmartGuide;
import com.calratra.radiopeanut.util.guide.clip.ViewRectClip;
import com.calratra.radiopeanut.util.guide.face.IntroPanel;
import com.calratra.radiopeanut.util.guide.layer.GuidView;
import com.calratra.radiopeanut.util.guide.util.SmartUtils;
import com.calratra.radiopeanut.util.luban.CompressionPredicate;
import com.calratra.radiopeanut.util.luban.Luban;
import com.calratra.radiopeanut.util.luban.OnCompressListener;
import com.calratra.radiopeanut.util.luban.OnRenameListener;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

/**
 * Activity for watching an FM live room, switching between the video stream in mTXCloudVideoView
 * and an audio-only stream played through PlayManager. It listens to live-room callbacks, the
 * shop, comment and send-message dialogs, and ad clicks.
 */
public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    @BindView(R.id.hdzb_reward)
    View mReward;

    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;

    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;

    private MLVBLiveRoom mLiveRoom;

    EnterLiveInfo enterRoomInfo;

    private String mTimeStamp = "";
    private String mCoverUrl = "";
    private String mLiveId;
    private String mTitle = "";
    private boolean mIsVideo = true;
    private String mGenderStr = "";

    private int mFmId;
    private String anchorInfo;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    /**
     * A boxed Boolean that is only set from this class; clickAd unboxes it, so it must never
     * become null.
     */
    private Boolean finish = false;

    @Override
    public void clickAd(AdvInfo advInfo) {
        // Maps finish to play status 2 when true and 3 otherwise. enterRoomInfo must already be
        // set, or this dereference throws.
        AliQtTracker.trackLrdpAdClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish ? 2 : 3), advInfo.id, "");
    }

    /**
     * Fired when audio playback breaks. It logs the context to the server, then offers a reload. A
     * logged-in user also sends id, nickname, stream URL and mTimeStamp; a guest sends only the
     * message and fmName.
     */
    @Subscriber(tag = "34")
    public void onEvent1(String msg) {
        CommonParam commonParam = new CommonParam();
        if (LoginManager.getInstance().isLoginValid()) {
            commonParam.put("content", LoginManager.getInstance().getUser().id + " " + LoginManager.getInstance().getUser().nickname + " " + msg + " " + fmName + " " + playUrl + " " + (mTimeStamp));
        } else {
            commonParam.put("content", msg + " " + fmName);
        }
        mPresenter.recordLog(me.jessyan.art.mvp.Message.obtain(this), commonParam);
        // The button labels are swapped against the callbacks. The cancel text reads "reload", so
        // onCancle restarts playback, and the confirm text reads "cancel", so onSure only pauses.
        TipsDialog dialog = new TipsDialog.Builder(this).canTouchCancle(false).setContent("您的网络不太给力～\n直播播放中断").setCancleText("重新加载").setConfirmText("取消").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }
            }

            @Override
            public void onCancle() {
                // Rebuilds the same live Music item and plays it again. Long.valueOf throws
                // NumberFormatException if mLiveId is null or not numeric.
                Music music = new Music();
                music.image = mCoverUrl;
                music.url_other = mTimeStamp;
                music.type = 3;
                music.id = Long.valueOf(mLiveId);
                music.url = playUrl;
                music.title = mGenderStr;
                music.contentid = mFmId;
                music.comments = anchorInfo;
                music.audioType = 2;
                // A title of literally "null" is treated as empty, the same as a missing one.
                music.albumName = !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "";
                music.start_play_time = System.currentTimeMillis();
                // The tracker detail is reset before the new detail JSON is stored, so no old
                // entry lingers in the meantime.
                BytedanceTrackerUtil.saveMusicDetail(null, null);
                Constants.zhibo_music_detail_info_json = GsonUtil.toJson(music);
                PlayManager.playOnline(music);
            }
        });
        dialog.show();

    }

    /**
     * Reacts only to "1" while the screen is visible and room info has loaded; anything else is
     * ignored. nowStatus 2 resumes whichever mode was active, and any other status falls back to
     * the audio broadcast.
     */
    @Subscriber(tag = "44")
    public void onNetEvent(String msg) {
        Log.e("tag", "-------------------exit onNetEvent");
        if ("1".equals(msg) && enterRoomInfo != null && isVisible) {
            if (nowStatus == 2) {
                if (isPlayMusic) {//播放音频
                    playUrl = enterRoomInfo.bs_stream;
                    mVoiceLiveCover.setVisibility(View.VISIBLE);
                    // Audio starts before the video player stops, so the switch leaves no gap with
                    // nothing playing.
                    startPlayMusic();
                    mLiveRoom.stopPlay();
                    mIsVideo = false;
                    // Repeats the state already checked above; playUrl is refreshed from bs_stream
                    // before playback starts.
                    isPlayMusic = true;
                } else {
                    mIsVideo = true;
                    // Pauses any audio first so the restarted video does not play over it.
                    if (PlayManager.isPlaying()) {
                        PlayManager.playPause();
                    }
                    mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                }
            } else {//切到听广播
                mVoiceLiveCover.setVisibility(View.VISIBLE);
                startPlayMusic();
                mLiveRoom.stopPlay();
            }
        }
    }

    @Subscriber(tag = "39")
    public void onRecordEvent(String msg) {

    }


    @Override
    public void changeShopStatus() {

    }

    @Override
    public void recommend(Goods goods) {

    }

    /**
     * Returns the type-8 file directory, creating it if needed. A failed mkdirs is not checked, so
     * the returned path may not exist.
     */
    private String getPath() {
        String path = FileUtil.getPathByType(8);
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    private int cropIndex;
    private List<UploadImageEntity> uploadImageEntities;

    /**
     * Compresses the image at cropIndex into the type-8 directory and uploads it. Images below
     * Constants.DEFAULT_SIZE are left uncompressed.
     */
    private void uploadImage() {
        Luban.with(this).load(uploadImageEntities.get(cropIndex).getUrl()).ignoreBy(Constants.DEFAULT_SIZE)
                .setTargetDir(getPath()).setFocusAlpha(false).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Empty paths and GIFs are excluded from compression.
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                try {
                    // Names the output after the MD5 of the source path written in base 32. The
                    // same source always gets the same name, so a file from an earlier run is
                    // overwritten. If MD5 is unavailable the name is empty.
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(filePath.getBytes());
                    BigInteger bi = new BigInteger(1, md.digest());
                    return bi.toString(32);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                return "";
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                Log.e("sendposter", file.getAbsolutePath());

                //上传图片
                MultipartBody.Part nameBody = MultipartBody.Part.createFormData("pic_name", "Filedata");
                // The server expects three multipart fields: pic_name, Filedata and sessionid.
                // What 310 and arg2 = 2 mean is decided by the presenter.
                MultipartBody.Part sessionBody = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                List<MultipartBody.Part> parts = new ArrayList<>();
                parts.add(nameBody);
                parts.add(body);
                parts.add(sessionBody);
                me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 310);
                msg.arg2 = 2;
                mPresenter.upLoadImage(msg, parts);
            }

            // A compression failure is swallowed, so no upload starts and the user gets no
            // feedback.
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
        // Passes every result to the QQ SDK before handling our own request code, so QQ share and
        // login callbacks still arrive.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
        Log.e("tag", "-------------onactivityresult ");
        // Request 100 is the image picker started in onViewClicked. On RESULT_OK, data is
        // dereferenced without a null check.
        if (resultCode == RESULT_OK && requestCode == 100) {
            ArrayList<String> loadImages = data.getStringArrayListExtra("images");
            Log.e("tag", "-------------onactivityresult " + loadImages.toString());
            if (uploadImageEntities == null) {
                uploadImageEntities = new ArrayList<>();
            }
            // A new pick replaces the earlier list. Only the first entry is uploaded, because
            // cropIndex is never advanced here.
            uploadImageEntities.clear();
            if (CommonUtil.isNotEmpty(loadImages)) {
                for (String tempPath : loadImages) {
                    UploadImageEntity entity = new UploadImageEntity(tempPath);
                    entity.setNeedCrop(true);
                    uploadImageEntities.add(entity);
                }

                uploadImage();
            }
        }
    }

    String playUrl;
    private String fmName;
    private boolean isPlayMusic;

    /**
     * Once index runs past the list, it deletes the last entry's file and stops. An empty list
     * makes size() - 1 equal -1, which throws.
     */
    private synchronized void startCrop(int index) {
        if (index >= uploadImageEntities.size()) {
            File file = new File(uploadImageEntities.get(uploadImageEntities.size() - 1).getUrl());
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        showLoading("发送中");

        // The crop output always goes to the same per-user file, so each crop overwrites the
        // previous one.
        cropUri = createCoverUri("_crop", true);
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 311);
        mPresenter.cropImage(msg, Uri.fromFile(new File(uploadImageEntities.get(index).getUrl())), cropUri, getContentResolver(), new LetterSettingEntity());
    }

    private int nowStatus;
    private boolean isVisible;
    private Uri cropUri;

    /**
     * Creates a fresh empty file named user id + suffix + ".jpg", replacing any existing one. It
     * needs a logged-in user, and an IOException is only printed. When isFileUri is false, the Uri
     * comes from Utils.getUriFromFile instead of Uri.fromFile.
     */
    private Uri createCoverUri(String suffix, boolean isFileUri) {
        File outImage = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + suffix + ".jpg");
        try {
            if (outImage.exists()) {
                outImage.delete();
            }
            outImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isFileUri) {
            return Uri.fromFile(outImage);
        } else {
            return Utils.getUriFromFile(YDZBWatchFMLiveActivity.this, outImage);
        }
    }

    @Override
    public void onSendClicked(String text) {
        sendText(text);
    }

    @Override
    public void onChooseImage() {
        onViewClicked();
    }

    // Shows one step of the guide overlay: "live2" highlights the sub layout, any other tag the reward button.
    public void showStepNext(SmartGuide guide, String tag) {
        guide.clearLayers();
        guide.newLayer(tag).buildViewRectClip(new SmartGuide.ClipPositionBuilder<ViewRectClip>() {
            @Override
            public ViewRectClip buildTarget() {
                // "live2" highlights subLayout with no padding and puts the panel at the bottom;
                // any other tag highlights mReward with 10 padding and puts the panel at the top.
                if (tag.equals("live2")) {
                    return ViewRectClip.newClipPos().setDstView(R.id.subLayout).setPadding(0.0F)
                            .clipRadius(SmartUtils.dip2px(BaseApp.getInstance(), 6.0F));
                }
                return ViewRectClip.newClipPos().setDstView(mReward).setPadding(10.0F)
                        .clipRadius(SmartUtils.dip2px(BaseApp.getInstance(), 6.0F));
            }
        }).buildIntroPanel(new SmartGuide.IntroPanelBuilder() {
            @Override
            public IntroPanel buildFacePanel() {
                if (tag.equals("live2")) {
                    return IntroPanel.newIntroPanel(BaseApp.getInstance())
                            .setIntroBmp(R.mipmap.icon_float_live2)
                            .setAlign(SmartGuide.AlignX.ALIGN_LEFT, SmartGuide.AlignY.ALIGN_BOTTOM)
                            .setSize(SmartUtils.dip2px(BaseApp.getInstance(), 153.0F),
                                    SmartUtils.dip2px(BaseApp.getInstance(), 124.0F))
                            .setOffset(SmartUtils.dip2px(BaseApp.getInstance(), -108.0F),
                                    SmartUtils.dip2px(BaseApp.getInstance(), 5.0F));
                }
                return IntroPanel.newIntroPanel(BaseApp.getInstance())
                        .setIntroBmp(R.mipmap.icon_float_live3)
                        .setAlign(SmartGuide.AlignX.ALIGN_LEFT, SmartGuide.AlignY.ALIGN_TOP)
                        .setSize(SmartUtils.dip2px(BaseApp.getInstance(), 148.0F),
                                SmartUtils.dip2px(BaseApp.getInstance(), 123.0F))
                        .setOffset(SmartUtils.dip2px(BaseApp.getInstance(), -36.0F),
                                SmartUtils.dip2px(BaseApp.getInstance(), 5.0F));
            }
        }).setOnGuidClickListener(new SmartGuide.OnGuidClickListener() {
            @Override
            public void introClicked(SmartGuide smartGuide, GuidView view, String layerTag) {
                if (layerTag.equals("live3")) {
                    smartGuide.dismiss();
                } else {
                    showStepNext(smartGuide, "live3");
                }
            }

            @Override
            public void clipClicked(SmartGuide smartGuide, GuidView view, String layerTag) {
            }

            @Override
            public boolean emptyErrorClicked(SmartGuide smartGuide) {
                // Returns false for every click on an empty guide.
                return false;
            }
        }).show();
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onDebugLog(String log) {
    }

    @Override
    public void onWarning(int code, String msg, Bundle extraInfo) {
    }

    @Override
    public void loadMore() {
    }

    @Subscriber
    public void onEvent(AttentionEvent event) {
    }
}
