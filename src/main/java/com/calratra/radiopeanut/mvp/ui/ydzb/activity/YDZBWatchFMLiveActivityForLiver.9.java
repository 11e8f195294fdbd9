package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.Gson;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.ImgInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.utils.SimleTextWatcher;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import me.jessyan.art.utils.PixelUtil;

public class YDZBWatchFMLiveActivityForLiver
        extends BaseActivity<YDZBPresenter>
        implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {
    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.heart_layout)
    HeartLayout          mHeartLayout;
    @BindView(R.id.message_content)
    TextView mMessageContent;
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView     mTXCloudVideoView;

    @BindView(R.id.noticeTv)
    TextView noticeTv;

    String               liveId;
    private long         mHeartCount;
    private boolean      mPlaying = false;
    private MLVBLiveRoom mLiveRoom;
    private String       mGroupId = "";
    private boolean      mIsVideo = true;
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    private boolean mIsBeingLinkMic;
    private String  mPusherId;
    private TCVideoViewMgr  mVideoViewMgr;
    private TCVoiceViewMgr  mVoiceViewMgr;
    private String          videoUrl;
    @BindView(R.id.newest_message_container)
    View                    mNewestMessageContainer;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    private int     mRedType    = 2, mRedModl = 2;
    private View    mSendEnvelope;
    private Dialog  mGiveEnvelopeDialog;
    private Handler mRewardHandler;

    private void showPasswordRedEnvelopeDialog(GetEnvelopeConfig config) {
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_give_red_envelope_new1);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EditText    editAmount = dialog.findViewById(R.id.envelope_amount_input);
        EditText    editCount  = dialog.findViewById(R.id.envelope_count_input);
        EditText    contentEt  = dialog.findViewById(R.id.contentEt);
        View        send       = dialog.findViewById(R.id.send_envelope);
        editAmount.addTextChangedListener(new SimleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);

                }

                // The send button is only marked selected while amount, count and message are all
                // non-empty. The other two fields are trimmed, but this field's own text is not.
                if (TextUtils.isEmpty(s) == false && TextUtils.isEmpty(contentEt.getText().toString().trim()) == false && TextUtils.isEmpty(editCount.getText().toString().trim()) == false) {
                    send.setSelected(true);
                } else {
                    send.setSelected(false);
                }

            }
        });
        editCount.addTextChangedListener(new SimleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                }
                if (TextUtils.isEmpty(s) == false && TextUtils.isEmpty(contentEt.getText().toString().trim()) == false && TextUtils.isEmpty(editAmount.getText().toString().trim()) == false) {
                    send.setSelected(true);
                } else {
                    send.setSelected(false);
                }
            }
        });
        contentEt.addTextChangedListener(new SimleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s) == false && TextUtils.isEmpty(editCount.getText().toString().trim()) == false && TextUtils.isEmpty(editAmount.getText().toString().trim()) == false) {
                    send.setSelected(true);
                } else {
                    send.setSelected(false);
                }

            }
        });
        final View close = dialog.findViewById(R.id.envelope_close);
        close.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        TextView tipsText          = dialog.findViewById(R.id.tipsTv);
        TextView signle            = dialog.findViewById(R.id.amountType);
        TextView changeEnvelopType = dialog.findViewById(R.id.envelope_type);
        changeEnvelopType.setOnClickListener(v -> {
            Tracker.onClick(v);
            // mRedModl 1 is a normal envelope, where the value entered is the amount per envelope.
            // 2 is a lucky envelope, where it is the total. Tapping switches between them and
            // relabels the fields.
            if (mRedModl == 1) {//普通红包改为手气红包
                mRedModl = 2;
                changeEnvelopType.setText("改为普通红包");
                tipsText.setText("当前为手气红包，");
                signle.setText("总金额");
            } else {
                mRedModl = 1;
                signle.setText("单个金额");
                changeEnvelopType.setText("改为手气红包");
                tipsText.setText("当前为普通红包，");
            }
        });
        // The labels are set from the current mRedModl, so the dialog opens in whichever mode was
        // last chosen.
        if (mRedModl == 1) {
            signle.setText("单个金额");
            changeEnvelopType.setText("改为手气红包");
            tipsText.setText("当前为普通红包，");
        } else {
            changeEnvelopType.setText("改为普通红包");
            tipsText.setText("当前为手气红包，");
            signle.setText("总金额");
        }
        TextView            detailTxt = dialog.findViewById(R.id.give_envelope_tips);//详情tv
        detailTxt.setText(config.msg);
        TextView coinAmountTxt = dialog.findViewById(R.id.remain_count);//花生币
        TextView types         = dialog.findViewById(R.id.envelope_type_text);//花生币还是积分
        // Types 2 and 4 are paid in 花生币 and show the coin balance. Every other type shows the 积分
        // score.
        if (mRedType == 2 || mRedType == 4) { //2，4红包查余额，
            coinAmountTxt.setText("当前剩余花生币：" + config.coin_num);
            types.setText("花生币");
        } else {
            coinAmountTxt.setText("当前剩余积分：" + config.score);
            types.setText("积分");
        }
        send.setOnClickListener(v -> {
            Tracker.onClick(v);
            send.setClickable(false);
            // Input is checked before anything is stored, so a rejected tap leaves mSendEnvelope
            // and mGiveEnvelopeDialog pointing at whatever the last accepted send set.
            if (checkArgs(editAmount, editCount, config)) {
                // These references are kept so the dialog and button can be reached after
                // giveRedEnvelope finishes.
                mSendEnvelope = send;
                mGiveEnvelopeDialog = dialog;
                giveRedEnvelope(editAmount.getEditableText().toString(), editCount.getEditableText().toString().trim(), contentEt.getText().toString());
                // The button was made unclickable on tap and is only made clickable again 200 ms
                // later, so a quick double tap cannot send two envelopes.
                close.postDelayed(new Runnable() {
                    @Override public void run() {
                        send.setClickable(true);
                    }
                }, 200);
            } else {
                send.setClickable(true);
            }
        });
        dialog.show();
    }

    private boolean checkArgs(EditText editAmount, EditText editCount, GetEnvelopeConfig config) {
        if (TextUtils.isEmpty(editAmount.getEditableText())) {
            shortToast("请先填写金额");
            return false;
        } else if (TextUtils.isEmpty(editCount.getEditableText())) {
            shortToast("请先填写红包个数");
            return false;
        } else {
            String temp_amount = editAmount.getEditableText().toString();
            int amount;
            try {
                // Integer.valueOf also throws for values past int range, e.g. "99999999999", so
                // overflow gets the same "wrong amount" toast as non-digits.
                amount = Integer.valueOf(temp_amount);
            } catch (NumberFormatException e) {
                shortToast("请填写正确的金额");
                return false;
            }
            if (amount <= 0) {
                shortToast("请填写正确的金额");
                return false;
            }
            temp_amount = editCount.getEditableText().toString();
            try {
                // The count reuses the amount variable, so from here on amount holds the envelope
                // count.
                amount = Integer.valueOf(temp_amount);
            } catch (NumberFormatException e) {
                shortToast("请填写正确的红包个数");
                return false;
            }
            if (amount <= 0) {
                shortToast("请填写正确的红包个数");
                return false;
            }
            // Only the envelope count is limited by config.max_num; the amount is only checked to
            // be above zero.
            if (amount > config.max_num) {
                shortToast("红包个数最多" + config.max_num + "个");
                return false;
            }
            //往上都是判断
        }
        return true;
    }

    @Override public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Error -2301 restarts playback on the same view and videoUrl instead of leaving the
        // stream stopped.
        if (errCode == -2301) {
            //重启
            mLiveRoom.restartPlay(mTXCloudVideoView, videoUrl);
        }
    }

    @Override public void onRoomDestroy(String roomId) {
        mPlaying = false;
        // The listener is cleared before the room info request, so the destroyed room sends no
        // more callbacks. The result comes back under message code 341.
        mLiveRoom.setListener(null);
        mPresenter.getRoomInfo(me.jessyan.art.mvp.Message.obtain(this, 341), liveId);
    }

    @Override public void onAnchorEnter(AnchorInfo anchor) {
        Log.e("tag", "---------------onAnchorEnter " + anchor.userID + " " + YDZBLoginManager.getInstance().userInfo.identifier + "  " + mPusherId);
    }

    @Override public void onAnchorExit(AnchorInfo anchor) {
        onDoAnchorExit(anchor);
    }

    @Override public void onRequestJoinAnchor(AnchorInfo anchor, String reason) {
        // A "member_request" reason is accepted right away and the co-host view is bound. Any
        // other reason only shows the invite dialog and does not answer yet.
        if ("member_request".equals(reason)) {
            //响应连麦
            mPusherId = anchor.userID;
            mIsBeingLinkMic = true;
            mLiveRoom.responseJoinAnchor(mPusherId, true, "reason");
            //视频绑定
            joinPusher();
            changeCtrlView(true);
        } else {
            //邀请连麦
            mPusherId = anchor.userID;
            showInviteDialog();
        }
    }

    private boolean checkPermission() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
            if (permissions.size() != 0) {
                // Missing permissions are requested under code 4097, and false is returned while
                // they are pending. Below API 23 this always returns true.
                requestPermissions((String[]) permissions.toArray(new String[0]), 4097);
                return false;
            }
        }
        return true;
    }

    @Override public void onKickoutJoinAnchor() {
        // If the invite dialog is still open, the kick only closes it. The toast and stopLinkMic
        // run only when no invite is pending.
        if (mInviteLinkDialog != null && mInviteLinkDialog.isShowing()) {
            mInviteLinkDialog.dismiss();
            mInviteLinkDialog = null;
        } else {
            shortToast("连麦已结束");
            stopLinkMic();
        }
    }

    @Override public void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String textMsg) {
        Log.e("tag", "---------------roomId " + roomId + " " + userId + " " + userName + " " + userAvatar + " " + textMsg + "  " + mGroupId + " " + YDZBLoginManager.getInstance().userId);
        // Messages from other rooms, and the user's own echoed messages, are dropped. An empty
        // roomId is also dropped.
        if (!TextUtils.isEmpty(roomId) && roomId.equals(mGroupId) && !userId.equals(YDZBLoginManager.getInstance().userId)) {
            // For ids with an underscore, only the segment after the first underscore is shown,
            // e.g. "ab_12_x" is shown as userName(12).
            if (userId.contains("_"))
                refreshText(textMsg, userName + "(" + userId.split("_")[1] + ")");
            else
                refreshText(textMsg, userName + "(" + userId + ")");
        }
    }

    private void onDoAnchorExit(AnchorInfo anchor) {
        if (mPusherList != null) {
            // Only the first pusher whose userID matches, ignoring case, is removed. The remote
            // view is stopped and recycled even when no list entry matched.
            for (Iterator<AnchorInfo> iterator = mPusherList.iterator(); iterator.hasNext(); ) {
                AnchorInfo anchorInfo = iterator.next();
                if (anchor.userID.equalsIgnoreCase(anchorInfo.userID)) {
                    iterator.remove();
                    break;
                }
            }
        }
        mLiveRoom.stopRemoteView(anchor, null);
        // Views are recycled from whichever manager matches the current mode, so mIsVideo must
        // still match the mode the view was created in.
        if (mIsVideo) {
            mVideoViewMgr.recycleVideoView(anchor.userID);
        } else {
            mVoiceViewMgr.recycleVideoView(anchor.userID);
        }
    }

    @Override
    public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String
            message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        Log.d("onRecvRoomCustomMsg", "=========================own_roomid=" + mGroupId + ",msg_roomId=" + roomId + ",message=" + message);
        // Custom messages go through the same filter: only this room, and never the user's own.
        if (!TextUtils.isEmpty(roomId) && roomId.equals(mGroupId) && !userId.equals(YDZBLoginManager.getInstance().userId)) {
            // cmd must be a decimal number, because Integer.valueOf throws NumberFormatException
            // on any other text.
            int msgType = Integer.valueOf(cmd);
            switch (msgType) {
                case 2://用户进入直播
                    handleMemberJoinMsg(userInfo);
                    break;
                case 4://点赞
                    handlePraiseMsg(userInfo);
                    break;
                case 1:
                    refreshText(message, userName);
                    break;
                case 11://发放红包
                    loadAnimation("red.svga");
                    handleEnvelopeMsg(message);
                    break;
                case 12://抢到红包
                    handleGetEnvelopeSuccessMsg(userName);
                    break;
                case 10://打赏
                    handleRewardMsg(userName, message);
                    break;
                case 13://抽奖开始
                    loadAnimation("draw.svga");
                    break;
                case 14:
                    // Type 14 carries JSON, and only its image field is used.
                    refreshTextListView(userName, new Gson().fromJson(message, ImgInfo.class).image, 1);
                    break;
                case 5:
                    refreshText(message, userName);
                    break;
                default:
                    break;
            }
        }
    }

    @Override public void onVideoChange(int height) {
        Log.e("tag", "---------------height " + height);
        // A height of -1 means audio only, and the view fills the screen. For video the view is
        // placed 210 dp from the top with the reported pixel height.
        if (height == -1) {
            //是音频
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTXCloudVideoView.setLayoutParams(params);
        } else {
            //是视频
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = PixelUtil.dp2px(210);
            params.height = height;
            mTXCloudVideoView.setLayoutParams(params);
        }
    }

    /****
     * 显示用户进入直播间消息
     */
    protected void handleMemberJoinMsg(final TCSimpleUserInfo user) {
        mNewestMessageContainer.setVisibility(View.VISIBLE);
        // The user id is shown when the nickname is empty.
        if (TextUtils.isEmpty(user.nickname)) {
            mMessageSender.setText(user.userid);
        } else {
            mMessageSender.setText(user.nickname);
        }
        mMessageContent.setText("进入直播间");
    }

    /****
     * 显示用户退出直播间消息
     */
    protected void handleMemberQuitMsg(final TCSimpleUserInfo user) {
        if (TextUtils.isEmpty(user.nickname)) {
            mMessageSender.setText(user.userid);
        } else {
            mMessageSender.setText(user.nickname);
        }
        mMessageContent.setText("退出直播间");
    }

    /**
     * 点赞消息
     */
    protected void handlePraiseMsg(final TCSimpleUserInfo user) {
        // The heart animation is skipped while the activity is stopped, but the count below still
        // goes up.
        if (!mIsStop && null != mHeartLayout) {
            mHeartLayout.addFavor();
        }
        // Each praise adds one. The long counter is cast to int for formatting.
        mPraiseCount.setText(formatHeartCount((int) ++mHeartCount));
    }

    private CommonTipsDialog mInviteLinkDialog;
    private boolean          mIsStop;

    private void showNotice(String notice) {
        noticeTv.setVisibility(View.VISIBLE);
        noticeTv.setText(notice);
        Message msg = mRewardHandler.obtainMessage();
        msg.arg1 = 275;
        // After 20 seconds, a message with arg1 275 is sent to mRewardHandler. mRewardHandler must
        // already exist when this is called.
        mRewardHandler.sendMessageDelayed(msg, 20 * 1000);
    }
}
