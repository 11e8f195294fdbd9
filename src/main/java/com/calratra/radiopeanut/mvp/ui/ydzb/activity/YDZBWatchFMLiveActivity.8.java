package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.mvp.modle.LiveState;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.ImgAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.FMHeartInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrawResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.DrawDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.TinyPref;

/**
 * Watch screen for an FM live room. Presenter replies arrive in handleMessage: what == 1001 is a
 * success, any other value is a failure, and arg1 names which request it answers.
 */
public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener,
        SendMessageDialog.OnSendClickedListener, IAdClickListener{
    @BindView(R.id.view)
    View blockView;

    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.message_content)
    TextView mMessageContent;
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;

    @BindView(R.id.advVp)
    AutoScrollViewPager advVp;
    @BindView(R.id.advLayout)
    View advLayout;
    @BindView(R.id.contentView)
    View contentView;

    @BindView(R.id.recommendImg)
    RoundedImageView recommendImg;
    @BindView(R.id.subTv)
    ImageView subImg;
    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;

    @BindView(R.id.drwaImg)
    View mGetDraw;
    @BindView(R.id.hdzb_share)
    View mGetShop;
    @BindView(R.id.topicTv)
    TextView topicTv;
    @BindView(R.id.topicLayout)
    View topicLayout;
    @BindView(R.id.collectTv)
    ImageView collectImg;

    EnterLiveInfo enterRoomInfo;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    @BindView(R.id.give_envelope_btn)
    View mGetEnvelope;
    ShopPopWindow mShopPopWindow;
    @BindView(R.id.live_members_count)
    TextView tvMembers;

    CommentPopWindow commentPopWindow;
    TopicListPopWindow topicListPopWindow;
    DrawDialog drawDialog;
    DrwaInfo drwazInfo;
    GoodList goodList;

    private int isFollow;
    private int isSub;
    private int next;
    private boolean gotoOther;
    private boolean isPlayMusic;

    private ImageManager mImageManager = new ImageManager();

    private MLVBLiveRoom mLiveRoom;
    private boolean mIsReqFirst;
    private String mLiveId;
    private long mHeartCount;
    private String mCurrentAudienceCount = "0";
    private boolean mPlaying = false;
    private String mUserId = "";
    private String mNickname = "";
    private String notice = "";
    private String mRedId;
    private String mTimeStamp = "";
    private boolean mIsVideo = true;
    private boolean mIsFollow = false;
    private String shopUserId = "";
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private Boolean finish = false;
    private int mListPage = 1;
    private int nowStatus;
    int drawMaxId;
    private boolean showEvlopeDialog;
    private RedEnvelopeInfo evlopeInfo;
    private boolean inPut;
    private String redContent;
    private int commentPage;
    private boolean isClear;
    private Goods recommendGood;
    private int drawId;
    private boolean isDrawRefresh;
    private boolean isShowShop;
    private TopicItem curTopic;
    private boolean topicLoading, isLoading;
    CommentList commentList;
    private boolean isDrawFirst = true;
    private int drawTask;
    public List<DrawTask> drawTasks;
    private int nowTask = -1;
    private boolean showAdv, showDialog;
    private ImgAdapter imgAdapter;
    private int drawLikeCount = 0;

    String playUrl;
    private String musicUrl;
    private String videoUrl;
    String noticeId;
    private int cropIndex;
    private Uri cropUri;
    private List<UploadImageEntity> uploadImageEntities;
    //保存抽奖状态
    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();

    //请求抽奖列表分页
    int drawPage;
    //抽奖列表第一次自动弹出
    private boolean isGetDrawFirst = true;

    private boolean mIsLoginByOtherDevice = false;

    String liveId;
    String roomID;

    private String mShareUrl;
    private int mFmId;
    private String followId;
    private int followPos;
    private long postId;
    private int postPos;

    private List<com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo> data = new ArrayList<>();
    private VertHostAdapter vertHostAdapter;

    private TextView mAttentionTips;
    private TextView mGetCount;
    private View mGetEnvelopeBtn;
    private ImageView mGetEnvelopeAddAttention;
    private TextView mGetEnvelopeTips;

    @Override
    public void handleMessage(Message message) {
        isLoading = false;
        mGetDraw.setClickable(true);
        hideLoading();
        if (1001 != message.what) {
            mIsReqFirst = false;
            topicLoading = false;
            // A failed draw (280) or draw-result (279) request still drops the first-time auto
            // popup. If the room runs draw tasks, the task list opens so the user can keep going.
            if (message.arg1 == 280 || message.arg1 == 279) {
                isGetDrawFirst = false;
                if (drawDialog != null && drawDialog.isShowing()) {
                    drawDialog.dismiss();
                }
                if (drawTask == 1) {
                    if (drawTasks != null && drawTasks.size() > 0) {
                        mGetDraw.setClickable(true);
                        showDrawListPoPwindow();
                    }
                }
            } else if (message.arg1 == 320) {
                // A failed task report (320) sets the pending task's status back to 0.
                // taskStatus.get must return an entry for nowTask here, or this throws; nowTask is
                // -1 when nothing is pending.
                if (nowTask >= 0) {
                    taskStatus.get(nowTask).status = 0;
                }
                nowTask = -1;
            } else if (272 == message.arg1) {
                String result = (String) message.obj;
                if (!TextUtils.isEmpty(result)) {
                    shortToast(result);
                }
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }
                // A failed room entry (272) pauses the shared player before leaving, so audio does
                // not go on after the screen closes.
                quiteLiveByPurpose();
            } else if (276 == message.arg1) {
                hideLoading();
                String mStopReson = (String) message.obj;
                if (!TextUtils.isEmpty(mStopReson)) {
                    shortToast(mStopReson);
                } else {
                    shortToast("您还未达到申请连麦等级");
                }
            } else if (277 == message.arg1) {
                hideLoading();
            } else if (278 == message.arg1) {
                hideLoading();
                // The grab button was disabled when the request was sent. Re-enable it and drop
                // the reference so a later reply cannot touch a stale view.
                if (mGetEnvelopeBtn != null) {
                    mGetEnvelopeBtn.setClickable(true);
                    mGetEnvelopeBtn = null;
                }
                String mStopReson = (String) message.obj;
                // A reply made only of blanks counts as empty, and the generic network message is
                // shown instead.
                if (!TextUtils.isEmpty(mStopReson) && !TextUtils.isEmpty(mStopReson.trim())) {
                    shortToast(mStopReson);
                } else {
                    shortToast("网络错误");
                }
                // After a failed grab, reload the envelope list so its states match the server.
                getRedList();
                mGetEnvelope.setClickable(true);
            } else if (275 == message.arg1) {
                if (mGetEnvelopeAddAttention != null) {
                    mGetEnvelopeAddAttention.setClickable(true);
                    mGetEnvelopeAddAttention = null;
                }
            } else if (message.arg1 == 294) {
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }
                EventBusManager.getInstance().post(new RefreshEvent());
                finish();
            } else if (message.arg1 == 312) {
                showFinishDialog();
            }
        } else {
            int type = message.arg1;
            if (272 == type) {
                // Room entry succeeded. The heartbeat starts first, and every later heartbeat
                // (274) depends on enterRoomInfo set just below.
                startHeartbeat();
                enterRoomInfo = (EnterLiveInfo) message.obj;

                mShareUrl = enterRoomInfo.share_url;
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

                // The backup stream is the audio-only URL. bs_stream is kept as mTimeStamp.
                musicUrl = enterRoomInfo.bs_stream_backup;
                videoUrl = enterRoomInfo.play_url;
                mTimeStamp = enterRoomInfo.bs_stream;
                vertHostAdapter.setLiveId(mLiveId);
                vertHostAdapter.setActivity(this);
                vertHostAdapter.setList(enterRoomInfo.anchor);
                // Anchor paging scrolls only when there are at least two anchors. With zero or one
                // it stays fixed.
                if (enterRoomInfo.anchor != null && enterRoomInfo.anchor.size() > 1) {
                    verticalViewPager.setIsScroll(true);
                }
                // Null anchor data is not guarded here, so addAll would throw on it.
                data.addAll(enterRoomInfo.anchor);

                mHeartCount = enterRoomInfo.like_count;
                mCurrentAudienceCount = enterRoomInfo.viewer_count + "";
                mShareUrl = enterRoomInfo.share_url;


                if (!TextUtils.isEmpty(mNickname)) {
                    mMessageSender.setText(mNickname);
                } else {
                    mMessageSender.setText(mUserId);
                }
                mMessageContent.setText("进入直播间");
                if (mPraiseCount != null) {
                    // The long count is cast to int for formatting. Counts above Integer.MAX_VALUE
                    // would wrap.
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                }
                // Save the stream status from entry so the heartbeat can tell when it changes
                // between video (2) and audio.
                nowStatus = enterRoomInfo.stream_status;

                String nextActivityAction = TinyPref.getInstance().getString("pre_last_activity");
                // When the page before this was the main tab, the tab click saved in prefs is
                // reported as the source.
                AliQtTracker.trackLiveRoomDetailPage(AliQtTracker.getSourceDesc(6).equals(nextActivityAction) ? TinyPref.getInstance().getString("pre_ali_main_tab_click") : nextActivityAction,
                        enterRoomInfo.bsid,
                        enterRoomInfo.bs_name,
                        enterRoomInfo.live_id,
                        enterRoomInfo.title,
                        AliTrackerHelper.getVideoType(2),
                        AliTrackerHelper.getPlayStatus(3));

            } else if (274 == type) {
                FMHeartInfo bean = (FMHeartInfo) message.obj;

                // Shop items are shown against the anchor the server names on each heartbeat.
                shopUserId = bean.open_goods_anchor_userid;

                // Counts above 1,000,000 are shown in units of ten thousand with up to two
                // decimals. For example, 1234567 becomes "123.46万". 1,000,000 itself is shown in
                // full.
                if (bean.views > 1000000) {
                    DecimalFormat df = new DecimalFormat("0.##");
                    String str = df.format(bean.views * 1.0 / 10000);
                    tvMembers.setText(str + "万");
                } else {
                    tvMembers.setText(bean.views + "");
                }

                // Likes only ever go up on screen. A heartbeat with a lower count than one already
                // shown is ignored.
                if (mHeartCount < bean.like_count) {
                    mHeartCount = bean.like_count;
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                }
                // Server orders are checked in a fixed order: kick, then mic cut, then login
                // elsewhere. Only the first one that is set is acted on per beat.
                if (bean.kick_order == 1) {// 踢出直播间
                    shortToast("对不起，您无法观看直播");
                    quiteLiveByPurpose();

                } else if (bean.duanmai_order == 1) {//是否断麦
                    shortToast("连麦已结束");
                    stopLinkMic();

                } else if (bean.login_order == 1) {//登陆踢掉
                    mIsLoginByOtherDevice = true;
                    shortToast("你的账号已在其他设备登录");
                    quiteLiveByPurpose();

                }
                // A new draw id resets all draw state and rebuilds taskStatus, keyed by task type.
                // The same id keeps the user's progress.
                if (bean.draw != 0) {//DRAW
                    if (drawId != bean.draw) {
                        isDrawRefresh = true;
                        drawId = bean.draw;
                        drwazInfo = null;
                        taskStatus.clear();
                        if (bean.draw_task == 1) {
                            drawTasks = bean.task;
                            for (DrawTask task : drawTasks) {
                                taskStatus.put(task.type, task);
                            }
                        }
                    }
                    drawTask = bean.draw_task;
                    // The user's task progress is fetched only once per screen, on the first
                    // heartbeat that shows a task draw.
                    if (drawTask == 1 && isDrawFirst) {
                        isDrawFirst = false;
                        getUserTask();
                    }
                    // isClear hides the overlay buttons. State still updates, but the buttons stay
                    // hidden until the overlay comes back.
                    if (!isClear) {
                        mGetDraw.setVisibility(View.VISIBLE);
                    }
                } else {
                    mGetDraw.setVisibility(View.GONE);
                    drwazInfo = null;
                    drawTask = 0;
                    drawTasks = null;
                    taskStatus.clear();
                }
                if (bean.is_open_goods == 1) {//is_open_goods商品
                    mGetShop.setVisibility(View.VISIBLE);
                    isShowShop = true;
                } else {
                    if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                        mShopPopWindow.dismiss();
                        // When the shop closes, this returns early. The rest of this heartbeat is
                        // skipped, including envelopes, stream switching and ads. The shop button
                        // is hidden on the next beat.
                        return;
                    }
                    mGetShop.setVisibility(View.GONE);
                    isShowShop = false;
                }

                // mRedId must not be null at this point, or equals throws. An unchanged envelope
                // id keeps the cached evlopeInfo; a new positive id clears it so it is fetched
                // again.
                if (mRedId.equals(bean.red_envelope + "")) {
                    if (!isClear) {
                        mGetEnvelope.setVisibility(View.VISIBLE);
                    }
                    handleEnvelopeMsg1(bean.red_envelope + "");
                } else if (bean.red_envelope > 0) {
                    if (!isClear) {
                        mGetEnvelope.setVisibility(View.VISIBLE);
                    }
                    evlopeInfo = null;
                    handleEnvelopeMsg1(bean.red_envelope + "");
                } else {
                    // An id of 0 or below means no active envelope. The cached state is cleared.
                    mRedId = "";
                    evlopeInfo = null;
                    mGetEnvelope.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(bean.notice)) {
                    handleNoticedMsg(bean.notice_id, bean.notice);
                }
                noticeId = bean.notice_id;
                // The anchor list is refilled from enterRoomInfo, the data from entry, while the
                // adapter gets the heartbeat's list.
                if (bean.anchor_is_change == 1) {
                    data.clear();
                    data.addAll(enterRoomInfo.anchor);
                    vertHostAdapter.setList(bean.anchor);
                    if (bean.anchor != null && bean.anchor.size() > 1) {
                        verticalViewPager.setIsScroll(true);
                    }
                }
                // Switch playback only when the stream status changes, and not while the user has
                // left for another screen. Status 2 is video; any other status falls back to the
                // audio stream.
                if (nowStatus != bean.stream_status && !gotoOther) {
                    nowStatus = bean.stream_status;
                    if (bean.stream_status != 2) {
                        playUrl = musicUrl;
                        mVoiceLiveCover.setVisibility(View.VISIBLE);
                        startPlayMusic();
                        mLiveRoom.stopPlay();
                        mIsVideo = false;

                    } else {
                        // Video resumes only when the user has not chosen audio playback.
                        // Otherwise the status is recorded but audio keeps playing.
                        if (!isPlayMusic) {
                            blockView.setVisibility(View.VISIBLE);
                            if (PlayManager.isPlaying()) {
                                PlayManager.playPause();
                            }
                            videoUrl = enterRoomInfo.play_url;
                            mIsVideo = true;
                            mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                        }
                    }
                }

                // A missing topic and id 0 both hide the topic bar. INVISIBLE keeps the bar's
                // space in the layout.
                if (bean.topic == null || bean.topic.id == 0) {
                    topicLayout.setVisibility(View.INVISIBLE);
                    curTopic = null;
                } else {
                    topicLayout.setVisibility(View.VISIBLE);
                    curTopic = bean.topic;
                    topicTv.setText(bean.topic.title);
                }
                recommendGood = bean.anchor_recommend_goods;
                // A recommended product only counts when its id is positive.
                if (bean.anchor_recommend_goods == null || bean.anchor_recommend_goods.id <= 0) {
                    recommednShoplayout.setVisibility(View.GONE);
                } else {
                    recommednShoplayout.setVisibility(View.VISIBLE);
                    mImageManager.ShowImage(bean.anchor_recommend_goods.image, recommendImg);
                }
                if (bean.adv != null && bean.adv.size() > 0) {
                    showAdv = true;
                    if (!isClear) {
                        advLayout.setVisibility(View.VISIBLE);
                    }
                    // The adapter is created once. After that, the list is replaced only when the
                    // server marks the ads as changed, so paging is not reset on every heartbeat.
                    if (imgAdapter == null) {
                        imgAdapter = new ImgAdapter(this);
                        imgAdapter.setAdClickListener(this);
                        advVp.setAdapter(imgAdapter);
                        imgAdapter.setList(bean.adv);
                    } else {
                        if (bean.adv_is_change == 1) {
                            imgAdapter.setList(bean.adv);
                        }
                    }
                    initMagicIndicator(bean.adv);
                    if (bean.adv.size() > 1) {
                        advVp.setIsScroll(true);
                    } else {
                        advVp.setIsScroll(false);
                    }
                    try {
                        // The first ad is reported as seen only once. The flag lives on the ad
                        // object, so a replaced list would report it again. Tracking errors are
                        // swallowed so they never stop the heartbeat.
                        if (bean.adv.size() > 0 && !bean.adv.get(0).isExposed) {
                            AliQtTracker.trackLrdpAdExpose(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                                    enterRoomInfo.bsid,
                                    enterRoomInfo.bs_name,
                                    enterRoomInfo.live_id,
                                    enterRoomInfo.title,
                                    AliTrackerHelper.getPlayStatus(finish ? 2 : 3),
                                    bean.adv.get(0).id,
                                    "");
                            bean.adv.get(0).isExposed = true;
                        }
                    } catch (Exception e) {

                    }
                } else {
                    showAdv = false;
                    advLayout.setVisibility(View.GONE);
                }
                // The envelope text is kept only when an envelope is both active and text-gated
                // (is_red). Otherwise it is cleared, and an empty value means no text is needed
                // before grabbing.
                if (bean.is_red == 1 && bean.red_envelope > 0) {
                    redContent = bean.red_content;
                } else {
                    redContent = "";
                }
            } else if (275 == type) {
                mIsFollow = true;
                EventBusManager.getInstance().post(new FollowEvent(followPos, followId));
            } else if (276 == type) {
                hideLoading();
                showConfirmRequestLinkDialog();
            } else if (277 == type) {
                ResponseBase base = (ResponseBase) message.obj;
                List lineTasks = (List) base.data;
                hideLoading();
                showTaskDialog(lineTasks);
            } else if (278 == type) {
                hideLoading();
                RedEnvelopesResult value = (RedEnvelopesResult) message.obj;
                // A grab counts as won only when the reply has an amount and a positive times
                // count. A win sends room message 12 to the others and refreshes the envelope
                // info.
                if (!TextUtils.isEmpty(value.amount) && value.times > 0) {
                    if (mGetEnvelopeBtn != null) {
                        mGetEnvelopeBtn.setVisibility(View.GONE);
                        mGetEnvelopeBtn = null;
                    }
                    if (mAttentionTips!=null){
                        mAttentionTips.setVisibility(View.GONE);
                        mAttentionTips = null;
                    }
                    if (mGetCount!=null){
                        mGetCount.setVisibility(View.VISIBLE);
                        // Reward type 1 is points; any other type is peanut coins.
                        mGetCount.setText(value.amount + (value.type == 1 ? "积分" : "花生币"));
                        mGetCount = null;
                    }
                    if (mGetEnvelopeTips != null) {
                        mGetEnvelopeTips.setVisibility(View.VISIBLE);
                        mGetEnvelopeTips = null;
                    }
                    handleGetEnvelopeSuccessMsg(mNickname);
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(12),"", new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int errCode, String errInfo) {

                        }
                    });
                    getRedInfo();
                    AliQtTracker.trackLrdpWelfareGetSuccess(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                            enterRoomInfo.bsid,
                            enterRoomInfo.bs_name,
                            enterRoomInfo.live_id,
                            enterRoomInfo.title,
                            AliTrackerHelper.getPlayStatus(finish ? 2 : 3),
                            Integer.parseInt(value.amount));
                } else {
                    // A times count of 0 means the envelope has run out. Other failures hide the
                    // button without a message.
                    if (value.times == 0) {
                        if (mGetEnvelopeBtn != null) {
                            mGetEnvelopeBtn.setVisibility(View.GONE);
                            mGetEnvelopeBtn = null;
                        }
                        if (mAttentionTips!=null){
                            mAttentionTips.setVisibility(View.VISIBLE);
                            mAttentionTips = null;
                        }
                        if (mGetCount!=null){
                            mGetCount=null;
                        }
                        if (mGetEnvelopeTips != null) {
                            mGetEnvelopeTips.setVisibility(View.VISIBLE);
                            mGetEnvelopeTips.setText("来晚了，红包派完了");
                            mGetEnvelopeTips = null;
                        }
                        getRedList();
                    } else {
                        if (mGetEnvelopeBtn != null) {
                            mGetEnvelopeBtn.setVisibility(View.GONE);
                            mGetEnvelopeBtn = null;
                        }
                        if (mAttentionTips!=null){
                            mAttentionTips.setVisibility(View.VISIBLE);
                            mAttentionTips = null;
                        }
                        if (mGetCount!=null){
                            mGetCount=null;
                        }
                        getRedList();
                    }
                }
            } else if (280 == type) {
                mGetDraw.setClickable(true);
                drwazInfo = (DrwaInfo) message.obj;
                //任务抽奖记录
                if (drawTask == 1) {
                    if (drawTasks != null && drawTasks.size() > 0) {
                        // On the first draw-info load in a task draw where chou is 1, the task
                        // list is shown instead of the draw dialog, and the rest of this branch is
                        // skipped.
                        if (isGetDrawFirst && drwazInfo.chou == 1) {
                            isGetDrawFirst = false;
                            mGetDraw.setClickable(true);
                            showDrawListPoPwindow();
                            return;
                        }
                    }
                }

                isGetDrawFirst = false;
                // The dialog opens only when the user asked for it (showDialog). Background
                // refreshes just update drwazInfo.
                if (showDialog) {
                    showDialog = false;
                    if (drawDialog == null) {
                        drawDialog = DrawDialog.create(this);
                    }
                    drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                        @Override
                        public void draw() {
                            getDraw();
                        }

                        @Override
                        public void drawMore() {
                            drawPage++;
                            getDrawist();
                        }
                    });
                    // isDrawRefresh tells the dialog the draw id changed. It is cleared after one
                    // use.
                    drawDialog.initData(drwazInfo, isDrawRefresh);
                    drawDialog.show();
                    if (isDrawRefresh) {
                        isDrawRefresh = false;
                    }
                }
                // When chou is not 1, the winners list is loaded from page 1.
                if (drwazInfo.chou != 1) {
                    drawPage = 1;
                    getDrawist();
                }

            } else if (279 == type) {
                DrawResult result = (DrawResult) message.obj;
                if (drawDialog != null && drawDialog.isShowing()) {
                    // drwazInfo must not be null here. Win sets chou to 2 and loss sets it to 3,
                    // so a second draw is not offered.
                    drwazInfo.prize = result.prize;
                    drawDialog.setResult(result.is_win, result.prize);
                }

                if (result.is_win == 1) {
                    drwazInfo.chou = 2;
                } else {
                    drwazInfo.chou = 3;
                }
                drawPage = 1;
                getDrawist();
            } else if (281 == type) {
                goodList = (GoodList) message.obj;
                // While the shop is open, replies only refresh its contents. Otherwise it opens
                // with the background dimmed to 0.6, and closing it restores the background and
                // drops goodList.
                if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                    mShopPopWindow.setData(goodList, shopUserId);
                    return;
                }
                if (mShopPopWindow == null) {
                    mShopPopWindow = new ShopPopWindow(this, false);
                }
                mShopPopWindow.setShopItemListener(this);
                mShopPopWindow.setData(goodList, shopUserId);
                mShopPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.6f);
                mShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                        goodList = null;
                    }
                });

            } else if (289 == type) {
                RedList value = (RedList) message.obj;
                showEnvelopeListDialog(value);
            } else if (292 == type) {
                evlopeInfo = (RedEnvelopeInfo) message.obj;
                // When the envelope needs text the user already typed (inPut), the grab happens
                // right away. Otherwise the grab dialog opens only when it was asked for, and
                // anything else refreshes the list.
                if (!TextUtils.isEmpty(redContent) && evlopeInfo.state == 1 && inPut) {
                    inPut = false;
                    getRedEnvelope();
                } else if (showEvlopeDialog && evlopeInfo.state == 1) {
                    showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                } else {
                    getRedList();
                }
                showEvlopeDialog = false;
            } else if (293 == type) {
                topicLoading = false;
                CircleResponseEntity bean = (CircleResponseEntity) message.obj;
                // Page 1 opens a new topic popup. Later pages append only while that popup is
                // showing.
                if (mListPage == 1) {
                    showTopicListPop(bean.getPosts());
                } else {
                    if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                        topicListPopWindow.addData(bean.getPosts());
                    }
                }

            } else if (type == 294) {
                String DownUrl = (String) message.obj;
                // A reply of "0" means no next program, and the screen closes. Any other value
                // reloads the FM room by mFmId.
                if ("0".equals(DownUrl)) {
                    shortToast("暂无新节目");
                    if (PlayManager.isPlaying()) {
                        PlayManager.playPause();
                    }
                    finish();
                } else {
                    finish = false;
                    new LiveManager(this).reqData("fm", "", Integer.valueOf(mFmId), true);
                }
            } else if (type == 295) {
                EnterLiveInfo info2 = (EnterLiveInfo) message.obj;
                String url;
                boolean isStream;
                // Status 2 plays the video URL. Anything else plays the backup audio stream.
                if (info2.stream_status == 2) {
                    url = info2.play_url;
                    isStream = true;
                } else {
                    url = info2.bs_stream_backup;
                    isStream = false;
                }
                enterRoom(info2, url, isStream);
            } else if (type == 296) {
                // Collect and subscribe are toggles, so a success flips the local state. A second
                // success reply for the same click would flip it back.
                if (isFollow == 1) {
                    isFollow = 0;
                    collectImg.setImageResource(R.mipmap.icon_uncollect);
                } else {
                    isFollow = 1;
                    collectImg.setImageResource(R.mipmap.icon_collect);
                }
                enterRoomInfo.is_faved = isFollow;
            } else if (type == 297) {
                if (isSub == 1) {
                    isSub = 0;
                    subImg.setImageResource(R.mipmap.icon_unsub);
                } else {
                    isSub = 1;
                    subImg.setImageResource(R.mipmap.icon_hadsub);
                    try {
                        AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                                enterRoomInfo.live_id,
                                enterRoomInfo.title,
                                enterRoomInfo.bsid,
                                enterRoomInfo.bs_name,
                                AliTrackerHelper.getSubContentType(3));
                    } catch (Exception e) {

                    }
                }
            } else if (type == 305) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateLike(postPos, postId);
                }
            } else if (type == 304) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateComment(postPos, postId);
                }
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // After a new comment, the open comment list reloads from the start.
                    reqComments(true, 20L);
                }
            } else if (type == 306) {
                ResponseBase response = (ResponseBase) message.obj;
                drawMaxId = response.max_id;
                if (drawDialog != null && drawDialog.isShowing()) {
                    drawDialog.setUserList(response, drawPage);
                }
            } else if (type == 288) {
                ShopUrl shopUrl = (ShopUrl) message.obj;
                ShopWebActivity.launch(this, shopUrl.url, "", false);
            } else if (307 == type) {
                mIsReqFirst = false;
                commentList = (CommentList) message.obj;
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // Page 1 replaces the comment list; later pages append. When the popup is
                    // closed, it opens with the fetched list.
                    if (commentPage == 1) {
                        commentPopWindow.setData(commentList);
                    } else {
                        commentPopWindow.addData(commentList);
                    }
                } else {
                    showCommentPoPwindow();
                }
            } else if (308 == type) {
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.updateLike(message.arg2);
                }
                shortToast((String) message.obj);
            } else if (309 == type) {
                topicLoading = false;
                TopicDetailEntity detailEntity = (TopicDetailEntity) message.obj;
                // curTopic must still be set. The view count is refreshed, then the posts are
                // reloaded from page 1.
                curTopic.views = detailEntity.views;
                mListPage = 1;
                mPresenter.getTopicDetailList(Message.obtain(this, 293), curTopic.id, mListPage);
            } else if (311 == type) {
                // No crop result means nothing to upload.
                if (cropUri == null) {
                    return;
                }
                UploadImageEntity entity = uploadImageEntities.get(cropIndex);
                entity.setUrl(cropUri.getPath());
                entity.setNeedCrop(false);
                uploadImage();
            }
            // 上传图片成功回调事件
            else if (type == 310) {
                UploadResult entity = (UploadResult) message.obj;
                JsonObject object = new JsonObject();
                object.addProperty("image", entity.getUrl());
                object.addProperty("image_height", entity.getHeight());
                object.addProperty("image_width", entity.getWidth());
                // The uploaded image goes to the room as custom message 14, JSON with image,
                // image_height and image_width, and is echoed locally as "我".
                mLiveRoom.sendRoomCustomMsg(String.valueOf(14), object.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });
                refreshTextListView("我", entity.getUrl(), 1);
            } else if (312 == type) {
                LiveState liveState = (LiveState) message.obj;
                // Statuses 0 and 1 rejoin the room after 2 s. Status 3 is checked again every 2 s,
                // at most twice (next 0→1→2), before the end dialog shows. Any other status ends
                // link mic and closes the live.
                if (liveState.status == 1 || liveState.status == 0) {
                    subImg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RoomInfo info = new RoomInfo();
                            info.mixedPlayURL = videoUrl;
                            info.roomID = roomID;
                            info.roomCreator = liveId;
                            MLVBLiveRoom.sharedInstance(YDZBWatchFMLiveActivity.this).addRoom(info);
                            mPlaying = false;
                            startPlay();
                        }
                    }, 2000);
                } else if (liveState.status == 3 && next < 2) {
                    subImg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            next++;
                            mPresenter.getRoomInfo(Message.obtain(YDZBWatchFMLiveActivity.this, 312), liveId);
                        }
                    }, 2000);
                } else if (liveState.status == 3 && next >= 2) {
                    showFinishDialog();
                } else {
                    stopLinkMic();
                    createLiveFinishDialog();
                }
            } else if (type == 313) {
                List taskList = (List) message.obj;
                if (drawTasks != null) {
                    for (int i = 0; i < drawTasks.size(); i++) {
                        DrawTask drawTask = drawTasks.get(i);
                        // Finished tasks are matched with contains, which relies on DrawTask
                        // equality.
                        if (taskList.contains(drawTask)) {
                            drawTask.status = 1;
                            drawTasks.set(i, drawTask);
                            Log.e("tag", "------------drawTask " + drawTasks.get(i).status);
                        }
                    }
                }
            } else if (type == 320) {
                if (nowTask == 1) {
                    drawLikeCount = 0;
                }
                // drawTasks must not be null here. The task that was reported is marked done; task
                // 1 also resets the local like counter.
                for (int i = 0; i < drawTasks.size(); i++) {
                    DrawTask drawTask = drawTasks.get(i);
                    if (nowTask == drawTask.type) {
                        drawTask.status = 1;
                        drawTasks.set(i, drawTask);
                    }
                }
            }


        }

    }

}
