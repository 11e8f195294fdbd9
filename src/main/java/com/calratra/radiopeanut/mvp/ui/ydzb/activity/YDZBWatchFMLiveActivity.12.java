package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import cn.markmjw.platform.util.GsonUtil;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.event.ToHomePageEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.IntimacyTaskAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.RedAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.IntimacyTask;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.widget.DrawPopWindow;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

import org.simple.eventbus.Subscriber;

/**
 * 电台直播界面
 */
public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {
    private ImageManager mImageManager = new ImageManager();

    EnterLiveInfo enterRoomInfo;

    private boolean isPlayMusic;
    @BindView(R.id.playView)
    ImageView playView;

    private String mLiveId;

    private String mTitle = "";

    private String mCoverUrl = "";

    private String mShareUrl;

    private boolean mIsFollow = false;

    private Boolean finish = false;

    private int nowStatus;

    String playUrl;

    private int drawId;

    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;

    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;

    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;

    ShopPopWindow mShopPopWindow;

    private View mGetEnvelopeBtn; // 红包按钮
    private TextView mAttentionTips;
    private TextView mGetCount;
    private TextView mGetEnvelopeTips;

    GoodList goodList;

    private boolean showDialog;
    private boolean isLoading;
    private String redContent;
    Dialog sendTxtdialog;

    // 抽奖相关
    public List<DrawTask> drawTasks;

    HashMap<Integer,DrawTask> taskStatus = new HashMap<>();

    //上报任务状态
    private int nowTask = -1;

    private MLVBLiveRoom mLiveRoom;

    private String shopUserId = "";//正式

    private boolean mIsStop;

    private boolean liveShare;

    //点击购物袋的回调
    @Override
    public void onItemClick(Goods item) {
        // Drops repeated taps so one item does not open the shop or start a request twice.
        if (isFastClick()) {
            return;
        }
        // Shop links on these three domains open directly. Any other link is first sent to the
        // server (arg1 288), and the shop opens from the URL that comes back.
        if (item.link.contains("taobao.com") || item.link.contains("jd.com") || item.link.contains("tmall.com")) {//淘宝、京东，直接跳转
            gotoShop(item.link);
        } else {
            reqShopUrl(item.link);
        }
    }

    //商品推荐没有数据时点击刷新
    @Override
    public void refresh() {
        reqGoods();
    }

    private void reqShopUrl(String url) {
        Message message = Message.obtain(this);
        message.arg1 = 288;
        CommonParam param = new CommonParam();
        param.put("redirect", url);
        mPresenter.getShopUrl(message, param);
    }

    private int mIntimacyNum;

    @Subscriber(tag = "17")
    public void onShareEvent(String data) {
        // The share count is reported only once per share that this screen starts. The flag is
        // cleared right away so later share events are not counted again.
        if (liveShare) {
            CommonParam param = new CommonParam();
            param.put("id", mLiveId);
            param.put("type", 1);
            Message message = Message.obtain(this);
            message.arg1 = 290;
            mPresenter.addShareCount(message, param);
            liveShare = false;
        }
        // Task 4 is the share task of the current draw. Its status is set to 1 before the report
        // is sent, so a second share event cannot report it again. nowTask records which task the
        // result (arg1 320) belongs to.
        if (taskStatus != null && taskStatus.keySet().contains(4) && taskStatus.get(4).status == 0) {
            taskStatus.get(4).status = 1;
            nowTask = 4;
            CommonParam param = new CommonParam();
            param.put("live_id", mLiveId);
            param.put("draw_id", drawId);
            param.put("type",4);
            mPresenter.reportTask(Message.obtain(this,320),param);
        }
    }

    @BindView(R.id.send_message)
    TextView mSendMessage;

    @BindView(R.id.hdzb_reward)
    View mReward;

    private void showTaskDialog(List<IntimacyTask> data) {
        // The listener is built once and reused by every task dialog opened after that.
        if (mViewClickListener == null) {
            mViewClickListener = new IntimacyTaskAdapter.OnViewClickListener() {
                @Override
                public void onRewardClicked() {
//                    跳打赏
                    if (mReward != null) {
                        mReward.performClick();
                    }
                }

                @Override
                public void onAttentionClicked() {
//                    要做关注了

                }

                @Override
                public void onWatchLiveClicked() {
//                    要做观看直播
                }

                @Override
                public void onWatchTimeClicked() {
//                    要做时长
                }
            };
        }

        Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_intimacy_task);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog spans the full screen width and sits at the bottom.
        lp.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ListView listView = dialog.findViewById(R.id.list_view);
        IntimacyTaskAdapter adapter = new IntimacyTaskAdapter(data, dialog, mViewClickListener);
        listView.setAdapter(adapter);
        TextView intimacyNum = dialog.findViewById(R.id.intimacy_num);
        intimacyNum.setText(String.valueOf(mIntimacyNum));
        dialog.show();
    }

    private IntimacyTaskAdapter.OnViewClickListener mViewClickListener;

    /**
     * Returns three default-constructed tasks with no data filled in.
     */
    private List<IntimacyTask> buildTestData() {
        List<IntimacyTask> data = new ArrayList<>();
        data.add(new IntimacyTask());
        data.add(new IntimacyTask());
        data.add(new IntimacyTask());

        return data;
    }

    @Subscriber(tag = "9")
    public void onEvent(String data) {
        finish();
    }

    @Subscriber(tag = "55")
    public void onLeftEvent(String data) {
        finish();
    }

    private RedEnvelopeInfo evlopeInfo;

    @SuppressLint("SetTextI18n")
    private void showGetEnvelopeDialog(String coverUrl, String name, String tip) {
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_get_red_envelope);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = PixelUtil.getScreenWidth(this);
        // The height keeps a 335:381 ratio to the width, plus 40dp. For example, a width of 1080
        // gives 1228, plus 40dp.
        p.height = (int) ((p.width * 381f / 335));
        p.height += PixelUtil.dp2px(40f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView got = dialog.findViewById(R.id.get_envelope_btn);
        TextView tips = dialog.findViewById(R.id.attention_tips);
        TextView count = dialog.findViewById(R.id.get_count);
        TextView get_envelope_tips = dialog.findViewById(R.id.get_envelope_tips);
        ImageView icon = dialog.findViewById(R.id.host_avatar);
        mImageManager.showCircleImage(coverUrl, icon);
        TextView host_name = dialog.findViewById(R.id.host_name);
        host_name.setText(name + "的红包");
        // A non-empty redContent marks a password envelope. Its text replaces the server tip, and
        // the button image changes to the password icon.
        if (TextUtils.isEmpty(redContent)) {
            get_envelope_tips.setText(tip);
        } else {
            get_envelope_tips.setText(redContent);
            got.setImageResource(R.mipmap.icon_red_password);
        }
        ImageView addAttention = dialog.findViewById(R.id.get_envelope_add_attention);
        // If the user already follows the anchor, only the icon changes and no click handler is
        // set.
        if (mIsFollow) {
            addAttention.setImageResource(R.mipmap.icon_get_envelope_already_attention);
        } else {
            addAttention.setOnClickListener(v -> {
                Tracker.onClick(v);
                // The button is kept in a field and disabled until the follow result (arg1 275)
                // comes back, so only one follow request is in flight at a time.
                mGetEnvelopeAddAttention = addAttention;
                addAttention.setClickable(false);
                Message message = Message.obtain(this);
                message.arg1 = 275;
                CommonParam param = new CommonParam();
                param.put("need_report", 1);
                mPresenter.followAnchor(message, param);
            });
        }
        // For state 2, the grab button gets no handler, so the dialog only shows information and
        // can only be closed.
        if (evlopeInfo.state == 2) {
            return;
        }
         got.setOnClickListener(v -> {
            Tracker.onClick(v);
            // For a password envelope, grabbing means sending the password as a message. The send
            // dialog is created once and reused.
            if (!TextUtils.isEmpty(redContent)) {
                if (sendTxtdialog == null) {
                    sendTxtdialog = new SendMessageDialog(this, this, 50);
                }
                sendTxtdialog.show();
                dialog.dismiss();
            } else {
                // The dialog's views are kept in fields so the result of getRedEnvelope can update
                // them after this dialog is dismissed. The button is disabled to block a second
                // grab.
                evlopeInfo = null;
                got.setClickable(false);
                mGetEnvelopeBtn = got;
                mAttentionTips = tips;
                mGetCount = count;
                mGetEnvelopeTips = get_envelope_tips;
                getRedEnvelope();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.close_envelope).setOnClickListener(view -> {
             Tracker.onClick(view);
             dialog.dismiss();
        });
        dialog.show();
    }

    private ImageView mGetEnvelopeAddAttention;

    @SuppressLint("SetTextI18n")
    private void showEnvelopeListDialog(RedList data) {
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_get_redenvelope_list);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = PixelUtil.getScreenWidth(this);
        p.height = (int) ((p.width * 381f / 335));
        p.height += PixelUtil.dp2px(40f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setAttributes(p);

        View rootLayout = dialog.findViewById(R.id.rootLayout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        // The content root uses the same 335:381 ratio as the window, without the extra 40dp.
        lp.height = (int) (PixelUtil.getScreenWidth(this) * 381f / 335);
        TextView red = dialog.findViewById(R.id.redResult);
        TextView states = dialog.findViewById(R.id.redStatusTv);
        TextView desc = dialog.findViewById(R.id.get_envelope_tips); //红包说明
        ImageView icon = dialog.findViewById(R.id.host_avatar);

        // amount must parse as a float. Any value of zero or below is shown as "all envelopes
        // taken".
        float test = Float.valueOf(evlopeInfo.amount);
        if (test > 0) {
            // Type 1 is shown in points (积分). Every other type is shown in peanut coins (花生币).
            String type = data.type == 1 ? "积分" : "花生币";
            red.setText(evlopeInfo.amount + type);
        } else {
            red.setText("手慢了，红包派完了");
        }
        // Shown as received/total. For example, 3 of 10 reads "领取了3/10个".
        states.setText("领取了" + data.receive_num + "/" + data.total + "个");
        mImageManager.showCircleImage(evlopeInfo.user_info.image, icon);
        TextView ownerName = dialog.findViewById(R.id.host_name);
        ownerName.setText(evlopeInfo.user_info.nickname + "的红包");
        // Here too, a password text takes the place of the server's tip_msg.
        if (TextUtils.isEmpty(redContent)) {
            desc.setText(evlopeInfo.tip_msg);
        } else {
            desc.setText(redContent);
        }
        RecyclerView redRv = dialog.findViewById(R.id.redRv);
        RedAdapter adapter = new RedAdapter();
        adapter.setType(data.type);
        redRv.setLayoutManager(new LinearLayoutManager(this));
        redRv.setAdapter(adapter);
        adapter.setNewData(data.list);
        dialog.findViewById(R.id.close_envelope).setOnClickListener(view -> {
             Tracker.onClick(view);
             dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 请求商品数据
     */
    private void reqGoods() {
        // Only one goods request runs at a time. Repeated taps while one is loading are ignored.
        if (isLoading) {
            return;
        }
        // No request is made until the anchor's shop user id is known.
        if (TextUtils.isEmpty(shopUserId)) {
            return;
        }
        //需要请求
        isLoading = true;
        Message msg = Message.obtain(this);
        msg.arg1 = 281;
        CommonParam param = new CommonParam();
        param.put("host_userid", shopUserId);
        param.put("live_id", mLiveId);
        mPresenter.goodslist(msg, param);
    }

    /**
     * 打开商品列表
     */
    private void showPoPwindow() {
        // With no list loaded yet, the user is told to wait and a fetch is started. The user has
        // to tap again to open the window.
        if (goodList == null) {
            shortToast("正在加载商品信息，请稍等...");
            reqGoods();
            return;
        }
        if (mShopPopWindow == null) {
            mShopPopWindow = new ShopPopWindow(this,false);
        }
        // The listener and data are set again on every open because the window instance is reused.
        mShopPopWindow.setShopItemListener(YDZBWatchFMLiveActivity.this);
        mShopPopWindow.setData(goodList, shopUserId);
        mShopPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        //添加pop窗口关闭事件
        mShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
                // Clearing the list on dismiss makes the next open fetch fresh goods.
                goodList = null;
            }
        });
    }

    private DrawPopWindow drawPopWindow;

    private void showDrawListPoPwindow() {
        if (drawPopWindow == null) {
            drawPopWindow = new DrawPopWindow(this);
        }
        drawPopWindow.setListener(new DrawPopWindow.DrawListener() {
            @Override
            public void onDraw(int type) {
                // Type -1 means the draw button itself. showDialog is set so the draw info result
                // (arg1 280) can show its dialog. Types 2 to 4 act on the matching task: message,
                // reward, and share.
                if (type == -1) {
                    showDialog = true;
                    //点击抽奖
                    Message message = Message.obtain(YDZBWatchFMLiveActivity.this);
                    message.arg1 = 280;
                    CommonParam param = new CommonParam();
                    param.put("draw_id", drawId);
                    param.put("live_id", mLiveId);
                    mPresenter.getDrawInfo(message, param);
                } else if (type == 2) {
                    // 私信
                    mSendMessage.performClick();
                } else if (type == 3) {
                    //打赏
                    mReward.performClick();
                } else if (type == 4) {
                    //分享
                    showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
                }
            }
        });
        // Data and listener are refreshed on each open because the window instance is reused.
        drawPopWindow.setData(drawTasks);
        drawPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        //添加pop窗口关闭事件
        drawPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * This dims the whole activity window while a popup is shown; 1f restores it.
     */
    private void bgAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Subscriber
    public void onEvent(ToHomePageEvent event) {
        Log.e("tag", "---------------exit homepage" );
        // Playback stops when the user leaves for the home page.
        stopPlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        AliQtTracker.onPageEnd("hs_live_room_detail_page");
    }

    private boolean gotoOther;
    private boolean isVisible;

    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "电台直播";
        mIsStop = false;
        isVisible = true;
        // gotoOther marks a return from another screen. The room info is published again for
        // tracking, and playback is restored.
        if (gotoOther) {
            gotoOther = false;
            try {
                String json = GsonUtil.toJson(enterRoomInfo);
                Constants.live_room_info_json = json;
                BytedanceTrackerUtil.zbDianTaiStart("直播","主动播放");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Status 2 without the music flag means video. Any app music that is still playing is
            // paused first so the two don't play at the same time. In every other case the cover
            // is shown and audio plays instead of the video stream.
            if (nowStatus == 2 && !isPlayMusic){// 视频轮播, 如果音乐正在播放就先暂停
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }
                mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
            } else {
                mVoiceLiveCover.setVisibility(View.VISIBLE);
                playView.setVisibility(View.GONE);
                startPlayMusic();
                mLiveRoom.stopPlay();
            }
        }
        // The play overlay shows only in audio mode, and only when the paused track is this live
        // room: same id, type 3, and same URL. In every other case it stays hidden.
        if (nowStatus != 2 || isPlayMusic) {
            Music playMusic = PlayManager.getPlayingMusic();
            if (playMusic != null && (playMusic.id + "").equals(mLiveId) && playMusic.type == 3 && playMusic.url.equals(playUrl)) {
                if (PlayManager.isPause()) {
                    playView.setVisibility(View.VISIBLE);
                } else {
                    playView.setVisibility(View.GONE);
                }
            } else {
                playView.setVisibility(View.GONE);
            }
        } else {
            playView.setVisibility(View.GONE);
        }
        AliQtTracker.onPageStart("hs_live_room_detail_page");
    }

    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        // Status events that arrive while the activity is closing are ignored.
        if (isFinishing()) {
            return;
        }
        // This uses the same rule as onResume to keep the play overlay in step with the player
        // state.
        if (nowStatus != 2 || isPlayMusic) {//音乐视频
            Music playMusic = PlayManager.getPlayingMusic();
            if (playMusic != null && (playMusic.id + "").equals(mLiveId) && playMusic.type == 3 && playMusic.url.equals(playUrl)) {
                if (PlayManager.isPause()) {
                    playView.setVisibility(View.VISIBLE);
                } else {
                    playView.setVisibility(View.GONE);
                }
            } else {
                playView.setVisibility(View.GONE);
            }
        } else {
            playView.setVisibility(View.GONE);
        }
    }

}
