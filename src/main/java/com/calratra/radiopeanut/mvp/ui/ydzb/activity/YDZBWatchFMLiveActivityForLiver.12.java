package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import cn.markmjw.platform.util.GsonUtil;
import com.bytedance.applog.tracker.Tracker;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.event.ToHomePageEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.RedAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

/**
 * 主播端电台直播间页面
 */
public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter>
        implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {
    private MLVBLiveRoom mLiveRoom;
    private ImageManager mImageManager = new ImageManager();
    private String mLiveId;
    private boolean mIsFollow = false;
    private String mHostUserId = "";

    private boolean gotoOther;
    private int nowStatus;
    private boolean isPlayMusic;
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;

    EnterLiveInfo enterRoomInfo;

    private boolean mIsStop;

    private boolean showDialog;
    private int drawPage = 1;

    private RedEnvelopeInfo evlopeInfo;
    private String redContent;

    private View mGetEnvelopeBtn;
    private TextView mAttentionTips;
    private TextView mGetCount;
    private TextView mGetEnvelopeTips;
    private ImageView mGetEnvelopeAddAttention;

    private void showGetEnvelopeDialog() {
        final Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_get_red_envelope);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        final View getEnvelopeBtn = dialog.findViewById(R.id.get_envelope_btn);
        final TextView attentionTips = (TextView) dialog.findViewById(R.id.attention_tips);
        final TextView getCount = (TextView) dialog.findViewById(R.id.get_count);
        final TextView getEnvelopeTips = (TextView) dialog.findViewById(R.id.get_envelope_tips);
        ImageView hostAvatar = dialog.findViewById(R.id.host_avatar);
        mImageManager.showCircleImage(evlopeInfo.user_info.image, hostAvatar);
        TextView hostName = dialog.findViewById(R.id.host_name);
        hostName.setText(evlopeInfo.user_info.nickname + "的红包");
        ImageView addAttentionIcon = (ImageView) dialog.findViewById(R.id.get_envelope_add_attention);
        if (mIsFollow) {
            addAttentionIcon.setImageResource(R.mipmap.icon_get_envelope_already_attention);
        } else {
            addAttentionIcon.setOnClickListener(v -> {
                Tracker.onClick(v);
                // The icon is kept in a field so the follow result can update it. It stays
                // unclickable until then to stop repeat follow requests.
                mGetEnvelopeAddAttention = addAttentionIcon;
                addAttentionIcon.setClickable(false);
                Message msg = Message.obtain(this);
                // arg1 tags the request so the shared response handler can tell which call
                // returned.
                msg.arg1 = 275;
                CommonParam param = new CommonParam();
                param.put("f_uid", mHostUserId);
                param.put("need_report", 1);
                mPresenter.followAnchor(msg, param);
            });
        }
        // When state is 2, the method returns before the claim and close listeners are attached
        // and before show(), so no dialog appears.
        if (evlopeInfo.state == 2) {
            return;
        }
        getEnvelopeBtn.setOnClickListener((View view) -> {
            Tracker.onClick(view);
            // evlopeInfo is cleared before claiming. The clicked views are kept in fields so the
            // async claim result can update this dialog.
            evlopeInfo = null;
            // Claiming is disabled after the first tap so repeated taps cannot send duplicate
            // claim requests.
            getEnvelopeBtn.setClickable(false);
            mGetEnvelopeBtn = getEnvelopeBtn;
            mAttentionTips = attentionTips;
            mGetCount = getCount;
            mGetEnvelopeTips = getEnvelopeTips;
            getRedEnvelope();

        });
        dialog.findViewById(R.id.close_envelope).setOnClickListener(view -> {
            Tracker.onClick(view);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showEnvelopeListDialog(RedList redList) {
        final Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_get_redenvelope_list);
        WindowManager.LayoutParams params = dialog.getWindow()
                .getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = PixelUtil.getScreenWidth(this);
        // The dialog is as wide as the screen, with a 381:335 height ratio plus 40dp of extra
        // room. For example, width 1080 gives 1080 * 381 / 335 = 1228 (truncated), plus dp2px(40).
        params.height = (int) (params.width * 381f / 335f) + PixelUtil.dp2px(40f);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setAttributes(params);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.rootLayout).getLayoutParams();
        // The root layout gets the same ratio without the 40dp, so the extra height stays outside
        // the card.
        layoutParams.height = (int) (PixelUtil.getScreenWidth(this) * 381f / 335f);
        dialog.findViewById(R.id.redResult).setVisibility(View.INVISIBLE);
        TextView statusTv = dialog.findViewById(R.id.redStatusTv);
        final TextView getEnvelopeTips = (TextView) dialog.findViewById(R.id.get_envelope_tips);
        ImageView hostAvatar = dialog.findViewById(R.id.host_avatar);
        // This needs evlopeInfo to be non-null. The envelope button's click handler sets it to
        // null, so this dialog must only be shown after it is set again.
        if (TextUtils.isEmpty(redContent)) {
            getEnvelopeTips.setText(evlopeInfo.tip_msg);
        } else {
            getEnvelopeTips.setText(redContent);
        }
        statusTv.setText("领取了" + redList.receive_num + "/" + redList.total + "个");
        mImageManager.showCircleImage(evlopeInfo.user_info.image, hostAvatar);
        TextView hostName = dialog.findViewById(R.id.host_name);
        hostName.setText(evlopeInfo.user_info.nickname + "的红包");
        getEnvelopeTips.setText(evlopeInfo.tip_msg);
        RecyclerView redRv = (RecyclerView) dialog.findViewById(R.id.redRv);
        RedAdapter adapter = new RedAdapter();
        adapter.setType(redList.type);
        redRv.setLayoutManager(new LinearLayoutManager(this));
        redRv.setAdapter(adapter);
        adapter.setNewData(redList.list);
        dialog.findViewById(R.id.close_envelope).setOnClickListener(view -> {
            Tracker.onClick(view);
            dialog.dismiss();
        });
        dialog.show();
    }

    private boolean isLoading;
    private boolean isMine;

    private void reqGoods() {
        // isLoading stops overlapping goods requests. reqGoods and reqMyGoods share it, so only
        // one list load runs at a time.
        if (isLoading) return;
        isLoading = true;
        Message msg = Message.obtain(this);
        msg.arg1 = 281;
        CommonParam param = new CommonParam();
        param.put("host_userid", shopUserId);
        param.put("live_id", mLiveId);
        mPresenter.goodslist(msg, param);
    }

    GoodList goodList;


    private void reqMyGoods() {
        if (isLoading) return;
        isLoading = true;
        Message msg = Message.obtain(this);
        msg.arg1 = 309;//自己的商品
        CommonParam param = new CommonParam();
        // Loads the logged-in user's own goods. This assumes a user is logged in, because
        // getUser() is read without a check.
        param.put("host_userid", LoginManager.getInstance().getUser().id);
        param.put("live_id", mLiveId);
        mPresenter.goodslist(msg, param);
    }

    ShopPopWindow myShopPopWindow;
    GoodList myGoodList;
    Dialog dialog;

    private void showPoPwindow() {
        // isMine is set before the early return, so a later refresh() reloads the user's own goods
        // even when the first load is still pending.
        isMine = true;
        // On the first call this only starts loading and returns. The caller has to invoke it
        // again once the list has arrived.
        if (myGoodList == null) {
            shortToast("正在加载商品信息，请稍等...");
            reqMyGoods();
            return;
        }
        if (myShopPopWindow == null) {
            myShopPopWindow = new ShopPopWindow(this, true);
        }
        // The listener and data are set again every time, because the same popup instance is
        // reused.
        myShopPopWindow.setShopItemListener(this);
        myShopPopWindow.setData(myGoodList, shopUserId);
        myShopPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        // The window behind the popup is dimmed, and the dismiss listener restores full opacity.
        bgAlpha(0.6f);

        myShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
                // Both cached lists are dropped on dismiss, so the next open fetches fresh data
                // instead of showing stale goods.
                goodList = null;
                myGoodList = null;
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Subscriber
    public void onEvent(ToHomePageEvent event) {
        stopPlay();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // mIsStop tracks visibility so async callbacks can tell whether the page is in the
        // foreground.
        mIsStop = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "电台直播";
        mIsStop = false;
        // gotoOther is cleared before the work below, so playback is restored once per return from
        // another page, not on every resume.
        if (gotoOther) {
            gotoOther = false;
            // A serialization or tracking failure is caught and only printed, so it cannot stop
            // the playback restore that follows.
            try {
                Constants.live_room_info_json = GsonUtil.toJson(enterRoomInfo);
                BytedanceTrackerUtil.zbDianTaiStart("直播", "主动播放");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //从其他用户页面返回当前直播间页面，重启播放流
            if (nowStatus == 2 && (nowStatus != 2 || !isPlayMusic)) {
                // The app's audio player is paused first so it does not play over the restarted
                // live stream.
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }
                mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
            } else {
                mVoiceLiveCover.setVisibility(View.VISIBLE);
                startPlayMusic();
                mLiveRoom.stopPlay();
            }
        }

        AliQtTracker.onPageStart("hs_live_room_detail_page");
    }

    @Override
    protected void onPause() {
        super.onPause();

        AliQtTracker.onPageEnd("hs_live_room_detail_page");
    }

    /**
     * 购买商品
     */
    @Override
    public void onItemClick(Goods goods) {
        // isFastClick drops rapid repeat taps so the shop is not opened twice.
        if (isFastClick()) return;
        //不是淘宝url则invoke,是的话只能打开指定url
        if (goods.link.contains("taobao.com")
                || goods.link.contains("jd.com")
                || goods.link.contains("tmall.com")
        ) {
            gotoShop(goods.link);
            return;
        }
        reqShopUrl(goods.link);
    }

    @Override
    public void refresh() {
        //刷新
        if (isMine) {
            reqMyGoods();
        } else {
            reqGoods();
        }
    }

    private int open;//开通购物车
    private String shopUserId, keyWord;
    private int mPage;

    @Override
    public void changeShopStatus() {
        //打开其他用的购物车,选开启
        if (TextUtils.isEmpty(shopUserId) || "0".equals(shopUserId)) {
            open = 1;
            showShopDialg();
        } else if (LoginManager.getInstance().getUser().id.equals(shopUserId)) {
            open = 0;
            showShopDialg();
        } else {
            open = 1;
            // The labels are swapped on purpose: "开启" sits on the cancel button, so onCancle is
            // what opens the shop and onSure does nothing.
            TipsDialog dialog = new TipsDialog.Builder(this).setContent("其他主播正在开启带货，确认要继续开启替换掉TA的商品信息吗？").setConfirmText("取消").setCancleText("开启").build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onSure() {
                }

                @Override
                public void onCancle() {
                    openShop();
                }
            });
            dialog.show();
        }
    }


    /**
     * 推荐商品
     */
    @Override
    public void recommend(Goods goods) {
        //推荐
        if (goods != null) {
            // The id is kept so the recommendation result can be matched to the goods that were
            // sent.
            shopRecommendId = goods.id;
            Message msg = Message.obtain(this);
            msg.arg1 = 325;
            CommonParam param = new CommonParam();
            param.put("live_id", mLiveId);
            param.put("goods_id", goods.id);
            mPresenter.recommednGood(msg, param);
        }
    }

    private int shopRecommendId;


    private void reqShopUrl(String url) {
        Message msg = Message.obtain(this);
        msg.arg1 = 288;
        CommonParam param = new CommonParam();
        param.put("redirect", url);
        mPresenter.getShopUrl(msg, param);
    }

    private boolean liveShare;

    @Subscriber(tag = "17")
    public void onShareEvent(String msg) {
        // The share count is reported only for shares that started in this room. The flag is
        // cleared afterwards so the tag 17 event counts once.
        if (liveShare) {
            CommonParam param = new CommonParam();
            param.put("id", mLiveId);//直播id
            param.put("type", 1);
            Message message = Message.obtain(this);
            message.arg1 = 290;
            mPresenter.addShareCount(message, param);
            liveShare = false;
        }
    }


    @Subscriber(tag = "64")
    public void onShareCancleEvent(String msg) {
        liveShare = false;
    }

    @Subscriber
    public void onEvent(RewardEvent rewardEvent) {
        // Only gifts from place 2 trigger a bean balance refresh. The room broadcast below runs
        // for every gift.
        if (rewardEvent.giftPlace == 2) {
            reqUserBeansCount();
        }

        //礼物消息发到直播间
        JsonObject object1 = new JsonObject();
        object1.addProperty("giftType", rewardEvent.giftType);
        object1.addProperty("giftName", rewardEvent.giftName);
        object1.addProperty("image", rewardEvent.giftImg);
        object1.addProperty("giftId", rewardEvent.id);
        object1.addProperty("giftCount", rewardEvent.giftCount);
        // The custom message with type "10" carries the gift details as JSON so other clients can
        // animate it. Send failures are ignored.
        mLiveRoom.sendRoomCustomMsg(String.valueOf(10), object1.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });

        ifGift("打赏主播" + rewardEvent.nickName + rewardEvent.giftName + "foshan=" + rewardEvent.id, rewardEvent.giftImg);
        // The local chat line is added before sending, so it shows even if the text message fails.
        // Failure is only logged.
        refreshText("打赏主播" + rewardEvent.nickName + rewardEvent.giftName + rewardEvent.giftCount + "xfoshan=" + rewardEvent.id, "我");
        mLiveRoom.sendRoomTextMsg("打赏主播" + rewardEvent.nickName + rewardEvent.giftName + rewardEvent.giftCount + "xfoshan=" + rewardEvent.id, new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "sendRoomTextMsg success:");
            }

            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "sendRoomTextMsg error:");
            }
        });
    }


    /**
     * 用户鹅蛋数量
     */
    private void reqUserBeansCount() {
        Message msg = Message.obtain(this);
        msg.arg1 = 291;
        CommonParam param = new CommonParam();
        param.put("host_userid", mHostUserId);
        // The request is skipped when the presenter is null, for example after the activity has
        // been torn down.
        if (mPresenter != null)
            mPresenter.getUserBeansCount(msg, param);
    }

    /**
     * 弹幕树洞
     */
    private void getTopicInfo() {
        Message msg = Message.obtain(this);
        msg.arg1 = 305;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        mPresenter.getTopicInfo(msg, param);
    }

    private void getTopicData() {
        CommonParam param = new CommonParam();
        // The keyword is sent only when it is non-empty. The page is always sent, so an empty
        // search lists everything.
        if (!TextUtils.isEmpty(keyWord)) {
            param.put("keyword", keyWord);
        }
        param.put("page", mPage);

        mPresenter.getTopicListInLive(Message.obtain(this, 296), param);
    }


    /**
     * 选择点列表弹窗
     *
     * @param from 1 为替换红包，其他为关闭红包
     */
    private void showChooseRedDialog(int from) {
        // Both the confirm action and the view action come from this one dialog. from decides
        // whether confirm replaces the envelope or closes it.
        String confirm = from == 1 ? "替换" : "关闭";
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setConfirmBackGround(R.drawable.bg_unattention, -1)
                .setConfirmText(confirm)
                .setCancleText("查看")
                .setContent("请选择").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                if (from == 1) {
                    // Here too the "确认" action is the cancel button, so onCancle carries the real
                    // action.
                    TipsDialog dialog = new TipsDialog.Builder(YDZBWatchFMLiveActivityForLiver.this).isShowSure(false).setCancleText("确认").setConfirmText("取消").setContent("其他主播正在发红包，确认要继续发红包替换掉TA的红包吗？").build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                            getEnvelopeConfig();
                        }
                    });
                    dialog.show();
                } else {
                    TipsDialog dialog = new TipsDialog.Builder(YDZBWatchFMLiveActivityForLiver.this).setConfirmText("取消").setCancleText("关闭").setContent("是否关闭红包").build();
                    dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                            closeRedEnvelope();
                        }
                    });
                    dialog.show();
                }
            }

            @Override
            public void onCancle() {
                getRedInfo();
            }
        });
        dialog.show();
    }


    /**
     * 选择点列表弹窗
     *
     * @param from 2 显示替换，其他显示关闭
     */
    private void showChooseRrwaDialog(int from) {
        // from == 2 only changes the label. Confirm always opens the draw dialog, whatever the
        // label says.
        String confirm = from == 2 ? "替换" : "关闭";
        TipsDialog dialog = new TipsDialog.Builder(this).setConfirmBackGround(R.drawable.bg_unattention, -1).setConfirmText(confirm).setCancleText("查看").setContent("请选择").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                showDrawDialog();
            }

            @Override
            public void onCancle() {
                // showDialog is set and the page reset to 1 before fetching, so the first page
                // result opens the list dialog.
                showDialog = true;
                drawPage = 1;
                getDrawist();
            }
        });
        dialog.show();
    }

}
