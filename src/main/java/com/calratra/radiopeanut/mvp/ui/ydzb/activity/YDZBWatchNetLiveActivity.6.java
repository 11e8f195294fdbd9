package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.net.Uri;
import android.text.TextUtils;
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
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrawResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.HeartbeatInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.DrawDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.TinyPref;

public class YDZBWatchNetLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener
        , ShopPopWindow.ShopItemListener ,CommentDialog.CommentClickListener,SendMessageDialog.OnSendClickedListener{

    @BindView(R.id.collectTv)
    ImageView collectImg;
    CommentList commentList;
    CommentPopWindow commentPopWindow;
    @BindView(R.id.contentView)
    View contentView;
    private int cropIndex;
    private Uri cropUri;
    private TopicItem curTopic;
    DrawDialog drawDialog;
    private int drawId;
    private int drawLikeCount;
    private int drawMaxId;
    private int drawTask;//是否开启任务 0否 1是
    public List<DrawTask> drawTasks;
    DrwaInfo drwazInfo;
    EnterLiveInfo enterRoomInfo;
    private RedEnvelopeInfo evlopeInfo;
    private String followId;
    private int followPos;
    GoodList goodList;
    private boolean inPut;
    private boolean isClear;
    private boolean isDrawRefresh;
    private int isFollow;
    private boolean isLoading;
    private boolean isShowShop;//是否显示购物袋
    private int isSub;
    @BindView(R.id.drwaImg)
    View mGetDraw;
    @BindView(R.id.give_envelope_btn)
    View mGetEnvelope;
    @BindView(R.id.hdzb_share)
    View mGetShop;
    private long mHeartCount;
    private boolean mIsReqFirst;
    private String mLiveId;
    private MLVBLiveRoom mLiveRoom;
    @BindView(R.id.message_content)
    TextView mMessageContent;
    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    private String mShareUrl;                             //直播间分享链接
    ShopPopWindow mShopPopWindow;
    String noticeId;
    private int nowStatus;
    private long postId;
    private int postPos;
    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;
    private Goods recommendGood;
    @BindView(R.id.recommendImg)
    RoundedImageView recommendImg;
    private String redContent;
    private boolean showDialog;
    private boolean showEvlopeDialog;
    @BindView(R.id.subTv)
    ImageView subImg;
    @BindView(R.id.topicLayout)
    View topicLayout;
    TopicListPopWindow topicListPopWindow;
    @BindView(R.id.topicTv)
    TextView topicTv;
    @BindView(R.id.live_members_count)
    TextView tvMembers;
    private List<UploadImageEntity> uploadImageEntities;
    private VertHostAdapter vertHostAdapter;
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    private ImageManager mImageManager = new ImageManager();
    private String mCurrentAudienceCount = "0";
    private String mUserId = "";                          //用户Id
    private String mNickname = "";                        //用户昵称
    private String notice = "";
    private String mTitle = "";
    private boolean mIsFollow = false;
    private String mHostUserId = "";
    private String shopUserId = "";
    private Boolean finish = false;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(38);
    private int mListPage = 1;
    boolean isLink = false;
    private boolean isGetDrawFirst = true;
    private int drawPage = 1;
    private boolean mIsLoginByOtherDevice = false;
    private boolean isDrawFirst = true;
    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();
    private int nowTask = -1;
    private List<com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo> data = new ArrayList<>();
    private String mRedId;
    private View mGetEnvelopeBtn;
    private TextView mAttentionTips;
    private TextView mGetCount;
    private TextView mGetEnvelopeTips;
    private ImageView mGetEnvelopeAddAttention;
    private int commentPage;

    /**
     * 收到消息
     *
     * @param message
     */
    @Override
    public void handleMessage(Message message) {
        // Every response clears the loading state and re-enables the draw button first, whether it
        // succeeded or failed, so a failed request never leaves the button disabled.
        isLoading = false;
        mGetDraw.setClickable(true);
        hideLoading();
        // what 1001 marks a successful response, and arg1 names the request. Every other what
        // value falls through to the failure branch below, which uses the same arg1 codes.
        if (1001 == message.what) {
            if (272 == message.arg1) {
                // The heartbeat starts only after entering the room succeeds, so the 274 branch
                // can rely on enterRoomInfo being set.
                startHeartbeat();
                enterRoomInfo = (EnterLiveInfo) message.obj;
                mShareUrl = enterRoomInfo.share_url;
                isFollow = enterRoomInfo.is_faved;
                isSub = enterRoomInfo.is_subscribe;
                //请求成功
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
                vertHostAdapter.setLiveId(mLiveId);
                // The adapter gets the anchor list as it is. Vertical scrolling is switched on
                // only when there is more than one anchor to page through.
                vertHostAdapter.setList(enterRoomInfo.anchor);
                if (enterRoomInfo.anchor != null && enterRoomInfo.anchor.size() > 1) {
                    verticalViewPager.setIsScroll(true);
                }

                data.addAll(enterRoomInfo.anchor);
                mHeartCount = enterRoomInfo.like_count;
                mCurrentAudienceCount = enterRoomInfo.viewer_count + "";

                if (!TextUtils.isEmpty(mNickname)) {
                    mMessageSender.setText(mNickname);
                } else {
                    mMessageSender.setText(mUserId);
                }
                mMessageContent.setText("进入直播间");

                if (mPraiseCount != null) {
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                }
                nowStatus = enterRoomInfo.stream_status;
                // The first anchor in the list is taken as the host user.
                mHostUserId = enterRoomInfo.anchor.get(0).userid;

                String source = TinyPref.getInstance().getString("pre_last_activity");
                // When the previous page is the source with code 6, the last main-tab click is
                // reported as the source instead.
                AliQtTracker.trackLiveRoomDetailPage(AliQtTracker.getSourceDesc(6).equals(source) ? TinyPref.getInstance().getString("pre_ali_main_tab_click") : source, enterRoomInfo.live_id, enterRoomInfo.title, enterRoomInfo.live_id, enterRoomInfo.title,
                        AliTrackerHelper.getVideoType(4), AliTrackerHelper.getPlayStatus(3));
            } else if (274 == message.arg1) {
                HeartbeatInfo info = (HeartbeatInfo) message.obj;

                // When the host changes, the adapter is refilled from the heartbeat's anchor list.
                if (info.anchor_is_change == 1) {//主播变更
                    data.clear();
                    data.addAll(enterRoomInfo.anchor);
                    vertHostAdapter.setList(info.anchor);
                }

                // Counts above one million are shown in units of 万 (ten thousand), with at most
                // two decimals. For example, 1234567 views gives 123.46万. Counts at or below one
                // million are shown exactly.
                if (info.views > 1000000) {
                    DecimalFormat format = new DecimalFormat("0.##");
                    String count = format.format(info.views * 1.0 / 10000);
                    tvMembers.setText(count + "万");
                } else {
                    tvMembers.setText(info.views + "");
                }

                // The like count only ever grows. A heartbeat carrying a lower value than the one
                // already shown is ignored, so the number never jumps backwards.
                if (mHeartCount < info.like_count) {
                    mHeartCount = info.like_count;
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                }
                // Only one order is acted on per heartbeat, in this priority: kick, then the host
                // ending the mic link, then a login on another device.
                if (info.kick_order == 1) {//被踢出了房间
                    shortToast("对不起，您无法观看直播");
                    quiteLiveByPurpose();
                } else if (info.duanmai_order == 1) {//主播断开连麦
                    shortToast("连麦已结束");
                    stopLinkMic();
                } else if (info.login_order == 1) {//账号在其他设备登录
                    mIsLoginByOtherDevice = true;
                    shortToast("你的账号已在其他设备登录");
                    quiteLiveByPurpose();
                }

                // A nonzero draw id means a draw is running. A new id throws away the cached draw
                // info and marks the dialog for a refresh. When the draw has tasks, the task map
                // is rebuilt, keyed by task type.
                if (info.draw != 0) {
                    if (drawId != info.draw) {
                        drwazInfo = null;
                        isDrawRefresh = true;
                        drawId = info.draw;
                        if (info.draw_task == 1) {
                            this.drawTasks = info.task;
                            for (DrawTask task : this.drawTasks) {
                                taskStatus.put(task.type, task);
                            }
                        }
                    }
                    drawTask = info.draw_task;
                    // The user's task progress is fetched only once per activity, on the first
                    // heartbeat that reports a task draw.
                    if (drawTask == 1 && isDrawFirst) {
                        isDrawFirst = false;
                        getUserTask();
                    }
                    // While the screen is cleared, the draw button stays hidden even when a draw
                    // is active.
                    if (!isClear) {
                        mGetDraw.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no draw running, all draw and task state is reset so a later draw
                    // starts fresh.
                    mGetDraw.setVisibility(View.GONE);
                    drwazInfo = null;
                    drawTask = 0;
                    drawTasks = null;
                    taskStatus.clear();
                }

                if (info.is_open_goods == 1) {
                    mGetShop.setVisibility(View.VISIBLE);
                    isShowShop = true;
                } else {
                    // The shop bag is hidden only when the goods popup is closed. If the popup is
                    // open, it is dismissed and the rest of this heartbeat is skipped: red
                    // envelope, notice, topic and recommended goods are not updated until the next
                    // beat.
                    if (mShopPopWindow == null || !mShopPopWindow.isShowing()) {
                        mGetShop.setVisibility(View.GONE);
                        isShowShop = false;
                    } else {
                        mShopPopWindow.dismiss();
                        return;
                    }
                }
                // When the envelope id is unchanged, the cached envelope info is kept. When the id
                // is new, the cache is dropped before its details are requested. When there is no
                // envelope, or the screen is cleared, the id and the cache are reset. mRedId must
                // not be null at this point.
                if (mRedId.equals("" + info.red_envelope) && !isClear) {
                    mGetEnvelope.setVisibility(View.VISIBLE);
                    handleEnvelopeMsg1("" + info.red_envelope);
                } else if (info.red_envelope > 0 && !isClear) {
                    mGetEnvelope.setVisibility(View.VISIBLE);
                    evlopeInfo = null;
                    handleEnvelopeMsg1("" + info.red_envelope);
                } else {
                    mRedId = "";
                    evlopeInfo = null;
                    mGetEnvelope.setVisibility(View.GONE);
                }
                // The notice is handled only when it has text, but noticeId is always taken from
                // the heartbeat.
                if (!TextUtils.isEmpty(info.notice)) {
                    handleNoticedMsg(info.notice_id, info.notice);
                }
                noticeId = info.notice_id;
                if (info.topic != null && !TextUtils.isEmpty(info.topic.title)) {
                    topicLayout.setVisibility(View.VISIBLE);
                    curTopic = info.topic;
                    topicTv.setText(info.topic.title);
                } else {
                    topicLayout.setVisibility(View.INVISIBLE);
                    curTopic = null;
                }
                recommendGood = info.anchor_recommend_goods;
                // The recommended goods bar is shown only for an item with a positive id.
                if (info.anchor_recommend_goods != null && info.anchor_recommend_goods.id > 0) {
                    recommednShoplayout.setVisibility(View.VISIBLE);
                    mImageManager.ShowImage(info.anchor_recommend_goods.image, recommendImg);
                } else {
                    recommednShoplayout.setVisibility(View.GONE);
                }
                // The envelope's text is kept only while a red envelope is active. It is checked
                // later when the envelope details arrive.
                if (info.is_red == 1 && info.red_envelope > 0) {
                    redContent = info.red_content;
                } else {
                    redContent = "";
                }

            } else if (275 == message.arg1) {
                mIsFollow = true;
                EventBusManager.getInstance().post(new FollowEvent(followPos, followId));
            } else if (276 == message.arg1) {//连麦
                hideLoading();
                showConfirmRequestLinkDialog();
            } else if (277 == message.arg1) {
                List tasks = (List) ((ResponseBase) message.obj).data;
                hideLoading();
                showTaskDialog(tasks);
            } else if (278 == message.arg1) {
                hideLoading();
                RedEnvelopesResult r = (RedEnvelopesResult) message.obj;
                if (!TextUtils.isEmpty(r.amount) && r.times > 0) {
                    // Each dialog view reference is used once and then dropped, so a later
                    // response cannot change views from a dialog that has already closed.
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
                        mGetCount.setText(r.amount + (r.type == 1 ? "积分" : "花生币"));
                        mGetCount = null;
                    }

                    if (mGetEnvelopeTips != null) {
                        mGetEnvelopeTips.setVisibility(View.VISIBLE);
                        mGetEnvelopeTips = null;
                    }
                    handleGetEnvelopeSuccessMsg(mNickname);

                    // Custom message type 12 tells the room that an envelope was claimed. Errors
                    // in sending it are ignored.
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(12), "", new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                    getRedInfo();
                    AliQtTracker.trackLrdpWelfareGetSuccess(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title,
                            AliTrackerHelper.getPlayStatus(finish ? 2 : 3), Integer.parseInt(r.amount));
                } else if (r.times == 0) {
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

                    if (mAttentionTips != null) {
                        mAttentionTips.setVisibility(View.VISIBLE);
                        mAttentionTips = null;
                    }

                    if (mGetCount != null) {
                        mGetCount = null;
                    }
                    getRedList();
                }
            } else if (280 == message.arg1) {
                drwazInfo = (DrwaInfo) message.obj;

                // On the first draw info of a task draw, when chou is 1, the task list popup is
                // shown instead of the draw dialog.
                if (drawTask == 1 && drawTasks != null && drawTasks.size() > 0 && isGetDrawFirst) {
                    if (drwazInfo.chou == 1) {
                        isGetDrawFirst = false;
                        mGetDraw.setClickable(true);
                        showDrawListPoPwindow();
                        return;
                    }
                }
                isGetDrawFirst = false;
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
                    // isDrawRefresh is passed only once after the draw id changes, so the dialog
                    // resets its content a single time.
                    drawDialog.initData(drwazInfo, isDrawRefresh);
                    drawDialog.show();
                    if (isDrawRefresh) {
                        isDrawRefresh = false;
                    }
                }
                // Unless chou is 1, the winners list is reloaded from page 1.
                if (drwazInfo.chou != 1) {
                    drawPage = 1;
                    getDrawist();
                }
            } else if (279 == message.arg1) {//抽奖结果
                DrawResult result = (DrawResult) message.obj;
                if (drawDialog != null && drawDialog.isShowing()) {
                    // The prize is stored on the cached draw info only when the dialog is open.
                    // chou is always updated: 2 for a win, 3 for a loss.
                    drawDialog.setResult(result.is_win, result.prize);
                    drwazInfo.prize = result.prize;
                }
                if (result.is_win == 1) {
                    drwazInfo.chou = 2;
                } else {
                    drwazInfo.chou = 3;
                }
                drawPage = 1;
                getDrawist();
            } else if (281 == message.arg1) {
                goodList = (GoodList) message.obj;
                // If the goods popup is already open, only its data is replaced. Otherwise it is
                // created once, shown, and the background is dimmed until it is dismissed.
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
            } else if (289 == message.arg1) {
                showEnvelopeListDialog((RedList) message.obj);
            } else if (292 == message.arg1) {
                evlopeInfo = (RedEnvelopeInfo) message.obj;
                // When the envelope has text, is in state 1 and input is pending, the envelope is
                // claimed right away. Otherwise the claim dialog is shown if it was asked for, and
                // if not, the list is shown. The request to show the dialog is always cleared
                // afterwards.
                if (!TextUtils.isEmpty(redContent) && evlopeInfo.state == 1 && inPut) {
                    inPut = false;
                    getRedEnvelope();
                } else if (showEvlopeDialog && evlopeInfo.state == 1) {
                    showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                } else {
                    getRedList();
                }
                showEvlopeDialog = false;
            } else if (message.arg1 == 293) {//话题列表
                CircleResponseEntity e = (CircleResponseEntity) message.obj;
                // Page 1 opens the topic popup. Later pages are appended only while the popup is
                // still open.
                if (mListPage == 1) {
                    showTopicListPop(e.getPosts());
                } else if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.addData(e.getPosts());
                }
            } else if (message.arg1 == 296) {
                // The response does not carry the new state, so the local follow flag is flipped.
                // The same applies to the subscribe flag in the 297 branch.
                if (isFollow == 1) {
                    isFollow = 0;
                    collectImg.setImageResource(R.mipmap.icon_uncollect);
                } else {
                    isFollow = 1;
                    collectImg.setImageResource(R.mipmap.icon_collect);
                }
            } else if (message.arg1 == 297) {//订阅接口返回
                if (isSub == 1) {
                    isSub = 0;
                    subImg.setImageResource(R.mipmap.icon_unsub);
                } else {
                    isSub = 1;
                    subImg.setImageResource(R.mipmap.icon_hadsub);
                    try {
                        String top = "";
                        // Any exception from tracking is swallowed, so it cannot break the
                        // subscribe toggle.
                        AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.live_id, enterRoomInfo.title, enterRoomInfo.bsid,
                                TextUtils.isEmpty(mTitle) || "null".equals(mTitle) ? top : mTitle, AliTrackerHelper.getSubContentType(3));
                    } catch (Exception e) {
                    }
                }
            } else if (message.arg1 == 304) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateComment(postPos, postId);
                }
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // After a comment is posted, the open comment list is reloaded from the first
                    // page.
                    reqComments(true, 20);
                }
            } else if (message.arg1 == 305) {//点赞
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateLike(postPos, postId);
                }
            } else if (message.arg1 == 288) {//商品详情h5页
                ShopUrl url = (ShopUrl) message.obj;
                ShopWebActivity.launch(YDZBWatchNetLiveActivity.this, url.url, "", false);
            } else if (message.arg1 == 307) {//评论列表
                mIsReqFirst = false;
                commentList = (CommentList) message.obj;
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // Page 1 replaces the comments in the popup. Later pages are appended. If the
                    // popup is not open, it is opened.
                    if (commentPage == 1) {
                        commentPopWindow.setData(commentList);
                    } else {
                        commentPopWindow.addData(commentList);
                    }
                } else {
                    showCommentPoPwindow();
                }
            } else if (message.arg1 == 308) {//评论点赞
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.updateLike(message.arg2);
                }
                shortToast((String) message.obj);
            } else if (message.arg1 == 309) {
                ResponseBase response = (ResponseBase) message.obj;
                // max_id is kept for the next page request of the winners list.
                drawMaxId = response.max_id;
                if (drawDialog != null && drawDialog.isShowing()) {
                    drawDialog.setUserList(response, drawPage);
                }
            } else if (message.arg1 == 310) {
                TopicDetailEntity te = (TopicDetailEntity) message.obj;
                curTopic.views = te.views;
                mListPage = 1;
                // After the topic detail arrives, its view count is stored and the post list is
                // reloaded from page 1.
                mPresenter.getTopicDetailList(Message.obtain(this, 293), curTopic.id, mListPage);
            } else if (message.arg1 == 312) {//上传图片
                // The result of a crop replaces the image at cropIndex, and that image is marked
                // as no longer needing a crop before the upload continues.
                if (cropUri == null) return;
                UploadImageEntity entity = uploadImageEntities.get(cropIndex);
                entity.setUrl(cropUri.getPath());
                entity.setNeedCrop(false);
                uploadImage();
            } else if (message.arg1 == 311) {//上传图片
                UploadResult result = (UploadResult) message.obj;
                JsonObject object = new JsonObject();
                object.addProperty("image", result.getUrl());
                object.addProperty("image_height", result.getHeight());
                object.addProperty("image_width", result.getWidth());
                InteractiveTracker.trackSubmitComment(mPageParams.getSource(), enterRoomInfo, result.getUrl());
                // Custom message type 14 carries the uploaded image URL and its size to the room.
                // The image is also added to the local message list under "我".
                mLiveRoom.sendRoomCustomMsg(String.valueOf(14), object.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess() {

                    }
                });
                refreshTextListView("我", result.getUrl(), 1);
            } else if (message.arg1 == 313) {
                List tasks = (List) message.obj;
                if (drawTasks != null) {
                    DrawTask task;
                    for (int i = 0; i < drawTasks.size(); i++) {
                        task = drawTasks.get(i);
                        // Tasks that appear in the completed list are marked done. This relies on
                        // the equality of DrawTask.
                        if (tasks.contains(task)) {
                            task.status = 1;
                            drawTasks.set(i, task);
                        }
                    }
                }
            } else if (message.arg1 == 320) {
                DrawTask task;
                // Finishing task type 1 resets the local like counter.
                if (nowTask == 1) {
                    drawLikeCount = 0;
                }
                for (int i = 0; i < drawTasks.size(); i++) {
                    task = drawTasks.get(i);
                    // Only tasks whose type matches the task just submitted are marked done.
                    if (nowTask == task.type) {
                        task.status = 1;
                        drawTasks.set(i, task);
                    }
                }
            }
        } else {
            mIsReqFirst = false;
            if (message.arg1 == 280) {
                // If loading the draw info fails, any open draw dialog is closed. For a task draw,
                // the task list is shown instead.
                isGetDrawFirst = false;
                if (drawDialog != null && drawDialog.isShowing()) {
                    drawDialog.dismiss();
                }
                if (drawTask == 1 && drawTasks != null && drawTasks.size() > 0) {
                    mGetDraw.setClickable(true);
                    showDrawListPoPwindow();
                }
            } else if (message.arg1 == 320) {
                // When a task submission fails, that task's status is set back to 0 and the
                // pending task is cleared.
                if (nowTask >= 0) {
                    taskStatus.get(nowTask).status = 0;
                }
                nowTask = -1;
            } else if (272 == message.arg1) {
                String errorMsg = (String) message.obj;
                if (!TextUtils.isEmpty(errorMsg)) {
                    shortToast(errorMsg);
                }
                // If entering the room fails, the activity leaves the live room, after showing the
                // server message when there is one.
                quiteLiveByPurpose();
            } else if (276 == message.arg1) {//连麦
                hideLoading();
                String errorMsg = (String) message.obj;
                if (!TextUtils.isEmpty(errorMsg)) {
                    shortToast(errorMsg);
                } else {
                    // When the server gives no reason, the user is told their level is too low to
                    // request a mic link.
                    shortToast("您还未达到申请连麦等级");
                }
            } else if (277 == message.arg1) {
                hideLoading();
            } else if (278 == message.arg1) {
                hideLoading();
                if (mGetEnvelopeBtn != null) {
                    // The claim button is enabled again so the user can retry.
                    mGetEnvelopeBtn.setClickable(true);
                    mGetEnvelopeBtn = null;
                }
                String errorMsg = (String) message.obj;
                // A message made only of whitespace is treated as empty and replaced by a generic
                // network error.
                if (!TextUtils.isEmpty(errorMsg) && !TextUtils.isEmpty(errorMsg.trim())) {
                    shortToast(errorMsg);
                } else {
                    shortToast("网络错误");
                }
            } else if (275 == message.arg1) {
                if (mGetEnvelopeAddAttention != null) {
                    mGetEnvelopeAddAttention.setClickable(true);
                    mGetEnvelopeAddAttention = null;
                }
            } else if (message.arg1 == 294) {
                // The list pages are told to refresh before this activity closes.
                EventBusManager.getInstance().post(new RefreshEvent());
                finish();
            } else if (message.arg1 == 274) {
                // A failed heartbeat during a mic link ends the link and restores the normal
                // controls.
                if (isLink) {//断麦
                    stopLinkMic();
                    changeCtrlView(false);
                }
            }
        }
    }

}
