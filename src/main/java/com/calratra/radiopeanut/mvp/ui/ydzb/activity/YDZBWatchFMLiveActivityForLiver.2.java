package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCVideoInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Notice;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.widget.DrawListPopWindow;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.simple.eventbus.Subscriber;

public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {
    String playUrl;
    String roomID;
    private boolean mIsVideo = true;
    private Boolean finish = false;

    private int likeCount = 0;
    private final int REQUEST_PHONE_PERMISSIONS = 4097;

    String liveId;
    private String mLiveId;
    int topicId;


    private Paint mPaint = new Paint();
    private Queue<RewardMessage> mRewardQueue = new LinkedList<>();
    private Queue<RewardMessage> mOwnRewardQueue = new LinkedList<>();
    private Queue<Notice> mNoticeQueue = new LinkedList<>();
    private boolean mIsAnimFinished = true;

    private List<DrawInfo> drawInfos;
    private DrawListPopWindow drawListPopWindow;
    private boolean noticeInShow;
    private String followId;

    private int openDraw;
    private boolean isLoading;

    /**
     * - 礼物
     */

    private Queue<RewardMessage> mGiftList = new LinkedList<>();
    private boolean isinAnim;

    @Subscriber(tag = "55")
    public void onLeftEvent(String data) {
        finish();
    }

    /**
     * - 处理礼物与公告消息
     */
    private Handler mRewardHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Dispatches on arg1, not what; the arg1 code picks the branch, and unknown codes fall
            // to the no-op default.
            switch (msg.arg1){
                case 273:
                    // The viewer's own rewards drain before other viewers' rewards, so a queued
                    // own reward always plays before any queued foreign one.
                    if (!mOwnRewardQueue.isEmpty()) {
                        RewardMessage rewardMessage = mOwnRewardQueue.poll();
                        if (rewardMessage != null) {
                            showRewardAnim(rewardMessage);
                        }
                    } else if (!mRewardQueue.isEmpty()) {
                        RewardMessage rewardMessage = mRewardQueue.poll();
                        if (rewardMessage != null) {
                            showRewardAnim(rewardMessage);
                        }
                    } else {
                        // Both reward queues are empty, so the next incoming reward may start an
                        // animation directly instead of being queued.
                        mIsAnimFinished = true;
                    }
                    break;
                case 274:
                    Notice notice = (Notice)msg.obj;
                    // Only one notice is on screen at a time; while one is showing, new notices
                    // wait in mNoticeQueue.
                    if (!noticeInShow) {
                        noticeInShow = true;
                        showNotice(notice.notice);
                    } else {
                        // Duplicates are skipped using Notice equality, so the same notice is
                        // queued at most once while another is showing.
                        if (!mNoticeQueue.contains(notice)) {
                            mNoticeQueue.add(notice);
                        }

                    }
                    break;
                case 275:
                    // Sent when a notice finishes; plays the next queued notice or hides the bar
                    // and clears noticeInShow so the next 274 shows at once.
                    if (!mNoticeQueue.isEmpty()) {
                        Notice notice1 = mNoticeQueue.poll();
                        if (notice1 != null) {
                            showNotice(notice1.notice);
                        } else {
                            noticeInShow = false;
                            noticeTv.setVisibility(View.GONE);
                        }
                    } else {
                        noticeInShow = false;//公告没播放
                        noticeTv.setVisibility(View.GONE);
                    }
                    break;

                case 276:
                    RewardMessage rewardMessage = (RewardMessage) msg.obj;
                    // A gift shows immediately only when nothing is animating and nothing is
                    // waiting; otherwise it joins mGiftList so gifts stay in arrival order.
                    if (!isinAnim && mGiftList.size() <= 0) {
                        showImg(rewardMessage.isOwn, rewardMessage.time, rewardMessage.image);
                    } else {
                        mGiftList.add(rewardMessage);
                    }
                    break;
                case 277:
                    // Takes the next waiting gift, if any; with an empty list nothing happens and
                    // isinAnim is left as it is.
                    if (!mGiftList.isEmpty()) {
                        RewardMessage linkedList = mGiftList.poll();
                        if (linkedList != null) {
                            handleRewardMsgNew(linkedList.image, linkedList.time, linkedList.isOwn);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // what 1: 刷新墙上时间；what 5: 刷新消息列表
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false lets the Handler's own handleMessage run as well; any what other
            // than 1 or 5 is ignored.
            int what = msg.what;
            if (what != 1) {
                if (what == 5) {
                    doRefreshListView();
                }
            } else {
                updateWallTime();
            }
            return false;
        }
    });

    private CommonTipsDialog mInviteLinkDialog = null;
    private CommonTipsDialog mUnlinkDialog = null;
    private CommonTipsDialog mConfirmRequestLinkDialod = null;
    private int mRedId = 0;
    private View mGetEnvelopeBtn = null;
    private TextView mAttentionTips = null;
    private TextView mGetCount = null;
    private TextView mGetEnvelopeTips = null;
    private ImageView mGetEnvelopeAddAttention = null;
    private boolean mIsStop = false;
    private int mPage = 1;
    private int commentPage = 1;

    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;

    @BindView(R.id.noticeTv)
    TextView noticeTv;

    /**
     * The play_type extra is always true here and file_id always empty; heart_count is passed as a
     * string, for example 12 becomes "12".
     */
    public static void launch(Context context, String playUrl, int pusherId, String pusherName, String pusherAvatar, int heartCount, String memberCount, String groupId, String coverPic, String timestamp, String roomTitle, String live_id, boolean isVideo, boolean isFollow, String userId, String url, String gender) {
        Intent intent = new Intent(context, YDZBWatchFMLiveActivityForLiver.class);
        intent.putExtra("play_url", playUrl);
        intent.putExtra("pusher_id", pusherId);
        intent.putExtra("pusher_name", pusherName);
        intent.putExtra("pusher_avatar", pusherAvatar);
        intent.putExtra("heart_count", "" + heartCount);
        intent.putExtra("member_count", memberCount);
        intent.putExtra("group_id", groupId);
        intent.putExtra("play_type", true);
        intent.putExtra("file_id", "");
        intent.putExtra("cover_pic", coverPic);
        intent.putExtra("timestamp", timestamp);
        intent.putExtra("room_title", roomTitle);
        intent.putExtra("live_id", live_id);
        intent.putExtra("is_video", isVideo);
        intent.putExtra("is_follow", isFollow);
        intent.putExtra("host_user_id", userId);
        intent.putExtra("share_url", url);
        intent.putExtra("gender", gender);
        context.startActivity(intent);
    }


    /**
     * This overload sets no live_id, is_video, is_follow, host_user_id, share_url or gender
     * extras, and the isFollow argument is not used.
     */
    public static void launch(Context context, TCVideoInfo bean, int isFollow) {
        Intent intent = new Intent(context, YDZBWatchFMLiveActivityForLiver.class);
        intent.putExtra("play_url", bean.playUrl);
        // pusher_id is sent as a String here but as an int in the other launch overload, so the
        // receiver must read it with the matching type.
        intent.putExtra("pusher_id", bean.userId != null ? bean.userId : "");
        // Falls back to the user id when the nickname is null or empty.
        intent.putExtra("pusher_name", TextUtils.isEmpty(bean.nickname) ? bean.userId : bean.nickname);
        intent.putExtra("pusher_avatar", bean.avatar);
        intent.putExtra("heart_count", "" + bean.likeCount);
        intent.putExtra("member_count", bean.viewerCount);
        intent.putExtra("group_id", bean.groupId);
        intent.putExtra("play_type", bean.livePlay);
        intent.putExtra("file_id", bean.fileId != null ? bean.fileId : "");
        intent.putExtra("cover_pic", bean.frontCover);
        intent.putExtra("timestamp", bean.createTime);
        intent.putExtra("room_title", bean.title);
        context.startActivity(intent);
    }

    private void checkDrawStatus() {
        // isLoading is shared by all four draw requests, so only one of check, list, open or close
        // can be in flight; it is set before the request and must be cleared when the result
        // returns, or every later draw call is dropped.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The arg1 value tags the request so the result can be matched to it: 310 open, 311 close,
        // 312 list, 313 status.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 313;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        mPresenter.checkDrawStatus(message, params);

    }

    private void getDrawList() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 312;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        mPresenter.drawList(message, params);

    }

    private void closeDraw() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 311;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        mPresenter.closeDraw(message, params);

    }

    private void openDraw(String id) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 310;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("id", id);
        mPresenter.openDraw(message, params);
    }

    @OnClick(R.id.choose_topic)
    public void chooseTopic() {
        getTopicInfo();
    }

    private void showDrawPop() {
        // With no list loaded yet, the first tap only fetches the list and shows no window; the
        // popup opens on a later call once drawInfos is set.
        if (drawInfos == null) {
            getDrawList();
            return;
        }
        if (drawListPopWindow == null) {
            drawListPopWindow = new DrawListPopWindow(this);
        }
        // The listener is set again on every call, so a reused window always calls back into the
        // current state.
        drawListPopWindow.setDrawItemListener(new DrawListPopWindow.DrawItemListener() {
            @Override
            public void submit(DrawInfo info) {
                // Dismissing first restores the background alpha through the dismiss listener
                // before the open request goes out.
                drawListPopWindow.dismiss();
                openDraw(info.id + "");
            }

            @Override
            public void refresh() {
                getDrawList();
            }
        });
        drawListPopWindow.setData(drawInfos);
        drawListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        // Dims the window while the popup is up; the dismiss listener below puts it back to full
        // opacity.
        bgAlpha(0.6f);
        drawListPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1.0f);
            }
        });
    }

    private void showDrawDialog() {
        String tips;
        // openDraw 0 means the confirm closes the current draw; any other value means the confirm
        // opens the picker to replace another host's draw.
        if (openDraw == 0) {
            tips = "确认关闭当前抽奖？";
        } else {
            tips = "其他主播正在发抽奖，确认要继续发布抽奖替换掉TA的抽奖吗？";
        }
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setContent(tips)
                .setConfirmText("取消").setCancleText("确认")
                .build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                if (openDraw == 0) {
                    closeDraw();
                } else {
                    showDrawPop();
                }
            }
        });
        dialog.show();
    }

    private void publishTopic(String topicId) {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 308;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("topic_id", topicId);
        mPresenter.publishTopic(message, params);
    }

    private void addTopic(String title, String intro) {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 306;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("title", title);
        params.put("intro", intro);
        // This sends the topicId field, not a method argument, so it carries whatever was last
        // stored there, 0 if never set.
        params.put("topic_id", topicId);
        mPresenter.addTopic(message, params);
    }

    private void closeTopic(String topicId) {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 307;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("topic_id", topicId);
        mPresenter.closeTopic(message, params);
    }

    private void addFollow(String uid) {
        // The uid is kept so the follow result can tell which user was followed.
        followId = uid;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 275;
        CommonParam params = new CommonParam();
        params.put("f_uid", uid);
        params.put("need_report", 1);
        mPresenter.followAnchor(message, params);
    }


    @Override
    public int initView(Bundle savedInstanceState) {
        // Keeps the screen on while this activity's window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ydzbwatch_fmliveforliver;
    }

    private void parseAndAddRoomInfo() {
        playUrl = getIntent().getStringExtra("play_url");
        roomID = getIntent().getStringExtra("group_id");
        liveId = getIntent().getStringExtra("live_id");
        RoomInfo roomInfo = new RoomInfo();
        // The play URL is attached only for video; for audio-only rooms mixedPlayURL is left
        // unset.
        if (mIsVideo) {
            roomInfo.mixedPlayURL = playUrl;
        }
        roomInfo.roomID = roomID;
        // The live id from the intent is stored as the room creator; it is null when the caller
        // used the TCVideoInfo launch overload.
        roomInfo.roomCreator = liveId;
        MLVBLiveRoom.sharedInstance(this).addRoom(roomInfo);
    }


    private final int CHOOSE_PIC = 100;


}
