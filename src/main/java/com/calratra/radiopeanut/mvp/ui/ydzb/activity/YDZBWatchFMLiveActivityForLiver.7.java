package com.calratra.radiopeanut.mvp.ui.ydzb.activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.JsonObject;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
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
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.DrawStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.FMHeartInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.TopicInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrawResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GiveRedEnvelopeResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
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
import com.calratra.radiopeanut.widget.DrawListPopWindow;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.TopicPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.TinyPref;

public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener
        , CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {
    private long mHeartCount;
    @BindView(R.id.view)
    View blockView;
    @BindView(R.id.topicTv)
    TextView topicTv;
    @BindView(R.id.topicLayout)
    View topicLayout;
    @BindView(R.id.collectTv)
    ImageView collectImg;
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.message_content)
    TextView mMessageContent;
    @BindView(R.id.contentView)
    View contentView;
    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    @BindView(R.id.live_members_count)
    TextView tvMembers;
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;
    @BindView(R.id.subTv)
    ImageView subImg;
    private boolean showEvlopeDialog;
    private ImageManager mImageManager = new ImageManager();
    private String mCurrentAudienceCount = "0";
    private boolean mPlaying = false;
    private String mUserId = "";
    private String mNickname = "";
    private boolean mIsVideo = true;
    private String mLiveId;
    private boolean mIsReqFirst;
    private String mShareUrl;
    private boolean mIsFollow = false;
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    @BindView(R.id.advVp)
    AutoScrollViewPager advVp;
    @BindView(R.id.advLayout)
    View advLayout;
    String noticeId;
    @BindView(R.id.get_draw_icon)
    ImageView mGetDraw;
    @BindView(R.id.hdzb_share)
    View mGetShop;
    @BindView(R.id.get_envelope_icon)
    ImageView mGetEnvelope;
    private Boolean finish = false;
    private int mListPage;
    List<TopicEntity> items;
    TopicListPopWindow topicListPopWindow;
    ShopPopWindow myShopPopWindow;
    private int mPage;
    int topicId;
    CommentList commentList;
    CommentPopWindow commentPopWindow;
    boolean isLink = false;
    //标识被踢下线
    private boolean mIsLoginByOtherDevice = false;
    ShopPopWindow mShopPopWindow;
    GoodList goodList;
    GoodList myGoodList;
    DrawDialog drawDialog;
    private int isFollow;
    private int isSub;
    private int followPos;
    private String followId;
    private int postPos;
    private int drawPage = 1;
    private long postId;
    private int cropIndex;
    private Uri cropUri;
    private TopicItem curTopic;
    private int drawId;
    private List<DrawInfo> drawInfos;
    private DrawListPopWindow drawListPopWindow;
    private int drawMaxId;
    DrwaInfo drwazInfo;
    EnterLiveInfo enterRoomInfo;
    private RedEnvelopeInfo evlopeInfo;
    private ImgAdapter imgAdapter;
    private boolean isClear;
    private boolean isLoading;
    private boolean isMine;
    private boolean isPlayMusic;
    private boolean isShowShop;
    private RelativeLayout.LayoutParams layoutParams1;
    String liveId;
    private MLVBLiveRoom mLiveRoom;
    private int next;
    private int nowStatus;
    private int open;
    private int openDraw;
    String playUrl;
    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;
    private Goods recommendGood;
    @BindView(R.id.recommendImg)
    RoundedImageView recommendImg;
    private String redContent;
    String roomID;
    private int shopRecommendId;
    @BindView(R.id.shopStatusTv)
    TextView shopStatusTv;
    private String shopUserId;
    private boolean showAdv;
    private boolean showDialog;
    private boolean showPop;
    @BindView(R.id.tipsTv)
    View tipsTv;
    private TopicPopWindow topicPopWindow;
    private List<UploadImageEntity> uploadImageEntities;
    private VertHostAdapter vertHostAdapter;
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    private String videoUrl;
    private View mSendEnvelope = null;
    private Dialog mGiveEnvelopeDialog = null;
    private int mRedId;
    private View mGetEnvelopeBtn;
    private TextView mAttentionTips;
    private TextView mGetCount;
    private TextView mGetEnvelopeTips;

    @Override
    public void handleMessage(Message message) {
        // Every reply from the presenter ends a pending request, so the loading flag, the spinner
        // and the draw button's click lock are reset before dispatching. This happens for failures
        // too.
        isLoading = false;
        hideLoading();
        mGetDraw.setClickable(true);

        // A `what` of 1001 marks a successful response, and `arg1` names the request it answers.
        // Every other `what` goes to the failure branch at the bottom.
        if (1001 == message.what) {
            if (272 == message.arg1) {
                // The heartbeat starts only after the room has been entered. Each heartbeat reply
                // (274) then reads `enterRoomInfo`, which is assigned just below.
                startHeartbeat();
                enterRoomInfo = (EnterLiveInfo) message.obj;
                mShareUrl = enterRoomInfo.share_url;
                vertHostAdapter.setLiveId(mLiveId);
                vertHostAdapter.setList(enterRoomInfo.anchor);
                // The host pager scrolls only when there are at least two anchors. It is never
                // switched back off here.
                if (enterRoomInfo.anchor != null && enterRoomInfo.anchor.size() > 1) {
                    verticalViewPager.setIsScroll(true);
                }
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

                mHeartCount = enterRoomInfo.like_count;
                mCurrentAudienceCount = "" + enterRoomInfo.viewer_count;

                mShareUrl = enterRoomInfo.share_url;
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
                // When the previous page was the main tab (source 6), the tab that was clicked is
                // reported as the source instead.
                String preLastActivity = TinyPref.getInstance().getString("pre_last_activity");
                if (AliQtTracker.getSourceDesc(6).equals(preLastActivity)) {
                    preLastActivity = TinyPref.getInstance().getString("pre_ali_main_tab_click");
                }
                AliQtTracker.trackLiveRoomDetailPage(preLastActivity, enterRoomInfo.bsid, enterRoomInfo.bs_name,
                        enterRoomInfo.live_id, enterRoomInfo.title, AliTrackerHelper.getVideoType(2),
                        AliTrackerHelper.getPlayStatus(3));
            } else if (274 == message.arg1) {
                FMHeartInfo fmHeartInfo = (FMHeartInfo) message.obj;

                shopUserId=fmHeartInfo.open_goods_anchor_userid;
                // Counts above one million are shown in units of 万 with up to two decimals. For
                // example, 1234567 views show as "123.46万". Exactly 1000000 still shows the raw
                // number.
                if (fmHeartInfo.views > 1000000) {
                    DecimalFormat df = new DecimalFormat("0.##");
                    String format = df.format(1.0 * fmHeartInfo.views / 10000);
                    tvMembers.setText(format + "万");
                } else {
                    tvMembers.setText("" + fmHeartInfo.views);
                }

                // The like count shown only ever grows. A heartbeat carrying a smaller value than
                // the local count is ignored.
                if (mHeartCount < fmHeartInfo.like_count) {
                    mHeartCount = fmHeartInfo.like_count;
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                }
                // Only one of these orders is acted on per heartbeat: a kick first, then the end
                // of a link-mic, then a login from another device. The login flag is set before
                // quitting so the exit path can tell this case apart.
                if (fmHeartInfo.kick_order == 1) {
                    shortToast("对不起，您无法观看直播");
                    quiteLiveByPurpose();
                } else if (fmHeartInfo.duanmai_order == 1) {
                    shortToast("连麦已结束");
                    stopLinkMic();
                } else if (fmHeartInfo.login_order == 1) {
                    mIsLoginByOtherDevice = true;
                    shortToast("你的账号已在其他设备登录");
                    quiteLiveByPurpose();
                }
                // A draw id of 0 means no draw is running, so the cached draw info is dropped as
                // well.
                if (fmHeartInfo.draw != 0) {
                    if (drawId != fmHeartInfo.draw) {
                        drawId = fmHeartInfo.draw;
                    }
                } else {
                    drwazInfo = null;
                    drawId = 0;
                }
                if (fmHeartInfo.is_open_goods == 1) {
                    // The goods panel reads "opened" only when the anchor who opened it is the
                    // logged-in user.
                    if(LoginManager.getInstance().getUser().id.equals(shopUserId)){
                        shopStatusTv.setText("已开启");
                    }else {
                        shopStatusTv.setText("未开启");
                    }

                    mGetShop.setVisibility(View.VISIBLE);
                    isShowShop = true;
                } else {
                    shopStatusTv.setText("未开启");
                    // If the shop popup is open when goods are switched off, it is dismissed and
                    // the rest of this heartbeat is not applied. That covers the button, red
                    // envelope, notice, stream, topic and ads. A later heartbeat applies them once
                    // the popup is closed.
                    if (mShopPopWindow != null) {
                        if (mShopPopWindow.isShowing()) {
                            mShopPopWindow.dismiss();
                            return;
                        }
                    }
                    mGetShop.setVisibility(View.GONE);
                    isShowShop = false;
                }
                // A red envelope id of 0 or less leaves the last known id in place.
                if (fmHeartInfo.red_envelope > 0) {
                    if (mRedId != fmHeartInfo.red_envelope) {
                        mRedId = fmHeartInfo.red_envelope;
                    }
                }
                if (!TextUtils.isEmpty(fmHeartInfo.notice)) {
                    handleNoticedMsg(fmHeartInfo.notice_id, fmHeartInfo.notice);
                }
                // The notice id is stored after handling the notice, so `handleNoticedMsg` still
                // sees the previous id when it compares.
                noticeId = fmHeartInfo.notice_id;

                if (fmHeartInfo.anchor_is_change == 1) {
                    vertHostAdapter.setList(fmHeartInfo.anchor);
                    if (fmHeartInfo.anchor != null && fmHeartInfo.anchor.size() > 1) {
                        verticalViewPager.setIsScroll(true);
                    }
                }
                // The player is switched only when the stream status changes. Status 2 means
                // video. Any other value falls back to the audio stream `bs_stream`, with the
                // cover image shown.
                if (nowStatus != fmHeartInfo.stream_status) {
                    nowStatus = fmHeartInfo.stream_status;
                    if (nowStatus != 2) {
                        mVoiceLiveCover.setVisibility(View.VISIBLE);
                        playUrl = enterRoomInfo.bs_stream;

                        startPlayMusic();
                        mLiveRoom.stopPlay();
                        mIsVideo = false;
                    } else {
                        // While music is playing, a switch back to video is not applied here.
                        // `nowStatus` is still updated, so the next heartbeat with the same status
                        // will not retry the switch.
                        if (!isPlayMusic) {
                            blockView.setVisibility(View.VISIBLE);
                            topicLayout.setLayoutParams(layoutParams1);
                            // Background audio is paused before video playback restarts, so the
                            // two streams do not play over each other.
                            if (PlayManager.isPlaying()) {
                                PlayManager.playPause();
                            }
                            videoUrl = enterRoomInfo.play_url;
                            mIsVideo = true;
                            mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                        }

                    }
                }

                curTopic = fmHeartInfo.topic;
                // A topic counts only if its id is positive. Otherwise the prompt to publish a
                // topic is shown.
                if (fmHeartInfo.topic != null && fmHeartInfo.topic.id > 0) {
                    topicId = fmHeartInfo.topic.id;
                    tipsTv.setVisibility(View.VISIBLE);
                    topicTv.setText(fmHeartInfo.topic.title);
                } else {
                    tipsTv.setVisibility(View.GONE);
                    topicTv.setText("点击发布话题");
                }

                recommendGood = fmHeartInfo.anchor_recommend_goods;

                // The recommended goods card is shown only for a positive goods id.
                if (fmHeartInfo.anchor_recommend_goods != null && fmHeartInfo.anchor_recommend_goods.id > 0) {
                    recommednShoplayout.setVisibility(View.VISIBLE);
                    mImageManager.ShowImage(fmHeartInfo.anchor_recommend_goods.image, recommendImg);
                } else {
                    recommednShoplayout.setVisibility(View.GONE);
                }

                if (fmHeartInfo.adv != null && fmHeartInfo.adv.size() > 0) {
                    showAdv = true;
                    // The ad strip stays hidden while the screen is cleared, but `showAdv` still
                    // records that ads exist.
                    if (!isClear) {
                        advLayout.setVisibility(View.VISIBLE);
                    }
                    // The adapter is created once. After that the list is replaced only when the
                    // server flags `adv_is_change`, so unchanged lists do not reset the pager.
                    if (imgAdapter == null) {
                        imgAdapter = new ImgAdapter(this);
                        imgAdapter.setAdClickListener(this);
                        advVp.setAdapter(imgAdapter);
                        imgAdapter.setList(fmHeartInfo.adv);
                    } else {
                        if (fmHeartInfo.adv_is_change == 1) {
                            imgAdapter.setList(fmHeartInfo.adv);
                        }
                    }
                    // Auto scroll is enabled only for two or more ads.
                    if (fmHeartInfo.adv.size() > 1) {
                        advVp.setIsScroll(true);
                    } else {
                        advVp.setIsScroll(false);
                    }
                    initMagicIndicator(fmHeartInfo.adv);

                    // An exposure is reported for the first ad only, and only while its
                    // `isExposed` flag is unset. The flag is then set so this item is not reported
                    // twice. Any failure while tracking is swallowed so the heartbeat UI update is
                    // not interrupted.
                    try {
                        if (fmHeartInfo.adv.size() > 0 && !fmHeartInfo.adv.get(0).isExposed) {
                            AliQtTracker.trackLrdpAdExpose(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                                    enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id,
                                    enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish ? 2 : 3),
                                    fmHeartInfo.adv.get(0).id, "");
                            fmHeartInfo.adv.get(0).isExposed = true;
                        }
                    } catch (Exception e) {
                    }
                } else {
                    showAdv = false;
                    advLayout.setVisibility(View.GONE);
                }

                // Red envelope text is kept only when the envelope is both flagged active and has
                // a positive id. Otherwise it is cleared to "".
                if (fmHeartInfo.is_red == 1 && fmHeartInfo.red_envelope > 0) {
                    redContent = fmHeartInfo.red_content;
                } else {
                    redContent = "";
                }

            } else if (275 == message.arg1) {
                mIsFollow = true;
                EventBusManager.getInstance().post(new FollowEvent(followPos, followId));
            } else if (276 == message.arg1) {
                hideLoading();
                showConfirmRequestLinkDialog();
            } else if (278 == message.arg1) {
                hideLoading();
                RedEnvelopesResult result = (RedEnvelopesResult) message.obj;
                // A grab succeeds only when an amount is returned and `times` is positive. `times
                // == 0` means the envelope is used up. Any other case shows the follow hint.
                if (!TextUtils.isEmpty(result.amount) && result.times > 0) {
                    // These view fields belong to the open envelope dialog and are used once. Each
                    // is nulled after being updated, so a later result cannot touch a dialog that
                    // has already been handled.
                    if (mGetEnvelopeBtn != null) {
                        mGetEnvelopeBtn.setVisibility(View.INVISIBLE);
                        mGetEnvelopeBtn = null;
                    }
                    if (mAttentionTips != null) {
                        mAttentionTips.setVisibility(View.GONE);
                        mAttentionTips = null;
                    }
                    if (mGetCount != null) {
                        mGetCount.setVisibility(View.VISIBLE);
                        // A type of 1 is paid in points. Any other type is paid in peanut coins.
                        mGetCount.setText(result.amount + (result.type == 1 ? "积分" : "花生币"));
                        mGetCount = null;
                    }

                    if (mGetEnvelopeTips != null) {
                        mGetEnvelopeTips.setVisibility(View.VISIBLE);
                        mGetEnvelopeTips = null;
                    }
                    handleGetEnvelopeSuccessMsg(mNickname);
                    // Custom message 12 tells the room that an envelope was grabbed. It carries no
                    // payload, and failures are ignored.
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(12), "", new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int errCode, String errInfo) {

                        }
                    });
                    // `amount` must parse as an integer here. A non-numeric amount throws at this
                    // call.
                    AliQtTracker.trackLrdpWelfareGetSuccess(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                            enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title,
                            AliTrackerHelper.getPlayStatus(finish ? 2 : 3), Integer.parseInt(result.amount));

                } else if (result.times == 0) {
                    if (mGetEnvelopeBtn != null) {
                        mGetEnvelopeBtn.setVisibility(View.INVISIBLE);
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
                } else {
                    if (mGetEnvelopeBtn != null) {
                        mGetEnvelopeBtn.setVisibility(View.INVISIBLE);
                        mGetEnvelopeBtn = null;
                    }
                    if (mAttentionTips != null) {
                        mAttentionTips.setVisibility(View.VISIBLE);
                        mAttentionTips = null;
                    }
                    if (mGetCount != null) {
                        mGetCount = null;
                    }
                }
            } else if (280 == message.arg1) {
                drwazInfo = (DrwaInfo) message.obj;

                // The draw dialog opens only when the user asked for it (`showDialog`). The flag
                // is cleared so a later reply does not open it again.
                if (showDialog) {
                    showDialog = false;
                    if (drawDialog == null) {
                        drawDialog = DrawDialog.create(this);
                    }
                    // The dialog runs in anchor mode. Its `draw()` callback does nothing, and only
                    // paging through winners is wired up.
                    drawDialog.setliver(true);
                    drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                        @Override
                        public void drawMore() {
                            drawPage++;
                            getDrawist();
                        }

                        @Override
                        public void draw() {

                        }
                    });
                    drawDialog.initData(drwazInfo);
                    drawDialog.show();
                }

                // Every draw-info reply restarts the winner list at page 1. `drawMore` then
                // advances `drawPage` one page at a time.
                drawPage = 1;
                getDrawist();
            } else if (279 == message.arg1) {
                DrawResult drawResult = (DrawResult) message.obj;
                if (drawDialog != null && drawDialog.isShowing()) {
                    drawDialog.setResult(drawResult.is_win, drawResult.prize);
                }

                // `chou` records the result locally: 2 means won and 3 means lost.
                if (drawResult.is_win == 1) {
                    drwazInfo.chou = 2;
                } else {
                    drwazInfo.chou = 3;
                }
            } else if (281 == message.arg1) {
                goodList = (GoodList) message.obj;
                // If the shop popup is already open, its data is refreshed in place instead of
                // opening a second window.
                if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                    mShopPopWindow.setData(goodList,shopUserId);
                    return;
                }
                if (mShopPopWindow == null) {
                    // The popup is built once with the `isMine` value in effect at that time.
                    // Later changes to `isMine` do not reach it.
                    mShopPopWindow = new ShopPopWindow(this,isMine);
                }
                mShopPopWindow.setShopItemListener(this);
                mShopPopWindow.setData(goodList,shopUserId);
                mShopPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.6f);
                // Dismissing the popup restores the background alpha. It also drops both goods
                // lists, so the next open fetches fresh data.
                mShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                        goodList = null;
                        myGoodList = null;
                    }
                });
            } else if(309 == message.arg1){
                myGoodList = (GoodList) message.obj;
                if (myShopPopWindow != null && myShopPopWindow.isShowing()) {
                    myShopPopWindow.setData(myGoodList,shopUserId);
                    return;
                }
                showPoPwindow();
            }  else if (message.arg1 == 292) {
                hideLoading();
                GetEnvelopeConfig redConfig = (GetEnvelopeConfig) message.obj;
                showRedEvelopeTypeDialog(redConfig);
            } else if (message.arg1 == 293) {
                hideLoading();
                GiveRedEnvelopeResult redResult = (GiveRedEnvelopeResult) message.obj;
                // An empty or blank `error_msg` counts as a successful send.
                if (TextUtils.isEmpty(redResult.error_msg) || TextUtils.isEmpty(redResult.error_msg.trim())) {
                    shortToast("红包发送成功");
                } else {
                    shortToast(redResult.error_msg);
                }
                if (mGiveEnvelopeDialog != null) {
                    mGiveEnvelopeDialog.dismiss();
                    mGiveEnvelopeDialog = null;
                }
                if (mSendEnvelope != null) {
                    mSendEnvelope = null;
                }
                // Custom message 11 broadcasts the new envelope id to the room. The red envelope
                // animation plays only once that broadcast succeeds.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("redId", redResult.id);
                mLiveRoom.sendRoomCustomMsg(String.valueOf(11), jsonObject.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess() {
                        loadAnimation("red.svga");
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });
            } else if (294 == message.arg1) {
                if (myShopPopWindow != null && myShopPopWindow.isShowing()){
                    myShopPopWindow.setData(open);
                }
                // `open` holds the state that was requested. After a successful request to open,
                // it flips to 0 so the next toggle closes the shop. The shop owner becomes the
                // current user when opened and "" when closed.
                if (open == 1) {
                    open = 0;
                    shopUserId=LoginManager.getInstance().getUser().id;
                    shopStatusTv.setText("已开启");
                } else {
                    shopUserId="";
                    open = 1;
                    shopStatusTv.setText("未开启");
                }
            } else if (296 == message.arg1) {
                items = (List<TopicEntity>) message.obj;
                // Page 1 replaces the topic list and may open the popup when `showPop` is set.
                // Later pages only append, and only while the popup is visible.
                if (mPage == 1) {
                    if (showPop) {
                        showTopicPop();
                    }
                    if (topicPopWindow != null && topicPopWindow.isShowing()) {
                        topicPopWindow.setData(items);
                    }
                } else {
                    if (topicPopWindow != null && topicPopWindow.isShowing()) {
                        topicPopWindow.addData(items);
                    }
                }

            } else if (297 == message.arg1) {
                RedStatus redStatus = (RedStatus) message.obj;
                // Envelope state 1 goes on to load the send configuration. States 2 and 3 open the
                // choice dialog with mode 1 and 0. Any other state does nothing.
                if (redStatus.state == 1) {
                    getEnvelopeConfig();
                } else if (redStatus.state == 2) {
                    showChooseRedDialog(1);
                } else if (redStatus.state == 3) {
                    showChooseRedDialog(0);
                }
            } else if (305 == message.arg1) {
                TopicInfo info = (TopicInfo) message.obj;
                // A `topic_id` of "0" or an empty one means no topic is live, so the publish popup
                // opens. Otherwise, status 1 opens the choice dialog in mode 0 and any other
                // status opens it in mode 1.
                if (!TextUtils.isEmpty(info.topic_id) && !"0".equals(info.topic_id)) {
                    if (info.status == 1) {
                        showChooseDialog("" + info.topic_id, 0);
                    } else {
                        showChooseDialog("" + info.topic_id, 1);
                    }
                } else {
                    showTopicPop();
                }
            } else if (306 == message.arg1) {
                //主播获取话题列表
                getTopicData();
            } else if (308 == message.arg1) {
                if (topicPopWindow != null && topicPopWindow.isShowing()) {
                    topicPopWindow.dismiss();
                }
                longToast("正在与观众同步数据，刚发布的话题需要等待10-20秒钟后才能查看");
            } else if (313 == message.arg1) {
                //主播获取当前抽奖的开关信息
                DrawStatus redStatus = (DrawStatus) message.obj;
                // Draw state 0 means no draw exists, so the draw list is loaded. Other states open
                // the choice dialog. `openDraw` is set to 0 only for state 1 and to 1 for every
                // other state.
                if (redStatus.state == 0) {
                    openDraw = 1;
                    getDrawList();
                } else {
                    if (redStatus.state == 1) {
                        openDraw = 0;
                    } else {
                        openDraw = 1;
                    }
                    showChooseRrwaDialog(redStatus.state);
                }
            } else if (message.arg1 == 312) {
                // A fresh list is built on each reply, so the popup never shares the list left by
                // an earlier reply.
                drawInfos = new ArrayList<>();
                drawInfos.addAll((Collection<? extends DrawInfo>) message.obj);
                if (drawListPopWindow != null && drawListPopWindow.isShowing()) {
                    drawListPopWindow.setData(drawInfos);
                } else {
                    showDrawPop();
                }
            } else if (message.arg1 == 289) {
                RedList config = (RedList) message.obj;
                showEnvelopeListDialog(config);
            }  else if (message.arg1 == 320) {
                evlopeInfo = (RedEnvelopeInfo) message.obj;
                getRedList();
                showEvlopeDialog = false;
            } else if (message.arg1 == 321) {
                String topic = (String) message.obj;
                // A next topic of "0" means no following programme exists, so the page closes.
                if ("0".equals(topic)) {
                    shortToast("暂无新节目");
                    finish();
                    return;
                }
                // The finished flag is cleared before entering the next room. It feeds the play
                // status that is reported to tracking.
                finish = false;
                EventBusManager.getInstance().post(new RefreshEvent());
                showLoading();
                reportEnterNextRoom(topic);
            } else if (message.arg1 == 322) {
                EnterLiveInfo nextRoomInfo = (EnterLiveInfo) message.obj;
                String playUrl = "";
                boolean isVideo = false;
                // The next room plays `play_url` as video only for stream status 2. Otherwise it
                // plays the backup audio stream `bs_stream_backup`, not `bs_stream`.
                if (nextRoomInfo.stream_status == 2) {
                    playUrl = nextRoomInfo.play_url;
                    isVideo = true;
                } else {
                    playUrl = nextRoomInfo.bs_stream_backup;
                }
                enterRoom(nextRoomInfo, playUrl, isVideo);
            } else if (message.arg1 == 323) {
                // Collect and subscribe replies flip the local state without reading the server
                // result.
                if (isFollow == 1) {
                    isFollow = 0;
                    collectImg.setImageResource(R.mipmap.icon_uncollect);
                } else {
                    isFollow = 1;
                    collectImg.setImageResource(R.mipmap.icon_collect);
                }
                // The room info is updated as well, so later reads of `enterRoomInfo` see the new
                // collect state.
                enterRoomInfo.is_faved = isFollow;
            } else if (message.arg1 == 324) {
                if (isSub == 1) {
                    isSub = 0;
                    subImg.setImageResource(R.mipmap.icon_unsub);
                } else {
                    isSub = 1;
                    subImg.setImageResource(R.mipmap.icon_hadsub);
                    // The subscribe click is tracked only when subscribing, and tracking failures
                    // are swallowed.
                    try {
                        AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                                enterRoomInfo.live_id, enterRoomInfo.title, enterRoomInfo.bsid,
                                enterRoomInfo.bs_name, AliTrackerHelper.getSubContentType(3));
                    } catch (Exception e) {
                    }
                }
            } else if (message.arg1 == 325) {
                if (myShopPopWindow != null && myShopPopWindow.isShowing()) {
                    myShopPopWindow.setRecommendId(shopRecommendId);
                }
            } else if (message.arg1 == 307) {
                tipsTv.setVisibility(View.GONE);
                topicTv.setText("点击发布话题");
            } else if (message.arg1 == 326) {
                CircleResponseEntity responseEntity = (CircleResponseEntity) message.obj;
                // Page 1 opens the topic post popup. Later pages append only while the popup is
                // visible.
                if (mListPage == 1) {
                    showTopicListPop(responseEntity.getPosts());
                } else {
                    if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                        topicListPopWindow.addData(responseEntity.getPosts());

                    }
                }
            } else if (message.arg1 == 328) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateComment(postPos, postId);
                }
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // After a comment is posted, the open comment popup reloads from the first
                    // page with 20 items.
                    reqComments(true, 20L);
                }
            } else if (message.arg1 == 327) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateLike(postPos, postId);
                }
            } else if (message.arg1 == 329) {
                Log.e("tag", "----------shwodilog " + showDialog);
                // `drawMaxId` is taken from every winner-list reply, whether or not a dialog is
                // shown.
                ResponseBase responseBase= (ResponseBase) message.obj;
                drawMaxId=responseBase.max_id;
                if (showDialog) {
                    showDialog = false;
                    if (drawDialog == null) {
                        drawDialog = DrawDialog.create(this);
                    }
                    drawDialog.setliver(true);

                    drawDialog.setListener(new DrawDialog.OnDrawClickListener() {
                        @Override
                        public void drawMore() {
                            drawPage++;
                            getDrawist();
                        }

                        @Override
                        public void draw() {

                        }
                    });
                    // This dialog is shown before it gets the list, which is the reverse of the
                    // order used for an already-open dialog. The page number is passed so the
                    // dialog can tell replacing from appending.
                    drawDialog.show();
                    drawDialog.setUserList(responseBase, drawPage);
                } else {
                    if (drawDialog != null && drawDialog.isShowing()) {
                        drawDialog.setUserList(responseBase, drawPage);
                    } else {
                        // A dialog that exists but is hidden gets the list and is shown again.
                        // Without an existing dialog, the reply is dropped.
                        if(drawDialog!=null){
                            drawDialog.setUserList(responseBase, drawPage);
                            drawDialog.show();
                        }

                    }
                }
            } else if (message.arg1 == 310) {
                // Custom message 13 announces a new draw. Its animation plays only after the send
                // succeeds.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(13), "", new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess() {
                        loadAnimation("draw.svga");
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });
            } else if (message.arg1 == 288) {
                ShopWebActivity.launch(this, ((ShopUrl) message.obj).url, "", false);
            } else if (message.arg1 == 336) {
                mIsReqFirst = false;
                commentList = (CommentList) message.obj;
                // Comment page 1 replaces the popup's content and later pages append. If no popup
                // is showing, one is opened with the loaded list.
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    if (commentPage == 1) {
                        commentPopWindow.setData(commentList);
                    } else {
                        commentPopWindow.addData(commentList);
                    }
                } else {
                    showCommentPoPwindow();
                }
            } else if (message.arg1 == 337) {
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.updateLike(message.arg2);
                }
                shortToast((String) message.obj);
            } else if (message.arg1 == 338) {
                TopicDetailEntity topicDetailEntity = (TopicDetailEntity) message.obj;
                // Only the view count is copied onto the current topic. Then the topic's post list
                // is requested from page 1 and comes back as reply 326.
                curTopic.views = topicDetailEntity.views;
                mListPage = 1;
                mPresenter.getTopicDetailList(Message.obtain(this, 326), curTopic.id, mListPage);
            } else if (message.arg1 == 340) {
                // Without a cropped image there is nothing to upload, so the reply is ignored.
                if (null == cropUri) {
                    return;
                }
                // `cropIndex` must still point into `uploadImageEntities`. The cropped path
                // replaces the entry, and the entry is marked as already cropped before uploading.
                UploadImageEntity uploadImageEntity = uploadImageEntities.get(cropIndex);
                uploadImageEntity.setUrl(cropUri.getPath());
                uploadImageEntity.setNeedCrop(false);
                uploadImage();
            } else if (message.arg1 == 339) {
                UploadResult uploadResult = (UploadResult) message.obj;
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("image", uploadResult.getUrl());
                jsonObject.addProperty("image_height", uploadResult.getHeight());
                jsonObject.addProperty("image_width", uploadResult.getWidth());
                InteractiveTracker.trackSubmitComment(mPageParams.getSource(), enterRoomInfo, uploadResult.getUrl());
                // Custom message 14 sends the image URL and size to the room. The image is added
                // to the local list right away, without waiting for the send to succeed.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(14), jsonObject.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });
                refreshTextListView("我", uploadResult.getUrl(), 1);
            } else if (message.arg1 == 341) {
                final LiveState liveState = (LiveState) message.obj;
                // Live states 0 and 1 rejoin the room after 2 seconds. State 3 is polled again
                // every 2 seconds while `next` is below 2, which gives up to two retries. After
                // that the finish dialog is shown. Any other state ends the link-mic and shows the
                // finished dialog.
                if (liveState.status == 1 || liveState.status == 0) {
                    subImg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RoomInfo roomInfo = new RoomInfo();
                            roomInfo.mixedPlayURL = videoUrl;
                            roomInfo.roomID = roomID;
                            roomInfo.roomCreator = liveId;
                            MLVBLiveRoom.sharedInstance(YDZBWatchFMLiveActivityForLiver.this).addRoom(roomInfo);
                            mPlaying = false;
                            startPlay();
                        }
                    }, 2000);

                } else if (liveState.status == 3 && next < 2) {
                    subImg.postDelayed(new Runnable() {
                        @Override

                        public void run() {
                            // The delayed poll is skipped if the page is closing, so no request is
                            // posted for a page that is going away.
                            if (isFinishing()) {
                                return;
                            }
                            next++;
                            mPresenter.getRoomInfo(Message.obtain(YDZBWatchFMLiveActivityForLiver.this, 341), liveId);
                        }
                    }, 2000);

                } else if (liveState.status == 3 && next >= 2) {
                    showFinishDialog();
                } else {
                    stopLinkMic();
                    createLiveFinishDialog().show();
                    Constants.live_room_stop_type = "播放完毕";
                }
            }

        } else {
            // The failure branch. Only the requests listed below react, and other failed requests
            // are ignored apart from the reset at the top.
            mIsReqFirst = false;
            if (272 == message.arg1) {
                String info = (String) message.obj;
                if (!TextUtils.isEmpty(info)) {
                    shortToast(info);
                } else {
                    shortToast("进入直播间失败");
                }
                // Failing to enter the room leaves the page, after showing either the server
                // message or a default message.
                quiteLiveByPurpose();
            } else if (276 == message.arg1) {
                hideLoading();

                String info = (String) message.obj;
                if (!TextUtils.isEmpty(info)) {
                    shortToast(info);
                } else {
                    shortToast("您还未达到申请连麦等级");
                }
            } else if (278 == message.arg1) {
                hideLoading();
                // On a failed grab, the envelope button becomes clickable again so the user can
                // retry, and the reference is dropped.
                if (mGetEnvelopeBtn != null) {
                    mGetEnvelopeBtn.setClickable(true);
                    mGetEnvelopeBtn = null;
                }
                String error = (String) message.obj;
                if (TextUtils.isEmpty(error) || TextUtils.isEmpty(error.trim())) {
                    shortToast("网络错误");
                } else {
                    shortToast(error);
                }
            } else if (275 == message.arg1) {
                if (mGetEnvelopeAddAttention != null) {
                    mGetEnvelopeAddAttention.setClickable(true);
                    mGetEnvelopeAddAttention = null;
                }
            } else if (274 == message.arg1) {
                // A failed heartbeat during a link-mic ends the link and restores the controls.
                // Without a link-mic, heartbeat failures are ignored.
                if (isLink) {
                    stopLinkMic();
                    changeCtrlView(false);
                }
            } else if (341 == message.arg1) {
                // If the room status cannot be read, the finish dialog is shown, as it is after
                // the retries run out.
                showFinishDialog();
            }
        }
    }
}
