package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.IMMessageMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.PixelUtil;

/**
 * Viewer-side screen for a network live room: it handles link-mic invite, request and unlink
 * dialogs, the beauty panel, and the live-finished dialog, and it receives live-room, shop,
 * comment and send-message callbacks.
 */
public class YDZBWatchNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener,
    CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {
    private String mGroupId = "";
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;
    @BindView(R.id.tip)
    View tip;

    EnterLiveInfo enterRoomInfo;

    private TCVideoViewMgr mVideoViewMgr;
    private CommonTipsDialog mInviteLinkDialog;
    private CommonTipsDialog mUnlinkDialog;
    private CommonTipsDialog mConfirmRequestLinkDialod;

    //房间主播id
    private String mPusherId;

    private boolean mIsBeingLinkMic;
    @BindView(R.id.link_switch_mic)
    ImageView mLinkSwitchMic;
    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;
    private MLVBLiveRoom mLiveRoom;
    private String mUserId = "";
    private String mTitle = "";
    private boolean mIsVideo = true;
    private String mHostUserId = "";

    private int mBeautyRate = 3;
    private int mWhiteRate = 5;
    private String mLiveId;
    private String playType="系统自动播放";
    private Boolean finish=false;
    private TopicItem curTopic;

    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);

    boolean isLink = false;
    boolean isFullscreen = false;

    public void showInviteDialog() {
        // Returns early while an invite dialog is already showing, so repeated invites do not
        // stack dialogs.
        if (mInviteLinkDialog != null && mInviteLinkDialog.isShowing()) {
            return;
        }
        mInviteLinkDialog = new CommonTipsDialog(this);
        mInviteLinkDialog
                .setTitleText("邀请连麦")
                .setContentText("主播邀请您连麦，是否同意？")
                .setConfirmText("同意")
                .setCancelText("拒绝")
                .setContentGravity(Gravity.CENTER)
                .setConfirmClickListener(view -> {
                    Tracker.onClick(view);
                    // If permission is missing, the dialog stays open and no answer is sent to the
                    // anchor, so the user can grant permission and tap again.
                    if (!checkPermission()) {
                        return;
                    }
                    // The flag is set before the accept is sent and the push starts, so callbacks
                    // that arrive during joinPusher already see a linked state.
                    mIsBeingLinkMic = true;
                    mLiveRoom.responseJoinAnchor(mPusherId, true, "reason");
                    joinPusher();
                    mInviteLinkDialog.dismiss();
                    // The field is cleared so the next invite builds a fresh dialog instead of
                    // reusing this one.
                    mInviteLinkDialog = null;
                    changeCtrlView(true);
                })
                .setCancelClickListener(view -> {
                    Tracker.onClick(view);
                    mIsBeingLinkMic = false;
                    mLiveRoom.responseJoinAnchor(mPusherId, false, "reason");
                    mInviteLinkDialog.dismiss();
                    mInviteLinkDialog = null;
                }).show();
    }

    public void changeCtrlView(boolean link){
        // Link state can change from live-room callbacks, so the view work is posted to the UI
        // thread and isLink is written there too.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLink = link;
                if (link){
                    // The null check on the bound views skips all view work, including the
                    // mic-volume reset on unlink, when the views are not bound.
                    if (mLinkBottomViewContainer!=null){
                        // Fullscreen keeps the bar INVISIBLE rather than GONE, so the layout does
                        // not shift and leaving fullscreen can restore it by visibility alone.
                        mLinkBottomViewContainer.setVisibility(isFullscreen?View.INVISIBLE:View.VISIBLE);
                        mBottomViewContainer.setVisibility(View.GONE);
                    }
                }else{
                    if (mLinkBottomViewContainer!=null){
                        mLinkBottomViewContainer.setVisibility(View.GONE);
                        mBottomViewContainer.setVisibility(isFullscreen?View.INVISIBLE:View.VISIBLE);
                        // On unlink the mic mixing volume goes back to 100 and both mic icons go
                        // back to the default icon, so the next link starts from a known state.
                        mLiveRoom.setMicVolumeOnMixing(100);
                        mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                        mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                    }
                }
            }
        });
    }

    private void showUnlinkConfirmDialog() {
        if (mUnlinkDialog != null && mUnlinkDialog.isShowing()) {
            return;
        }
        mUnlinkDialog = new CommonTipsDialog(this);
        mUnlinkDialog.setTitleText("断开连麦")
                .setContentText("断开与主播的连麦")
                .setContentGravity(Gravity.CENTER)
                .setConfirmText("确定").setCancelText("取消")
                .setConfirmClickListener(view -> {
                    Tracker.onClick(view);
                    stopLinkMic();
                    mUnlinkDialog.dismiss();
                    mUnlinkDialog = null;
                })
                .setCancelClickListener(view -> {
                    Tracker.onClick(view);
                    mUnlinkDialog.dismiss();
                    mUnlinkDialog = null;
                }).show();
    }

    private void showConfirmRequestLinkDialog() {
        if (mConfirmRequestLinkDialod != null && mConfirmRequestLinkDialod.isShowing()) {
            return;
        }
        mConfirmRequestLinkDialod = new CommonTipsDialog(this);
        mConfirmRequestLinkDialod.setTitleText("邀请连麦")
                .setContentText("确定要与主播连麦")
                .setContentGravity(Gravity.CENTER)
                .setConfirmText("申请连麦")
                .setCancelText("取消")
                .setConfirmClickListener(view -> {
                    Tracker.onClick(view);
                    if (!checkPermission()) {
                        return;
                    }
                    mLiveRoom.requestJoinAnchor("reason", mPusherId, new RequestJoinAnchorCallback() {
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
                    });
                    // In video mode a local video slot is reserved at once with a waiting overlay,
                    // before the anchor answers. Tapping its kick button frees the slot and tells
                    // the anchor the request is cancelled.
                    if (mIsVideo) {
                        final TCVideoView videoView = mVideoViewMgr.applyVideoView(mUserId);
                        videoView.isOthers = false;
                        videoView.setUsed(true);
                        videoView.videoView.setVisibility(View.GONE);
                        videoView.userID = mUserId;
                        videoView.startLoading("等待主播连麦");
                        videoView.kickButton.setOnClickListener((b) -> {
                            Tracker.onClick(b);
                            if (videoView.mWaitContainer != null) {
                                videoView.mWaitContainer.setVisibility(View.GONE);
                            }
                            videoView.kickButton.setVisibility(View.GONE);
                            videoView.loadingBkg.setVisibility(View.GONE);
                            mVideoViewMgr.recycleVideoView();
                            // Cancel message sent to mLiveId:
                            // {"cmd":"cancel_link","data":{"type":"request","roomID","userID","timestamp"}},
                            // where the timestamp is epoch millis sent as a string.
                            JsonObject msg = new JsonObject();
                            msg.addProperty("cmd", "cancel_link");
                            JsonObject data = new JsonObject();
                            data.addProperty("type", "request");
                            data.addProperty("roomID", mGroupId);
                            data.addProperty("userID", mUserId);
                            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                            msg.add("data", data);
                            mLiveRoom.sendC2CCustomMessage(mLiveId, msg.toString(), new IMMessageMgr.Callback() {
                                @Override
                                public void onSuccess(Object... args) {

                                }

                                @Override
                                public void onError(int errCode, String errInfo) {

                                }
                            });
                        });
                        videoView.kickButton.setVisibility(View.VISIBLE);
                    }
                    mConfirmRequestLinkDialod.dismiss();
                    mConfirmRequestLinkDialod = null;
                }).setCancelClickListener(view -> {
                    Tracker.onClick(view);
                    // The cancel branch dismisses the dialog but keeps the reference, so a later
                    // call passes the isShowing guard and builds a new dialog.
                    mConfirmRequestLinkDialod.dismiss();
                }).show();
    }
    private void showBeautyDialog() {
        Dialog dialog = createBeautyDialog();
        dialog.show();
    }

    private Dialog createBeautyDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_hdzb_beauty);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setDimAmount(0);

        // Makes the activity window background transparent while the bottom sheet is open. The
        // sheet has no dim (amount 0), so the live view stays fully visible behind it.
        YDZBWatchNetLiveActivity.this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The sheet is stretched to the full screen width, because the dialog_bottom style alone
        // does not set the width.
        lp.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(lp);
        View finish = dialog.findViewById(R.id.finish_beauty);
        SeekBar beautySeekBar = dialog.findViewById(R.id.beauty_seek_bar);
        SeekBar whiteSeekBar = dialog.findViewById(R.id.white_seek_bar);
        // The seek bars start from the last chosen levels (defaults 3 and 5), so reopening the
        // panel keeps the earlier settings.
        beautySeekBar.setProgress(mBeautyRate);
        whiteSeekBar.setProgress(mWhiteRate);
        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mBeautyRate = i;
                // Every progress change sends both current levels, because setBeautyStyle takes
                // them together. The 0 and 2 arguments stay fixed here.
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
                Log.d(TAG,"美颜="+mBeautyRate+",美白="+mWhiteRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });
        whiteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mWhiteRate = i;
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
                Log.d(TAG,"美颜="+mBeautyRate+",美白="+mWhiteRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });
        finish.setOnClickListener((b) -> {
            Tracker.onClick(b);
            dialog.dismiss();
        });
        return dialog;
    }
    /**
     * Asks the presenter for the next room with message what-code 294, which the result handler
     * has to match. It also records the stop type "播放完毕" and reports a finished play to analytics.
     */
    private void getNextLive(){
        CommonParam commonParam=new CommonParam();
        commonParam.put("live_id",mLiveId);
        mPresenter.getNextRoom(me.jessyan.art.mvp.Message.obtain(this,294),commonParam);
        Constants.live_room_stop_type="播放完毕";
        finish=true;
        String title = curTopic != null ? curTopic.title : "";
        boolean isAttention = false;
        // mTitle can hold the literal text "null", so that value is treated as empty just like a
        // real empty string.
        String name = !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "";
        AliTrackerHelper.trackZhiBoVideoPlay(isAttention, AliQtTracker.getSourceDesc(mPageParams.getSource()),title, name, 4, 2, finish,
                AliTrackerHelper.getPlayType("系统自动播放".equals(playType)), 0,mIsVideo);
    }
    private Dialog createLiveFinishDialog() {
        final Dialog dialog = new Dialog(this, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_live_finish_layout);
        TextView tip_Tv = dialog.findViewById(R.id.tip);
        tip_Tv.setText("直播已结束，请稍后到主播个人主页观看回放");
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // This dim of 0 is replaced further down by 0.5 once the window attributes are applied.
        dialog.getWindow().setDimAmount(0);

        YDZBWatchNetLiveActivity.this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        lp.height = PixelUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(lp);
        // 0xFFFFFF has alpha 0, so this background is fully transparent. The 0.5 dim set after it
        // darkens the screen behind the full-screen dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        dialog.getWindow().setDimAmount(0.5f);
        TextView cancel_next = dialog.findViewById(R.id.cancel_next);
        cancel_next.setText("进入TA的个人主页");
        View cancel_finish = dialog.findViewById(R.id.cancel_finish);
        TextView countTv=dialog.findViewById(R.id.countTv);
        // The countdown text is hidden because this dialog only offers to close the room or open
        // the anchor's home page, with no auto-advance.
        countTv.setVisibility(View.GONE);
        cancel_finish.setOnClickListener((b) -> {
            Tracker.onClick(b);
            dialog.dismiss();
            // RefreshEvent is posted before finish() so that screens left open can reload and drop
            // the room that has ended.
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        });
        cancel_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The user-enter event is tracked only when the room info has at least one anchor.
                // Navigation happens either way.
                if(enterRoomInfo != null && enterRoomInfo.anchor != null && !enterRoomInfo.anchor.isEmpty()) {
                    InteractiveTracker.trackUserEnter(mPageParams.getSource(), enterRoomInfo.anchor.get(0));
                }
                // Long.valueOf throws NumberFormatException if mHostUserId is still its initial
                // empty string. This line depends on the host id having been filled in before the
                // dialog appears.
                PersonHomeActivity.launch(YDZBWatchNetLiveActivity.this, Long.valueOf(mHostUserId), 3, mPageParams.toBundle());
                finish();
            }
        });
        return dialog;
    }

}
