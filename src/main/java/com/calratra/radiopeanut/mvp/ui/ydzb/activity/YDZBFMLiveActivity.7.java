package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.Gson;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.ImgInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.PixelUtil;

public class YDZBFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    protected int mCurrentMemberCount = 0;
    protected int mHeartCount = 0;
    private List<TCSimpleUserInfo> mMemberList = new ArrayList<TCSimpleUserInfo>();
    private HashMap<String, TCSimpleUserInfo> mMemberMap = new HashMap<String, TCSimpleUserInfo>();
    private List<TCSimpleUserInfo> mLinkRequest = new ArrayList<>();
    @BindView(R.id.message_content)
    TextView mMessageContent;
    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;
    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.reward_text)
    TextView mRewardText;
    private boolean mIsVideo = true;
    private final PageTrackParams mPageParams=PageTrackParams.getParams(39);
    private volatile boolean bInAvRoom;
    protected MLVBLiveRoom mLiveRoom;
    private String mLiveId;
    private String mRoomId;
    private String mTitle;
    private List<AnchorInfo> mPusherList;
    private TopicItem curTopic;
    private String shopUserId;
    Dialog dialog;
    private int open=1;

    @Override
    public void onRecvRoomCustomMsg(String roomID, final String userID, final String userName, final String userAvatar, String cmd, String message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userID, userName, userAvatar);
        Log.d("onRecvRoomCustomMsg", "own_roomid=" + mRoomId + ",msg_roomId=" + roomID + ",message=" + message);
        // Messages broadcast for any other room are dropped, as are messages with an empty room
        // id. This keeps one room's traffic out of this screen.
        if (TextUtils.isEmpty(roomID) || !roomID.equals(mRoomId)) {
            return;
        }
        // Messages sent by the logged-in user are skipped, so the user's own text, likes and joins
        // are not handled a second time.
        if (userID.equals(YDZBLoginManager.getInstance().userId)) return;

        // cmd must be a decimal integer string, or Integer.valueOf throws NumberFormatException.
        // Codes with no case here are ignored without any effect.
        switch (Integer.valueOf(cmd)) {
            case 1:
                // Both text commands show the user id when the sender has no display name.
                if (TextUtils.isEmpty(userName))
                    refreshText(message, userID);
                else
                    refreshText(message, userName);
                break;
            case 5:
                if (TextUtils.isEmpty(userName))
                    refreshText(message, userID);
                else
                    refreshText(message, userName);
                break;
            case 4:
                handlePraiseMsg(userInfo);
                break;
            case 2:
                handleMemberJoinMsg(userInfo);
                break;
            case 6:
                // The lookup object carries only the user id, with an empty name and avatar. Which
                // entry gets removed depends on how TCSimpleUserInfo defines equality.
                mLinkRequest.remove(new TCSimpleUserInfo(userID, "", ""));
                // falls through to the reward handling
            case 10:
                handleRewardMsg(userName, message);
                break;
            case 13:
                loadAnimation("draw.svga");
                break;
            case 11:
                loadAnimation("red.svga");
                break;
            case 12:
                handleGetEnvelopeSuccessMsg(userName);
                break;
            case 14:
                ImgInfo imgInfo = new Gson().fromJson(message, ImgInfo.class);
                refreshTextListView(userName,imgInfo.image, 1);
                break;
        }
    }
    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        // A join is handled only once per user id. A repeated join for the same id changes neither
        // the list nor the banner.
        if (mMemberMap.get(userInfo.userid) != null) return;
        {
            mMemberList.add(userInfo);
            mMemberMap.put(userInfo.userid, userInfo);
            mNewestMessageContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(userInfo.nickname)) {
                mMessageSender.setText(userInfo.userid);
            } else {
                mMessageSender.setText(userInfo.nickname);
            }
            mMessageContent.setText("进入直播间");
        }

    }
    /**
     * Quits from users who were never recorded as joined are ignored.
     */
    protected void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        if (mMemberMap.get(userInfo.userid) == null) return;
        TCSimpleUserInfo tempUserInfo = mMemberMap.get(userInfo.userid) == null ?
                userInfo : mMemberMap.get(userInfo.userid);
        // The stored instance is removed from the link requests before its map entry is dropped,
        // because the map is the only place it can be looked up.
        mLinkRequest.remove(tempUserInfo);
        mMemberMap.remove(tempUserInfo.userid);


        if (TextUtils.isEmpty(tempUserInfo.nickname)) {
            mMessageSender.setText(tempUserInfo.userid);
        } else {
            mMessageSender.setText(tempUserInfo.nickname);
        }
        mMessageContent.setText("退出直播间");
        // The member count is not changed here; this branch only logs a warning when the count is
        // already zero or negative.
        if (mCurrentMemberCount <= 0) {
            Log.d(TAG, "接受多次退出请求，目前人数为负数");
        }
    }
    protected void handlePraiseMsg(TCSimpleUserInfo userInfo) {
        // While the screen is stopped, the heart animation is skipped. The like count below is
        // still incremented, so the total stays correct.
        if (!mIsStop){
            if (mHeartLayout != null)
                mHeartLayout.addFavor();
        }
        mHeartCount++;
        mPraiseCount.setText(formatHeartCount(mHeartCount));
    }
    private Paint mPaint = new Paint();

    private long mSecond = 0;
    private String formatTime;
    private void showRewardAnim(final RewardMessage rewardMessage) {
        final String rewardAnimtext=rewardMessage.userName+" 送了"+rewardMessage.giftName;
        mPaint.setTextSize(PixelUtil.dp2px(14f));
        // The slide distance is the text width measured at 14dp plus 32dp of padding. For example,
        // 100px of text at a density of 2 gives 100 + 64 = 164px.
        final float showLength=mPaint.measureText(rewardAnimtext)+PixelUtil.dp2px(32f);

        SpannableString ss1 = new SpannableString(rewardAnimtext);
        // The user name is coloured from index 0 to its length, so userName must be the prefix of
        // the text built above.
        ss1.setSpan(new ForegroundColorSpan(0xFFF8D21C), 0, rewardMessage.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRewardText.setText(ss1);
        // The banner starts a full screen width to the left, so it begins off screen before it
        // slides in.
        mRewardText.setTranslationX(-PixelUtil.getScreenWidth(this));
        mRewardText.setVisibility(View.VISIBLE);
        mRewardText.setTranslationY(0f);
        mRewardText.setAlpha(1f);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedFraction();
                // slide in during the first 40%, float up and fade out during the last 40%
                if (animation.getAnimatedFraction()<0.4 ){
                    // This is an ease-out curve over the first 40%. At fraction 0.2, value/0.4 is
                    // 0.5, so the banner has moved 1 - 0.5² = 0.75 of showLength.
                    mRewardText.setTranslationX(-PixelUtil.getScreenWidth(YDZBFMLiveActivity.this)+(1.0f-(1.0f-value/0.4f)*(1.0f-value/0.4f))*showLength);
                }else if (animation.getAnimatedFraction()>0.6){
                    // Over the last 40% the banner rises up to 50px and fades out quadratically.
                    // At fraction 0.8 it is 37.5px up with alpha 0.25. Between 0.4 and 0.6 it
                    // stays still.
                    mRewardText.setTranslationY(-(1.0f-((1.0f-(value-0.6f)/0.4f)*(1.0f-(value-0.6f)/0.4f)))*50);
                    mRewardText.setAlpha((1.0f-(value-0.6f)/0.4f)*(1.0f-(value-0.6f)/0.4f));
                }
                // The animator reports exactly 1.0 on its final frame. The banner is then hidden,
                // and the handler is told the banner is free.
                if (animation.getAnimatedFraction()==1.0f){
                    mRewardText.setVisibility(View.GONE);
                    Message message=mRewardHandler.obtainMessage();
                    message.arg1=273;
                    mRewardHandler.sendMessage(message);
                }
            }
        });
        mRewardText.setVisibility(View.VISIBLE);
        valueAnimator.start();
    }
    protected void handleRewardMsg(String userID,String message) {
        Log.e("tag","-----------------message "+message);
        RewardMessage rewardMessage = new Gson().fromJson(message, RewardMessage.class);
        // The gift id is sent with a "foshan=" prefix along with the gift image. The userID
        // parameter is not used here.
        ifGift("foshan="+rewardMessage.giftId, rewardMessage.image);
    }
    protected void handleGetEnvelopeSuccessMsg(String message) {
        if (!TextUtils.isEmpty(message)) {
            mNewestMessageContainer.setVisibility(View.VISIBLE);
            mMessageSender.setText(message);
            mMessageContent.setText("领取了主播的红包");
        }
    }
    @Override
    public void onItemClick(Goods goods) {
        if (isFastClick())return;
        // Links on taobao.com, jd.com or tmall.com open directly. Any other link is first sent to
        // the server through reqShopUrl.
        if (!goods.link.contains("taobao.com") && !goods.link.contains("jd.com") && !goods.link.contains("tmall.com")){
            reqShopUrl(goods.link);
            return;
        }
        gotoShop(goods.link);
    }
    /**
     * Any exception from the launch is swallowed, for example when no installed app can handle the
     * URI. The click then does nothing.
     */
    public void gotoShop(String link){
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(link);
            intent.setData(content_url);
            startActivity(intent);
        }catch (Exception e){
        }
    }
    private void reqShopUrl(String link) {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 336;
        CommonParam params = new CommonParam();
        params.put("redirect", link);
        mPresenter.getShopUrl(message, params);
    }

    @Override
    public void refresh() {
        reqMyGoods();
    }

    private void showShopDialg(){
        String title,leftText;
        // open == 1 asks to turn the shop window on; any other value asks to turn it off.
        if (open==1){
            title = "确认是否开启橱窗？开启后用户将看到商品列表";
            leftText = "开启";
        }else {
            title = "确认是否关闭橱窗？关闭后用户将无法再看到商品列表";
            leftText = "关闭";
        }
        TipsDialog mChoiceDialg = new TipsDialog.Builder(this)
                .setContent(title)
                .setConfirmText("取消")
                .setCancleText(leftText)
                .build();
        // The builder puts the action text on the "cancel" button, so onCancle is the path that
        // opens or closes the shop, and onSure only dismisses.
        mChoiceDialg.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onCancle() {
                openShop();
            }
            @Override
            public void onSure() {
            }
        });
        mChoiceDialg.show();
    }

    @Override
    public void changeShopStatus() {
        // An empty shopUserId or "0" means no host currently owns the shop window, so opening
        // needs no takeover warning.
        if (TextUtils.isEmpty(shopUserId) || "0".equals(shopUserId)){
            open = 1;
            showShopDialg();
        }else {
            // When the current user already owns the shop window, the only choice offered is
            // closing it. When another host owns it, opening replaces their goods.
            if (LoginManager.getInstance().getUser().id.equals(shopUserId)){
                open = 0;
                showShopDialg();
            }else {
                open = 1;
                String title = "其他主播正在开启带货，确认要继续开启替换掉TA的商品信息吗？";
                String leftText = "开启";
                TipsDialog mChoiceDialg = new TipsDialog.Builder(this)
                        .setContent(title)
                        .setConfirmText("取消")
                        .setCancleText(leftText)
                        .build();
                mChoiceDialg.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onCancle() {
                        openShop();
                    }
                    @Override
                    public void onSure() {
                    }
                });
                mChoiceDialg.show();
            }
        }
    }

    /**
     * Values below 1,000,000 are shown as they are. Larger values are divided by 10,000 before
     * formatting, for example 1,250,000 becomes 125.0.
     */
    public String formatMemberCount(int num) {
        if (num < 1000000) {
            return String.valueOf(num);
        } else {
            return String.format(getResources().getString(R.string.hdzb_members_count), num * 1.0f / 10000);
        }
    }
    public String formatHeartCount(int num) {
        if (num < 1000000) {
            return String.valueOf(num);
        } else {
            return String.format(getResources().getString(R.string.hdzb_members_count), num * 1.0f / 10000);
        }
    }

    /**
     * mSecond is split into zero-padded hours, minutes and seconds, for example 3725 becomes
     * "01:02:05". Hours are not capped and can grow past two digits.
     */
    private void updateWallTime() {
        long second = mSecond % 60;
        long minute = (mSecond % 3600) / 60;
        long hour = mSecond / 3600;
        String strHour = (hour < 10) ? "0" + hour : "" + hour;
        String strMinute = (minute < 10) ? "0" + minute : "" + minute;
        String strSecond = (second < 10) ? "0" + second : "" + second;
        formatTime = strHour + ":" + strMinute + ":" + strSecond;
    }
    @Override
    public void onBackPressed() {
        // Inside the live room, back asks for confirmation first. Otherwise it reports the exit,
        // tells listeners to refresh, and closes the screen.
        if (bInAvRoom){
            quiteLiveByPurpose();
        }else{
            reportExitRoom();
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        }
    }
    private void quiteLiveByPurpose() {
        // A new finish dialog is built only when none is currently showing, so repeated back
        // presses cannot stack dialogs.
        if (mFinishDialog==null||!mFinishDialog.isShowing()){
            mFinishDialog=createFinishLiveDialog();
            mFinishDialog.show();
        }
    }

    private Dialog createUnlinkConfirmDialog(String userid,String username) {
        final String identifier = userid;
        if (TextUtils.isEmpty(username)) {
            username=userid;
        }
        final String unlinkTips = "断开与"+username+"的连麦";

        CommonTipsDialog unlinkDialog = new CommonTipsDialog(this);
        unlinkDialog.setTitleText("断开连麦");
        unlinkDialog.setContentText(unlinkTips);
        unlinkDialog.setConfirmText("确定");
        unlinkDialog.setCancelText("取消");
        unlinkDialog.setContentGravity(Gravity.CENTER);
        unlinkDialog.setConfirmClickListener(v -> {
            Tracker.onClick(v);
            if (identifier != null) {
                boolean isAnchor = false;
                // mPusherList must be non-null here; the loop iterates it without a check.
                for (AnchorInfo anchor: mPusherList) {
                    if (identifier.equalsIgnoreCase(anchor.userID)) {
                        isAnchor = true;
                        onAnchorExit(anchor);
                        break;
                    }
                }
                // A user who is not one of the listed anchors only has their link view recycled
                // before being kicked.
                if (!isAnchor) recycleLinkView(identifier);
                TCSimpleUserInfo tem = mMemberMap.get(identifier);
                if (tem != null) {
                    tem.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                }
                mLiveRoom.kickoutJoinAnchor(identifier);
            }
            unlinkDialog.dismiss();
        });
        unlinkDialog.setCancelClickListener(v -> {
            Tracker.onClick(v);
            unlinkDialog.dismiss();
        });

        return unlinkDialog;
    }

    private void reportExitRoom() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 280;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        mPresenter.exitFMLiveRoom(message, params);
        String topcTitle=curTopic!=null?curTopic.title:"";
        // The literal string "null" is treated the same as an empty title.
        String title=(!TextUtils.isEmpty(mTitle)&&!"null".equals(mTitle))?mTitle:"";
        AliTrackerHelper.trackZhiBoVideoPlay(true, AliQtTracker.getSourceDesc(mPageParams.getSource()), topcTitle, title, 2, 3, true, AliTrackerHelper.getPlayType(true), 0, mIsVideo);
    }

    private Dialog mFinishDialog = null;
    private boolean mIsStop = false;
    private Dialog createFinishLiveDialog1() {
        final Dialog finishDialog = new Dialog(this, R.style.floag_dialog);

        finishDialog.setContentView(R.layout.dialog_hdzb_live_finish);
        finishDialog.setCanceledOnTouchOutside(true);
        finishDialog.getWindow().setGravity(Gravity.CENTER);
        finishDialog.getWindow().setDimAmount(0f);

        // This changes the activity's own window background, not the dialog's window.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams paramsDialog = finishDialog.getWindow().getAttributes();
        paramsDialog.width = PixelUtil.getScreenWidth(this);
        paramsDialog.height = PixelUtil.getScreenHeight(this);
        finishDialog.getWindow().setAttributes(paramsDialog);
        // 0xFFFFFF has an alpha of zero, so the dialog background is fully transparent; only the
        // 0.5 dim below remains visible.
        finishDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        finishDialog.getWindow().setDimAmount(0.5f);

        final View confirmButton = finishDialog.findViewById(R.id.confirm_finish);
        TextView title = (TextView) finishDialog.findViewById(R.id.title);
        title.setText("节目结束了");
        confirmButton.setOnClickListener(v -> {
            Tracker.onClick(v);
            reportExitRoom();
            stopPublish();
            finishDialog.dismiss();
        });

        final View cancelButton = finishDialog.findViewById(R.id.cancel_finish);
        // INVISIBLE hides the cancel button but keeps its layout space, so the confirm button
        // stays in place.
        cancelButton.setVisibility(View.INVISIBLE);

        return finishDialog;
    }

}
