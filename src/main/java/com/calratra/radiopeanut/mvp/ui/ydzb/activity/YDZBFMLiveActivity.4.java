package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.LiveState;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.ImgAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.DrawStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.FMHeartInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.TopicInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GiveRedEnvelopeResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.LianMaiList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.DrawDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.NetTipsDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.DrawListPopWindow;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.TopicPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.PixelUtil;

public class YDZBFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener, CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {


    EnterLiveInfo enterRoomInfo;
    private int drawPage = 1;
    @BindView(R.id.advLayout)
    View advLayout;
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    @BindView(R.id.advVp)
    AutoScrollViewPager advVp;
    @BindView(R.id.tipsTv)
    View tipsTv;
    @BindView(R.id.topicTv)
    TextView topicTv;
    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;
    @BindView(R.id.shopStatusTv)
    TextView shopStatusTv;
    private String shopUserId;
    @BindView(R.id.recommendImg)
    RoundedImageView recommendImg;
    private int topicId;
    private TopicItem curTopic;
    TopicListPopWindow topicListPopWindow;
    ImageManager mImageManager = new ImageManager(BaseApp.getInstance());
    private Goods recommendGood;
    private int mRedId;
    private DrwaInfo drwazInfo;
    private RedEnvelopeInfo evlopeInfo;
    private ImgAdapter imgAdapter;
    private View mSendEnvelope = null;
    private String followId;
    private int followPos;
    private Dialog mGiveEnvelopeDialog = null;
    @BindView(R.id.give_envelope_btn)
    View mGiveEnvelopeBtn;
    private List<AnchorInfo> mPusherList;
    private int commentPage = 1;
    private NetTipsDialog tipsDialog;

    CommentPopWindow commentPopWindow;
    CommentList commentList;
    private int cropIndex;
    private Uri cropUri;
    private DrawDialog drawDialog;
    private int drawId;
    private List<DrawInfo> drawInfos;
    private DrawListPopWindow drawListPopWindow;
    private int drawMaxId;
    private boolean isLoading;
    List<TopicEntity> items;
    private String mCurrentAudienceCount;
    private boolean mIsReqFirst;
    private int mListPage;
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    private String mLiveId;
    private LiveMessageListAdapter mMessageListAdapter;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    private String mRoomId;
    ShopPopWindow mShopPopWindow;
    private GoodList myGoodList;
    private long postId;
    private int postPos;
    private String redContent;
    private int shopRecommendId;
    private boolean showPop;
    private TopicPopWindow topicPopWindow;
    @BindView(R.id.live_members_count)
    TextView tvMembers;
    private List<UploadImageEntity> uploadImageEntities;
    private VertHostAdapter vertHostAdapter;
    private List<TCSimpleUserInfo> mMemberList = new ArrayList<>();
    private HashMap<String, TCSimpleUserInfo> mMemberMap = new HashMap<>();
    private HashMap<String, TCSimpleUserInfo> mLinkedMemebers = new HashMap<>();
    private boolean mIsNotShowSummary = false;
    private String mShareUrl = "";
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    /**
     * 1 means the shop is closed and the next toggle opens it; 0 means it is open.
     */
    private int open = 1;
    /**
     * 1 unless a draw is in state 1.
     */
    private int openDraw = 1;
    private boolean mIsLoginByOtherDevice = false;
    /**
     * Counts room-state retries after status 3; the check allows two.
     */
    private int next = 0;
    private int mPage = 1;

    @Override
    public void handleMessage(Message message) {
        // The loading state and indicator are cleared before any branch runs, so success and
        // failure both end the pending request.
        isLoading = false;
        hideLoading();
        // what 1001 marks a successful presenter response and arg1 selects the request; every
        // other what value goes to the failure branch at the end.
        if (1001 == message.what) {

            if (message.arg1 == 1) {
                List<LianMaiList> lianMaiLists = (List<LianMaiList>) message.obj;
                // An empty or null list leaves mMemberList untouched and sends no invite.
                if (lianMaiLists != null && lianMaiLists.size() > 0) {
                    mMemberList.clear();
                    for (LianMaiList list : lianMaiLists) {
                        // An existing entry from mLinkedMemebers is reused instead of the server
                        // copy, so a member already linked keeps its linkStatus in the rebuilt
                        // list.
                        if (mLinkedMemebers.containsKey(list.uid_info.userid)) {
                            mMemberList.add(mLinkedMemebers.get(list.uid_info.userid));
                        } else {
                            mMemberList.add(list.uid_info);
                        }
                    }
                    inveteLianmai();
                }
            } else if (message.arg1 == 279) {
                enterRoomInfo = (EnterLiveInfo) message.obj;

                // The adapter is rebuilt on each room entry, and the room notice is always added
                // as the first chat entry.
                mMessageListAdapter = new LiveMessageListAdapter();
                TCChatEntity entity = new TCChatEntity();
                entity.setContent(enterRoomInfo.notice);
                mMessageList.add(entity);
                mMessageListAdapter.setList(mMessageList);
                mListViewMsgItems.setAdapter(mMessageListAdapter);
                mShareUrl = enterRoomInfo.share_url;
                //改变直播主方法
                vertHostAdapter = new VertHostAdapter(this, 1);
                vertHostAdapter.setLiveId(mLiveId);
                vertHostAdapter.setCanJumpHome(false);
                vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
                    @Override
                    public void follow(com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo info, int pos) {
                        followPos = pos;
                        addFollow(info.userid);
                        InteractiveTracker.trackUserFollowClick(15, info, enterRoomInfo);
                    }
                });
                verticalViewPager.setAdapter(vertHostAdapter);
                vertHostAdapter.setList(enterRoomInfo.anchor);
                // Scrolling is only turned on here, never off, because a fresh room entry starts
                // with the pager's own default.
                if (enterRoomInfo.anchor != null && enterRoomInfo.anchor.size() > 1) {
                    //多于一个主播时才允许滚动
                    verticalViewPager.setIsScroll(true);
                }


                // The entry value seeds mHeartCount; heartbeats later only raise it.
                mHeartCount = enterRoomInfo.like_count;
                if (mPraiseCount != null) {
                    mPraiseCount.setText(formatHeartCount(mHeartCount));
                }
                // Kept as a string for display; it is not updated by the heartbeat, which writes
                // views straight to tvMembers.
                mCurrentAudienceCount = "" + enterRoomInfo.viewer_count;

            } else if (message.arg1 == 272) {
            } else if (message.arg1 == 274) {
                //心跳状态信息
                if (tipsDialog != null && tipsDialog.isShowing()) {
                    tipsDialog.dismiss();
                }
                FMHeartInfo infos = (FMHeartInfo) message.obj;
                // Both flags are needed: is_red alone with a zero red_envelope id clears
                // redContent.
                if (infos.is_red == 1 && infos.red_envelope > 0) {
                    //当前直播间有红包
                    redContent = infos.red_content;
                } else {
                    redContent = "";
                }
                // A zero draw id also drops the cached draw details, so a later draw starts from
                // fresh data.
                if (infos.draw != 0) {
                    //当前直播间有抽取
                    drawId = infos.draw;
                } else {
                    drawId = 0;
                    drwazInfo = null;
                }
                shopUserId = infos.open_goods_anchor_userid;
                // Above one million the count is shown in units of 10,000 with up to two decimals,
                // for example 1,234,567 becomes "123.46万".
                if (infos.views > 1000000L) {
                    DecimalFormat acommaNum = new DecimalFormat("0.##");
                    double n1 = infos.views;
                    String acommaNumStr = acommaNum.format(n1 * 1.0 / 10000);

                    tvMembers.setText(acommaNumStr + "万");
                } else {
                    tvMembers.
                            setText("" + infos.views);
                }
                // The like count only moves up, so a heartbeat with a lower value than local taps
                // does not roll the display back.
                if (mHeartCount < infos.like_count) {
                    mHeartCount = infos.like_count;
                    mPraiseCount.setText(formatHeartCount(mHeartCount));
                }


                    /*
                     * colse_order  1 关闭直播间
                     * login_order  1 强制下线
                     * duanmai_order 1 断开连麦
                     * */
                if (infos.colse_order == 1) {
                    shortToast("直播间已关闭");
                    // mIsNotShowSummary is set before stopPublish so the stop path skips the
                    // summary screen.
                    mIsNotShowSummary = true;
                    stopPublish();
                } else if (infos.login_order == 1) {
                    // Recorded before stopping so later handling can tell a forced logout from a
                    // normal close.
                    mIsLoginByOtherDevice = true;
                    shortToast("你的账号已在其他设备登录");
                    mIsNotShowSummary = true;
                    stopPublish();
                } else if (infos.duanmai_order == 1) {
                    shortToast("管理员断开连麦");
                    if (mLinkedMemebers != null && !mLinkedMemebers.isEmpty()) {
                        // The loop walks a copy, so entries removed from mLinkedMemebers by
                        // onAnchorExit or recycleLinkView do not break the iteration.
                        Map<String, TCSimpleUserInfo> clone = (Map<String, TCSimpleUserInfo>) mLinkedMemebers.clone();
                        for (String userId : clone.keySet()) {
                            TCSimpleUserInfo userInfo = clone.get(userId);
                            // Entries with no user id cannot be matched to a pusher or kicked, so
                            // they are skipped.
                            if (userInfo == null || userInfo.userid == null) continue;

                            boolean hasLeft = false;
                            // A linked member that is already pushing leaves through the normal
                            // anchor exit path; the match ignores case.
                            for (AnchorInfo pusher : mPusherList) {
                                if (userInfo.userid.equalsIgnoreCase(pusher.userID)) {
                                    onAnchorExit(pusher);
                                    hasLeft = true;
                                    break;
                                }
                            }
                            // A member with no matching pusher only has its link view recycled.
                            if (!hasLeft) {
                                recycleLinkView(userInfo.userid);
                            }


                            // The shared member record is reset too, so the member list no longer
                            // shows this user as linked.
                            TCSimpleUserInfo tcSimpleUserInfo = mMemberMap.get(userInfo.userid);
                            if (tcSimpleUserInfo != null) {
                                tcSimpleUserInfo.linkStatus = TCSimpleUserInfo.LINK_STATUS_NONE;
                            }
                            mLiveRoom.kickoutJoinAnchor(userInfo.userid);
                        }
                    }
                }
                // The anchor list is replaced only when the server flags a change, and scrolling
                // is switched both ways here since the count can drop to one.
                if (infos.anchor_is_change == 1) {

                    vertHostAdapter.setList(infos.anchor);
                    if (infos.anchor != null && infos.anchor.size() > 1) {
                        //多于一个主播时才允许滚动
                        verticalViewPager.setIsScroll(true);
                    } else {
                        verticalViewPager.setIsScroll(false);
                    }
                }

                // A topic id of 0 counts as no topic. topicId keeps its previous value in that
                // case, while curTopic follows the heartbeat exactly, including null.
                if (infos.topic == null || infos.topic.id == 0) {
                    tipsTv.setVisibility(View.GONE);
                    topicTv.setText("点击发布话题");
                } else {
                    tipsTv.setVisibility(View.VISIBLE);
                    topicTv.setText(infos.topic.title);
                    topicId = infos.topic.id;
                }
                curTopic = infos.topic;
                //商城
                if (infos.is_open_goods == 1) {
                    // The shop shows as open only when it was opened by the logged-in user; an
                    // open shop owned by another anchor reads as not open.
                    if (LoginManager.getInstance().getUser().id.equals(shopUserId)) {
                        shopStatusTv.setText("已开启");
                    } else {
                        shopStatusTv.setText("未开启");
                    }
                } else {
                    shopStatusTv.setText("未开启");
                }
                recommendGood = infos.anchor_recommend_goods;
                // A recommended good with id 0 or less hides the recommendation area, though
                // recommendGood still holds it.
                if (infos.anchor_recommend_goods != null && infos.anchor_recommend_goods.id > 0) {
                    recommednShoplayout.setVisibility(View.VISIBLE);
                    mImageManager.ShowImage(infos.anchor_recommend_goods.image, recommendImg);
                } else {
                    recommednShoplayout.setVisibility(View.GONE);
                }
                if (infos.adv != null && infos.adv.size() > 0) {
                    advLayout.setVisibility(View.VISIBLE);

                    // The adapter is created once; afterwards the list is only replaced when
                    // adv_is_change is 1, so unchanged heartbeats keep the pager position.
                    if (imgAdapter == null) {
                        imgAdapter = new ImgAdapter(this);
                        imgAdapter.setAdClickListener(this);
                        advVp.setAdapter(imgAdapter);
                        imgAdapter.setList(infos.adv);
                    } else {
                        if (infos.adv_is_change == 1) {
                            imgAdapter.setList(infos.adv);
                        }
                    }
                    initMagicIndicator(infos.adv);
                    // With a single ad the pager stays still.
                    if (infos.adv.size() > 1) {
                        advVp.setIsScroll(true);
                    } else {
                        advVp.setIsScroll(false);
                    }
                    //广告位曝光
                    try {
                        // Only the first ad is tracked, and only once per object, marked through
                        // isExposed; a replaced list can be tracked again.
                        if (infos.adv.size()>0&&!infos.adv.get(0).isExposed) {
                            AliQtTracker.trackLrdpAdExpose(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                                    enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title,
                                    AliTrackerHelper.getPlayStatus(3), infos.adv.get(0).id, "");
                            infos.adv.get(0).isExposed = true;
                        }

                    } catch (Exception e) {

                    }
                } else {
                    advLayout.setVisibility(View.GONE);
                }
                // Set last, after all display updates, so mRedId always matches the latest
                // heartbeat.
                mRedId = infos.red_envelope;
            } else if (message.arg1 == 275) {
                hideLoading();
                GetEnvelopeConfig config = (GetEnvelopeConfig) message.obj;
                showRedEvelopeTypeDialog(config);
            } else if (message.arg1 == 276) {
                hideLoading();
                GiveRedEnvelopeResult result = (GiveRedEnvelopeResult) message.obj;

                // A blank or whitespace-only error_msg counts as success.
                if (TextUtils.isEmpty(result.error_msg) || TextUtils.isEmpty(result.error_msg.trim())) {
                    shortToast("红包发送成功");
                } else {
                    shortToast(result.error_msg);
                }
                if (mGiveEnvelopeDialog != null) {
                    mGiveEnvelopeDialog.dismiss();
                    mGiveEnvelopeDialog = null;
                }
                if (mSendEnvelope != null) {
                    mSendEnvelope = null;
                }
                JsonObject msgJson = new JsonObject();
                msgJson.addProperty("redId", result.id);
                // Custom message type 11 carries the envelope id to the room; the envelope
                // animation plays only after that send succeeds.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(11), msgJson.toString(), new SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess() {
                        loadAnimation("red.svga");

                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });
            } else if (277 == message.arg1) {
                // The window receives the value of open from before the toggle below.
                if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                    mShopPopWindow.setData(open);
                }
                // open == 1 means the shop was closed and this response opened it; the flag then
                // flips to 0, so each success alternates the state.
                if (open == 1) {
                    open = 0;
                    shopUserId = LoginManager.getInstance().getUser().id;
                    shopStatusTv.setText("已开启");
                } else {
                    shopUserId = "";
                    open = 1;
                    shopStatusTv.setText("未开启");
                }
            } else if (288 == message.arg1) {
                items = (List<TopicEntity>) message.obj;
                // Page 1 replaces the topic list and later pages append. A pending showPop opens
                // the window once and returns, skipping the update of an already open window.
                if (mPage == 1) {
                    if (showPop) {
                        showTopicPop();
                        showPop = false;
                        return;
                    }
                    if (topicPopWindow != null && topicPopWindow.isShowing()) {
                        topicPopWindow.setData(items);
                    }
                } else {
                    if (topicPopWindow != null && topicPopWindow.isShowing()) {
                        topicPopWindow.addData(items);
                    }
                }

            } else if (289 == message.arg1) {
                RedStatus redStatus = (RedStatus) message.obj;
                // State 1 starts a new envelope through the config request; states 2 and 3 show
                // the choice dialog with 1 and 0.
                if (redStatus.state == 1) {
                    getEnvelopeConfig();
                } else if (redStatus.state == 2) {
                    showChooseRedDialog(1);
                } else if (redStatus.state == 3) {
                    showChooseRedDialog(0);
                }

            } else if (291 == message.arg1) {
                TopicInfo topicInfo = (TopicInfo) message.obj;
                // An empty id or "0" means no current topic, so the publish window opens instead
                // of the choice dialog.
                if (TextUtils.isEmpty(topicInfo.topic_id) || "0".equals(topicInfo.topic_id)) {
                    showTopicPop();
                } else {
                    // Status 1 passes 0 to the choice dialog, and any other status passes 1.
                    if (topicInfo.status == 1) {
                        showChooseDialog("" + topicInfo.topic_id, 0);
                    } else {
                        showChooseDialog("" + topicInfo.topic_id, 1);
                    }
                }
            } else if (292 == message.arg1) {
                getTopicData();

                mGiveEnvelopeBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 100);


            } else if (294 == message.arg1) {
                if (topicPopWindow != null && topicPopWindow.isShowing()) {
                    topicPopWindow.dismiss();
                }

                longToast("正在与观众同步数据，刚发布的话题需要等待10-20秒钟后才能查看");
            } else if (295 == message.arg1) {
                myGoodList = (GoodList) message.obj;

                if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                    mShopPopWindow.setData(myGoodList, shopUserId);
                } else {
                    showPoPwindow();
                }
            } else if (305 == message.arg1) {
                DrawStatus drawStatus = (DrawStatus) message.obj;

                // State 0 means no draw exists, so the draw list is fetched; openDraw is 0 only
                // while a draw is in state 1.
                if (drawStatus.state == 0) {
                    openDraw = 1;
                    getDrawList();
                } else {
                    if (drawStatus.state == 1) {
                        openDraw = 0;
                    } else {
                        openDraw = 1;
                    }
                    showChooseDrawDialog(drawStatus.state);
                }
            } else if (message.arg1 == 304) {
                // A new list is built on every response, so the previous list object is never
                // changed.
                drawInfos = new ArrayList<>();
                drawInfos.addAll((Collection<? extends DrawInfo>) message.obj);


                if (drawListPopWindow != null && drawListPopWindow.isShowing()) {
                    drawListPopWindow.setData(drawInfos);
                } else {
                    showDrawPop();
                }
            } else if (306 == message.arg1) {
                EventBusManager.getInstance().post(new FollowEvent(followPos, followId));
            } else if (message.arg1 == 307) {
                if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                    mShopPopWindow.setRecommendId(shopRecommendId);
                }
            } else if (message.arg1 == 308) {
                CircleResponseEntity responseEntity = (CircleResponseEntity) message.obj;

                if (mListPage == 1) {

                    showTopicListPop(responseEntity.getPosts());
                } else {
                    if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                        topicListPopWindow.addData(responseEntity.getPosts());
                    }

                }
            } else if (message.arg1 == 310) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateComment(postPos, postId);
                }
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    reqComments(true, 20L);
                }
            } else if (message.arg1 == 309) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateLike(postPos, postId);
                }
            } else if (311 == message.arg1) {
                evlopeInfo = (RedEnvelopeInfo) message.obj;
                getRedList();
            } else if (312 == message.arg1) {
                RedList redList = (RedList) message.obj;
                showEnvelopeListDialog(redList);
            } else if (message.arg1 == 313) {
                drwazInfo = (DrwaInfo) message.obj;
                // The dialog is created once and reused, but its listener is replaced on each
                // show.
                if (drawDialog == null) {
                    drawDialog = DrawDialog.create(this);
                }
                drawDialog.setliver(true);
                drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                    @Override
                    public void draw() {

                    }

                    @Override
                    public void drawMore() {
                        // Each request for more advances the page before fetching, so page numbers
                        // run 1, 2, 3 and so on.
                        drawPage++;
                        getDrawist();
                    }
                });
                drawDialog.initData(drwazInfo);
                drawDialog.show();
                // The page is reset to 1 after the dialog opens and before the first winner fetch,
                // so a reopened dialog starts from the first page.
                drawPage = 1;
                getDrawist();

            } else if (message.arg1 == 329) {
                ResponseBase result = (ResponseBase) message.obj;
                // max_id is stored for later page requests of the winner list.
                drawMaxId = result.max_id;
                if (drawDialog == null) {
                    drawDialog = DrawDialog.create(this);
                    drawDialog.setliver(true);
                    drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                        @Override
                        public void draw() {
                        }

                        @Override
                        public void drawMore() {
                            drawPage++;
                            getDrawist();
                        }
                    });
                    drawDialog.show();
                    // The dialog receives the page number so it can tell a first page, which
                    // replaces rows, from later pages.
                    drawDialog.setUserList(result, drawPage);
                } else {
                    if (drawDialog != null && drawDialog.isShowing()) {
                        drawDialog.setUserList(result, drawPage);
                    } else {
                        if (drawDialog != null) {
                            drawDialog.setUserList(result, drawPage);
                            drawDialog.show();
                        }
                    }
                }


            } else if (296 == message.arg1) {
                // Custom message type 13 has an empty body; the draw animation plays only after
                // the send succeeds.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(13), "", new SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess() {
                        loadAnimation("draw.svga");
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });
            } else if (336 == message.arg1) {
                ShopUrl url = (ShopUrl) message.obj;
                ShopWebActivity.launch(this, url.url, "", false);
            } else if (337 == message.arg1) {
                mIsReqFirst = false;
                CommentList commentList1 = (CommentList) message.obj;
                commentList = commentList1;
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // Page 1 replaces the comments and later pages append; if the window is closed
                    // it is opened with the new list.
                    if (commentPage == 1) {
                        commentPopWindow.setData(commentList1);
                    } else {
                        commentPopWindow.addData(commentList1);
                    }
                } else {
                    showCommentPoPwindow();
                }
            } else if (message.arg1 == 338) {
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.updateLike(message.arg2);
                }
                shortToast((String) message.obj);
            } else if (message.arg1 == 339) {
                TopicDetailEntity entity = (TopicDetailEntity) message.obj;
                // curTopic must be non-null here, and its view count is refreshed before the post
                // list is reloaded from page 1.
                curTopic.views = entity.views;
                mListPage = 1;
                mPresenter.getTopicDetailList(Message.obtain(this, 308), curTopic.id, mListPage);
            } else if (message.arg1 == 341) {
                // Without a crop result nothing is uploaded and the entry keeps needing a crop.
                if (cropUri == null) {
                    return;
                }
                // cropIndex must be a valid index into uploadImageEntities; marking the entry as
                // cropped keeps uploadImage from cropping it again.
                UploadImageEntity entity = uploadImageEntities.get(cropIndex);
                entity.setUrl(cropUri.getPath());
                entity.setNeedCrop(false);
                uploadImage();
            } else if (message.arg1 == 340) {
                //聊天框评论图片上传成功,发送到直播间并显示到消息列表
                UploadResult result = (UploadResult) message.obj;

                JsonObject params = new JsonObject();
                params.addProperty("image", result.getUrl());
                params.addProperty("image_height", result.getHeight());
                params.addProperty("image_width", result.getWidth());
                InteractiveTracker.trackSubmitComment(mPageParams.getSource(), enterRoomInfo, result.getUrl());

                // Custom message type 14 carries the image with its size. The local list shows the
                // image as "我" whether or not the send succeeds.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(14), params.toString(), new SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {
                    }
                });
                refreshTextListView("我", result.getUrl(), 1);

            } else if (message.arg1 == 342) {
                LiveState state = (LiveState) message.obj;

                //显示结束对话框
                if (state.status == 2) {
                    createFinishLiveDialog1().show();
                } else if (state.status == 3 && next < 2) {
                    //已结束,再请求一下
                    advVp.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ++next;
                            mPresenter.getRoomInfo(Message.obtain(YDZBFMLiveActivity.this, 342), mLiveId);
                        }
                    }, 2000);

                } else if (state.status == 3 && next >= 2) {
                    showFinishDialog();
                } else if (state.status == 0 || state.status == 1) {
                    //重新加入IM群组
                    advVp.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLiveRoom.joinImGroup(mRoomId);
                        }
                    }, 2000);
                }
            }
        } else {

            mIsReqFirst = false;
            // Failures of these requests are ignored apart from the shared reset above.
            if (272 == message.arg1 || message.arg1 == 275) {
            } else if (message.arg1 == 276) {
                hideLoading();
                // The dialog and button reference are cleared on failure too, so a retry opens a
                // fresh dialog.
                if (mGiveEnvelopeDialog != null) {
                    mGiveEnvelopeDialog.dismiss();
                    mGiveEnvelopeDialog = null;
                }
                if (mSendEnvelope != null) {
                    // The send button is re-enabled so the user can try again.
                    mSendEnvelope.setClickable(true);
                    mSendEnvelope = null;
                }
                if (message.arg2 == 2) {
                    //余额不足
                    showChargeDialog();
                } else {
                    // An empty error message falls back to a generic failure toast.
                    String errorMsg = (String) message.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        shortToast(errorMsg);
                    } else {
                        shortToast("红包发送失败");
                    }
                }


            } else if (message.arg1 == 274) {
                // A failed heartbeat shows the network tip; the dialog is reused and is closed by
                // the next successful heartbeat.
                if (tipsDialog == null) {
                    tipsDialog = new NetTipsDialog(this);
                }
                Window window = tipsDialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                // The width is set to 289 dp before show, and the gravity after show, pinning the
                // tip to the top center.
                params.width = PixelUtil.dp2px(289);
                window.setAttributes(params);
                tipsDialog.show();
                window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else if (message.arg1 == 308) {
            } else if (message.arg1 == 342) {
                // If the room state cannot be read, the live is treated as finished.
                showFinishDialog();
            }
        }
    }


    protected int mHeartCount = 0;
    protected MLVBLiveRoom mLiveRoom;
    private List<TCChatEntity> mMessageList = new ArrayList<>();
}
