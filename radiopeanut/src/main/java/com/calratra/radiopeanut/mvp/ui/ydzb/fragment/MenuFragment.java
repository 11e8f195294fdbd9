/*
 * Drives the interactive layer over a live room: a vertical pager of anchors, a chat list with a
 * latest-join line, the room notice, an ad carousel, a recommended-goods card, a topic entry with
 * post and comment popups, collect and subscribe toggles, and red-envelope and draw buttons. The
 * host pushes state in through public setters such as setData, setRightBtn, setRedBtn,
 * setAdvLayout, setCurTopic and notifyRefreshListView. Server calls go through the YDZBPresenter
 * with a Message tagged by one of the request codes below, and replies come back through
 * handleMessage, which branches on arg1 and updates views, caches or dialogs. Chat entries are
 * batched through a Timer and a main-thread Handler, so the list redraws at most once every half
 * second. A red-envelope grab stores the dialog's views in fields so the later reply can update
 * them, then drops them.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.base.SimpleFragment;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.ImgAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.RedAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AdvInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrawResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.DrawDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

public class MenuFragment extends SimpleFragment<YDZBPresenter> implements CommentDialog.CommentClickListener {

    /**
     * Request codes placed on presenter Messages and matched against arg1 in handleMessage; all
     * fifteen values differ, so each reply selects exactly one branch.
     */
    private static final int ADD_ATTENTION = 275;
    private static final int GET_RED_ENVELOPE = 278;
    private static final int GET_DRAW = 279;
    private static final int GET_DRAW_INFO = 280;
    private static final int GET_EVLOPE_INFO = 289;
    private static final int GET_RED_INFO = 292;
    private static final int REQ_SHOP_URL = 288;
    private static final int GET_TOPICLIST = 293;
    private static final int CHANGE_COLLECT = 296;
    private static final int CHANGE_SUB = 297;
    private static final int GET_TOPIC_COMMENTLIST = 307;
    private static final int ADD_COMMENT = 304;
    /**
     * ADD_COMMENTLIKE tags likes on posts from the topic popup, while ADD_COMMNTLIKE below tags
     * likes on single comments from the comment popup; the two replies update different popups.
     */
    private static final int ADD_COMMENTLIKE = 305;
    private static final int ADD_COMMNTLIKE = 308;
    /**
     * GET_DRAW_USERS replies carry a ResponseBase whose max_id pins later pages of the draw's user
     * list.
     */
    private static final int GET_DRAW_USERS = 306;
    /**
     * Shows the room's anchors one per page; vertHostAdapter feeds it and refreshAnchor turns
     * scrolling on or off.
     */
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;

    /**
     * Sender and text of the single "latest activity" line, filled by setInfo and
     * handleMemberJoinMsg.
     */
    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.message_content)
    TextView mMessageContent;
    /**
     * Room-level red-envelope entry; setRightBtn decides its visibility and setRedBtn installs its
     * click handler.
     */
    @BindView(R.id.give_envelope_btn)
    View mGetEnvelope;
    /**
     * Draw entry; its first tap disables it until a presenter reply arrives, because handleMessage
     * re-enables it on entry.
     */
    @BindView(R.id.drwaImg)
    View mGetDraw;
    VertHostAdapter vertHostAdapter;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;

    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;
    /**
     * mMessageList backs the adapter and holds what is shown; mTmpChatList holds entries queued
     * since the last flush. Both are touched only on the main thread, since timer ticks hop
     * through mHandler.
     */
    private List<TCChatEntity> mMessageList = new ArrayList<>();
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();
    /**
     * mBoolRefreshLock is true while a flush cycle is running and a tick is pending;
     * mBoolNeedRefresh is true when entries were queued after the last flush.
     */
    private boolean mBoolRefreshLock;
    private boolean mBoolNeedRefresh;

    /**
     * One Timer thread per fragment, reused for every flush cycle and cancelled in onDestroy.
     */
    private Timer mTimer = new Timer();
    private TimerTask mTimerTask;
    /**
     * Handler built on the creating thread's looper; REFRESH_LISTVIEW messages from the timer
     * thread land here. Returning false leaves the message to the Handler's default handling,
     * which does nothing extra.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == REFRESH_LISTVIEW) {
                doRefreshListView();
            }
            return false;
        }
    });
    /**
     * Minimum gap in milliseconds between list flushes, also used by checkItem as the duplicate
     * window.
     */
    private static final int MINFRESHINTERVAL = 500; // 0.5s
    /**
     * What-code used only between the TimerTask and mHandler, kept apart from the presenter
     * request codes.
     */
    private static final int REFRESH_LISTVIEW = 5;
    private LiveMessageListAdapter mMessageListAdapter;
    /**
     * Live id from the "extra_id" argument; handed to vertHostAdapter and sent as live_id with
     * draw requests.
     */
    private String mLiveId;
    private String mMsg;
    private String mNickname;
    /**
     * Room info given through setData; null until then, and changeCollect and changeSub do nothing
     * while it is null.
     */
    EnterLiveInfo enterRoomInfo;
    /**
     * Created on first use and reused, so later openings keep the same dialog instance.
     */
    DrawDialog drawDialog;
    @BindView(R.id.noticeTv)
    TextView noticeTv;

    @BindView(R.id.bottom)
    View mBottomViewContainer;
    @BindView(R.id.advVp)
    AutoScrollViewPager advVp;
    @BindView(R.id.advLayout)
    View advLayout;
    private ImgAdapter imgAdapter;
    @BindView(R.id.ll_round_points)
    MagicIndicator indicator;
    @BindView(R.id.recommendImg)
    RoundedImageView recommendImg;
    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;
    /**
     * Goods shown in the recommend card; its link decides whether a tap opens an outside app or
     * asks the server for a shop URL.
     */
    private Goods recommendGood;
    /**
     * Guard against overlapping comment-list requests: set in reqComments, cleared by a
     * comment-list success and by any failed reply.
     */
    private boolean mIsReqFirst;
    private ImageManager mImageManager;
    /**
     * Topic behind the topic entry; null when the room has none, and every topic popup action
     * checks it.
     */
    private TopicItem curTopic;
    @BindView(R.id.topicLayout)
    View topicLayout;
    @BindView(R.id.topicTv)
    TextView topicTv;
    TopicListPopWindow topicListPopWindow;
    /**
     * 1 means collected or subscribed, any other value means not; seeded from room info and
     * flipped only after a successful server reply.
     */
    private int isFollow;
    private int isSub;
    @BindView(R.id.collectTv)
    ImageView collectImg;
    @BindView(R.id.subTv)
    ImageView subImg;
    /**
     * Remember which anchor was followed so the success reply can post a FollowEvent for it; a
     * second follow before the first reply overwrites both.
     */
    private String followId;
    private int followPos;
    /**
     * Cached envelope state for mRedId; null forces the next tap to fetch it again through
     * getRedInfo.
     */
    private RedEnvelopeInfo evlopeInfo;
    /**
     * Current red envelope id as text; empty or null when the room has none.
     */
    private String mRedId;
    /**
     * drawId is the current draw; drawMaxId is taken from the draw user list reply and sent with
     * later pages.
     */
    private int drawId;
    private int drawMaxId;
    /**
     * Cached draw info for drawId; null makes the next tap on the draw entry request it.
     */
    DrwaInfo drwazInfo;
    /**
     * Page counters for the topic post list, the draw user list and the comment list; each starts
     * at 1 and is reset to 1 on refresh.
     */
    private int mListPage = 1;
    private int drawPage = 1;
    private int commentPage = 1;
    /**
     * Views of the most recent grab dialog, stored when its grab button is tapped and set back to
     * null once the grab reply has updated them.
     */
    private View mGetEnvelopeBtn = null;
    private TextView mAttentionTips = null;
    private TextView mGetCount = null;
    private TextView mGetEnvelopeTips = null;
    private ImageView mGetEnvelopeAddAttention = null;

    /**
     * Same as the three-argument form with isDark false.
     */
    public static MenuFragment newInstance(String topicSid, String msg) {
        return newInstance(topicSid, msg, false);
    }

    /**
     * Packs the live id, the message text and the dark flag into the arguments bundle;
     * initVariables reads the first two back.
     */
    public static MenuFragment newInstance(String topicSid, String msg, boolean isDark) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", topicSid);
        bundle.putString("extra_stringinfo", msg);
        bundle.putBoolean("extra_type", isDark);

        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initVariables(Bundle bundle) {
        // The superclass runs first, then the two string keys written by newInstance are read.
        super.initVariables(bundle);

        mLiveId = bundle.getString("extra_id");
        mMsg = bundle.getString("extra_stringinfo");
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void initData() {
        // The follow callback stores the row position first, so the ADD_ATTENTION reply can report
        // which row to update.
        vertHostAdapter = new VertHostAdapter(getActivity(), 1);
        vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
            @Override
            public void follow(AnchorInfo anchor, int pos) {
                followPos = pos;
                addFollow(anchor.userid);
            }
        });
        verticalViewPager.setAdapter(vertHostAdapter);
        vertHostAdapter.setLiveId(mLiveId);
        // The image manager is created here; setRecommendShop and both envelope dialogs use it, so
        // they rely on initData having run.
        mImageManager = new ImageManager(getContext());
        // Click listeners are installed once, after the adapter and image manager exist.
        initClick();
    }

    /**
     * Applies room info: anchors, collect and subscribe icons, and a new message adapter whose
     * first row is the room notice. Each call adds another notice row to mMessageList.
     */
    public void setInfo() {
        if (enterRoomInfo == null) {
            return;
        }
        // Anchors go in before the icons, so an empty anchor list still leaves the pager in a
        // consistent non-scrolling state.
        refreshAnchor(enterRoomInfo.anchor);

        // Local flags are seeded from the server's values; later taps flip them only after a
        // successful reply.
        isFollow = enterRoomInfo.is_faved;
        isSub = enterRoomInfo.is_subscribe;
        if (isFollow == 1) {
            collectImg.setImageResource(R.mipmap.icon_collect);
        } else {
            collectImg.setImageResource(R.mipmap.icon_uncollect);
        }
        if (isSub == 1) {
            subImg.setImageResource(R.mipmap.icon_hadsub);
        } else {
            subImg.setImageResource(R.mipmap.icon_unsub);
        }
        mMessageListAdapter = new LiveMessageListAdapter();
        // The notice becomes a chat entry with content only and no sender.
        TCChatEntity entity = new TCChatEntity();
        entity.setContent(enterRoomInfo.notice);
        mMessageList.add(entity);
        mMessageListAdapter.setList(mMessageList);
        // The list view is bound to the new adapter over the same mMessageList, so earlier
        // messages stay visible.
        mListViewMsgItems.setAdapter(mMessageListAdapter);
        if (!TextUtils.isEmpty(mNickname)) {
            mMessageSender.setText(mNickname);
        } else {
            // Falls back to the logged-in user's nickname when none was set.
            mMessageSender.setText(LoginManager.getInstance().getUser().nickname);
        }
        // Shows the "entered the live room" line for the current user on entry.
        mMessageContent.setText("进入直播间");
    }

    /**
     * Moves queued entries into the shown list and re-arms a one-shot timer; the timer tick posts
     * REFRESH_LISTVIEW back to the main thread, so the adapter is only touched there. When a tick
     * finds nothing queued, the lock is released and the next incoming entry flushes immediately.
     */
    public void doRefreshListView() {
        // Example: an entry at 0 ms while unlocked flushes at once and arms a tick for 500 ms;
        // entries at 100 and 300 ms wait in the queue; the 500 ms tick flushes both and arms 1000
        // ms; if nothing arrives by then, that tick releases the lock.
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            // Queued entries are appended in arrival order before the queue is cleared, so none
            // are lost or repeated.
            mMessageList.addAll(mTmpChatList);
            mTmpChatList.clear();
            // 通知更新会话列表中对应会话的显示
            mMessageListAdapter.notifyDataSetChanged();
            // 重置TimerTask
            if (mTimerTask != null) mTimerTask.cancel();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's own thread, so the work is handed to the
                    // Handler rather than done here.
                    mHandler.sendEmptyMessage(REFRESH_LISTVIEW);
                }
            };
            // A one-shot delay of MINFRESHINTERVAL; the next cycle is armed only by the next
            // flush, never by the timer itself.
            mTimer.schedule(mTimerTask, MINFRESHINTERVAL);
        } else {
            // With nothing queued the cycle ends here and no new tick is scheduled.
            mBoolRefreshLock = false;
        }
    }

    /**
     * Stores the target id for the reply, then asks the presenter to follow that anchor with
     * need_report set to 1.
     */
    private void addFollow(String uid) {
        followId = uid;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = ADD_ATTENTION;
        CommonParam param = new CommonParam();
        param.put("f_uid", uid);
        param.put("need_report", 1);
        mPresenter.followAnchor(message, param);
    }

    /**
     * The vertical host pager only scrolls when there are two or more anchors.
     */
    public void refreshAnchor(List<AnchorInfo> anchors) {
        // The adapter gets the list first, then scrolling follows the count; a null or
        // single-anchor list leaves the pager fixed.
        vertHostAdapter.setList(anchors);
        if (anchors != null && anchors.size() > 1) {
            //支持滚动
            verticalViewPager.setIsScroll(true);
        } else {
            verticalViewPager.setIsScroll(false);
        }
    }

    /**
     * Makes the latest-activity line visible and shows the joining user, using the user id when no
     * nickname is set.
     */
    public void handleMemberJoinMsg(TCSimpleUserInfo info) {
        mNewestMessageContainer.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(info.nickname)) {
            mMessageSender.setText(info.userid);
        } else {
            mMessageSender.setText(info.nickname);
        }
        mMessageContent.setText("进入直播间");
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        // The presenter is built from the app component that hangs off the activity.
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(getActivity()));
    }

    @Override
    public void setData(@Nullable Object data) {
        // The cast expects an EnterLiveInfo; a null value is accepted, and setInfo then returns at
        // once.
        enterRoomInfo = (EnterLiveInfo) data;
        setInfo();
    }

    /**
     * Single callback for every presenter request; arg1 carries the request code set when the
     * Message was obtained, and what == 1001 marks success. The draw button is re-enabled on every
     * reply so a failed draw-info request cannot leave it stuck disabled.
     */
    @Override
    public void handleMessage(@NonNull me.jessyan.art.mvp.Message message) {
        mGetDraw.setClickable(true);
        if (message.what == 1001) {
            if (ADD_ATTENTION == message.arg1) {
                // Posts the stored position and user id on the event bus so listeners can mark
                // that anchor as followed.
                EventBusManager.getInstance().post(new FollowEvent(followPos, followId));
            } else if (message.arg1 == CHANGE_COLLECT) {
                // The reply does not carry the new state, so the local flag is flipped; this
                // assumes one collect request at a time.
                if (isFollow == 1) {
                    isFollow = 0;
                    collectImg.setImageResource(R.mipmap.icon_uncollect);
                } else {
                    isFollow = 1;
                    collectImg.setImageResource(R.mipmap.icon_collect);
                }

            } else if (message.arg1 == CHANGE_SUB) {
                // Same flip for subscription as for collect above.
                if (isSub == 1) {
                    isSub = 0;
                    subImg.setImageResource(R.mipmap.icon_unsub);
                } else {
                    isSub = 1;
                    subImg.setImageResource(R.mipmap.icon_hadsub);
                }
            } else if (message.arg1 == GET_TOPIC_COMMENTLIST) {
                mIsReqFirst = false;
                // The list is cached so showCommentPoPwindow can open straight from it.
                commentList = (CommentList) message.obj;
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // Page 1 replaces the popup's content and later pages append to it.
                    if (commentPage == 1) {
                        commentPopWindow.setData(commentList);
                    } else {
                        commentPopWindow.addData(commentList);
                    }
                } else {
                    // When the popup is closed it is opened now; commentList is already set, so no
                    // second request is sent.
                    showCommentPoPwindow();
                }
            } else if (message.arg1 == ADD_COMMNTLIKE) {
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // arg2 holds the row position that like() put on the message.
                    commentPopWindow.updateLike(message.arg2);
                }
                shortToast((String) message.obj);
            } else if (message.arg1 == ADD_COMMENT) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    // Updates the comment count on the post row at postPos, set by the popup's
                    // sendComment callback.
                    topicListPopWindow.updateComment(postPos, postId);
                }
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // Reloads page 1 so the new comment appears in the open comment popup.
                    reqComments(true, 20);
                }
            } else if (message.arg1 == ADD_COMMENTLIKE) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateLike(postPos, postId);
                }
            } else if (message.arg1 == GET_DRAW_USERS) {
                ResponseBase responseBase = (ResponseBase) message.obj;
                // Stored even when the dialog is closed, so the next page request can send it.
                drawMaxId = responseBase.max_id;
                if (drawDialog != null && drawDialog.isShowing()) {
                    drawDialog.setUserList(responseBase, drawPage);
                }
            } else if (message.arg1 == REQ_SHOP_URL) {
                ShopUrl shopUrl = (ShopUrl) message.obj;
                // The server-resolved URL opens in the in-app shop page.
                ShopWebActivity.launch(getActivity(), shopUrl.url, "", false);
            } else if (message.arg1 == GET_TOPICLIST) {
                CircleResponseEntity circleResult = (CircleResponseEntity) message.obj;
                // Page 1 opens or refreshes the popup; later pages only append while it is still
                // showing.
                if (mListPage == 1) {
                    showTopicListPop(circleResult.getPosts());
                } else {
                    if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                        topicListPopWindow.addData(circleResult.getPosts());
                    }
                }
            } else if (GET_RED_ENVELOPE == message.arg1) {
                // Ends the loading state begun in getRedEnvelope.
                hideLoading();
                RedEnvelopesResult redResult = (RedEnvelopesResult) message.obj;
                //领取完一个显示红包领取结果
                if (!TextUtils.isEmpty(redResult.amount) && redResult.times > 0) {
                    if (mGetEnvelopeBtn != null) {
                        mGetEnvelopeBtn.setVisibility(View.GONE);
                        mGetEnvelopeBtn = null;
                    }
                    if (mAttentionTips != null) {
                        mAttentionTips.setVisibility(View.GONE);
                        mAttentionTips = null;
                    }
                    if (mGetCount != null) {
                        mGetCount.setVisibility(View.VISIBLE);
                        // type 1 shows points, every other type shows the coin unit.
                        mGetCount.setText(redResult.amount + (redResult.type == 1 ? "积分" : "花生币"));
                        mGetCount = null;
                    }
                    if (mGetEnvelopeTips != null) {
                        mGetEnvelopeTips.setVisibility(View.VISIBLE);
                        mGetEnvelopeTips = null;
                    }
                    // The grab click cleared evlopeInfo, so the state is fetched again; that reply
                    // opens the grab dialog when state is 1 and otherwise loads the receiver list.
                    getRedInfo();
                } else if (redResult.times == 0) {
                    if (mGetEnvelopeBtn != null) {
                        mGetEnvelopeBtn.setVisibility(View.GONE);
                        mGetEnvelopeBtn = null;
                    }
                    if (mAttentionTips != null) {
                        mAttentionTips.setVisibility(View.VISIBLE);
                        mAttentionTips = null;
                    }
                    if (mGetCount != null) {
                        // The count view is dropped unchanged, so no amount is shown.
                        mGetCount = null;
                    }
                    if (mGetEnvelopeTips != null) {
                        mGetEnvelopeTips.setVisibility(View.VISIBLE);
                        mGetEnvelopeTips.setText("来晚了，红包派完了");
                        mGetEnvelopeTips = null;
                    }
                    // Loads the receiver list; its reply calls showEnvelopeListDialog, which
                    // fetches info first because evlopeInfo was cleared on grab.
                    getRedList();
                } else {
                    if (mGetEnvelopeBtn != null) {
                        mGetEnvelopeBtn.setVisibility(View.GONE);
                        mGetEnvelopeBtn = null;
                    }
                    if (mAttentionTips != null) {
                        mAttentionTips.setVisibility(View.VISIBLE);
                        mAttentionTips = null;
                    }
                    if (mGetCount != null) {
                        mGetCount = null;
                    }
                    getRedList();
                }
            } else if (GET_DRAW_INFO == message.arg1) {
                // Cached so the next tap on the draw entry opens the dialog without a request.
                this.drwazInfo = (DrwaInfo) message.obj;

                if (drawDialog == null) {
                    drawDialog = DrawDialog.create(getActivity());
                }
                // The listener is set again on every opening; draw sends the draw request,
                // drawMore moves to the next page of users.
                drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                    @Override
                    public void draw() {
                        getDraw();
                    }

                    @Override
                    public void drawMore() {
                        drawPage += 1;
                        getDrawist();
                    }
                });
                drawDialog.initData(drwazInfo);
                // The dialog is shown before the user list loads, and the list is filled in when
                // GET_DRAW_USERS replies.
                drawDialog.show();
                // chou != 1 means the user has already drawn, so the winner list is loaded right
                // away.
                if (drwazInfo.chou != 1) {
                    getDrawist();
                }
            } else if (message.arg1 == GET_DRAW) {
                DrawResult drawResult = (DrawResult) message.obj;
                if (drawDialog != null && drawDialog.isShowing()) {
                    // Shows win or loss in the open dialog; the prize goes along for the win case.
                    drawDialog.setResult(drawResult.is_win, drawResult.prize);
                }
                // After drawing, chou becomes 2 on a win or 3 otherwise, so a reopened dialog
                // shows the result instead of another draw.
                if (drawResult.is_win == 1) {
                    drwazInfo.chou = 2;
                } else {
                    drwazInfo.chou = 3;
                }
                // Reloads the user list with drawPage as it stands, so the list reflects the new
                // draw.
                getDrawist();
            } else if (GET_EVLOPE_INFO == message.arg1) {
                // The list reply carries a RedList, shown together with the cached envelope info.
                showEnvelopeListDialog((RedList) message.obj);
            } else if (GET_RED_INFO == message.arg1) {
                hideLoading();
                evlopeInfo = (RedEnvelopeInfo) message.obj;
                // State 1 shows the grab dialog; any other state goes straight to the receiver
                // list.
                if (evlopeInfo.state == 1) {
                    showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                } else {
                    getRedList();
                }
            }
        } else {
            // Any failure releases the comment-request guard, so a failed comment load does not
            // block later ones.
            mIsReqFirst = false;
            if (GET_RED_ENVELOPE == message.arg1) {
                hideLoading();
                // Re-enables the grab button that was disabled on click, then drops the reference.
                if (mGetEnvelopeBtn != null) {
                    mGetEnvelopeBtn.setClickable(true);
                    mGetEnvelopeBtn = null;
                }
                String msgStr = (String) message.obj;
                // Whitespace-only server text is treated as empty and replaced by a generic
                // network error.
                if (!TextUtils.isEmpty(msgStr) && !TextUtils.isEmpty(msgStr.trim())) {
                    shortToast(msgStr);
                } else {
                    shortToast("网络错误");
                }
                // After a failed grab the receiver list is loaded and the room button is made
                // clickable.
                getRedList();
                mGetEnvelope.setClickable(true);
            } else if (GET_RED_INFO == message.arg1) {
                // A failed info request only ends the loading state; other failed requests change
                // no view here beyond the draw button.
                hideLoading();
            }
        }
    }

    /**
     * Asks the server to turn a shop link into a URL; the REQ_SHOP_URL reply opens it in the
     * in-app shop page.
     */
    public void reqShopUrl(String uriStr) {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = REQ_SHOP_URL;
        CommonParam param = new CommonParam();
        param.put("redirect", uriStr);
        mPresenter.getShopUrl(message, param);
    }

    private void initClick() {
        collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click listener here calls Tracker.onClick on the view before doing its own
                // work.
                Tracker.onClick(v);
                changeCollect();
            }
        });

        subImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                changeSub();
            }
        });
        topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // isFastClick drops repeated taps in quick succession.
                if (isFastClick()) return;
                if (curTopic != null) {
                    // A tap always starts again from page 1; the reply then opens the popup.
                    mListPage = 1;
                    mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(MenuFragment.this, GET_TOPICLIST), curTopic.id, mListPage);
                }
            }
        });
        mGetDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isFastClick()) return;

                // The first tap fetches info and disables the button; handleMessage re-enables it
                // on whichever reply comes back.
                if (drwazInfo == null) {
                    mGetDraw.setClickable(false);
                    getDrawInfo();
                } else {
                    // Later taps reuse the cached info and open the dialog without a request.
                    if (drawDialog == null) {
                        drawDialog = DrawDialog.create(getActivity());
                    }
                    drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                        @Override
                        public void draw() {
                            getDraw();
                        }

                        @Override
                        public void drawMore() {
                            drawPage += 1;
                            getDrawist();
                        }
                    });
                    drawDialog.initData(drwazInfo);
                    drawDialog.show();
                }
            }
        });
        // Links on the listed shop domains open directly in an outside app or browser; any other
        // link is first resolved by the server through reqShopUrl.
        recommednShoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isFastClick()) return;

                if (recommendGood != null) {
                    // contains matches the domain anywhere in the link text, including paths and
                    // query strings.
                    if (recommendGood.link.contains("taobao.com")
                            || recommendGood.link.contains("jd.com")
                            || recommendGood.link.contains("tmall.com")) {
                        gotoShop(recommendGood.link);
                    } else {
                        reqShopUrl(recommendGood.link);
                    }
                }
            }
        });
    }

    /**
     * Opens the link with ACTION_VIEW; any failure, such as no app able to handle it, is ignored.
     */
    public void gotoShop(String uri) {
        try {
            // An implicit ACTION_VIEW intent lets the system pick an app for the link.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(uri);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Requests one page of the draw's user list. max_id is sent only from page 2 on, once a first
     * page has set it, to keep paging stable while new entries arrive.
     */
    private void getDrawist() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAW_USERS;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("page", drawPage);
        // Example: drawPage 1 sends no max_id even if drawMaxId is 57; drawPage 2 with drawMaxId
        // 57 sends max_id 57.
        if (drawMaxId > 0 && drawPage > 1) {
            param.put("max_id", drawMaxId);
        }
        // The GET_DRAW_USERS reply fills the open draw dialog with this page.
        mPresenter.getDrawUsers(message, param);
    }

    /**
     * Requires login. When already collected, a confirm dialog appears; its cancel-labelled button
     * is the one that removes, because the labels are swapped. The icon changes only after the
     * server replies.
     */
    private void changeCollect() {
        // Logged-out users go to login instead; the tap does not resume afterwards.
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(getActivity());
            return;
        }
        // Returns early while room info is still missing.
        if (enterRoomInfo == null) {
            return;
        }
        CommonParam param = new CommonParam();
        // The room's bsid is sent as cid; the same params serve both add and delete.
        param.put("cid", enterRoomInfo.bsid);
        param.put("type", 53);
        if (isFollow == 1) {
            final TipsDialog tipsDialog = new TipsDialog.Builder(getActivity())
                    .setContent("是否取消收藏?")
                    .setConfirmText("取消")
                    .setCancleText("确定")
                    .build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {
                    // Delete is sent from the dialog's cancel callback, matching the swapped
                    // labels.
                    mPresenter.delCollect(me.jessyan.art.mvp.Message.obtain(MenuFragment.this, CHANGE_COLLECT), param);
                }

                @Override
                public void onSure() {

                }
            });
            tipsDialog.show();
        } else {
            // Not yet collected: adds at once, with no confirmation.
            mPresenter.addCollect(me.jessyan.art.mvp.Message.obtain(this, CHANGE_COLLECT), param);
        }
    }

    /**
     * Same flow as changeCollect for subscription, including the early return while room info is
     * still missing.
     */
    private void changeSub() {
        if (!LoginManager.getInstance().isLoginValid()) {
            LoginActivity.launch(getActivity());
            return;
        }
        if (enterRoomInfo == null) {
            return;
        }
        CommonParam param = new CommonParam();
        // The room's column id is sent as rid, together with the stored registration id.
        param.put("rid", enterRoomInfo.column_id);
        // Registration id is read from preferences with an empty default when none is stored.
        param.put("registration_id", SPUtils.getAnyByKey("foshan_key_jiguang_registerid", ""));
        param.put("type", 1);
        if (isSub == 1) {
            final TipsDialog tipsDialog = new TipsDialog.Builder(getActivity())
                    .setSwitch(true)
                    .setContent("是否取消订阅?")
                    .setConfirmText("取消")
                    .setCancleText("确定")
                    .build();
            tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                @Override
                public void onCancle() {
                    // Removal is sent from the cancel callback, as in changeCollect.
                    mPresenter.removeSub(me.jessyan.art.mvp.Message.obtain(MenuFragment.this, CHANGE_SUB), param);
                }

                @Override
                public void onSure() {

                }
            });
            tipsDialog.show();
        } else {
            // Not yet subscribed: subscribes at once, with no confirmation.
            mPresenter.addSub(me.jessyan.art.mvp.Message.obtain(this, CHANGE_SUB), param);
        }
    }

    /**
     * Requires curTopic to be set, since its fields fill the header. Popup callbacks re-check
     * curTopic and close the popup if it was cleared meanwhile.
     */
    private void showTopicListPop(List<CircleEntity> list) {
        // One popup instance is reused; each call resets its data and listener.
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(getActivity());
        }
        topicListPopWindow.setData(list, curTopic.title, curTopic.intro, curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                } else {
                    // The page is raised before the request, so the reply, seeing mListPage above
                    // 1, appends.
                    mListPage++;
                    mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(MenuFragment.this, GET_TOPICLIST), curTopic.id, mListPage);
                }
            }

            @Override
            public void addPost() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                TopicEntity topicEntity = new TopicEntity();
                topicEntity.setId(curTopic.id);
                topicEntity.setTitle(curTopic.title);
                // Logged-in users go straight to the post composer for this topic; others are sent
                // to login first.
                if (LoginManager.getInstance().isLoginValid()) {
                    SendPosterActivity.launch(getActivity(), topicEntity, 0);
                } else {
                    LoginActivity.launch(getActivity());
                }
            }

            @Override
            public void refresh() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                } else {
                    mListPage = 1;
                    mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(MenuFragment.this, GET_TOPICLIST), curTopic.id, mListPage);
                }
            }

            @Override
            public void sendComment(long id, int position, int tourist) {
                // Records which post and row the comment popup works on, and whether guests may
                // comment there.
                postId = id;
                postPos = position;
                commentTourist = tourist;
                // Loads page 1; the reply opens the comment popup because it is not yet showing.
                reqComments(true, 20);
            }

            @Override
            public void addLike(long id, int position) {
                postId = id;
                postPos = position;
                CommonParam param = new CommonParam();
                param.put("cid", id);
                // Type 4 likes a post; type 3 in the comment popup likes a comment.
                param.put("type", 4);
                mPresenter.addLike(me.jessyan.art.mvp.Message.obtain(MenuFragment.this, ADD_COMMENTLIKE), param);
            }
        });

        // Anchored to the bottom container so it slides over the bottom of the screen.
        topicListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    protected void showCommentView() {
        // Without a topic, no comment dialog opens.
        if (curTopic == null) return;
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create((BaseActivity) getActivity());
        }

        // Starts a top-level comment on postId; the reply variant below passes a comment id
        // instead of -1L.
        mCommentDlg.initData(postId, -1L, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    /**
     * Created on first use and reused; its send callback arrives in sendComment.
     */
    CommentDialog mCommentDlg;
    CommentPopWindow commentPopWindow;
    /**
     * Last loaded comment page, kept so the popup can reopen without a request.
     */
    CommentList commentList;
    /**
     * Tourist flag of the chosen post; 1 lets guests comment without login.
     */
    private int commentTourist;

    protected void showCommentView(Comment comment) {
        if (curTopic == null) return;
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create((BaseActivity) getActivity());
        }
        // Passes the comment's id and its author's name, so the dialog starts as a reply to that
        // comment.
        mCommentDlg.initData(postId, comment.id, comment.user.name, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    /**
     * Post chosen in the topic popup; 0 until one is chosen, and reqComments sends nothing while
     * it is 0.
     */
    private long postId;
    /**
     * Row of that post in the topic popup, used to update its like or comment count.
     */
    private int postPos;

    /**
     * Opens the comment popup from cached data, or loads page 1 first; the reply then calls here
     * again to show it. The window behind is dimmed to 0.6 while open and restored on dismiss.
     */
    private void showCommentPoPwindow() {
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(getActivity(), null);
        }
        // The listener is reset on every call so it binds this fragment's current state.
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                // Guests may comment without login when the post's tourist flag is 1; otherwise
                // login runs first and the dialog opens on success.
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    // After a successful login, the dialog for the tapped comment opens.
                    LoginActivity.launch(getActivity(), new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentView(comment);
                        }
                    });
                } else {
                    showCommentView(comment);
                }
            }

            @Override
            public void onBottomClick() {
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(getActivity(), new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context context) {
                            showCommentView();
                        }
                    });
                } else {
                    showCommentView();
                }
            }

            @Override
            public void loadMore() {
                // Raises the page, then asks for the next page without a refresh.
                commentPage += 1;
                reqComments(false, 20);
            }

            @Override
            public void like(int position, int id) {
                CommonParam param = new CommonParam();
                param.put("cid", id);
                param.put("type", 3);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(MenuFragment.this);
                // The row position rides in arg2 so the ADD_COMMNTLIKE reply can update that row.
                message.arg2 = position;
                message.arg1 = ADD_COMMNTLIKE;
                mPresenter.addLike(message, param);
            }

            @Override
            public void onRefresh() {
                // The page is reset here, and reqComments also resets it when asked to refresh.
                commentPage = 1;
                reqComments(true, 20);
            }
        });
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity when the popup closes, however it was closed.
                bgAlpha(1f);
            }
        });
        if (commentList == null) {
            // With no cached list the popup is not shown yet; the reply calls this method again
            // and it opens from the cache.
            showLoading();
            reqComments(true, 20);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
            // Dims the window only when the popup is actually shown.
            bgAlpha(0.6f);
        }
    }

    /**
     * Changes alpha of the whole host window, not only the popup.
     */
    private void bgAlpha(float alphaValue) {
        // Needs an attached activity; the window's own LayoutParams are changed and written back.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alphaValue;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Loads comments for postId. mIsReqFirst blocks overlapping requests until handleMessage
     * clears it. A refresh always resets commentPage to 1; postId 0 means no post is chosen and
     * nothing is sent.
     */
    private void reqComments(boolean isRefresh, long pageCount) {
        // Example: postId 42 with no request in flight sends one and sets the guard; a second call
        // before the reply finds the guard set and sends nothing.
        if (postId > 0 && !mIsReqFirst) {
            mIsReqFirst = true;
            CommonParam param = new CommonParam();
            param.put("cid", postId);
            if (isRefresh) {
                commentPage = 1;
                // A refresh asks for page 1 whatever commentPage held, so the counter and the
                // request agree.
                param.put("page", "" + 1);
            } else {
                param.put("page", "" + commentPage);
            }
            param.put("type", "1");
            // pageCount is sent as text, as is page.
            param.put("pcount", pageCount + "");
            me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
            message.arg1 = GET_TOPIC_COMMENTLIST;

            mPresenter.getCommentList(message, param);
        }
    }

    /**
     * A topic with id 0 is treated the same as null: the entry is hidden and curTopic cleared.
     */
    public void setCurTopic(TopicItem curTopic) {
        // A valid topic shows the entry and its title; the popup uses this same object later.
        if (curTopic != null && curTopic.id != 0) {
            topicLayout.setVisibility(View.VISIBLE);
            this.curTopic = curTopic;
            topicTv.setText(curTopic.title);

        } else {
            topicLayout.setVisibility(View.GONE);
            this.curTopic = null;
        }

    }

    @Override
    public void sendComment(String comment, long replyId) {
        CommonParam param = new CommonParam();
        param.put("cid", "" + postId);
        param.put("content", "" + comment);
        param.put("type", 1);
        mPresenter.sendComment(me.jessyan.art.mvp.Message.obtain(this, ADD_COMMENT), param);
    }

    public void setLikeCount(long counts) {
    }

    public void setMemberCount(String memberNum) {
    }

    /**
     * A single ad hides the dots. Positions are taken modulo size, so a pager reporting positions
     * past the list size still maps onto a dot. Each call adds another page listener to advVp.
     */
    private void initMagicIndicator(final int size) {
        // size 1 hides the dots; setAdvLayout never passes 0, since it needs a non-empty list.
        if (size == 1) {
            indicator.setVisibility(View.GONE);
        } else {
            // Old dots are removed before a new navigator is set.
            indicator.removeAllViews();
            indicator.setVisibility(View.VISIBLE);
            CircleNavigator circleNavigator = new CircleNavigator(getActivity());
            circleNavigator.setCircleCount(size);
            circleNavigator.setCircleColor(getResources().getColor(R.color.color_yellow));
            circleNavigator.setStrokeWidth(0);
            circleNavigator.setNormalCircleColor(Color.parseColor("#99cccccc"));
            // Spacing is converted from 4 dp to pixels for the screen density.
            circleNavigator.setCircleSpacing(PixelUtil.dp2px(4));
            circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
                @Override
                public void onClick(int index) {
                    // Tapping a dot moves the pager to that ad.
                    advVp.setCurrentItem(index);
                }
            });
            indicator.setNavigator(circleNavigator);
            advVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (indicator != null) {
                        // Example: with 3 ads, pager position 5 maps to dot 2 and position 3 to
                        // dot 0.
                        indicator.onPageScrolled(position % size, positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if (indicator != null) {
                        indicator.onPageSelected(position % size);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    if (indicator != null) {
                        indicator.onPageScrollStateChanged(state);
                    }
                }
            });

        }
    }

    public void showNotice(String notice) {
        // The text is set even when hidden, so the view always holds the latest notice.
        if (TextUtils.isEmpty(notice)) {
            noticeTv.setVisibility(View.GONE);
        } else {
            noticeTv.setVisibility(View.VISIBLE);
        }
        noticeTv.setText(notice);
    }

    /**
     * A different red id drops the cached envelope info so the next tap fetches it again.
     */
    public void setRedBtn(RedEnvelopeInfo envelopeInfo) {
        // TextUtils.equals accepts null, so the first call with any id counts as a change.
        if (!TextUtils.equals(mRedId, envelopeInfo.redId)) {
            mRedId = envelopeInfo.redId;
            // 重置
            evlopeInfo = null;
        }
        if (mGetEnvelope != null) {
            mGetEnvelope.setVisibility(View.VISIBLE);
            // The handler reads evlopeInfo when tapped, not when installed, so it follows later
            // cache changes.
            mGetEnvelope.setOnClickListener(v -> {
                Tracker.onClick(v);
                // No cached info: fetch it, and the reply decides between grab dialog and list.
                if (evlopeInfo == null) {
                    getRedInfo();
                } else if (evlopeInfo.state == 1) {
                    showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                } else {
                    getRedList();
                }
            });
        }
    }

    /**
     * 获取红包信息
     */
    private void getRedInfo() {
        // With no red id or no presenter, the captured dialog views are released and nothing is
        // sent.
        if (TextUtils.isEmpty(mRedId) || mPresenter == null) {
            {
                mGetEnvelopeBtn = null;
                mAttentionTips = null;
                mGetCount = null;
                mGetEnvelopeTips = null;
            }
            return;
        } else {
            // Loading is ended by the GET_RED_INFO reply, whether it succeeds or fails.
            showLoading();
            me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
            message.arg1 = GET_RED_INFO;
            CommonParam param = new CommonParam();
            param.put("red_id", mRedId);
            mPresenter.getRedInfo(message, param);
        }
    }

    /**
     * 获取红包具体信息
     */
    private void getRedList() {
        // Without an envelope id there is nothing to list, so no request is sent.
        if (TextUtils.isEmpty(mRedId)) {
            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        // The reply opens showEnvelopeListDialog with the returned RedList.
        message.arg1 = GET_EVLOPE_INFO;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        mPresenter.getRedList(message, param);
    }

    /**
     * Queues a chat entry and flushes it at once unless a flush cycle is already running; while
     * the lock is held, entries wait in mTmpChatList until the next timer tick, so bursts are
     * merged into one list update at most every MINFRESHINTERVAL ms.
     */
    public void notifyRefreshListView(TCChatEntity entity) {
        // The flag is set before the entry is queued, so a flush finds both in place.
        mBoolNeedRefresh = true;
        this.mTmpChatList.add(entity);

        if (!mBoolRefreshLock) {

            // Unlocked means no tick is pending, so the entry is shown at once and a new cycle
            // starts.
            doRefreshListView();
        }
    }

    /**
     * Looks for the same sender and text within MINFRESHINTERVAL ms of the newest queued or shown
     * entry, e.g. times 1000 and 1300 are 300 apart and match, 1000 and 1600 do not. Every path
     * only returns, so callers get no result and nothing is added here.
     */
    public void checkItem(long time, String name, String msg) {
        if (!mTmpChatList.isEmpty()) {
            // The newest queued entry is the one compared against.
            TCChatEntity entity = mTmpChatList.get(mTmpChatList.size() - 1);

            // The queued tail is checked first because it is newer than anything already shown.
            if (time - entity.time < MINFRESHINTERVAL && name.equals(entity.getSenderName()) && msg.equals(entity.getContent())) {

                return;
            }
        }
        // With the queue empty, or no match there, the last shown entry is compared next.
        if (!mMessageList.isEmpty()) {
            TCChatEntity entity = mMessageList.get(mMessageList.size() - 1);

            // Here the sender and the time gap are checked first, then the text.
            if (time - entity.time < MINFRESHINTERVAL && name.equals(entity.getSenderName())) {

                if (msg.equals(entity.getContent())) return;
            }
        }
    }

    /**
     * 广告模块
     *
     * @param advInfoList
     */
    public void setAdvLayout(int needGo, List<AdvInfo> advInfoList) {
        // A null or empty list hides the whole ad block.
        if (advInfoList != null && advInfoList.size() > 0) {
            advLayout.setVisibility(View.VISIBLE);
            // The first call always builds the adapter and loads the list; later calls replace the
            // list only when needGo is 1.
            if (imgAdapter == null) {
                imgAdapter = new ImgAdapter(getActivity());
                advVp.setAdapter(imgAdapter);
                imgAdapter.setList(advInfoList);
            } else if (needGo == 1) {
                imgAdapter.setList(advInfoList);
            }
            // Dots are rebuilt on every call, even when the list was not replaced.
            initMagicIndicator(advInfoList.size());
            // Auto-scrolling is on only with two or more ads.
            if (advInfoList.size() > 1) {
                advVp.setIsScroll(true);
            } else {
                advVp.setIsScroll(false);
            }
        } else {
            advLayout.setVisibility(View.GONE);
        }
    }

    public void setRecommendShop(Goods recommendGood) {
        this.recommendGood = recommendGood;
        // The goods object is stored either way, but the card shows only for a non-null item with
        // a positive id.
        if (recommendGood != null && recommendGood.id > 0) {
            recommednShoplayout.setVisibility(View.VISIBLE);
            mImageManager.ShowImage(recommendGood.image, recommendImg);
        } else {
            recommednShoplayout.setVisibility(View.GONE);
        }
    }

    private void showGetEnvelopeDialog(String url, String nickName, String tip) {
        // A new dialog is built on every call; nothing keeps a reference once it closes.
        Dialog dialog = new Dialog(getActivity(), R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_get_red_envelope);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = PixelUtil.getScreenWidth(getActivity());
        // A transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // These four views are handed to the grab reply through fields when the grab button is
        // tapped.
        final View btnLayout = dialog.findViewById(R.id.get_envelope_btn);
        final TextView tipsText = dialog.findViewById(R.id.attention_tips);
        final TextView getCount = dialog.findViewById(R.id.get_count);
        final TextView getEnvelopeTips = dialog.findViewById(R.id.get_envelope_tips);

        ImageView hostAvatar = dialog.findViewById(R.id.host_avatar);
        mImageManager.showCircleImage(url, hostAvatar);
        TextView hostName = dialog.findViewById(R.id.host_name);
        hostName.setText(nickName + "的红包");
        // The tip text starts as the envelope's message; a sold-out reply replaces it.
        getEnvelopeTips.setText(tip);
        ImageView addAttentionImg = dialog.findViewById(R.id.get_envelope_add_attention);

        // State 2 returns before show(), so no dialog appears in that case.
        if (evlopeInfo.state == 2) {
            return;
        }


        btnLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Clearing the cached info makes the next tap on the room button fetch fresh state.
            // The dialog views are captured so the grab reply can update them.
            evlopeInfo = null;
            // Disabled at once so a second tap cannot send another grab; a failed reply re-enables
            // it.
            btnLayout.setClickable(false);
            mGetEnvelopeBtn = btnLayout;
            mAttentionTips = tipsText;
            mGetCount = getCount;
            mGetEnvelopeTips = getEnvelopeTips;
            //点击此按钮后尝试领取红包
            getRedEnvelope();
            // The dialog closes right away, but the stored views still receive the reply's
            // updates.
            dialog.dismiss();
        });
        // Closing without grabbing leaves evlopeInfo cached, so the room button reopens this
        // dialog.
        dialog.findViewById(R.id.close_envelope).setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        dialog.show();
    }

    private void showEnvelopeListDialog(RedList redList) {
        // Without cached info the list cannot show the user's amount, so info is fetched first; a
        // non-1 state then leads back here through getRedList.
        if (evlopeInfo == null) {
            getRedInfo();
            return;
        }
        // Unlike the grab dialog, this one writes its size back with setAttributes.
        Dialog dialog = new Dialog(getActivity(), R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_get_redenvelope_list);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = PixelUtil.getScreenWidth(getActivity());
        // Height keeps a 670:762 width-to-height ratio, e.g. 1080 px wide gives 1228 px high.
        params.height = PixelUtil.getScreenWidth(getActivity()) * 762 / 670;
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setAttributes(params);
        View rootLayout = dialog.findViewById(R.id.rootLayout);

        TextView statusTv = dialog.findViewById(R.id.redResult);
        TextView totalTv = dialog.findViewById(R.id.redStatusTv);
        TextView tipTv = dialog.findViewById(R.id.get_envelope_tips);
        ImageView hostAvatar = dialog.findViewById(R.id.host_avatar);
        // Reads the cached evlopeInfo; its amount must parse as a number, and a value above 0
        // shows the user's own share.
        if (Float.valueOf(evlopeInfo.amount) > 0) {
            String unit = "积分";
            // Here the unit follows redList.type, while the grab reply uses redResult.type.
            if (redList.type != 1) {
                unit = "花生币";
            }
            statusTv.setText(evlopeInfo.amount + unit);
        } else {
            statusTv.setText("手慢了，红包派完了");
        }
        // Shows received and total counts, e.g. receive_num 3 and total 10 give 3/10.
        totalTv.setText("领取了" + redList.receive_num + "/" + redList.total + "个");
        mImageManager.showCircleImage(evlopeInfo.user_info.image, hostAvatar);
        ((TextView) dialog.findViewById(R.id.host_name)).setText(evlopeInfo.user_info.nickname + "的红包");
        tipTv.setText(evlopeInfo.tip_msg);

        RecyclerView redRv = dialog.findViewById(R.id.redRv);
        RedAdapter redAdapter = new RedAdapter();
        // The type is set before the data, so rows pick the right unit.
        redAdapter.setType(redList.type);
        redRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        redRv.setAdapter(redAdapter);
        redAdapter.setNewData(redList.list);
        dialog.findViewById(R.id.close_envelope).setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        dialog.show();
    }


    /**
     * 抽奖
     */
    private void getDraw() {
        // Sends the current draw and live ids; the GET_DRAW reply shows the result and updates
        // chou.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAW;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("live_id", mLiveId);
        mPresenter.draw(message, param);
    }

    /**
     * 抽奖信息
     */
    private void getDrawInfo() {
        // Sends the current draw and live ids; the reply caches the info and opens the dialog.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAW_INFO;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("live_id", mLiveId);
        mPresenter.getDrawInfo(message, param);
    }

    /**
     * draw_id 0 hides the draw button and drops cached draw info. For red envelopes, a matching id
     * keeps the button; a new positive id shows it and drops cached info; 0 or less clears the id
     * and hides it. A new red_id is not stored in mRedId here; setRedBtn does that.
     */
    public void setRightBtn(int draw_id, int red_id) {
        // Example: first call setRightBtn(12, 0) sets drawId to 12, clears cached info and shows
        // the draw entry; for the envelope, mRedId is null and "0" differs, so mRedId becomes ""
        // and the button hides.
        if (draw_id != 0) {
            if (drawId != draw_id) {
                drawId = draw_id;
                // A new draw makes the cached info stale, so the next tap fetches it.
                drwazInfo = null;
            }
            mGetDraw.setVisibility(View.VISIBLE);
        } else {
            mGetDraw.setVisibility(View.GONE);
            drwazInfo = null;
        }
        // The int is compared as text, e.g. mRedId "7" and red_id 7 match and keep the button as
        // is.
        if (TextUtils.equals(mRedId, "" + red_id)) {
            mGetEnvelope.setVisibility(View.VISIBLE);
        } else {
            if (red_id > 0) {
                mGetEnvelope.setVisibility(View.VISIBLE);
                evlopeInfo = null;
            } else {
                mRedId = "";
                evlopeInfo = null;
                mGetEnvelope.setVisibility(View.GONE);
            }
        }
    }

    private void getRedEnvelope() {
        // The same guard as getRedInfo: with no id or presenter, the captured dialog views are
        // dropped and nothing is sent.
        if (TextUtils.isEmpty(mRedId) || mPresenter == null) {
            {
                mGetEnvelopeBtn = null;
                mAttentionTips = null;
                mGetCount = null;
                mGetEnvelopeTips = null;
            }
            return;
        } else {
            // Loading is ended by the GET_RED_ENVELOPE reply, whether it succeeds or fails.
            showLoading();
            me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
            message.arg1 = GET_RED_ENVELOPE;
            CommonParam param = new CommonParam();
            param.put("red_id", mRedId);
            mPresenter.getRedEnvelopes(message, param);
        }
    }


    /**
     * Stops pending refreshes and the timer thread; mTimer is nulled, so no refresh may be
     * scheduled after this.
     */
    @Override
    public void onDestroy() {
        // The superclass teardown runs first, then this fragment's own cleanup.
        super.onDestroy();
        if (vertHostAdapter != null) {
            vertHostAdapter.destory();
        }
        // Drops any REFRESH_LISTVIEW message still queued, so no flush runs on a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
        mTmpChatList.clear();
        mMessageList.clear();
        if (mTimer != null) {
            // cancel discards any pending TimerTask and ends the timer thread once it is idle.
            mTimer.cancel();
            mTimer = null;
        }
    }
}
