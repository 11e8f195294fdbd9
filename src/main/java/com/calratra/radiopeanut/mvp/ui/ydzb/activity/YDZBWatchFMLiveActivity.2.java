package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCVideoInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AdvInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Notice;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {
    @BindView(R.id.advVp)
    AutoScrollViewPager advVp;
    @BindView(R.id.advLayout)
    View advLayout;
    @BindView(R.id.collectTv)
    ImageView collectImg;
    @BindView(R.id.subTv)
    ImageView subImg;
    @BindView(R.id.tip)
    View tip;
    @BindView(R.id.noticeTv)
    TextView noticeTv;
    @BindView(R.id.topicLayout)
    View topicLayout;
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    @BindView(R.id.ll_round_points)
    MagicIndicator indicator;
    @BindView(R.id.bottom_area)
    View mBottomArea;
    @BindView(R.id.drwaImg)
    View mGetDraw;
    @BindView(R.id.give_envelope_btn)
    View mGetEnvelope;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    @BindView(R.id.send_message)
    TextView mSendMessage;
    @BindView(R.id.hdzb_praise1)
    View parise1;

    private TopicItem curTopic;
    private int drawId;
    EnterLiveInfo enterRoomInfo;
    private boolean isinAnim;
    String liveId;
    private boolean noticeInShow;
    String playUrl;
    String roomID;
    private boolean showAdv;
    private String notice = "";
    private boolean mIsVideo = true;
    private Queue<RewardMessage> mGiftList = new LinkedList<>();
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private Boolean finish = false;
    private int likeCount = 0;
    private final int REQUEST_PHONE_PERMISSIONS = 4097;
    String fileName = "imlocalLog.txt";

    private Paint mPaint = new Paint();

    private Queue<RewardMessage> mRewardQueue = new LinkedList<>();
    private Queue<RewardMessage> mOwnRewardQueue = new LinkedList<>();
    private Queue<Notice> mNoticeQueue = new LinkedList<>();
    /**
     * 动画是否完成
     */
    private  boolean mIsAnimFinished = true;
    /**
     * Dispatches on msg.arg1, not msg.what. Codes 273 and 275 advance the reward and notice queues
     * after an item is shown, 274 and 276 submit a new notice or gift, and 277 advances the gift
     * queue.
     */
    @SuppressLint("HandlerLeak")
    private Handler mRewardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // The viewer's own rewards always drain before anyone else's. mIsAnimFinished goes
                // back to true only when both queues are empty, so the next reward can start the
                // chain again.
                case 273: {
                    if (!mOwnRewardQueue.isEmpty()) {
                        RewardMessage rewardMessage = mOwnRewardQueue.poll();
                        if (rewardMessage != null) {
                            showRewardAnim(rewardMessage);
                        }
                    } else {
                        if (!mRewardQueue.isEmpty()) {
                            RewardMessage rewardMessage = mRewardQueue.poll();
                            if (rewardMessage != null) {
                                showRewardAnim(rewardMessage);
                            }
                        } else {
                            mIsAnimFinished = true;
                        }
                    }
                }
                break;
                case 274: {
                    // Shows the notice at once if none is on screen; otherwise it waits in
                    // mNoticeQueue. contains() relies on Notice equality, so an equal notice
                    // already waiting is not queued twice.
                    Notice notice = (Notice) msg.obj;
                    if (!noticeInShow) {
                        noticeInShow = true;
                        showNotice(notice.notice);
                    } else {
                        if (!mNoticeQueue.contains(notice)) {
                            mNoticeQueue.add(notice);
                        }
                    }
                }
                break;
                case 275: {
                    // Either shows the next queued notice, keeping noticeInShow true, or clears
                    // the flag and hides the text view. This ends the notice chain until a new 274
                    // arrives.
                    if (!mNoticeQueue.isEmpty()) {
                        Notice notice = mNoticeQueue.poll();
                        if (notice != null) {
                            showNotice(notice.notice);
                        } else {
                            noticeInShow = false;
                            noticeTv.setVisibility(View.GONE);
                        }
                    } else {
                        noticeInShow = false;
                        noticeTv.setVisibility(View.GONE);
                    }
                }
                break;
                case 276: {
                    RewardMessage rewardMessage = (RewardMessage) msg.obj;
                    // A gift is shown directly only when no animation runs and nothing is waiting.
                    // Otherwise it joins the tail of mGiftList, so gifts always appear in arrival
                    // order.
                    if (!isinAnim && mGiftList.size() <= 0) {
                        showImg(rewardMessage.isOwn, rewardMessage.time, rewardMessage.image);
                    } else {
                        mGiftList.add(rewardMessage);
                    }
                }
                break;
                case 277: {
                    // An empty gift queue does nothing. No flag is reset here, so the idle state
                    // comes from isinAnim and the queue size checked by 276.
                    if (!mGiftList.isEmpty()) {
                        RewardMessage rewardMessage = mGiftList.poll();
                        if (rewardMessage != null) {
                            handleRewardMsgNew(rewardMessage.image, rewardMessage.time, rewardMessage.isOwn);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    };
    int drawPage = 1;
    // what 1 refreshes the wall time, what 5 refreshes the message list
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                updateWallTime();
            } else if (msg.what == 5) {
                doRefreshListView();
            }
            return false;
        }
    });
    private CommonTipsDialog mInviteLinkDialog = null;
    private CommonTipsDialog mUnlinkDialog = null;
    private CommonTipsDialog mConfirmRequestLinkDialod = null;
    private String mRedId = "";
    private View mGetEnvelopeBtn = null;
    private TextView mAttentionTips = null;
    private TextView mGetCount = null;
    private TextView mGetEnvelopeTips = null;
    private ImageView mGetEnvelopeAddAttention = null;
    private boolean mIsStop = false;
    int delay = 3000;
    int index = 0;
    private int commentPage = 1;
    private final int CHOOSE_PIC = 100;


    /**
     * Builds the extras from a TCVideoInfo. pusher_id falls back to "" and pusher_name to the user
     * id when the nickname is empty. heart_count is sent as a string.
     */
    public static void launch(Context context, TCVideoInfo liveInfo, int type) {
        Intent intent = new Intent(context, YDZBWatchFMLiveActivity.class);
        intent.putExtra("play_url", liveInfo.playUrl);
        intent.putExtra("pusher_id", liveInfo.userId != null ? liveInfo.userId : "");
        intent.putExtra("pusher_name", TextUtils.isEmpty(liveInfo.nickname) ? liveInfo.userId : liveInfo.nickname);
        intent.putExtra("pusher_avatar", liveInfo.avatar);
        intent.putExtra("heart_count", liveInfo.likeCount + "");
        intent.putExtra("member_count", liveInfo.viewerCount);
        intent.putExtra("group_id", liveInfo.groupId);
        intent.putExtra("play_type", liveInfo.livePlay);
        intent.putExtra("file_id", liveInfo.fileId != null ? liveInfo.fileId : "");
        intent.putExtra("cover_pic", liveInfo.frontCover);
        intent.putExtra("timestamp", liveInfo.createTime);
        intent.putExtra("room_title", liveInfo.title);
        context.startActivity(intent);
    }

    /**
     * Unlike the other overload, pusher_id is put as an int here, so a reader must use the
     * matching getter. play_type is always true and file_id always empty.
     */
    public static void launch(Context context, String playUrl, int userId, String userName, String headPic, int like,
                              String userCount, String groupID, String coverPic, String createTime, String roomTitle, String liveId, boolean isVideo, boolean isFollow,
                              String hostUserId, String shareUrl, String gender) {
        Intent intent = new Intent(context, YDZBWatchFMLiveActivity.class);
        intent.putExtra("play_url", playUrl);
        intent.putExtra("pusher_id", userId);
        intent.putExtra("pusher_name", userName);
        intent.putExtra("pusher_avatar", headPic);
        intent.putExtra("heart_count", String.valueOf(like));
        intent.putExtra("member_count", userCount);
        intent.putExtra("group_id", groupID);
        intent.putExtra("play_type", true);
        intent.putExtra("file_id", "");
        intent.putExtra("cover_pic", coverPic);
        intent.putExtra("timestamp", createTime);
        intent.putExtra("room_title", roomTitle);
        intent.putExtra("live_id", liveId);
        intent.putExtra("is_video", isVideo);
        intent.putExtra("is_follow", isFollow);
        intent.putExtra("host_user_id", hostUserId);
        intent.putExtra("share_url", shareUrl);
        intent.putExtra("gender", gender);
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Keeps the screen on for as long as this window is shown during playback.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ydzbwatch_fmlive;
    }

    private void addSub(String liveId) {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        // arg1 275 tags the follow reply so the result can be told apart when it comes back. The
        // id followed is the liveId argument.
        message.arg1 = 275;
        CommonParam params = new CommonParam();
        params.put("f_uid", liveId);
        params.put("need_report", 1);
        mPresenter.followAnchor(message, params);
    }

    /**
     * The topic, message list and send box become INVISIBLE rather than GONE, so they keep their
     * layout space and the rest of the screen does not shift when they return.
     */
    private void clearScreen() {
        topicLayout.setVisibility(View.INVISIBLE);
        mListViewMsgItems.setVisibility(View.INVISIBLE);
        verticalViewPager.setVisibility(View.GONE);

        collectImg.setVisibility(View.GONE);
        subImg.setVisibility(View.GONE);
        tip.setVisibility(View.GONE);
        mBottomArea.setVisibility(View.GONE);
        mGetDraw.setVisibility(View.GONE);
        mGetEnvelope.setVisibility(View.GONE);
        advLayout.setVisibility(View.GONE);
        mSendMessage.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores only what has content: the topic needs curTopic, the draw button needs drawId > 0,
     * the envelope needs a non-empty mRedId, and the ad area needs showAdv. parise1 always stays
     * hidden.
     */
    private void showScreen() {
        if (curTopic != null) {
            topicLayout.setVisibility(View.VISIBLE);
        }
        mListViewMsgItems.setVisibility(View.VISIBLE);
        verticalViewPager.setVisibility(View.VISIBLE);
        collectImg.setVisibility(View.VISIBLE);
        subImg.setVisibility(View.VISIBLE);
        tip.setVisibility(View.VISIBLE);
        mBottomArea.setVisibility(View.VISIBLE);
        parise1.setVisibility(View.GONE);
        if (drawId > 0) {
            mGetDraw.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(mRedId)) {
            mGetEnvelope.setVisibility(View.VISIBLE);
        }
        if (showAdv) {
            advLayout.setVisibility(View.VISIBLE);
        }
        mSendMessage.setVisibility(View.VISIBLE);
    }


    private void initMagicIndicator(List<AdvInfo> advInfos) {
        // An empty or null list returns without touching the indicator. A single ad hides the
        // dots, since there is nothing to page between.
        if (advInfos == null || advInfos.size() == 0) return;
        final int size = advInfos.size();
        if (size == 1) {
            indicator.setVisibility(View.GONE);
            return;
        }
        // Old navigator views are cleared before a new one is set, so calling this again does not
        // stack dots.
        indicator.removeAllViews();
        indicator.setVisibility(View.VISIBLE);
        CircleNavigator circleNavigator = new CircleNavigator(this);
        circleNavigator.setCircleCount(size);
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_yellow));
        circleNavigator.setStrokeWidth(0);
        // ARGB colour with 0x99 alpha, a semi-transparent grey for the unselected dots.
        circleNavigator.setNormalCircleColor(0x99CCCCCC);
        circleNavigator.setCircleSpacing(PixelUtil.dp2px(4.0f));
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                advVp.setCurrentItem(index);
            }
        });
        indicator.setNavigator(circleNavigator);
        // Each call adds another page listener to advVp. Earlier listeners are not removed.
        advVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (indicator != null) {
                    // The position is reduced modulo size so the dot index stays within 0..size-1
                    // even when the pager reports larger positions. For example, with 3 ads, page
                    // 4 maps to dot 1.
                    indicator.onPageScrolled(i % size, v, i1);
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (indicator != null) {
                    indicator.onPageSelected(i % size);
                }
                // Any exception from the lookup or the tracking call is dropped, so a page change
                // always completes.
                try {
                    // An ad's exposure is tracked at most once, and only while the ad area is
                    // visible. The play status passed is 2 when finish is set and 3 otherwise.
                    if (advLayout.getVisibility() == View.VISIBLE && !advInfos.get(i).isExposed) {
                        AliQtTracker.trackLrdpAdExpose(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid, enterRoomInfo.bs_name,
                                enterRoomInfo.live_id, enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish ? 2 : 3)
                                , advInfos.get(i).id, "");
                        advInfos.get(i).isExposed = true;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (indicator != null)
                    indicator.onPageScrollStateChanged(i);
            }
        });
    }

    private void parseAndAddRoomInfo() {

        playUrl = getIntent().getStringExtra("play_url");
        roomID = getIntent().getStringExtra("group_id");
        liveId = getIntent().getStringExtra("live_id");

        MLVBLiveRoom instance = MLVBLiveRoom.sharedInstance(this);
        RoomInfo roomInfo = new RoomInfo();
        // The mixed play URL is set only for video rooms. mIsVideo starts as true, so it is set
        // unless the flag is changed first.
        if (mIsVideo) {
            roomInfo.mixedPlayURL = playUrl;
        }
        roomInfo.roomID = roomID;
        // The room creator is recorded as the live id from the intent, not the pusher id.
        roomInfo.roomCreator = liveId;
        instance.addRoom(roomInfo);
    }

}
