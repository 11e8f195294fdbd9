package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.markmjw.platform.ShareModel;
import com.badoo.mobile.util.WeakHandler;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.OnlineUserDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.IMMessageMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.ShareType;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import timber.log.Timber;

public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    private String mLiveId;
    private String mPusherId;

    private TCVideoViewMgr mVideoViewMgr;

    private MLVBLiveRoom mLiveRoom;
    private String mGroupId = "";

    private String mUserId = "";

    private String mTitle = "";
    private boolean mIsVideo = true;

    // 美颜值
    private int mBeautyRate = 3;
    // 美白值
    private int mWhiteRate = 5;

    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);

    private Boolean finish = false;

    private int likeCount = 0;

    private int mTime;

    private WeakHandler mWeakHandler;
    private Runnable mRunnable;

    private boolean liveShare;

    private ShareDialog mShareDialog;

    private TopicItem curTopic;

    EnterLiveInfo enterRoomInfo;

    private CommonTipsDialog mConfirmRequestLinkDialod;

    @BindView(R.id.tip)
    View tip;


    /**
     * Shows the dialog for asking the anchor to join the mic. A second call while it is already
     * showing does nothing, so there is never more than one request dialog.
     */
    private void showConfirmRequestLinkDialog() {
        if (mConfirmRequestLinkDialod != null && mConfirmRequestLinkDialod.isShowing()) {
            return;
        }

        mConfirmRequestLinkDialod = new CommonTipsDialog(this);
        mConfirmRequestLinkDialod
                .setTitleText("邀请连麦")
                .setContentText("确定要与主播连麦")
                .setContentGravity(Gravity.CENTER)
                .setConfirmText("申请连麦")
                .setCancelText("取消")
                .setConfirmClickListener(v -> {
                    Tracker.onClick(v);
                    // Without the required permissions nothing is sent and the dialog stays open.
                    if (!checkPermission()) {
                        return;
                    }

                    mLiveRoom.requestJoinAnchor("reason",
                            mPusherId,
                            new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {
                                @Override
                                public void onAccept() {
                                }

                                @Override
                                public void onReject(String reason) {
                                }

                                @Override
                                public void onTimeOut() {
                                }

                                @Override
                                public void onError(int errorCode, String errorInfo) {
                                }
                            }
                    );

                    // For video rooms a local view slot is reserved at once and shows a waiting
                    // state, so the user can see the request is pending.
                    if (mIsVideo) {
                        TCVideoView tcVideoView = mVideoViewMgr.applyVideoView(mUserId);
                        tcVideoView.isOthers = false;
                        tcVideoView.setUsed(true);
                        tcVideoView.videoView.setVisibility(View.GONE);
                        tcVideoView.userID = mUserId;
                        tcVideoView.startLoading("等待主播连麦");

                        // Cancelling hides the waiting UI, gives the slot back, and sends a
                        // cancel_link message to the anchor with the room, the user and a
                        // millisecond timestamp.
                        tcVideoView.kickButton.setOnClickListener(button -> {
                            Tracker.onClick(button);
                            if (tcVideoView.mWaitContainer != null) {
                                tcVideoView.mWaitContainer.setVisibility(View.GONE);
                            }
                            tcVideoView.kickButton.setVisibility(View.GONE);
                            tcVideoView.loadingBkg.setVisibility(View.GONE);

                            mVideoViewMgr.recycleVideoView();

                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("cmd", "cancel_link");
                            JsonObject data = new JsonObject();
                            data.addProperty("type", "request");
                            data.addProperty("roomID", mGroupId);
                            data.addProperty("userID", mUserId);
                            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                            jsonObject.add("data", data);
                            String text = jsonObject.toString();

                            mLiveRoom.sendC2CCustomMessage(mLiveId, text, new IMMessageMgr.Callback() {
                                @Override
                                public void onSuccess(Object... params) {
                                }

                                @Override
                                public void onError(int errCode, String errInfo) {

                                }
                            });
                        });
                        tcVideoView.kickButton.setVisibility(View.VISIBLE);
                    }

                    // The field is cleared so the next call builds a fresh dialog. The cancel path
                    // only dismisses and keeps the reference, which the isShowing check tolerates.
                    mConfirmRequestLinkDialod.dismiss();
                    mConfirmRequestLinkDialod = null;
                })
                .setCancelClickListener(v -> {
                    Tracker.onClick(v);
                    mConfirmRequestLinkDialod.dismiss();
                })
                .show();
    }

    private void showBeautyDialog() {
        Dialog mBeautyDialog = createBeautyDialog();
        mBeautyDialog.show();
    }


    /**
     * Builds a full-width bottom dialog with two seek bars. It starts from the stored beauty and
     * white values and applies each change live, so the values carry over to the next time it
     * opens.
     */
    private Dialog createBeautyDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.dialog_bottom);
        bottomDialog.setContentView(R.layout.dialog_hdzb_beauty);
        bottomDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setDimAmount(0);

        // Sets the activity window background, not the dialog's, to transparent.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        int deviceWidth = PixelUtil.getScreenWidth(this);
        layoutParams.width = deviceWidth;
        bottomDialog.getWindow().setAttributes(layoutParams);

        View finishBeauty = bottomDialog.findViewById(R.id.finish_beauty);
        SeekBar beautyBar = bottomDialog.findViewById(R.id.beauty_seek_bar);
        SeekBar whiteBar = bottomDialog.findViewById(R.id.white_seek_bar);

        beautyBar.setProgress(mBeautyRate);
        whiteBar.setProgress(mWhiteRate);

        beautyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBeautyRate = progress;
                // Every change sends both current values together, so moving one bar keeps the
                // other's last setting.
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
                Log.d(TAG, "美颜" + "=" + mBeautyRate + ",美白" + "=" + mWhiteRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });

        whiteBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mWhiteRate = progress;
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
                Log.d(TAG, "美颜" + "=" + mBeautyRate + ",美白" + "=" + mWhiteRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });

        finishBeauty.setOnClickListener((v) -> {
            Tracker.onClick(v);
            bottomDialog.dismiss();
        });

        return bottomDialog;
    }

    /**
     * Shows the full-screen "live has ended" dialog. The user can leave (posts RefreshEvent and
     * finishes) or jump to the next room; if they do nothing, the countdown moves on by itself.
     */
    private void createLiveFinishDialog() {
        // Exit is reported and the like count reset before the dialog appears, because the current
        // room is over whatever the user picks.
        reportExitRoom();
        likeCount = 0;
        // Countdown start is a random whole number from 5 to 15 inclusive: Math.random() lies in
        // [0,1), so *11 gives [0,11), +5 gives [5,16), and the cast truncates.
        mTime = (int) (Math.random() * 11 + 5);
        Dialog bottomDialog = new Dialog(this, R.style.floag_dialog);
        bottomDialog.setContentView(R.layout.dialog_live_finish_layout);
        bottomDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setDimAmount(0);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        int deviceWidth = PixelUtil.getScreenWidth(this);
        int deviceHeight = PixelUtil.getScreenHeight(this);
        layoutParams.width = deviceWidth;
        layoutParams.height = deviceHeight;
        bottomDialog.getWindow().setAttributes(layoutParams);

        // The window background is replaced and the dim raised to 0.5 after the size is set,
        // overriding the zero dim applied above.
        bottomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        bottomDialog.getWindow().setDimAmount(0.5f);

        View nextFinish = bottomDialog.findViewById(R.id.cancel_next);

        View finishLive = bottomDialog.findViewById(R.id.cancel_finish);

        TextView countTv = bottomDialog.findViewById(R.id.countTv);
        TextView tip = bottomDialog.findViewById(R.id.tip);
        tip.setText("当前节目直播已结束，即将进入下一个节目的直播间");

        finishLive.setOnClickListener((v) -> {
            Tracker.onClick(v);
            bottomDialog.dismiss();
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        });

        nextFinish.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Removing the pending tick first keeps the countdown from also reaching zero and
            // calling getNextLive a second time.
            if (mWeakHandler != null && mRunnable != null) {
                mWeakHandler.removeCallbacks(mRunnable);
            }

            mRunnable = null;
            mWeakHandler = null;

            showLoading("正在进入下一个直播间中");

            getNextLive();
        });

        mWeakHandler = new WeakHandler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The activity may be finishing while a tick is still queued; the tick then ends
                // the loop without touching views or requesting the next room.
                if (isFinishing()) {
                    if (mWeakHandler != null && mRunnable != null) {
                        mWeakHandler.removeCallbacks(mRunnable);
                    }

                    return;
                }
                // The tick shows mTime, then decrements, so a start of 5 shows 5s down to 0s (six
                // ticks about a second apart) before the next room is requested.
                if (mTime >= 0) {
                    countTv.setText(mTime + "s");
                    // The runnable reposts itself; it stops only when mTime goes negative, the
                    // activity is finishing, or the "next" button removes it and nulls the
                    // handler.
                    mWeakHandler.postDelayed(mRunnable, 1000);
                    --mTime;
                } else {
                    if (mWeakHandler != null && mRunnable != null) {
                        mWeakHandler.removeCallbacks(mRunnable);
                    }

                    // Both fields are nulled so a later tap on the "next" button skips
                    // removeCallbacks and cannot trigger a second getNextLive from this dialog.
                    mRunnable = null;
                    mWeakHandler = null;

                    showLoading("正在进入下一个直播间中");

                    getNextLive();
                }
            }
        };

        // The countdown is posted only after the dialog is shown, so it never starts if the show
        // below is skipped because the activity is finishing.
        bottomDialog.setOnShowListener(dialog -> {
            mWeakHandler.postDelayed(mRunnable, 100);
        });

        if (!isFinishing() && !bottomDialog.isShowing()) {
            bottomDialog.show();
        }
    }

    /**
     * Requests the next room for the current live id; the reply comes back through the presenter
     * message with what 294.
     */
    private void getNextLive() {
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);

        mPresenter.getNextRoom(Message.obtain(this, 294), param);

        Constants.live_room_stop_type = "播放完毕";

        // The finish flag is set before tracking so the play event below records this stop as a
        // completed play.
        finish = true;

        if (mIsVideo) {
            // Falls back to an empty topic title when no topic is set, and sends an empty program
            // title when mTitle is empty or the literal string "null".
            String topicTitle = curTopic != null ? curTopic.title : "";
            AliTrackerHelper.trackZhiBoVideoPlay(true,
                    AliQtTracker.getSourceDesc(mPageParams.getSource()), topicTitle,
                    TextUtils.isEmpty(mTitle) || "null".equals(mTitle) ? "" : mTitle,
                    2, 2, finish, AliTrackerHelper.getPlayType(true), 0, mIsVideo);
        } else {
            AliTrackerHelper.trackAudioPlay(true);
        }
    }

    /**
     * Does nothing until room info has arrived, because every share model is built from
     * enterRoomInfo. The title parameter is not used here; the room title is used instead.
     */
    protected void showShareDialog(String backColor, String textColor, String title, String linkValue) {

        if (enterRoomInfo == null) return;

        liveShare = true;

        String finalTitle = enterRoomInfo.title;
        String finalContent = enterRoomInfo.share_subtitle;

        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 2, 0, 0);
        }

        Timber.e("showShareDialog:" + finalTitle + "," + finalContent + "," + textColor + "," + linkValue);

        String finalImage = enterRoomInfo.cover;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();

                //点击了举报
                if (platform.equals("report")) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(YDZBWatchFMLiveActivity.this, 14, mLiveId);
                    } else {
                        LoginActivity.launch(YDZBWatchFMLiveActivity.this);
                    }
                    return;
                }

                // The link is rewritten for each platform; Weibo text below still uses the raw
                // linkValue, while the other targets use the converted one.
                String newLinkValue = InteractiveTracker.convertShareUrl(linkValue, ShareType.TYPE_RADIO, platform, enterRoomInfo);

                InteractiveTracker.trackShareIconClick(mPageParams.getSource(), enterRoomInfo, platform);

                ShareManager shareManager = new ShareManager(YDZBWatchFMLiveActivity.this);
                shareManager.setShareContentProvider(new IShareContentProvider() {

                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel image = new ShareModel();
                        image.setText(finalContent + linkValue);
                        image.setTitle(finalTitle);
                        if (!TextUtils.isEmpty(finalContent)) {
                            // Descriptions are cut to at most 140 characters, and skipped when the
                            // subtitle is empty so substring never sees null.
                            image.setDescription(finalContent.substring(0, Math.min(finalContent.length(), 140)));
                        }
                        image.setImageUrl(finalImage);
                        image.setImageUri("");
                        return image;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel image = new ShareModel();
                        image.setTitle(finalTitle);
                        if (!TextUtils.isEmpty(finalContent)) {
                            image.setDescription(finalContent.substring(0, Math.min(finalContent.length(), 140)));
                        }
                        image.setXcxUrl(enterRoomInfo.xcx_url);
                        image.setShareUrl(newLinkValue);
                        // WeChat prefers the dedicated share image and falls back to the cover
                        // when it is empty.
                        if (TextUtils.isEmpty(enterRoomInfo.share_image)) {
                            image.setImageUrl(finalImage);
                        } else {
                            image.setImageUrl(enterRoomInfo.share_image);
                        }
                        image.setImageUri("");
                        return image;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel image = new ShareModel();
                        image.setTitle(finalTitle);
                        if (!TextUtils.isEmpty(finalContent)) {
                            image.setDescription(finalContent.substring(0, Math.min(finalContent.length(), 140)));
                        }
                        image.setShareUrl(newLinkValue);
                        image.setImageUrl(finalImage);
                        image.setImageUri("");
                        return image;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel image = new ShareModel();
                        image.setTitle(finalTitle);
                        if (!TextUtils.isEmpty(finalContent)) {
                            image.setDescription(finalContent.substring(0, Math.min(finalContent.length(), 140)));
                        }
                        image.setShareUrl(newLinkValue);

                        image.setImageUri(finalImage);
                        return image;
                    }

                    @Override
                    public String copy() {
                        return newLinkValue;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel image = new ShareModel();
                        // The poster title carries the room time appended in the form
                        // "time=(...)".
                        image.setTitle(finalTitle + "time=(" + enterRoomInfo.time + ")");
                        image.setShareUrl(newLinkValue);
                        image.setImageUri(finalImage);
                        image.model = 15;
                        return image;
                    }
                });
                shareManager.shareTo(platform);
            }
        });

        mShareDialog.show();
    }

    /**
     * Records a share for this live id on the server, with content type 200.
     */
    private void addShare() {
        CommonParam param = new CommonParam();
        param.put("cid", mLiveId);
        param.put("type", 200);
        mPresenter.addNewsShare(Message.obtain(this), param);
    }


    private void showOnlineUserDialog() {
        // Opens the online-user list only when a live id is known; it passes the logged-in user's
        // id.
        if (!TextUtils.isEmpty(mLiveId)) {
            OnlineUserDialog dialog = new OnlineUserDialog(this, mLiveId, LoginManager.getInstance().getUser().id, false);
            dialog.show(getSupportFragmentManager(), "online");
        }
    }
}
