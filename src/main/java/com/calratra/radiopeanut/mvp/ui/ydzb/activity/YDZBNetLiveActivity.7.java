package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.Gson;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LinkMemberDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.PixelUtil;

public class YDZBNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener {

    @BindView(R.id.message_sender_name)
    TextView mMessageSender;

    @BindView(R.id.message_content)
    TextView mMessageContent;

    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;

    private String shopUserId;


    private List<TCSimpleUserInfo> mMemberList = new ArrayList<>();
    private HashMap<String, TCSimpleUserInfo> mMemberMap = new HashMap<>();

    private List<TCSimpleUserInfo> mLinkRequest = new ArrayList<>();
    private HashMap<String, TCSimpleUserInfo> mLinkedMemebers = new HashMap<>();
    private boolean mIsVideo = true;
    private int open = 1;//1：开启橱窗，0：关闭橱窗
    protected MLVBLiveRoom mLiveRoom;                     // 直播间


    /**
     * Values below 10,000 are shown as-is; larger ones are divided by 10,000, e.g. 12,345 gives
     * 1.2345 passed to the format string.
     */
    public String formatMemberCount(final int size){
        if(size < 10000){
            return String.valueOf(size);
        }
        else{
            float hdzbNum = size * 1.0f / 10000;
            return String.format(getResources().getString(R.string.hdzb_members_count), hdzbNum);
        }
    }

    /**
     * 处理收到礼物消息
     */
    protected void handleRewardMsg(String id, String json) {
        // The gift id is given a fixed prefix before being passed with the image to ifGift; the id
        // parameter is not used.
        RewardMessage message = new Gson().fromJson(json, RewardMessage.class);
        ifGift("foshan=" + message.giftId, message.image);

    }

    protected void handleGetEnvelopeSuccessMsg(String nickName) {
        // An empty nickname leaves the newest-message banner untouched.
        if (!TextUtils.isEmpty(nickName)) {
            mNewestMessageContainer.setVisibility(View.VISIBLE);
            mMessageSender.setText(nickName);
            mMessageContent.setText("领取了主播的红包");
        }
    }

    /**
     * 商品点击事件处理
     */
    @Override
    public void onItemClick(Goods data) {
        if (isFastClick()) return;

        // Links containing one of these domains anywhere in the string open directly in an
        // external app or browser; any other link is resolved through reqShopUrl first.
        if (data.link.contains("taobao.com") || data.link.contains("jd.com") || data.link.contains("tmall.com")) {
            gotoShop(data.link);
        } else {
            reqShopUrl(data.link);

        }

    }


    /**
     * 前往商店
     */
    public void gotoShop(String url) {
        // Failures such as no app handling the URI are swallowed, so the tap just does nothing.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {

        }

    }

    /**
     * ShopWindow 刷新列表
     */
    @Override
    public void refresh() {
        reqMyGoods();
    }


    private void showShopDialg() {

        String tips;
        String action;
        if (open == 1) {
            tips = "确认是否开启橱窗？开启后用户将看到商品列表";
            action = "开启";
        } else {
            tips = "确认是否关闭橱窗？关闭后用户将无法再看到商品列表";
            action = "关闭";
        }
        // The action label sits on the cancel-side button, so onCancle is the path that calls
        // openShop; onSure only closes the dialog.
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent(tips)
                .setConfirmText("取消")
                .setCancleText(action)
                .build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                openShop();
            }
        });
        tipsDialog.show();
    }


    /**
     * 橱窗点击事件
     */
    @Override
    public void changeShopStatus() {
        // An empty or "0" owner id means no window is open, so the only action offered is opening
        // it (open = 1).
        if (TextUtils.isEmpty(shopUserId) || "0".equals(shopUserId)) {
            open = 1;
            showShopDialg();
        } else if (LoginManager.getInstance().getUser().id.equals(shopUserId)) {//如果打开橱窗的就是当前用户
            open = 0;
            showShopDialg();
        } else {//否则提示已经有主播开启了橱窗
            // Another anchor owns the window, so confirming here opens it for this user and
            // replaces that anchor's goods.
            open = 1;

            TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("其他主播正在开启带货，确认要继续开启替换掉TA的商品信息吗？")
                    .setConfirmText("取消")
                    .setCancleText("开启")
                    .build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {

                }

                @Override
                public void onCancle() {
                    openShop();
                }
            });
            tipsDialog.show();

        }


    }

    /**
     * Values from 1,000,000 upward are shown in units of ten thousand, e.g. 1,500,000 gives 150.0
     * passed to the count format string.
     */
    public String formatHeartCount(final int size){
        if(size < 1000000){
            return String.valueOf(size);
        }
        else{
            float hdzbNum = size * 1.0f / 10000;
            return String.format(getResources().getString(R.string.hdzb_members_count), hdzbNum);
        }
    }

    private Dialog mFinishDialog = null;
    Dialog dialog;
    private TCVideoViewMgr mPlayerVideoViewList;
    private TCVoiceViewMgr mPlayerVoiceViewList;
    private List<AnchorInfo> mPusherList;
    private long mSecond = 0;
    private String formatTime;

    /**
     * Converts mSecond to HH:MM:SS, e.g. 3725 gives "01:02:05"; hours of 100 or more print with
     * three digits.
     */
    private void updateWallTime() {
        // 时、分、秒
        long[] times = {mSecond / 3600, mSecond % 3600 / 60, mSecond % 3600 % 60};

        StringBuilder str = new StringBuilder();

        str.append(times[0] < 10 ? "0" + times[0] : "" + times[0]).append(":");


        str.append(times[1] < 10 ? "0" + times[1] : "" + times[1]).append(":")

                .append(times[2] < 10 ? "0" + times[2] : "" + times[2]);
        formatTime = str.toString();


    }

    private volatile boolean bInAvRoom;

    @Override
    public void onBackPressed() {
        // While in the room, back asks for confirmation before ending the live; otherwise the room
        // close is reported and listeners are told to refresh before finishing.
        if (bInAvRoom) {
            quiteLiveByPurpose();
        } else {
            reportCloseRoomSuccess();
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        }
    }


    private void quiteLiveByPurpose() {
        // Only one finish dialog is shown at a time; repeated back presses reuse the showing one.
        if (mFinishDialog == null || !mFinishDialog.isShowing()) {
            mFinishDialog = createFinishLiveDialog();
            mFinishDialog.show();
        }
    }


    private Dialog createUnlinkConfirmDialog(String identifier, String name) {
        String displayName;
        if (!TextUtils.isEmpty(name)) {
            displayName = name;
        } else {
            displayName = identifier;
        }

        CommonTipsDialog dialog = new CommonTipsDialog(this);
        dialog.setTitleText("断开连麦");
        dialog.setContentText("断开与" + displayName + "的连麦");
        dialog.setConfirmText("确定");
        dialog.setCancelText("取消");
        dialog.setContentGravity(Gravity.CENTER);
        dialog.setConfirmClickListener(v -> {
            Tracker.onClick(v);
            if (identifier != null) {
                boolean isPusher = false;
                // A linked member who is already pushing leaves through onAnchorExit; anyone else
                // only has their reserved link view recycled. User ids are compared
                // case-insensitively.
                for (AnchorInfo real : mPusherList) {
                    if (identifier.equalsIgnoreCase(real.userID)) {
                        isPusher = true;
                        onAnchorExit(real);
                        break;
                    }
                }
                if (!isPusher) {
                    recycleLinkView(identifier);
                }


                // The link status is reset on the shared member entry so member lists show the
                // user as unlinked again.
                TCSimpleUserInfo userInfo = mMemberMap.get(identifier);
                if (userInfo != null) {
                    userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                }
                mLiveRoom.kickoutJoinAnchor(identifier);
                mLinkedMemebers.remove(identifier);
            }
            dialog.dismiss();
        });
        dialog.setCancelClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        return dialog;
    }

    private Dialog createFinishLiveDialog1() {
        Dialog dialog = new Dialog(this, R.style.floag_dialog);
        dialog.setContentView(R.layout.dialog_hdzb_live_finish);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // The dim is set twice and the last call wins, leaving a 0.5 dim behind the full-screen
        // dialog.
        dialog.getWindow().setDimAmount(0);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        lp.height = PixelUtil.getScreenHeight(this);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        dialog.getWindow().setDimAmount(0.5f);
        //这里是对dialog的事件绑定和点击事件设置
        View bt_Finish = dialog.findViewById(R.id.confirm_finish);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("节目结束了");
        bt_Finish.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The room close is reported before publishing stops, and the dialog is dismissed
            // last.
            reportCloseRoomSuccess();

            stopPublish();
            dialog.dismiss();
        });
        // With cancel hidden, the confirm button is the only way to end the live here; tapping
        // outside just dismisses.
        dialog.findViewById(R.id.cancel_finish).setVisibility(View.GONE);


        return dialog;
    }



    private Dialog createLinkTypeDialog() {
        Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_choose_link_type);
        dialog.setCanceledOnTouchOutside(true);
        // Bottom sheet stretched to full screen width.
        dialog.getWindow().setGravity(Gravity.BOTTOM);


        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(lp);
        TextView viewer_requesting = dialog.findViewById(R.id.link_request);
        TextView choose_members = dialog.findViewById(R.id.invite_link);
        TextView cancel_text = dialog.findViewById(R.id.cancel_text);
        viewer_requesting.setOnClickListener(v -> {
            Tracker.onClick(v);

            // With no pending requests no member list opens, only a toast.
            if (mLinkRequest.isEmpty()) {
                shortToast("没有观众请求连麦");
                return;
            }

            LinkMemberDialog dialog2 = new LinkMemberDialog(this, mLinkRequest, false, new LinkMemberDialog.LinkMicOprate() {
                public void link(TCSimpleUserInfo userInfo){


                    // The limit of three simultaneous links is enforced only for accepted viewer
                    // requests, not for host invitations.
                    if (mLinkedMemebers.size() >= 3) {
                        shortToast("同时最多与三个人连麦");
                        return;
                    }


                    // The link view is allocated before the request is sent, so every failure path
                    // below must recycle it.
                    allocLinkView(userInfo.userid, userInfo.nickname);
                    mLiveRoom.requestJoinAnchor("member_request", userInfo.userid, new RequestJoinAnchorCallback() {
                        @Override
                        public void onAccept() {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_LINKING;
                            // This removes the pending request through a fresh object carrying
                            // just the userid, so it only takes effect if TCSimpleUserInfo
                            // equality is decided by userid.
                            mLinkRequest.remove(new TCSimpleUserInfo(userInfo.userid, "", ""));
                            shortToast("同意连麦");
                            mLinkedMemebers.put(userInfo.userid, userInfo);
                        }

                        @Override
                        public void onReject(String reason) {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            recycleLinkView(userInfo.userid);
                            shortToast("拒绝连麦");
                        }

                        @Override
                        public void onTimeOut() {
                            // The view check makes cleanup run once: the view is recycled and the
                            // member kicked out only if it still exists.
                            boolean exist = false;
                            if (mIsVideo) {
                                if (mPlayerVideoViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            } else {
                                if (mPlayerVoiceViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            }

                            if (exist) {
                                userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                                recycleLinkView(userInfo.userid);
                                shortToast("观众长时间未接受，取消连麦");
                                mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                            }

                            // In this path the member is dropped from the linked map even when no
                            // view was found.
                            mLinkedMemebers.remove(userInfo.userid);
                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) {
                            boolean exist = false;
                            if (mIsVideo) {
                                if (mPlayerVideoViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            } else {
                                if (mPlayerVoiceViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            }
                            if (exist) {
                                userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                                recycleLinkView(userInfo.userid);
                                shortToast("未知错误");
                            }

                            // In this path the kickout runs whether or not a view was found.
                            mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        }
                    });



                }
                public void unlink(TCSimpleUserInfo userInfo) {
                    if (userInfo != null) {
                        // Only pushing anchors go through onAnchorExit here; a member without a
                        // pusher entry keeps any view allocated for them.
                        for (AnchorInfo real : mPusherList) {
                            if (userInfo.userid.equalsIgnoreCase(real.userID)) {
                                onAnchorExit(real);
                                break;
                            }
                        }
                        userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                        mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        mLinkedMemebers.remove(userInfo.userid);
                    }
                }
            });
            // The chooser closes before the member list opens so only one dialog is visible at a
            // time.
            dialog.dismiss();
            dialog2.show();
        });
        choose_members.setOnClickListener(v -> {
            Tracker.onClick(v);
            // With no viewers in the room there is nobody to invite, so only a toast is shown.
            if (mMemberList.isEmpty()) {
                shortToast("当前没有观众，无法连麦");
                return;
            }


            LinkMemberDialog dialog2 = new LinkMemberDialog(this, mMemberList, true, new LinkMemberDialog.LinkMicOprate() {
                @Override
                public void link(TCSimpleUserInfo userInfo) {
                    allocLinkView(userInfo.userid, userInfo.nickname);
                    mLiveRoom.requestJoinAnchor("host_invite", userInfo.userid, new RequestJoinAnchorCallback() {
                        @Override
                        public void onAccept() {
                            mLinkedMemebers.put(userInfo.userid, userInfo);
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_LINKING;
                            shortToast("同意连麦");
                        }

                        @Override
                        public void onReject(String reason) {
                            userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            recycleLinkView(userInfo.userid);
                            shortToast("拒绝连麦");
                        }

                        @Override
                        public void onTimeOut() {
                            boolean exist = false;
                            if (mIsVideo) {
                                if (mPlayerVideoViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            } else {
                                if (mPlayerVoiceViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            }

                            // Unlike the request path, a timed-out invitation leaves
                            // mLinkedMemebers unchanged.
                            if (exist) {
                                userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                                recycleLinkView(userInfo.userid);
                                shortToast("观众未接受邀请，取消连麦");
                                mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                            }

                        }

                        @Override
                        public void onError(int errorCode, String errorInfo) {
                            boolean exist = false;
                            if (mIsVideo) {
                                if (mPlayerVideoViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            } else {
                                if (mPlayerVoiceViewList.getVideoView(userInfo.userid) != null) {
                                    exist = true;
                                }
                            }
                            if (exist) {
                                userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                                recycleLinkView(userInfo.userid);
                                shortToast("未知错误");
                                mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                            }
                        }
                    });
                }

                @Override
                public void unlink(TCSimpleUserInfo userInfo) {
                    if (userInfo != null) {
                        for (AnchorInfo real : mPusherList) {
                            if (userInfo.userid.equalsIgnoreCase(real.userID)) {
                                onAnchorExit(real);
                                break;
                            }
                        }
                        userInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                        mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        mLinkedMemebers.remove(userInfo.userid);
                    }
                }
            });
            dialog.dismiss();
            dialog2.show();
        });
        cancel_text.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        return dialog;
    }

}
