/*
 * Runs the viewer side of an FM radio live room. On create it joins an MLVB room and reports entry
 * to the presenter. The heartbeat reply that follows then drives most of the screen: draw, shop,
 * red envelope, notice, topic and ad views, and the switch between the video stream and the audio
 * stream handed to PlayManager. Every presenter request carries a code in Message.arg1, and all
 * replies return through handleMessage. Room callbacks feed the chat list, likes, gifts and
 * link-mic seats, while a second Handler queues reward, notice and gift-image animations so only
 * one of each plays at a time. Leaving goes through stopPlay, whose exit callback reports the
 * exit, calls startPlayMusic and finishes.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.activity;

import android.app.Dialog;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.badoo.mobile.util.WeakHandler;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.RewardConfig;
import com.calratra.radiopeanut.mvp.modle.UploadImageEntity;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.info.DrawTask;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.ImgAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.IntimacyTaskAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Notice;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.DrawDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.SendMessageDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IAdClickListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.IMLVBLiveRoomListener;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.MLVBLiveRoom;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCFrequeControl;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceViewMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.widget.HeartLayout;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollVerticalViewPager;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.DrawPopWindow;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.calratra.radiopeanut.widget.dialog.PosterTypeDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import cn.markmjw.platform.ShareModel;
import cn.markmjw.platform.util.GsonUtil;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.GlobalVariable;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.event.AttentionEvent;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.event.ToHomePageEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.LiveState;
import com.calratra.radiopeanut.mvp.modle.ShopUrl;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.interaction.LetterSettingEntity;
import com.calratra.radiopeanut.mvp.modle.interaction.TopicDetailEntity;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ShopWebActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.SendPosterActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.RedAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AudienceInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.ImgInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.RoomInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCVideoInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AdvInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.FMHeartInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrawResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.IntimacyTask;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LiveUserSettingDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.OnlineUserDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.IMMessageMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceView;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.TCUserMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.Utils;
import com.calratra.radiopeanut.util.guide.SmartGuide;
import com.calratra.radiopeanut.util.guide.clip.ViewRectClip;
import com.calratra.radiopeanut.util.guide.face.IntroPanel;
import com.calratra.radiopeanut.util.guide.layer.GuidView;
import com.calratra.radiopeanut.util.guide.util.SmartUtils;
import com.calratra.radiopeanut.util.luban.CompressionPredicate;
import com.calratra.radiopeanut.util.luban.Luban;
import com.calratra.radiopeanut.util.luban.OnCompressListener;
import com.calratra.radiopeanut.util.luban.OnRenameListener;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.ShareType;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.ShowPrograwWindow;
import com.calratra.radiopeanut.widget.dialog.RewardDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.calratra.radiopeanut.widget.dialog.TopicDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.tauth.Tencent;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Iterator;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.simple.eventbus.Subscriber;
import timber.log.Timber;

/**
 * Screen for watching an FM live room as an audience member. It implements the live-room, shop,
 * comment, send-message and ad callbacks so this one activity receives all of those events
 * directly.
 * <p>
 * Watch page for an FM live room, in either video or voice mode, handling comments, likes,
 * gestures and anchor follows.
 * <p>
 * Viewer screen for an FM live room. It joins the room through MLVBLiveRoom, sends heartbeats and
 * reports to the presenter, and hands the stream back to PlayManager when the viewer leaves. Each
 * presenter request is tagged through Message.arg1 with its own code.
 * <p>
 * isFollow and isSub treat 1 as already collected or subscribed; any other value, including the
 * default 0, leads to the add request.
 * <p>
 * Watch screen for an FM live room. Presenter replies arrive in handleMessage: what == 1001 is a
 * success, any other value is a failure, and arg1 names which request it answers.
 * <p>
 * 观看FM直播界面
 * <p>
 * 电台直播界面
 * <p>
 * Activity for watching an FM live room, switching between the video stream in mTXCloudVideoView
 * and an audio-only stream played through PlayManager. It listens to live-room callbacks, the
 * shop, comment and send-message dialogs, and ad clicks.
 */
public class YDZBWatchFMLiveActivity extends BaseActivity<YDZBPresenter> implements IMLVBLiveRoomListener,
        ShopPopWindow.ShopItemListener,
        CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    //房间号
    String roomID;
    /**
     * One loader reused for the recommended product image and the circular avatars in both
     * envelope dialogs.
     */
    private ImageManager mImageManager = new ImageManager();
    /**
     * Shared live-room instance, fetched in initData before initView wires any listener that uses
     * it. Joining, leaving, stream switches, custom messages and link-mic calls all go through
     * this one object.
     */
    private MLVBLiveRoom mLiveRoom;
    /**
     * Live id from the intent. It is sent as live_id in most requests, and it goes through
     * Long.valueOf for the PlayManager item and Integer.valueOf for the reward dialog, so it must
     * hold digits.
     */
    private String mLiveId;
    /**
     * Overwritten with viewer_count as text when the enter-room reply arrives.
     */
    private String mCurrentAudienceCount = "0";
    /**
     * Guard shared by startPlay and stopPlay. startPlay returns at once while it is true and
     * stopPlay acts only while it is true. onRoomDestroy and the rejoin path of the room-state
     * reply reset it so startPlay can join again.
     */
    private boolean mPlaying = false;
    /**
     * IM group joined by startPlay. Incoming text and custom messages whose roomId differs from it
     * are dropped.
     */
    private String mGroupId = "";
    /**
     * The current user's id from TCUserMgr. It doubles as the nickname when that is empty and
     * names this viewer's own seat in link mic.
     */
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatarUrl = "";
    private String mFileId = "";
    private String notice = "";
    /**
     * Starts as the intent's timestamp extra and is replaced by bs_stream from the enter-room
     * reply. It ends up in url_other of the PlayManager item and in the text logged by the
     * network-error event.
     */
    private String mTimeStamp = "";
    /**
     * Cover image from the intent. It becomes the image of the PlayManager item and is passed on
     * as the cover when the next room is launched.
     */
    private String mCoverUrl = "";
    //直播标题
    private String mTitle = "";
    //主播id
    //视频连线
    //返回当前观看直播的主播id
    private String mPusherId;
    // 主播昵称
    private String mPusherNickname;
    // 视频直播
    private boolean mIsVideo = true;
    //是否关注
    private boolean mIsFollow = false;
    /**
     * True between onStop and onResume. While it is set, likes from others and the link-praise
     * button skip the floating-heart animation, but the like is still counted.
     */
    private boolean mIsStop = false;
    //    红包总人数
    private TextView mGetCount = null;
    //    是否关注主播
    private TextView mAttentionTips = null;
    //    是否领取红包
    // 红包按钮
    private View mGetEnvelopeBtn = null;
    //    提示是否关注主播
    private TextView mGetEnvelopeTips = null;
    //    提示是否关注主播图标
    private ImageView mGetEnvelopeAddAttention = null;
    //获取商品列表
    GoodList goodList;
    //关注id
    private String followId;
    /**
     * Adapter position of the anchor whose follow button was tapped. A successful follow reply
     * (275) posts it with followId in a FollowEvent.
     */
    private int followPos;
    //    默认无关注
    private int isFollow = 0;
    /**
     * Holds the host_user_id extra. An empty value selects the live_broadcast reward config and
     * any other value the network config. The exact value "network" also hides the link-mic
     * button, changes the exit dialog and makes startPlayMusic pause instead of play. The envelope
     * dialog's follow button sends it as f_uid.
     */
    private String mMsg = "";
    /**
     * Set when a sent chat text matched redContent before any envelope info was cached. The next
     * envelope-info reply (292) then claims the envelope directly instead of opening a dialog, and
     * clears the flag.
     */
    private boolean inPut = false;
    //分享链接
    private String mShareUrl;
    /**
     * Per-post flag from the topic list. When it is 1, a user who is not logged in may open the
     * comment box without being sent to login first.
     */
    private int commentTourist;
    /**
     * Comment being replied to, or null for a top-level comment. sendComment reads its id, content
     * and author for tracking only when replyId > 0.
     */
    Comment comment;
    /**
     * Runs the 500 ms chat-refresh window. onDestroy cancels it and sets it to null.
     */
    private Timer mTimer = new Timer();
    /**
     * Elapsed seconds that updateWallTime formats into formatTime.
     */
    private long mSecond = 0;
    /**
     * Countdown for the live-finished dialog. It is drawn as (int)(random * 11 + 5), so it is a
     * whole number from 5 to 15 seconds.
     */
    private int mTime;
    // 上麦列表
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    /**
     * Mic state shared by the video and voice mic buttons. On means a mixing volume of 100 and off
     * means 0. changeCtrlView(false) resets it to full volume and the open-mic icon.
     */
    private boolean mIsMicOn = true;
    // 美颜值
    private int mBeautyRate = 3;
    // 美白值
    private int mWhiteRate = 5;
    // 连麦心跳间隔时间
    private static final int HEARTBEAT_INTERVAL = 10 * 1000;
    // 连麦心跳控制器
    private Timer mHeartbeatTimer = new Timer();
    /**
     * Heartbeat task, created each time startHeartbeat runs after a successful enter reply.
     */
    private TimerTask mHeartbeatTask;
    /**
     * Pending chat-refresh task. doRefreshListView cancels the previous one before scheduling a
     * new one, so at most one is waiting.
     */
    private TimerTask mTimerTask;
    private boolean mIsRequestLink = false;
    private String mGenderStr = "";
    /**
     * Tracking parameters for page 39. They are passed to the reward, topic and comment dialogs
     * and read for the source in every tracker call.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    /**
     * This is a boxed Boolean rather than a primitive. It starts as false, and comparing it with
     * == against another Boolean compares references.
     * <p>
     * A boxed Boolean that is only set from this class; clickAd unboxes it, so it must never
     * become null.
     */
    private Boolean finish = false;
    /**
     * Page of the topic post list. loadMore increments it, refresh and a topic-detail reply reset
     * it to 1, and a 293 reply appends posts only when it is above 1.
     */
    private int mListPage = 1;
    /**
     * Set by the tag-28 event when another screen takes over playback. While it is set, heartbeats
     * do not switch streams; onResume clears it and restarts the right stream.
     */
    private boolean gotoOther;
    /**
     * Cleared on the first heartbeat tick. Nothing else in the tick depends on it.
     */
    private boolean mIsFirstHeartbeat = true;
    /**
     * Set when a heartbeat reports login_order 1. stopPlay's exit callback then launches
     * MainActivity before finishing.
     */
    private boolean mIsLoginByOtherDevice = false;
    /**
     * Same value, 4097, that checkPermission passes as its request code.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 4097;
    /**
     * Log file name. writeTxtToFile appends to filePath + fileName, and filePath is set by the
     * no-arg initData.
     */
    String fileName = "imlocalLog.txt";
    String filePath;
    /**
     * Created lazily by whichever send button, or the password-envelope button, is tapped first,
     * then reused. The activity is its send listener.
     */
    Dialog sendTxtdialog;
    PosterTypeDialog posterTypeDialog;
    /**
     * max_id from the last draw-user page. getDrawist sends it only for pages after the first.
     */
    int drawMaxId;
    int index = 0;
    // 抽奖相关
    public  List<DrawTask> drawTasks;
    /**
     * Task popup for task draws, created once and given fresh data and listeners on each open.
     */
    private DrawPopWindow drawPopWindow;
    DrawDialog drawDialog;
    //请求抽奖列表分页
    int drawPage = 1;
    /**
     * Id of the current draw from the heartbeat; 0 means there is none. When the heartbeat brings
     * a different id, drwazInfo and taskStatus are cleared and the tasks are reloaded.
     */
    private int drawId;
    /**
     * Ad pager adapter, created with the first non-empty ad list. After that its list is replaced
     * only when a heartbeat sets adv_is_change to 1.
     */
    private ImgAdapter imgAdapter;
    /**
     * Kept so initMagicIndicator can remove its previous listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener mAdvPageListener;
    /**
     * Images picked in the chooser. onActivityResult refills it, and uploadImage and the crop
     * reply use the entry at cropIndex.
     */
    private List<UploadImageEntity> uploadImageEntities;
    /**
     * Set when the share dialog opens. The share-done event (tag 17) counts one share only while
     * it is set and then clears it; tag 64 clears it on cancel.
     */
    private boolean liveShare;
    /**
     * Non-null while the anchor's invite dialog is open. onKickoutJoinAnchor then only dismisses
     * it instead of ending a link.
     */
    private CommonTipsDialog mInviteLinkDialog = null;
    //断开连接弹窗
    private CommonTipsDialog mUnlinkDialog = null;
    /**
     * Confirm dialog for asking to link. A new one is built only when no earlier instance is still
     * showing.
     */
    private CommonTipsDialog mConfirmRequestLinkDialod = null;
    private boolean showResult;
    /**
     * True while the overlay is cleared by swipe or by the settings dialog. Heartbeats then keep
     * the draw, envelope and ad views hidden, and showScreen brings them back.
     */
    private boolean isClear;

    /**
     * Hold time in ms for gif gifts; still-image gifts use a literal 2000.
     */
    int delay = 3000;
    /**
     * Set when startPlayMusic paused PlayManager because audio was not wanted. The network exit
     * path toggles PlayManager once more if it is set.
     */
    private boolean shouldPlay;
    //房间id
    String liveId;
    //视频播放路径
    String playUrl;
    /**
     * Video stream url. It is set from the intent, then from play_url in the enter reply and
     * heartbeats. It is used to restart play on error -2301 and as mixedPlayURL when a destroyed
     * room is re-added.
     */
    private String videoUrl;
    /**
     * Backup audio stream (bs_stream_backup). The play button and a heartbeat stream status other
     * than 2 both play it.
     */
    private String musicUrl;
    /**
     * True when the viewer picked audio while video was available (status 2). onResume, heartbeats
     * and the network event then keep audio instead of restoring video.
     */
    private boolean isPlayMusic;
    /**
     * Copy of the anchor list from the enter reply, refilled when a heartbeat sets
     * anchor_is_change.
     */
    private List<com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo> data = new ArrayList<>();
    //是否可上麦
    boolean isLink = false;
    /**
     * Read by changeCtrlView and switchFullscreen to keep both bottom bars hidden.
     */
    boolean isFullscreen = false;
    //电台id
    //FM房间内的id
    private int mFmId;
    /**
     * Holds the pusher_avatar extra. It is used as the program window title, as both the avatar
     * and title arguments when launching the next room, and in logged error text.
     */
    private String fmName;
    /**
     * Enter-room reply; it stays null until a 272 reply succeeds. Reward, share, collect and
     * subscribe return early while it is null, and the heartbeat stream switch reads play_url from
     * it.
     */
    EnterLiveInfo enterRoomInfo;
    //    刷新列表
    private static final int REFRESH_LISTVIEW = 5;
    /**
     * Set while a 500 ms refresh window is open. New messages then wait in mTmpChatList, unless
     * their text contains the foshan= gift marker.
     */
    private boolean mBoolRefreshLock;
    /**
     * True whenever mTmpChatList holds messages not yet moved into mMessageList.
     */
    private boolean mBoolNeedRefresh;
    private static final String SELF_MESSAGE_NAME = "我";
    // 上麦按钮
    @BindView(R.id.hdzb_link_mic)
    View lookRecrod;
    // 花瓣效果组件
    // 漂浮小心心
    @BindView(R.id.ownClikHeart)
    FlutteringLayout clcikHeart;
    // 显示在线人数布局
    @BindView(R.id.member_count_container)
    View mMemberCountContainer;
    /**
     * Viewer count. Heartbeats write views; above 1,000,000 it is shown in units of ten thousand
     * with at most two decimals.
     */
    @BindView(R.id.live_members_count)
    TextView tvMembers;
    // 送礼布局
    //送礼时的动画控件
    @BindView(R.id.reward_text)
    TextView mRewardText;
    // 点赞数
    //点赞数量
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;
    // 分享Dialog
    private ShareDialog mShareDialog;
    /**
     * Whether audio should keep playing when the room is left. Minimize sets it true and exit sets
     * it false, and startPlayMusic plays only while it is true.
     */
    private boolean isPlay = true;
    /**
     * Likes by this viewer since entry. reportExitRoom sends it as like, and the live-finished
     * dialog resets it.
     */
    private int likeCount = 0;
    /**
     * Likes counted toward the like task (type 1). A successful report resets it to 0.
     */
    private int drawLikeCount = 0;
    /**
     * Maps a task id to its DrawTask, so a later status for the same id replaces the earlier
     * entry.
     */
    //保存抽奖状态
    HashMap<Integer, DrawTask> taskStatus = new HashMap<>();
    /**
     * Comment popup for one post, created once; its listeners are rebound on each open.
     */
    CommentPopWindow commentPopWindow;
    /**
     * Makes getUserTask run only for the first heartbeat that carries a task draw.
     */
    private boolean isDrawFirst = true;
    /**
     * Set when a heartbeat brings a new draw id. The next draw dialog that opens receives it
     * through initData and clears it.
     */
    private boolean isDrawRefresh;
    /**
     * -1 means no task is selected yet.
     */
    //上报任务状态
    //当前需要完成的任务
    private int nowTask = -1;

    /**
     * Post whose comments or likes are being handled. reqComments sends nothing while it is 0.
     */
    private long postId;
    private Queue<RewardMessage> mRewardQueue = new LinkedList<>();
    private Queue<RewardMessage> mOwnRewardQueue = new LinkedList<>();
    private Queue<Notice> mNoticeQueue = new LinkedList<>();
    /**
     * 动画是否完成
     */
    private  boolean mIsAnimFinished = true;
    /**
     * True from the start of a gift image's entry animation until its exit animation ends. New
     * gifts go into mGiftList meanwhile.
     */
    private boolean isinAnim;

    @SuppressLint("HandlerLeak")
    private Handler mRewardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case 273: {
                    // Own rewards drain before everyone else's. Only when both queues are empty is
                    // the animation marked finished.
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
                    Notice notice = (Notice) msg.obj;
                    // One notice shows at a time. While one is up, a later notice is queued unless
                    // an equal Notice is already waiting.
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
                    // A gift shows at once only when no animation is running and none is waiting;
                    // otherwise it is queued so images play in arrival order.
                    if (!isinAnim && mGiftList.size() <= 0) {
                        showImg(rewardMessage.isOwn, rewardMessage.time, rewardMessage.image);
                    } else {
                        mGiftList.add(rewardMessage);
                    }
                }
                break;
                case 277: {
                    if (!mGiftList.isEmpty()) {
                        RewardMessage rewardMessage = mGiftList.poll();
                        if (rewardMessage != null) {
                            // The queued gift is posted again as a 276 message rather than shown
                            // directly, so it passes the same busy check.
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

    // what 1 refreshes the wall time, what 5 refreshes the message list
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                updateWallTime();
            } else if (msg.what == 5) {
                doRefreshListView();
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing
            // here.
            return false;
        }
    });
    /**
     * Reward config picked in initView. While it is null the reward button is hidden and its click
     * returns.
     */
    private RewardConfig rewardConfig;
    //抽奖
    DrwaInfo drwazInfo;
    //抽奖列表第一次自动弹出
    private boolean isGetDrawFirst = true;
    /**
     * Row index in the topic list updated by a like or comment reply.
     */
    private int postPos;

    @BindView(R.id.view)
    View blockView;

    /**
     * Last notice id seen in a heartbeat.
     */
    String noticeId;
    @BindView(R.id.animImg)
    ImageView animImg;
    // 评论区列表适配器
    private LiveMessageListAdapter mMessageListAdapter;
    // 评论区
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;
    /**
     * Comment page. loadMore increments it, a refresh or new post forces 1, and a 307 reply
     * replaces the list on page 1 and appends otherwise.
     */
    private int commentPage = 1;
    /**
     * Used only to measure the width of the reward text before it slides in.
     */
    private Paint mPaint = new Paint();
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;
    private VertHostAdapter vertHostAdapter;
    @BindView(R.id.ll_round_points)
    MagicIndicator indicator;
    //    评论
    CommentList commentList;
    CommentDialog mCommentDlg;
    /**
     * Blocks topic taps while a topic request runs. 293 and 309 replies and any failure clear it.
     */
    private boolean topicLoading;
    /**
     * Blocks repeated goods requests. handleMessage clears it first on every reply, success or
     * not.
     */
    private boolean isLoading;
    /**
     * Drives the live-finished countdown. Skipping or finishing removes the pending runnable and
     * nulls both fields.
     */
    private WeakHandler mWeakHandler;
    private Runnable mRunnable;
    /**
     * Live id of the next room. enterRoom uses it as roomCreator.
     */
    private String nextLiveId;
    /**
     * How many times a destroyed room's status-3 state has been rechecked. At 2 the finish dialog
     * shows instead.
     */
    private int next;
    /**
     * Set when enterRoom succeeds. Back and exit leave through quiteLiveByPurpose only when it is
     * set; otherwise they finish directly.
     */
    private boolean bInAvRoom;
    /**
     * Holds the share_url extra, which enterRoom fills with the joined anchor names. It becomes
     * the comments field of the PlayManager item.
     */
    private String anchorInfo;
    /**
     * Password of the current envelope. It comes from red_content when a heartbeat has is_red 1
     * and a positive red_envelope, and is empty otherwise.
     */
    private String redContent;
    private String redUserId = "";
    /**
     * Current envelope id as text; empty means none. Heartbeats compare it with red_envelope to
     * decide whether the cached evlopeInfo still applies.
     */
    private String mRedId = "";
    /**
     * Cached info for mRedId. null forces a 292 fetch on the next button tap.
     */
    private RedEnvelopeInfo evlopeInfo;
    /**
     * Set before a 292 fetch that should open the claim dialog; the reply always clears it.
     */
    private boolean showEvlopeDialog;
    //正式
    private String shopUserId = "";
    /**
     * draw_task flag from the heartbeat. 1 means the draw has tasks, which routes taps to the task
     * popup.
     */
    private int drawTask;
    //    图片裁剪地址
    private Uri cropUri;
    /**
     * Index into uploadImageEntities of the image being uploaded; it stays 0 unless changed.
     */
    private int cropIndex;

    /**
     * Whether the last heartbeat had ads. showScreen restores the ad layout only when it is set.
     */
    private boolean showAdv;
    /**
     * True between onResume and onPause. The reward and network events act only while it is set.
     */
    private boolean isVisible;
    /**
     * Mirrors is_open_goods so switchFullscreen knows whether to bring the shop button back.
     */
    private boolean isShowShop;
    /**
     * Recommended product from the last heartbeat; a tap does nothing while it is null.
     */
    private Goods recommendGood;
    ShopPopWindow mShopPopWindow;
    /**
     * Topic from the last heartbeat, or null when there is none or its id is 0. The topic popup
     * callbacks close themselves when it turns null.
     */
    private TopicItem curTopic;
    private int isSub;
    private String formatTime;
    private RelativeLayout.LayoutParams layoutParams1;
    private RelativeLayout.LayoutParams layoutParams2;

    /**
     * Rows shown by the message adapter. The first row is the room notice added in initView.
     */
    private List<TCChatEntity> mMessageList = new ArrayList<>();
    /**
     * Messages waiting for the next doRefreshListView.
     */
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();

    //礼物弹出队列
    private Queue<RewardMessage> mGiftList = new LinkedList<>();

    /**
     * Task-dialog listener, built on first use and reused.
     */
    private IntimacyTaskAdapter.OnViewClickListener mViewClickListener;

    // 视频连麦
    private TCVideoViewMgr mVideoViewMgr;
    // 语音连麦
    private TCVoiceViewMgr mVoiceViewMgr;

    /**
     * Request codes stored in Message.arg1. handleMessage switches on the raw numbers, and several
     * names share a value (ADD_ATTENTION and HIDE_NOTICE are both 275), so a code's meaning
     * depends on which handler reads it.
     */
    private final static int GET_TOPIC_COMMENTLIST = 307;
    private final static int ADD_COMMENTLIKE = 305;
    private final static int ADD_COMMENT = 304;

    //关注
    private final static int ADD_ATTENTION = 275;
    private final static int CHECK_LINK = 276;
    private final static int NEW_REWARD = 272;
    private final static int NEW_REWARD1 = 276;

    private final static int CHANGE_COLLECT = 296;
    private final static int CHANGE_SUB = 297;

    /**
     * Matches what 1 in mHandler, which calls updateWallTime.
     */
    private final static int UPDAT_WALL_TIME_TIMER_TASK = 1;
    // 超时邀请拒绝
    private final static int TIMEOUT_INVITE = 2;
    //刷新心跳
    private final static int SEND_HEARTBEAT = 274;
    private final static int FINISH_REWARD1 = 277;

    private final static int ADDSHARE = 290;

    //销毁页面
    private static final int DESOTRY_ROOM = 312;

    //隐藏滚动文字
    private final static int HIDE_NOTICE = 275;

    //显示滚动文字
    private final static int SHOW_NOTICE = 274;
    //跳转下一个直播间
    private final static int NEXT_ROOM = 294;
    //进入下一个直播间
    private final static int ENTER_NEXT_ROOM = 295;
    private final static int GET_RED_ENVELOPE = 278;
    private final static int REQ_SHOP_URL = 288;
    //获取用户任务
    private final static int GET_USERTASK = 313;

    private final static int REQ_INTIMACY_TASK = 277;
    // 进入直播间
    private final static int ENTER_ROOM = 272;
    // 退出直播间
    private final static int EXIT_ROOM = 273;
    private final static int SHOW_REWARD_FINISH = 273;

    /**
     * Same 500 ms as the chat-refresh delay and the duplicate-message window, which both use the
     * literal.
     */
    private final static int MINFRESHINTERVAL = 500;

    //获取红包详情
    private final static int GET_EVLOPE_INFO = 289;

    private final static int GET_BEANS_COUNT = 291;

    private final static int GET_RED_INFO = 292;

    //获取活动
    private final static int GET_TOPICLIST = 293;

    //获取抽奖
    private final static int GET_DRAW = 279;

    private final static int GET_DRAW_INFO = 280;

    //获得任务人数榜单
    private final static int GET_DRAW_USERS = 306;

    //    上传图片
    private final static int ADD_IMAGE = 310;
    private final static int TASK_REPORT = 320;
    //    剪切图片
    private final static int CROP_IMAGE = 311;

    //获取商品信息
    private final static int GET_GOODS = 281;
    private final static int ADD_COMMNTLIKE = 308;
    //获取话题详情
    private final static int GET_TOPIC_EDTIAL = 309;

    //开启话题列表
    TopicListPopWindow topicListPopWindow;

    private int nowStatus;

    /**
     * Request code 100 used by onViewClicked, which onActivityResult checks.
     */
    private final int CHOOSE_PIC = 100;

    @BindView(R.id.bottom_area)
    View mBottomArea;

    // 心个数
    private long mHeartCount;

    //"是否正在和主播连麦";
    private boolean mIsBeingLinkMic = false;
    //任务
    @BindView(R.id.intimacy_container)
    View mIntimacyContainer;
    @BindView(R.id.intimacy_count)
    TextView mIntimacyCount;

    /**
     * Shown in the task dialog's count field.
     */
    private int mIntimacyNum;

    /**
     * Blocks a second comment-list request until a 307 reply or any failure clears it.
     */
    private boolean mIsReqFirst;

    // 发送心请求控制
    private TCFrequeControl mLikeFrequeControl;

    /**
     * Set when the next draw-info reply (280) should open the draw dialog; the reply clears it.
     */
    private boolean showDialog;

    //    显示滚动消息
    private boolean noticeInShow;

    @BindView(R.id.advLayout)
    View advLayout;
    @BindView(R.id.advVp)
    AutoScrollViewPager advVp;
    @BindView(R.id.collectTv)
    ImageView collectImg;
    @BindView(R.id.contentView)
    View contentView;
    //互动连麦和发消息的公用
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;
    @BindView(R.id.exit_room)
    View mExitRoom;
    //抽奖
    @BindView(R.id.drwaImg)
    View mGetDraw;
    @BindView(R.id.give_envelope_btn)
    View mGetEnvelope;
    //购物
    @BindView(R.id.hdzb_share)
    View mGetShop;
    //点赞
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;
    @BindView(R.id.link_beauty)
    View mLinkBeauty;
    //底部menu
    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;
    @BindView(R.id.link_exit)
    View mLinkExit;
    @BindView(R.id.link_fullscreen)
    View mLinkFullscreen;
    @BindView(R.id.link_praise)
    View mLinkPraise;
    @BindView(R.id.link_send_message)
    View mLinkSendMessage;
    @BindView(R.id.link_share)
    View mLinkShare;
    @BindView(R.id.link_switch_camera)
    View mLinkSwitchCamera;
    @BindView(R.id.link_switch_mic)
    ImageView mLinkSwitchMic;
    @BindView(R.id.message_content)
    TextView mMessageContent;
    @BindView(R.id.message_sender_name)
    TextView mMessageSender;
    //房间消息相关
    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;
    //分享
    @BindView(R.id.hdzb_praise)
    View mPraise;
    //打赏
    @BindView(R.id.hdzb_reward)
    View mReward;
    @BindView(R.id.send_message)
    TextView mSendMessage;
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;
    @BindView(R.id.video_link_bottom_view_container)
    View mVideoLinkBottomView;
    @BindView(R.id.voice_link_bottom_view_container)
    View mVoiceLinkBottomView;
    @BindView(R.id.voice_link_send_message)
    TextView mVoiceLinkSend;
    @BindView(R.id.voice_link_share)
    ImageView mVoiceLinkShare;
    // 声音直播的封面
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;
    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;
    @BindView(R.id.noticeTv)
    TextView noticeTv;
    @BindView(R.id.text)
    TextView numTv;
    @BindView(R.id.hdzb_praise1)
    View parise1;
    @BindView(R.id.playView)
    ImageView playView;
    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;
    @BindView(R.id.recommendImg)
    RoundedImageView recommendImg;
    @BindView(R.id.recommendTv)
    TextView recommendTv;
    @BindView(R.id.rightmenu)
    View rightMenu;
    @BindView(R.id.subTv)
    ImageView subImg;
    @BindView(R.id.svgaImg)
    SVGAImageView svgaImg;
    @BindView(R.id.tip)
    View tip;
    @BindView(R.id.topicLayout)
    View topicLayout;
    @BindView(R.id.topicTv)
    TextView topicTv;

    /**
     * Keeps the screen on while watching and returns the layout for the base class. The controls
     * are wired later by the no-argument initView.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ydzbwatch_fmlive;
    }

    /**
     * Wires every control. initData calls it after parseIntent, the room lookup and the
     * seat-manager setup, because the listeners read mLiveRoom, mIsVideo and mMsg.
     */
    private void initView() {
        // Video rooms show the video link bar and voice rooms the voice one; only one of them is
        // visible.
        if (mIsVideo) {
            mVideoLinkBottomView.setVisibility(View.VISIBLE);
            mVoiceLinkBottomView.setVisibility(View.GONE);
        } else {
            mVideoLinkBottomView.setVisibility(View.GONE);
            mVoiceLinkBottomView.setVisibility(View.VISIBLE);
        }
        mPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                // showShareDialog builds its title, text and image from enterRoomInfo and uses
                // only the last argument as the link.
                showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
            }
        });
        parise1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                // Option 1 opens the program list for this FM id, option 2 toggles the cleared
                // overlay, and option 3 swaps between video and audio only when the stream status
                // is 2.
                final LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBWatchFMLiveActivity.this);
                dialog.setType(isClear, isPlayMusic);
                dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int sex) {
                        dialog.dismiss();
                        if (sex == 1) {
                            ShowPrograwWindow.newInstance(mFmId, fmName, 4).show(getSupportFragmentManager(), "ydzb_reward");
                        } else if (sex == 2) {
                            if (isClear) {
                                showScreen();
                                isClear = false;
                            } else {
                                isClear = true;
                                clearScreen();

                            }
                        } else if (sex == 3) {
                            //切换 语音和视频
                            if (nowStatus == 2) {
                                if (!isPlayMusic) {
                                    // Switch to audio: play bs_stream through PlayManager and stop
                                    // the video. isPlayMusic then keeps audio across resume and
                                    // heartbeats.
                                    playUrl = enterRoomInfo.bs_stream;
                                    mVoiceLiveCover.setVisibility(View.VISIBLE);
                                    startPlayMusic();

                                    mLiveRoom.stopPlay();
                                    mIsVideo = false;
                                    isPlayMusic = true;

                                } else {
                                    //切换视频
                                    isPlayMusic = false;
                                    mIsVideo = true;
                                    // Pauses PlayManager first so the audio stream does not play
                                    // under the restarted video.
                                    if (PlayManager.isPlaying()) {
                                        PlayManager.playPause();
                                    }
                                    mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                                }

                            }
                        }

                    }
                }, nowStatus);
                dialog.show();

            }
        });

        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
            mVoiceLiveCover.setImageResource(R.mipmap.icon_livevoice);
        }
        // Network rooms offer stay or exit. Other rooms offer minimize, which keeps audio (isPlay
        // true), or exit, which stops it. Once the room is joined both go through
        // quiteLiveByPurpose, so stopPlay's callback finishes the screen; before that they finish
        // directly.
        mExitRoom.setOnClickListener(v -> {
            Tracker.onClick(v);
            if ("network".equals(mMsg)) {
                final TipsDialog tipsDialog = new TipsDialog.Builder(YDZBWatchFMLiveActivity.this).setContent("退出直播间将无法继续观看，你确定要退出吗？").setConfirmText("取消").setCancleText("退出").build();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {
                        tipsDialog.dismiss();
                    }

                    @Override
                    public void onCancle() {
                        Constants.is_live_mini = false;
                        isPlay = false;
                        if (bInAvRoom) {
                            quiteLiveByPurpose();
                        } else {
                            // Toggles PlayManager again only when startPlayMusic had paused it
                            // earlier.
                            if (shouldPlay) {
                                PlayManager.playPause();
                            }
                            EventBusManager.getInstance().post(new RefreshEvent());
                            finish();
                        }
                        Constants.live_room_stop_type = "主动停止";
                    }
                });
                tipsDialog.show();

            } else {
                final TipsDialog dialog = new TipsDialog.Builder(YDZBWatchFMLiveActivity.this).setContent("退出直播间将无法继续收听直播，你确定要退出吗？").setConfirmText("最小化").setCancleText("退出").build();
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {  //最小化
                        Constants.is_live_mini = true;
                        isPlay = true;
                        if (bInAvRoom) {
                            quiteLiveByPurpose();
                        } else {
                            // With isPlay true this resumes or starts the room's audio, so it
                            // keeps playing after the screen closes.
                            startPlayMusic();
                            EventBusManager.getInstance().post(new RefreshEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onCancle() {
                        Constants.is_live_mini = false;
                        isPlay = false;
                        if (bInAvRoom) {
                            quiteLiveByPurpose();
                        } else {
                            // isPlay is false here, so startPlayMusic pauses any playing audio
                            // instead of starting it.
                            startPlayMusic();
                            EventBusManager.getInstance().post(new RefreshEvent());
                            finish();
                        }
                        Constants.live_room_stop_type = "主动停止";

                    }
                });


                dialog.show();
            }
        });
        // All three send buttons share one SendMessageDialog; the typed text comes back through
        // onSendClicked.
        mSendMessage.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (sendTxtdialog == null)
                sendTxtdialog = new SendMessageDialog(this, this, 50);
            sendTxtdialog.show();
        });
        mLinkSendMessage.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (sendTxtdialog == null)
                sendTxtdialog = new SendMessageDialog(this, this, 50);
            sendTxtdialog.show();
        });
        mVoiceLinkSend.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (sendTxtdialog == null)
                sendTxtdialog = new SendMessageDialog(this, this, 50);
            sendTxtdialog.show();
        });
        mLinkSwitchCamera.setOnClickListener(v -> {
            Tracker.onClick(v);
            mLiveRoom.switchCamera();
        });
        // isFastClick drops rapid taps, so the mixing volume and icon stay in step with mIsMicOn.
        mLinkSwitchMic.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (isFastClick()) return;
            if (mIsMicOn) {
                mLiveRoom.setMicVolumeOnMixing(0);
                mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMicVolumeOnMixing(100);
                mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });
        mVoiceSwitchMic.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (isFastClick()) return;
            if (mIsMicOn) {
                mLiveRoom.setMicVolumeOnMixing(0);
                mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_closed_icon);
                mIsMicOn = false;
            } else {
                mLiveRoom.setMicVolumeOnMixing(100);
                mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                mIsMicOn = true;
            }
        });
        mLinkBeauty.setOnClickListener(v -> {
            Tracker.onClick(v);
            showBeautyDialog();
        });
        // Leaving link mic returns to plain viewing. stopLinkMic frees the seat, startPlay rejoins
        // only if mPlaying is false, and the normal bottom bar comes back.
        mLinkExit.setOnClickListener(v -> {
            Tracker.onClick(v);
            stopLinkMic();
            startPlay();
            mBottomViewContainer.setVisibility(View.VISIBLE);
            mLinkBottomViewContainer.setVisibility(View.GONE);
        });

        mIntimacyContainer.setOnClickListener(v -> {
            Tracker.onClick(v);
            showLoading();
            reqIntimacyTask();
        });

        // An empty mMsg selects live_broadcast, anything else network_live_broadcast. A config
        // whose on flag is not 1, or no config at all, hides the reward button.
        if (TextUtils.isEmpty(mMsg)) {
            if (GlobalVariable.REWARD_CONFIG_INFO != null && GlobalVariable.REWARD_CONFIG_INFO.live_broadcast.on == 1) {
                mReward.setVisibility(View.VISIBLE);
                rewardConfig = GlobalVariable.REWARD_CONFIG_INFO.live_broadcast;
            } else {
                mReward.setVisibility(View.GONE);
                rewardConfig = null;
            }
        } else {
            if (GlobalVariable.REWARD_CONFIG_INFO != null && GlobalVariable.REWARD_CONFIG_INFO.network_live_broadcast.on == 1) {
                mReward.setVisibility(View.VISIBLE);
                rewardConfig = GlobalVariable.REWARD_CONFIG_INFO.network_live_broadcast;
            } else {
                mReward.setVisibility(View.GONE);
                rewardConfig = null;
            }
        }
        mReward.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (enterRoomInfo == null || rewardConfig == null)
                return;
            // The coin and score flags choose the dialog's last argument: both on gives 1, coin
            // only 2, score only 3. With neither on, nothing opens.
            if (rewardConfig.coin == 1 && rewardConfig.score == 1) {
                RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 1);
                dialog.setData(vertHostAdapter.getList());
                dialog.setPageTrackParams(mPageParams);
                dialog.show(getSupportFragmentManager(), "ydzb_reward");
            } else if (rewardConfig.coin == 1) {
                RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 2);
                dialog.setData(vertHostAdapter.getList());
                dialog.setPageTrackParams(mPageParams);
                dialog.show(getSupportFragmentManager(), "ydzb_reward");
            } else if (rewardConfig.score == 1) {
                RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 3);
                dialog.setData(vertHostAdapter.getList());
                dialog.setPageTrackParams(mPageParams);
                dialog.show(getSupportFragmentManager(), "ydzb_reward");
            }
        });
        mMessageListAdapter = new LiveMessageListAdapter();
        // The first chat row is the room notice: the pusher_name extra, or SYSTEM_MSG when that is
        // empty.
        TCChatEntity nitice = new TCChatEntity();
        if (TextUtils.isEmpty(notice))
            notice = LiveMessageListAdapter.SYSTEM_MSG;
        nitice.setContent(notice);
        mMessageList.add(nitice);
        mMessageListAdapter.setList(mMessageList);
        mListViewMsgItems.setAdapter(mMessageListAdapter);
        // The count is cast to int for formatting, so totals above Integer.MAX_VALUE would wrap.
        mPraiseCount.setText(formatHeartCount((int) mHeartCount));
        mLinkPraise.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (!mIsStop && mHeartLayout != null)
                mHeartLayout.addFavorForced();
            // Rate limiter shared with the double-tap handler, created lazily with init(4, 1).
            // Only allowed triggers count a like and send it.
            if (mLikeFrequeControl == null) {
                mLikeFrequeControl = new TCFrequeControl();
                mLikeFrequeControl.init(4, 1);
            }
            if (mLikeFrequeControl.canTrigger()) {
                mHeartCount++;
                // Custom command 4 is the like message. Other viewers' onRecvRoomCustomMsg sends
                // it to handlePraiseMsg.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);
                InteractiveTracker.trackLikeClick(mPageParams.getSource(), enterRoomInfo);
            }
        });


        mLinkShare.setOnClickListener(v -> {
            Tracker.onClick(v);
            showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
        });
        mVoiceLinkShare.setOnClickListener(v -> {
            Tracker.onClick(v);
            showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
        });

        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
        }

        // Same settings dialog as parise1, but with a fast-click guard. Option 3 returns unless
        // the status is 2, and switching to video shows blockView until startPlayMusic hides it
        // again.
        lookRecrod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isFastClick()) return;

                final LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBWatchFMLiveActivity.this);
                dialog.setType(isClear, isPlayMusic);
                dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int sex) {
                        dialog.dismiss();
                        if (sex == 1) {
                            ShowPrograwWindow.newInstance(mFmId, fmName, 4).show(getSupportFragmentManager(), "ydzb_reward");
                        } else if (sex == 2) {
                            if (isClear) {
                                showScreen();
                                isClear = false;

                            } else {
                                isClear = true;
                                clearScreen();
                            }
                        } else if (sex == 3) { //切换语音和视频播放
                            if (nowStatus != 2) {
                                return;
                            }

                            if (!isPlayMusic) {

                                playUrl = enterRoomInfo.bs_stream;

                                mVoiceLiveCover.setVisibility(View.VISIBLE);
                                mLiveRoom.stopPlay();
                                mIsVideo = false;
                                isPlayMusic = true;
                                startPlayMusic();

                            } else {
                                blockView.setVisibility(View.VISIBLE);
                                isPlayMusic = false;
                                mIsVideo = true;
                                if (PlayManager.isPlaying()) {
                                    PlayManager.playPause();
                                }
                                mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                            }
                        }

                    }
                }, nowStatus);
                dialog.show();
            }
        });


        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);

        mGetDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isFastClick()) return;
                // no draw info yet or already drawn: reload the draw info
                if (drwazInfo == null || drwazInfo.chou == 1) {
                    // The button stays disabled until handleMessage re-enables it on any reply.
                    // showDialog makes the 280 reply open the dialog.
                    mGetDraw.setClickable(false);
                    showDialog = true;
                    getDrawInfo();
                    return;
                } else {
                    // Cached draw info is shown at once. isDrawRefresh is passed in and cleared,
                    // and the winner list reloads from page 1; drawMore asks for the next page.
                    if (drawDialog == null) {
                        drawDialog = DrawDialog.create(YDZBWatchFMLiveActivity.this);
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
                    drawDialog.initData(drwazInfo, isDrawRefresh);
                    drawDialog.show();

                    if (isDrawRefresh)
                        isDrawRefresh = false;
                    drawPage = 1;
                    getDrawist();

                }
            }
        });

        mGetShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isFastClick()) return;

                reqGoods();
            }
        });

        topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Ignores taps while topic data loads or when the last heartbeat had no topic.
                if (isFastClick() || topicLoading || curTopic == null) return;
                TopicDialog dialog = TopicDialog.newInstance(curTopic.id, mLiveId);
                dialog.setPageTrackParams(mPageParams);
                dialog.show(getSupportFragmentManager(), "topic_fm");
            }
        });

        collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Links on three known store domains open directly with an ACTION_VIEW intent. Any other
        // link is first exchanged for a shop url by request 288, whose reply opens
        // ShopWebActivity.
        recommednShoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (isFastClick()) return;
                //判断是否是 电商链接
                if (recommendGood == null) return;

                if (recommendGood.link.contains("taobao.com") || recommendGood.link.contains("jd.com") || recommendGood.link.contains("tmall.com")) {
                    gotoShop(recommendGood.link);
                } else {
                    reqShopUrl(recommendGood.link);
                }

            }
        });
    }

    /**
     * The order matters. parseIntent fills mIsVideo, mGroupId and mLiveId before
     * parseAndAddRoomInfo registers the room; mLiveRoom is fetched before initView wires listeners
     * that use it; startPlay joins the room last.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        TrackParamUtil.setTrackNode(this, mPageParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        initData();
        SVGAParser.Companion.shareParser().init(this);
        // Double taps on the heart overlay float a heart at the touch point and, within the rate
        // limit, count a like and advance the like task. Horizontal swipes clear or restore the
        // overlay.
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // 触发点赞事件
                float rawX = e.getRawX();
                float rawY = e.getRawY();
                clcikHeart.setmStartPointF(new PointF(rawX, rawY));
                clcikHeart.addHeart();
                // 控制点赞频率
                if (mLikeFrequeControl == null) {
                    // 初始化赞频率控制器
                    mLikeFrequeControl = new TCFrequeControl();
                    mLikeFrequeControl.init(4, 1);
                }

                if (mLikeFrequeControl.canTrigger()) {
                    // 发送点赞消息
                    mHeartCount++;
                    likeCount++;
                    // Like task (type 1). Once drawLikeCount reaches the task's like target, the
                    // task is marked done locally and reported with code 320; a failed report
                    // resets it to 0 through nowTask. With like = 10, the tenth allowed double tap
                    // sends the report.
                    if (taskStatus != null) {
                        if (taskStatus.keySet().contains(1)) {
                            if (taskStatus.get(1).status == 0) {
                                drawLikeCount++;
                                if (drawLikeCount >= taskStatus.get(1).like) {
                                    taskStatus.get(1).status = 1;
                                    nowTask = 1;
                                    CommonParam param = new CommonParam();
                                    param.put("live_id", liveId);
                                    param.put("draw_id", drawId);
                                    param.put("type", 1);
                                    mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 320), param);
                                }
                            }
                        }
                    }
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);
                    // 点赞日志
                    InteractiveTracker.trackLikeClick(mPageParams.getSource(), enterRoomInfo);

                }
                return super.onDoubleTapEvent(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down makes the touch listener keep the gesture, so later moves
                // and taps reach the detector.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                // Only mostly horizontal scrolls count. distanceX is the previous x minus the
                // current x, so a value above 30 is a leftward drag that restores the overlay, and
                // below -30 a rightward drag that clears it.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX > 30) {
                        if (isClear) {
                            showScreen();
                            isClear = false;
                        }

                    } else if (distanceX < -30) {
                        if (!isClear) {
                            clearScreen();
                            isClear = true;
                        }
                    }

                }

                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        clcikHeart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
        parseIntent();
        parseAndAddRoomInfo();
        // Network rooms get no link-mic entry.
        if ("network".equals(mMsg)) {
            lookRecrod.setVisibility(View.GONE);
        }

        mLiveRoom = MLVBLiveRoom.sharedInstance(this);
        // Video rooms get a video seat manager and voice rooms a voice one. Only the matching one
        // is non-null, so later seat code branches on mIsVideo.
        if (mIsVideo) {
            videoUrl = playUrl;
            mVideoViewMgr = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String userId) {
                    showUnlinkConfirmDialog();
                }
            });
        } else {
            mVoiceViewMgr = new TCVoiceViewMgr(this, new TCVideoView.OnRoomViewListener() {
                @Override
                public void onKickUser(String userId) {
                    showUnlinkConfirmDialog();
                }
            });

        }

        // The anchor pager. A follow tap records the position and sends the follow request for
        // that anchor's userid.
        vertHostAdapter = new VertHostAdapter(this, 1);
        vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
            @Override
            public void follow(com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo data, int pos) {
                followPos = pos;
                addFollow(data.userid);
                InteractiveTracker.trackUserFollowClick(15, data, enterRoomInfo);
            }
        });
        verticalViewPager.setAdapter(vertHostAdapter);

        initView();


        // Voice rooms start the audio stream at once, while video rooms pause other audio first.
        // Both then join the IM room through startPlay.
        if (!mIsVideo) { // 语音
            mVoiceLiveCover.setVisibility(View.VISIBLE);
            startPlayMusic();
        } else {
            if (PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
        }
        startPlay();

        // The play button, shown while this room's audio is paused, restarts it from the backup
        // audio url.
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                playUrl = musicUrl;
                playView.setVisibility(View.GONE);
                BytedanceTrackerUtil.zbDianTaiStart("直播", "主动播放");
                startPlayMusic();
            }
        });

        // Scrolling to the last row while the new-messages badge is shown hides the badge and
        // flushes the waiting messages.
        mListViewMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mMessageListAdapter != null) {
                    if (mListViewMsgItems.getLastVisiblePosition() >= mMessageListAdapter.getCount() - 1) {
                        if (numTv.getVisibility() == View.VISIBLE) {
                            numTv.setVisibility(View.GONE);
                            doRefreshListView();
                            return;
                        }
                    }
                }

            }
        });
    }

    /**
     * Directory used by writeTxtToFile.
     */
    private void initData() {
        filePath = FileUtil.getPathByType(2);
    }

    /**
     * When returning from a screen that took playback (gotoOther), video restarts if the status is
     * 2 and video was chosen; otherwise audio does. The play button then shows only when
     * PlayManager holds this room's audio and it is paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "电台直播";
        mIsStop = false;
        isVisible = true;
        if (gotoOther) {
            gotoOther = false;
            try {
                String json = GsonUtil.toJson(enterRoomInfo);
                Constants.live_room_info_json = json;
                BytedanceTrackerUtil.zbDianTaiStart("直播","主动播放");
            } catch (Exception e) {
                e.printStackTrace();
            }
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
        if (nowStatus != 2 || isPlayMusic) {
            Music playMusic = PlayManager.getPlayingMusic();
            // "This room's audio" means a PlayManager item with id equal to mLiveId, type 3 and
            // url equal to playUrl.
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

    @Override
    protected void onPause() {
        super.onPause();
        isVisible = false;
        AliQtTracker.onPageEnd("hs_live_room_detail_page");
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    /**
     * Releases seat views, both timers and any pending countdown, then leaves the room with
     * stopPlay if still joined and ends any link mic. stopPlay's exit callback still runs
     * startPlayMusic and finish.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e("tag", "---------------exit ondestory " + liveId + "  " + mFmId);

        if(vertHostAdapter!=null)vertHostAdapter.destory();

        mTmpChatList.clear();
        mMessageList.clear();

        if (mVideoViewMgr != null) {
            mVideoViewMgr.recycleVideoView();
            mVideoViewMgr = null;
        }
        if (mVoiceViewMgr != null) {
            mVoiceViewMgr.recycleVideoView();
            mVoiceViewMgr = null;
        }
        if (mHeartbeatTimer != null) {
            mHeartbeatTimer.cancel();
            mHeartbeatTimer = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mWeakHandler != null && mRunnable != null) {
            mWeakHandler.removeCallbacks(mRunnable);
        }

        mRunnable = null;
        mWeakHandler = null;
        if (mRewardHandler != null) {
            mRewardHandler = null;
        }

        stopPlay();
        stopLinkMic();
    }

    /**
     * Builds the intent from a video info object. It sets no live_id or is_video extra, so
     * parseIntent keeps mIsVideo at its default of true.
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
     * Extras map by position, not by meaning. enterRoom passes the notice as userName, fmName as
     * headPic and roomTitle, bs_stream as createTime, the anchor names as shareUrl and the title
     * as gender, and parseIntent reads them back under those same keys.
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

    /**
     * Sends followAnchor with code 275 for the given id, like addFollow but without recording
     * followId.
     */
    private void addSub(String liveId) {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 275;
        CommonParam params = new CommonParam();
        params.put("f_uid", liveId);
        params.put("need_report", 1);
        mPresenter.followAnchor(message, params);
    }

    /**
     * Hides the overlay controls. The message list, topic and send button use INVISIBLE, so the
     * layout keeps their space.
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
     * Restores only what current state allows: the topic when curTopic is set, the draw button
     * when drawId > 0, the envelope when mRedId is set, and the ads when showAdv is set.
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

    /**
     * Draws one dot per ad. A single ad hides the indicator and adds no listener. Pages map to
     * dots modulo size, so page 7 of 3 ads lights dot 1.
     */
    private void initMagicIndicator(List<AdvInfo> advInfos) {
        if (advInfos == null || advInfos.size() == 0) return;
        final int size = advInfos.size();
        if (size == 1) {
            indicator.setVisibility(View.GONE);
            return;
        }
        indicator.removeAllViews();
        indicator.setVisibility(View.VISIBLE);
        CircleNavigator circleNavigator = new CircleNavigator(this);
        circleNavigator.setCircleCount(size);
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_yellow));
        circleNavigator.setStrokeWidth(0);
        circleNavigator.setNormalCircleColor(0x99CCCCCC);
        circleNavigator.setCircleSpacing(PixelUtil.dp2px(4.0f));
        circleNavigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                advVp.setCurrentItem(index);
            }
        });
        indicator.setNavigator(circleNavigator);
        // Each call replaces the page listener it added to advVp before.
        if (mAdvPageListener != null) {
            advVp.removeOnPageChangeListener(mAdvPageListener);
        }
        mAdvPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (indicator != null) {
                    indicator.onPageScrolled(i % size, v, i1);
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (indicator != null) {
                    indicator.onPageSelected(i % size);
                }
                try {
                    // Each ad is reported as exposed once, when its page is selected while the ad
                    // layout is visible. Tracking errors are swallowed.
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
        };
        advVp.addOnPageChangeListener(mAdvPageListener);
    }

    /**
     * Registers the room with the shared live room before enterRoom. Voice rooms leave
     * mixedPlayURL unset. It relies on parseIntent having already set mIsVideo.
     */
    private void parseAndAddRoomInfo() {

        playUrl = getIntent().getStringExtra("play_url");
        roomID = getIntent().getStringExtra("group_id");
        liveId = getIntent().getStringExtra("live_id");

        MLVBLiveRoom instance = MLVBLiveRoom.sharedInstance(this);
        RoomInfo roomInfo = new RoomInfo();
        if (mIsVideo) {
            roomInfo.mixedPlayURL = playUrl;
        }
        roomInfo.roomID = roomID;
        roomInfo.roomCreator = liveId;
        instance.addRoom(roomInfo);
    }

    /**
     * Records followId for the FollowEvent that a successful 275 reply posts.
     */
    private void addFollow(String userId) {
        followId = userId;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this);
        message.arg1 = 275;
        CommonParam commonParam = new CommonParam();
        commonParam.put("f_uid", userId);
        commonParam.put("need_report", 1);
        mPresenter.followAnchor(message, commonParam);
    }

    /**
     * pusher_id is read as an int into mFmId, pusher_name into notice, pusher_avatar into fmName,
     * host_user_id into mMsg, share_url into anchorInfo and gender into mGenderStr. heart_count
     * goes through Long.decode, so it must be a number string.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        mFmId = intent.getIntExtra("pusher_id", 0);
        mGroupId = intent.getStringExtra("group_id");
        notice = intent.getStringExtra("pusher_name");
        fmName = intent.getStringExtra("pusher_avatar");
        mHeartCount = Long.decode(intent.getStringExtra("heart_count"));
        mFileId = intent.getStringExtra("file_id");
        mTimeStamp = intent.getStringExtra("timestamp");
        mTitle = intent.getStringExtra("room_title");
        mUserId = TCUserMgr.getInstance().getUserId();
        mNickname = TCUserMgr.getInstance().getNickname();
        mAvatarUrl = TCUserMgr.getInstance().getAvatar();

        mCoverUrl = getIntent().getStringExtra("cover_pic");
        mLiveId = getIntent().getStringExtra("live_id");
        mIsVideo = getIntent().getBooleanExtra("is_video", true);
        mIsFollow = getIntent().getBooleanExtra("is_follow", false);
        mMsg = getIntent().getStringExtra("host_user_id");
        anchorInfo = getIntent().getStringExtra("share_url");
        mGenderStr = getIntent().getStringExtra("gender");


        // With no nickname, the user id is shown in its place.
        if (TextUtils.isEmpty(mNickname)) mNickname = mUserId;
    }

    /**
     * Full screen hides the shop, envelope, both bottom bars, the newest-message strip, the viewer
     * count and the chat. Leaving it restores the bar that matches isLink, plus the shop and
     * envelope when they are active.
     */
    private void switchFullscreen(boolean result) {
        isFullscreen = result;
        if (isFullscreen) {
            mGetEnvelope.setVisibility(View.GONE);
            mGetShop.setVisibility(View.GONE);
            mBottomViewContainer.setVisibility(View.GONE);
            mLinkBottomViewContainer.setVisibility(View.INVISIBLE);
            mIntimacyContainer.setVisibility(View.GONE);
            mNewestMessageContainer.setVisibility(View.INVISIBLE);
            mMemberCountContainer.setVisibility(View.INVISIBLE);
            mListViewMsgItems.setVisibility(View.INVISIBLE);
        } else {
            mMemberCountContainer.setVisibility(View.VISIBLE);
            mListViewMsgItems.setVisibility(View.VISIBLE);
            mIntimacyContainer.setVisibility(View.GONE);
            mNewestMessageContainer.setVisibility(View.VISIBLE);
            if (isLink) {
                mBottomViewContainer.setVisibility(View.GONE);
                mLinkBottomViewContainer.setVisibility(View.VISIBLE);
            } else {
                mBottomViewContainer.setVisibility(View.VISIBLE);
                mLinkBottomViewContainer.setVisibility(View.GONE);
            }
            if (isShowShop) {
                mGetShop.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(mRedId)){
                mGetEnvelope.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public YDZBPresenter obtainPresenter() {
        return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(YDZBWatchFMLiveActivity.this));
    }

    /**
     * Joins the IM group and plays into mTXCloudVideoView. mPlaying is set right after the call,
     * before the callback, so a second call made while joining returns early.
     */
    private void startPlay() {
        if (mPlaying) return;
        mLiveRoom.setSelfProfile(mNickname, mAvatarUrl);
        mLiveRoom.setListener(this);
        mLiveRoom.enterRoom(mGroupId, mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                Log.d(TAG, "加入房间失败，errCode=" + errCode + ".errInfo=" + errInfo);
                // Both branches go back; 10010 also posts a RefreshEvent first.
                if (errCode == 10010) {
                    EventBusManager.getInstance().post(new RefreshEvent());
                    onBackPressed();
                } else {
                    onBackPressed();
                }
                if (isLink) {
                    stopLinkMic();
                    changeCtrlView(false);
                }
            }

            @Override
            public void onSuccess() {
                Log.d(TAG, "加入房间成功");
                // After a successful join: mark the room joined, announce entry with custom
                // command 2, and report entry (272). The reply to that report starts the
                // heartbeat.
                bInAvRoom = true;
                mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);
                reportEnterRoom();
            }
        });
        mPlaying = true;
    }

    /**
     * Announces leaving with command 3 and exits. Either callback reports the exit, handles audio
     * through startPlayMusic, posts a RefreshEvent and finishes. Clearing the listener right away
     * stops further room callbacks reaching this screen.
     */
    private void stopPlay() {
        if (mPlaying && mLiveRoom != null) {
            mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
            mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
                @Override
                public void onError(int errCode, String errInfo) {
                    hideLoading();
                    reportExitRoom();
                    if (mIsLoginByOtherDevice) {
                        MainActivity.launch(YDZBWatchFMLiveActivity.this, true);
                    }
                    startPlayMusic();
                    EventBusManager.getInstance().post(new RefreshEvent());
                    finish();
                }

                @Override
                public void onSuccess() {
                    hideLoading();
                    reportExitRoom();
                    if (mIsLoginByOtherDevice) {
                        MainActivity.launch(YDZBWatchFMLiveActivity.this, true);
                    }
                    startPlayMusic();
                    EventBusManager.getInstance().post(new RefreshEvent());
                    finish();
                }
            });
            mPlaying = false;
            mLiveRoom.setListener(null);
        }
    }

    /**
     * When audio is not wanted (isPlay false, or a network room), it pauses PlayManager and notes
     * that in shouldPlay. Otherwise it resumes PlayManager if it already holds this room's stream,
     * or else builds a type-3 Music item and plays playUrl.
     */
    private void startPlayMusic() {
        if (!isPlay || "network".equals(mMsg)) {

            if (PlayManager.isPlaying()) {
                shouldPlay = true;
                PlayManager.playPause();
            }
        } else {
            if (blockView != null) blockView.setVisibility(View.GONE);
            Music music = PlayManager.getPlayingMusic();
            if (music != null && (music.id + "").equals(mLiveId) && music.type == 3 && music.url.equals(playUrl)) {
                if (PlayManager.isPause()) {
                    PlayManager.playPause();
                }
            } else {
                Music tmp = new Music();
                tmp.image = mCoverUrl;
                tmp.url_other = mTimeStamp;
                tmp.type = 3;
                // mLiveId goes through Long.valueOf here, so a non-numeric live id throws.
                tmp.id = Long.valueOf(mLiveId);
                tmp.url = playUrl;
                tmp.title = mGenderStr;
                tmp.contentid = mFmId;
                tmp.comments = anchorInfo;
                tmp.audioType = 2;
                // The album name is blank when the title is empty or the literal text "null".
                tmp.albumName = !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "";
                tmp.start_play_time = System.currentTimeMillis();
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }

                BytedanceTrackerUtil.saveMusicDetail(null, null);
                Constants.zhibo_music_detail_info_json = GsonUtil.toJson(tmp);
                PlayManager.playOnline(tmp);
            }
        }
    }

    /**
     * Code 295. is_login is sent as 1 only when the app login is not valid; a logged-in user sends
     * no is_login.
     */
    private void reportEnterNextRoom(String liveId) {
        nextLiveId = liveId;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 295;
        CommonParam param = new CommonParam();
        param.put("live_id", liveId);
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(msg, param);
    }

    /**
     * Code 272, with the same is_login rule as reportEnterNextRoom.
     */
    private void reportEnterRoom() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 272;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(msg, param);
    }

    //退出直播间埋点
    private void reportExitRoom() {
        // Reports the exit with code 273 and this session's likeCount, then tracks the end of play
        // with the current topic title and the finish flag.
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 273;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        param.put("like", likeCount);
        mPresenter.exitLiveRoom(msg, param);

        String topicTitle = curTopic == null ? "" : curTopic.title;
        AliTrackerHelper.trackZhiBoVideoPlay(true,
                AliQtTracker.getSourceDesc(mPageParams.getSource()),
                topicTitle, !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "", 2, 3, finish, AliTrackerHelper.getPlayType(true), 0, mIsVideo);
    }

    /**
     * Ticks every 10 s after a 1 s delay. The timer thread only posts sendHeartbeat to the UI
     * thread.
     */
    private void startHeartbeat() {
        mHeartbeatTask = new TimerTask() {
            @Override
            public void run() {
                Log.d(TAG, "send heartbeat");
                runOnUiThread(() -> {
                    if (mIsFirstHeartbeat) {
                        mIsFirstHeartbeat = false;
                    }
                    sendHeartbeat();
                });
            }
        };

        mHeartbeatTimer.schedule(mHeartbeatTask, 1000, 10000);
    }

    /**
     * Sends code 274 with the live id, the IM identifier when one is known, and uid_info JSON such
     * as {"is_lianmai":"off"}, which turns "on" while this viewer is linked.
     */
    private void sendHeartbeat() {
        if (YDZBLoginManager.getInstance() == null) return;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 274;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        if (YDZBLoginManager.getInstance().userInfo != null) param.put("uid", YDZBLoginManager.getInstance().userInfo.identifier);

        JsonObject uidJson = new JsonObject();
        uidJson.addProperty("is_lianmai", mIsBeingLinkMic ? "on" : "off");
        param.put("uid_info", uidJson.toString());

        if (mPresenter != null) mPresenter.FMheartbeat(msg, param);
    }

    /**
     * Code 277. The reply's data list fills the task dialog.
     */
    private void reqIntimacyTask() {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 277;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        mPresenter.getIntimacyTask(msg, param);
    }

    /**
     * Code 276. Success opens the confirm-link dialog, and failure shows the server's reason or a
     * default level message.
     */
    private void checkLink() {
        showLoading("处理中");
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 276;
        CommonParam param = new CommonParam();
        mPresenter.checkLink(msg, param);
    }

    //抽奖
    private void getDraw() {
        // Code 279. The reply sets chou to 2 on a win and 3 otherwise, then reloads the winner
        // list.
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 279;
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("live_id", mLiveId);
        mPresenter.draw(msg, param);
    }

    /**
     * Task draws, after the first fetch, open the cached task popup without a request; otherwise
     * draw info is fetched with code 280.
     */
    private void getDrawInfo() {
        if (drawTask == 1 && drawTasks != null && drawTasks.size() > 0 && !isGetDrawFirst) {
            mGetDraw.setClickable(true);
            showDrawListPoPwindow();
        } else {
            me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
            msg.arg1 = 280;
            CommonParam param = new CommonParam();
            param.put("draw_id", drawId);
            param.put("live_id", mLiveId);
            mPresenter.getDrawInfo(msg, param);
        }
    }

    private void getRedInfo() {
        // Without an envelope id or presenter, it drops the dialog view references and returns
        // without a request.
        if (TextUtils.isEmpty(mRedId) || mPresenter == null) {
            mGetEnvelopeBtn = null;
            mAttentionTips = null;
            mGetCount = null;
            mGetEnvelopeTips = null;
            return;
        }
        showLoading();
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 292;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        mPresenter.getRedInfo(msg, param);
    }

    /**
     * Claims the envelope with code 278, adding redContent as content for password envelopes.
     */
    private void getRedEnvelope() {
        if (TextUtils.isEmpty(mRedId) || mPresenter == null) {
            mGetEnvelopeBtn = null;
            mAttentionTips = null;
            mGetCount = null;
            mGetEnvelopeTips = null;
            return;
        }
        showLoading();
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 278;
        CommonParam param = new CommonParam();
        param.put("red_id", mRedId);
        if (!TextUtils.isEmpty(redContent)) {
            param.put("content", redContent);
        }
        mPresenter.getRedEnvelopes(msg, param);
    }

    /**
     * 发送消息
     */
    private void sendText(final String text) {
        // Blank text is ignored. Text over 160 UTF-8 bytes is rejected; CJK characters take 3
        // bytes each, so 54 of them (162 bytes) are refused and 53 (159) pass.
        if (!TextUtils.isEmpty(text.trim())) {
            try {
                if (text.getBytes("utf8").length > 160) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            // The text is shown locally under the self name before sending, so it appears even if
            // sending fails.
            refreshText(text, "我");
            InteractiveTracker.trackSubmitComment(mPageParams.getSource(), enterRoomInfo, text);
            mLiveRoom.sendRoomTextMsg(text, new SendRoomTextMsgCallback() {
                @Override
                public void onError(final int errCode, final String errInfo) {
                    Log.e(TAG, "sendRoomTextMsg error:" + errCode);
                    // Both callbacks run the same follow-up. Text equal to redContent claims the
                    // envelope if it is active, or lists the claims. With nothing cached, inPut
                    // makes the 292 reply claim it.
                    if (!TextUtils.isEmpty(redContent) && redContent.equals(text)) {

                        if (evlopeInfo == null) {
                            showEvlopeDialog = true;
                            getRedInfo();
                            inPut = true;
                            return;
                        }
                        if (evlopeInfo.state == 1) {
                            getRedEnvelope();
                        } else {
                            getRedList();
                        }
                    }

                    // Comment task (type 2): the trimmed text must equal the task's content. The
                    // task is marked done before the report, and a failed report rolls it back.
                    if (taskStatus.keySet().contains(2) && taskStatus.get(2).status == 0 && taskStatus.get(2).content.equals(text.trim())) {
                        taskStatus.get(2).status = 1;
                        nowTask = 2;
                        CommonParam param = new CommonParam();
                        param.put("live_id", liveId);
                        param.put("draw_id", drawId);
                        param.put("type", 2);
                        mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 320), param);
                    }
                }

                @Override
                public void onSuccess() {
                    String s = text.trim();
                    Log.d(TAG, "sendRoomTextMsg success: " + redContent + "  " + text + " " + inPut + " " + s);
                    Log.e("tag", "------------------isequal " + text.equals(redContent));
                    if (!TextUtils.isEmpty(redContent) && redContent.equals(text)) {

                        if (evlopeInfo == null) {
                            showEvlopeDialog = true;
                            getRedInfo();
                            inPut = true;
                            return;
                        }
                        if (evlopeInfo.state == 1) {
                            getRedEnvelope();
                        } else {
                            getRedList();
                        }

                    }
                    if (taskStatus.keySet().contains(2) && taskStatus.get(2).status == 0 && taskStatus.get(2).content.equals(text.trim())) {
                        taskStatus.get(2).status = 1;
                        nowTask = 2;
                        CommonParam param = new CommonParam();
                        param.put("live_id", liveId);
                        param.put("draw_id", drawId);
                        param.put("type", 2);
                        mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 320), param);
                    }
                }
            });
        }
    }

    /**
     * null text is skipped. Everything else becomes a type-0 row.
     */
    public void refreshText(String text, String name) {
        if (text != null) {
            refreshTextListView(name, text, 0);
        }
    }

    /**
     * The gift id is the integer after the first foshan= marker. It is looked up in the gift list
     * cached in preferences, and gif_front_url is used when the id is missing or its gif is empty.
     * Urls ending in "gif" hold for delay (3000 ms) as a gif; others hold 2000 ms as a still
     * image.
     */
    private void ifGift(String content, String gif_front_url) {
        if (content.contains("foshan=")) {
            int giftId = Integer.valueOf(content.split("foshan=")[1]);
            Gift gif = null;
            String giftStrs = SPUtils.getAnyByKey("foshan_local_gift","");
            if(!TextUtils.isEmpty(giftStrs)){
                List<Gift> gifts = JSON.parseArray(giftStrs, Gift.class);
                for (Gift g : gifts) {
                    if(g != null && g.id == giftId){
                        gif = g;
                        break;
                    }
                }

                if(gif == null || TextUtils.isEmpty(gif.gif)){
                    gif= new Gift();
                    gif.gif = gif_front_url;
                }
            }else {
                gif= new Gift();
                gif.gif = gif_front_url;
            }
            if (gif != null && !TextUtils.isEmpty(gif.gif)) {
                animImg.setVisibility(View.VISIBLE);
                if (gif.gif.endsWith("gif")){
                    handleRewardMsgNew(gif.gif, delay, true);
                } else {
                    handleRewardMsgNew(gif.gif, 2000, false);
                }
            }
        }
    }

    /**
     * A message from someone else is dropped when it repeats the last waiting or last shown
     * message from the same sender within 500 ms. The same text from one user 300 ms apart shows
     * once. Own messages are never dropped.
     */
    public void refreshTextListView(String name, String message, int type) {

        long currentTime = System.currentTimeMillis();
        if (!"我".equals(name)) {
            if (!mTmpChatList.isEmpty()) {
                TCChatEntity entity = mTmpChatList.get(mTmpChatList.size() - 1);
                if (currentTime - entity.time < 500 && name.equals(entity.getSenderName()) && message.equals(entity.getContent())) {
                    return;
                }
            }
            if (!mMessageList.isEmpty()) {
                TCChatEntity entity = mMessageList.get(mMessageList.size() - 1);
                if (currentTime - entity.time < 500 && name.equals(entity.getSenderName()) && message.equals(entity.getContent())) {
                    return;
                }
            }
        }

        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(name);
        entity.setContent(message);
        entity.setType(type);
        entity.time = currentTime;

        notifyRefreshListView(entity);

        Log.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight() + " " + entity.getSenderName());
    }

    /**
     * Queues the entity. It flushes at once when the list is at its last row and no refresh window
     * is open; gift texts containing foshan= skip the window check. If the user has scrolled up,
     * the badge shows the waiting count, or 99+ above 99.
     */
    private void notifyRefreshListView(TCChatEntity entity) {

        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);
        Log.e("tag", "------------------notifyRefreshListView " + mListViewMsgItems.getLastVisiblePosition() + " " + mMessageListAdapter.getCount());
        if (mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1) && (!mBoolRefreshLock || entity.getContent().contains("foshan="))) {
            if (mListViewMsgItems.getLastVisiblePosition() == (mMessageListAdapter.getCount() - 1)) {
                numTv.setVisibility(View.GONE);
            }
            doRefreshListView();
        } else if (mListViewMsgItems.getLastVisiblePosition() < (mMessageListAdapter.getCount() - 1)) {
            //可见的View的最后一个Item不是最后的Item，说明最后位置的View不可见
            numTv.setVisibility(View.VISIBLE);
            if (mTmpChatList.size() > 99) {
                numTv.setText("99+条新消息");
            } else {
                numTv.setText(mTmpChatList.size() + "条新消息");
            }
            numTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    doRefreshListView();
                    numTv.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Moves waiting messages into the list and opens a 500 ms window. When the window closes,
     * mHandler calls this again: it flushes anything that arrived and reopens, or clears the lock
     * if nothing did. Bursts therefore redraw at most once per 500 ms.
     */
    private void doRefreshListView() {
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            mMessageList.addAll(mTmpChatList);
            mTmpChatList.clear();
            mMessageListAdapter.notifyDataSetChanged();

            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.v(TAG, "doRefreshListView->task enter with need:" + mBoolNeedRefresh);
                    mHandler.sendEmptyMessage(5);
                }
            };
            mTimer.schedule(mTimerTask, 500);
        } else {
            mBoolRefreshLock = false;
        }
    }

    /**
     * 停止连麦
     */
    private void stopLinkMic() {
        // Does nothing unless linked. Otherwise it clears the flag, restores the viewer bar, quits
        // the link and frees the seat: video stops the preview and recycles all video seats, voice
        // recycles only this user's seat.
        if (!mIsBeingLinkMic) {
            return;
        }
        mIsBeingLinkMic = false;
        changeCtrlView(false);
        //退出连麦
        mLiveRoom.quitJoinAnchor(new QuitAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
            }
        });

        if (mIsVideo) {
            mLiveRoom.stopLocalPreview();
            if (null != mVideoViewMgr) {
                mVideoViewMgr.recycleVideoView();
            }
        } else {
            if (null != mVoiceViewMgr) {
                mVoiceViewMgr.recycleVideoView(mUserId);
            }
        }
    }

    /**
     * 加入Pusher
     */
    private void joinPusher() {
        // Claims a seat for this user and starts the local camera preview (video) or voice
        // capture, then asks to join the anchor.
        if (mIsVideo) {
            TCVideoView view = mVideoViewMgr.applyVideoView(mUserId);
            view.isOthers = false;
            view.setUsed(true);
            view.userID = mUserId;
            view.mWaitContainer.setVisibility(View.GONE);
            view.kickButton.setVisibility(View.VISIBLE);
            view.loadingBkg.setVisibility(View.GONE);
            view.setKickButtonListener();
            // 开始本地视频预览
            mLiveRoom.startLocalPreview(true, view.videoView);
        } else {
            TCVoiceView view = mVoiceViewMgr.getFirstRoomView();
            view.isOthers = false;
            view.setUsed(true);
            view.userID = mUserId;
            // Glide is not given a finishing activity.
            if (!isFinishing())
                Glide.with(this).load(mAvatarUrl).apply(new RequestOptions().placeholder(R.mipmap.icon_default_avatar)).into(view.mAvatar);
            view.mName.setText(mNickname);
            // 开始语音初始化
            mLiveRoom.startVoiceInit();
        }
        mLiveRoom.joinAnchor(new JoinAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void showMessage(String message) {
        shortToast(message);
    }

    /**
     * 显示帖子列表
     */
    private void showTopicListPop(List<CircleEntity> list) {
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(this);
        }
        topicListPopWindow.setData(list, curTopic.title, curTopic.intro, curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage++;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 293), curTopic.id, mListPage);
            }

            @Override
            public void addPost() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                TopicEntity entity = new TopicEntity();
                entity.setId(curTopic.id);
                entity.setTitle(curTopic.title);
                if (LoginManager.getInstance().isLoginValid()) {
                    SendPosterActivity.launch(YDZBWatchFMLiveActivity.this, entity, 0, mLiveId);
                } else {
                    LoginActivity.launch(YDZBWatchFMLiveActivity.this);
                }
            }

            @Override
            public void refresh() {
                if (curTopic == null) {
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage = 1;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 293), curTopic.id, mListPage);
            }

            @Override
            public void sendComment(long id, int position, int tourist) {
                // Remembers the post and row, then asks for comment page 1 with 20 per page; the
                // 307 reply opens the comment popup.
                postId = id;
                postPos = position;
                commentTourist = tourist;
                reqComments(true, 20);
            }

            // Post like (type 4) with code 305. The reply updates the row at postPos.
            @Override
            public void addLike(long id, int position) {
                postId = id;
                postPos = position;
                CommonParam param = new CommonParam();
                param.put("cid", id);
                param.put("type", 4);
                mPresenter.addLike(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 305), param);
            }
        });
        topicListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 发送评论
     */
    protected void showCommentView() {
        // Top-level comment on postId; -1 is passed as the reply id.
        if(curTopic == null) {
            return;
        }
        if(mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        comment = null;
        mCommentDlg.initData(postId, -1L, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    /**
     * Replying to a comment keeps it in the comment field for sendComment's tracking.
     */
    protected void showCommentView(Comment comment) {
        if(curTopic == null) {
            return;
        }
        if(mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        this.comment=comment;
        mCommentDlg.initData(postId, comment.id, comment.user.name, 1, 0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    // 订阅
    private void changeSub()
    {
        // Requires login and an enter reply. When subscribed (isSub 1), a confirm dialog runs
        // removeSub from its onCancle callback; otherwise addSub runs at once. Both use code 297,
        // whose reply flips isSub and the icon.
        if (!LoginManager.getInstance().isLoginValid())
        {
            LoginActivity.launch(this);
            return;
        }
        if (enterRoomInfo == null)
        {
            return;
        }
        CommonParam param = new CommonParam();
        param.put("rid", enterRoomInfo.column_id);
        param.put("registration_id", SPUtils.getAnyByKey("foshan_key_jiguang_registerid", ""));
        param.put("type", 1);

        if (isSub == 1)
        {
            TipsDialog dialog = new TipsDialog.Builder(this)
                    .setSwitch(true)
                    .setContent("是否取消订阅?")
                    .setConfirmText("取消")
                    .setCancleText("确定")
                    .build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener()
            {
                @Override
                public void onCancle()
                {
                    mPresenter.removeSub(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 297), param);
                    try
                    {
                        BytedanceTracker.trackContentSubs(
                                "取消订阅", enterRoomInfo.title, enterRoomInfo.live_id, Constants.TRACK_CONTENT_TYPE,
                                BytedanceTrackerUtil.convertAnchorNameString(enterRoomInfo.anchor), BytedanceTrackerUtil.convertAnchorIdString(enterRoomInfo.anchor),
                                enterRoomInfo.publish_time, TinyPref.getInstance().getString("pre_main_tab_click"),
                                TinyPref.getInstance().getString("pre_homepage_top_tab_click"));

                    } catch (Exception e)
                    {
                    }
                }

                @Override
                public void onSure()
                {

                }
            });
            dialog.show();
        } else
        {
            mPresenter.addSub(me.jessyan.art.mvp.Message.obtain(this, 297), param);
            /** 头条订阅追踪*/
            try
            {
                BytedanceTracker.trackContentSubs("订阅", enterRoomInfo.title, enterRoomInfo.live_id, Constants.TRACK_CONTENT_TYPE,
                        BytedanceTrackerUtil.convertAnchorNameString(enterRoomInfo.anchor), BytedanceTrackerUtil.convertAnchorIdString(enterRoomInfo.anchor),
                        enterRoomInfo.publish_time, TinyPref.getInstance().getString("pre_main_tab_click"),
                        TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
            } catch (Exception e)
            {
            }
        }
    }

    /**
     * Same pattern for collecting the station (cid bsid, type 53) with code 296. The reply flips
     * isFollow and copies it into enterRoomInfo.is_faved.
     */
    private void changeCollect()
    {
        if (!LoginManager.getInstance().isLoginValid())
        {
            LoginActivity.launch(this);
            return;
        }
        if (enterRoomInfo == null)
        {
            return;
        }
        CommonParam param = new CommonParam();
        param.put("cid", enterRoomInfo.bsid);
        param.put("type", 53);
        if (isFollow == 1)
        {
            TipsDialog dialog = new TipsDialog.Builder(this)
                    .setContent("是否取消收藏?")
                    .setConfirmText("取消")
                    .setCancleText("确定")
                    .build();
            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener()
            {
                @Override
                public void onCancle()
                {
                    mPresenter.delCollect(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 296), param);
                    // 取消收藏 tracker
                    InteractiveTracker.trackCollectionClick(mPageParams.getSource(), enterRoomInfo);
                }

                @Override
                public void onSure()
                {

                }
            });
            dialog.show();

        } else
        {
            mPresenter.addCollect(me.jessyan.art.mvp.Message.obtain(this, 296), param);
            // 收藏 tracker
            InteractiveTracker.trackCollectionClick(mPageParams.getSource(), enterRoomInfo);
        }
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        // Each reply first clears isLoading, re-enables the draw button and hides loading. what
        // 1001 means success; anything else goes to the failure branch, which also resets the
        // comment and topic request guards.
        isLoading = false;
        mGetDraw.setClickable(true);
        hideLoading();
        if (1001 != message.what) {
            mIsReqFirst = false;
            topicLoading = false;
            // When a draw request fails during a task draw, the cached task popup opens instead.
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
                // Rolls back the status set before the report so the task can be done again.
                // nowTask -1 means no report is pending.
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
                // Re-enables the claim button, if its dialog is still referenced, and refreshes
                // the claim list.
                if (mGetEnvelopeBtn != null) {
                    mGetEnvelopeBtn.setClickable(true);
                    mGetEnvelopeBtn = null;
                }
                String mStopReson = (String) message.obj;
                if (!TextUtils.isEmpty(mStopReson) && !TextUtils.isEmpty(mStopReson.trim())) {
                    shortToast(mStopReson);
                } else {
                    shortToast("网络错误");
                }
                getRedList();
                mGetEnvelope.setClickable(true);
            } else if (275 == message.arg1) {
                // Re-enables the envelope dialog's follow button after a failed follow.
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
            } else if (message.arg1 == DESOTRY_ROOM) {
                showFinishDialog();
            }
        } else {
            int type = message.arg1;
            if (272 == type) {
                // The heartbeat starts only here, once the server has accepted entry. The reply
                // seeds the collect and subscribe icons, the stream urls, the anchor pager and the
                // like count.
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

                musicUrl = enterRoomInfo.bs_stream_backup;
                videoUrl = enterRoomInfo.play_url;
                mTimeStamp = enterRoomInfo.bs_stream;
                vertHostAdapter.setLiveId(mLiveId);
                vertHostAdapter.setActivity(this);
                vertHostAdapter.setList(enterRoomInfo.anchor);
                // More than one anchor makes the anchor pager scrollable.
                if (enterRoomInfo.anchor != null && enterRoomInfo.anchor.size() > 1) {
                    verticalViewPager.setIsScroll(true);
                }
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
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                }
                // Stream status; 2 is the value the switching code treats as video.
                nowStatus = enterRoomInfo.stream_status;

                String nextActivityAction = TinyPref.getInstance().getString("pre_last_activity");
                // When the previous page matches source 6, the saved main-tab value is reported as
                // the source instead.
                AliQtTracker.trackLiveRoomDetailPage(AliQtTracker.getSourceDesc(6).equals(nextActivityAction) ? TinyPref.getInstance().getString("pre_ali_main_tab_click") : nextActivityAction,
                        enterRoomInfo.bsid,
                        enterRoomInfo.bs_name,
                        enterRoomInfo.live_id,
                        enterRoomInfo.title,
                        AliTrackerHelper.getVideoType(2),
                        AliTrackerHelper.getPlayStatus(3));

            } else if (274 == type) {
                // Heartbeat reply. It refreshes viewers and likes, applies kick or unlink orders,
                // and toggles the draw, shop, envelope, notice, anchors, stream, topic, product
                // and ads.
                FMHeartInfo bean = (FMHeartInfo) message.obj;

                shopUserId = bean.open_goods_anchor_userid;

                // Example: 1,234,567 views → 123.4567 → "123.46" plus the ten-thousands suffix.
                // 1,000,000 or fewer is shown as is.
                if (bean.views > 1000000) {
                    DecimalFormat df = new DecimalFormat("0.##");
                    String str = df.format(bean.views * 1.0 / 10000);
                    tvMembers.setText(str + "万");
                } else {
                    tvMembers.setText(bean.views + "");
                }

                // The like count only grows, so local likes not yet counted by the server are
                // kept.
                if (mHeartCount < bean.like_count) {
                    mHeartCount = bean.like_count;
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                }
                // At most one order applies per heartbeat, in this order: kick, end link, login on
                // another device.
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
                if (bean.draw != 0) {//DRAW
                    // A new draw id clears cached draw info and task state. For task draws, the
                    // tasks are indexed by type, so a later task of the same type replaces an
                    // earlier one.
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
                    if (drawTask == 1 && isDrawFirst) {
                        isDrawFirst = false;
                        getUserTask();
                    }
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
                    // When goods are switched off while the shop popup is open, this only closes
                    // the popup and returns. The rest of this heartbeat (envelope, notice,
                    // anchors, stream, topic, ads) waits for the next one.
                    if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                        mShopPopWindow.dismiss();
                        return;
                    }
                    mGetShop.setVisibility(View.GONE);
                    isShowShop = false;
                }

                // The same envelope id keeps the cached info, a new positive id clears it, and 0
                // or less removes the envelope.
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
                    mRedId = "";
                    evlopeInfo = null;
                    mGetEnvelope.setVisibility(View.GONE);
                }
                // Notices are queued by notice_id through handleNoticedMsg.
                if (!TextUtils.isEmpty(bean.notice)) {
                    handleNoticedMsg(bean.notice_id, bean.notice);
                }
                noticeId = bean.notice_id;
                if (bean.anchor_is_change == 1) {
                    data.clear();
                    data.addAll(enterRoomInfo.anchor);
                    vertHostAdapter.setList(bean.anchor);
                    if (bean.anchor != null && bean.anchor.size() > 1) {
                        verticalViewPager.setIsScroll(true);
                    }
                }
                // A status leaving 2 switches to the backup audio. A return to 2 restores video
                // unless the viewer chose audio. Skipped while gotoOther is set.
                if (nowStatus != bean.stream_status && !gotoOther) {
                    nowStatus = bean.stream_status;
                    if (bean.stream_status != 2) {
                        playUrl = musicUrl;
                        mVoiceLiveCover.setVisibility(View.VISIBLE);
                        startPlayMusic();
                        mLiveRoom.stopPlay();
                        mIsVideo = false;

                    } else {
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

                if (bean.topic == null || bean.topic.id == 0) {
                    topicLayout.setVisibility(View.INVISIBLE);
                    curTopic = null;
                } else {
                    topicLayout.setVisibility(View.VISIBLE);
                    curTopic = bean.topic;
                    topicTv.setText(bean.topic.title);
                }
                recommendGood = bean.anchor_recommend_goods;
                if (bean.anchor_recommend_goods == null || bean.anchor_recommend_goods.id <= 0) {
                    recommednShoplayout.setVisibility(View.GONE);
                } else {
                    recommednShoplayout.setVisibility(View.VISIBLE);
                    mImageManager.ShowImage(bean.anchor_recommend_goods.image, recommendImg);
                }
                // Ads: the first non-empty list creates the adapter, and later lists replace it
                // only when adv_is_change is 1. Paging is enabled for two or more ads, and the
                // first ad is reported as exposed once.
                if (bean.adv != null && bean.adv.size() > 0) {
                    showAdv = true;
                    if (!isClear) {
                        advLayout.setVisibility(View.VISIBLE);
                    }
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
                // The password applies only to an active password envelope.
                if (bean.is_red == 1 && bean.red_envelope > 0) {
                    redContent = bean.red_content;
                } else {
                    redContent = "";
                }
            } else if (275 == type) {
                // mIsFollow now makes the envelope dialog show the already-followed icon.
                mIsFollow = true;
                EventBusManager.getInstance().post(new FollowEvent(followPos, followId));
            } else if (276 == type) {
                hideLoading();
                showConfirmRequestLinkDialog();
            } else if (277 == type) {
                // The task list arrives in base.data and fills the task dialog.
                ResponseBase base = (ResponseBase) message.obj;
                List lineTasks = (List) base.data;
                hideLoading();
                showTaskDialog(lineTasks);
            } else if (278 == type) {
                hideLoading();
                // A non-empty amount with times > 0 means the claim worked. The still-referenced
                // dialog views show the amount (type 1 is one currency, other types the other),
                // command 12 tells the room, and the info is fetched again. amount goes through
                // Integer.parseInt for tracking.
                RedEnvelopesResult value = (RedEnvelopesResult) message.obj;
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
                    // times 0 means none are left; any other value means the claim failed. Both
                    // show the follow hint and reload the claim list.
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
                        // The first fetch of a task draw whose chou is 1 opens the task popup
                        // instead of the draw dialog.
                        if (isGetDrawFirst && drwazInfo.chou == 1) {
                            isGetDrawFirst = false;
                            mGetDraw.setClickable(true);
                            showDrawListPoPwindow();
                            return;
                        }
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
                    drawDialog.initData(drwazInfo, isDrawRefresh);
                    drawDialog.show();
                    if (isDrawRefresh) {
                        isDrawRefresh = false;
                    }
                }
                // Any chou other than 1 reloads the winner list from page 1.
                if (drwazInfo.chou != 1) {
                    drawPage = 1;
                    getDrawist();
                }

            } else if (279 == type) {
                // drwazInfo must already be set by a 280 reply, since the result is written into
                // it.
                DrawResult result = (DrawResult) message.obj;
                if (drawDialog != null && drawDialog.isShowing()) {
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
                // An open shop popup only gets new data. Otherwise it opens at the bottom of
                // contentView and dims the window to 0.6 until it is dismissed.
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
                // A claim list with no cached info fetches the info first; with info cached, the
                // list dialog opens.
                RedList value = (RedList) message.obj;
                if (evlopeInfo == null) {
                    getRedInfo();
                } else {
                    showEnvelopeListDialog(value);
                }
            } else if (292 == type) {
                // Password envelope pending from chat: claim it. Tap-started fetch of an active
                // envelope (state 1): open the claim dialog. Otherwise show the claim list.
                evlopeInfo = (RedEnvelopeInfo) message.obj;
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
                // Page 1 opens the topic popup; later pages append only while it is showing.
                if (mListPage == 1) {
                    showTopicListPop(bean.getPosts());
                } else {
                    if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                        topicListPopWindow.addData(bean.getPosts());
                    }
                }

            } else if (type == 294) {
                String DownUrl = (String) message.obj;
                // The text "0" means no next program, so the screen closes. Otherwise finish is
                // reset and LiveManager loads the FM room.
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
                // Status 2 enters with the video url; any other status enters with the backup
                // audio url.
                EnterLiveInfo info2 = (EnterLiveInfo) message.obj;
                String url;
                boolean isStream;
                if (info2.stream_status == 2) {
                    url = info2.play_url;
                    isStream = true;
                } else {
                    url = info2.bs_stream_backup;
                    isStream = false;
                }
                enterRoom(info2, url, isStream);
            } else if (type == 296) {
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
                // Like and comment replies update the topic row; a comment also reloads the open
                // comment popup.
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateLike(postPos, postId);
                }
            } else if (type == 304) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateComment(postPos, postId);
                }
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    reqComments(true, 20L);
                }
            } else if (type == 306) {
                ResponseBase response = (ResponseBase) message.obj;
                // max_id is kept for the next page request. Rows go to the draw dialog only while
                // it is open.
                drawMaxId = response.max_id;
                if (drawDialog != null && drawDialog.isShowing()) {
                    drawDialog.setUserList(response, drawPage);
                }
            } else if (type == 288) {
                ShopUrl shopUrl = (ShopUrl) message.obj;
                ShopWebActivity.launch(this, shopUrl.url, "", false);
            } else if (307 == type) {
                // Shows or extends the open comment popup, or opens it after the first load.
                mIsReqFirst = false;
                commentList = (CommentList) message.obj;
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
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
                    // arg2 carries the row position set by the popup's like callback.
                    commentPopWindow.updateLike(message.arg2);
                }
                shortToast((String) message.obj);
            } else if (309 == type) {
                topicLoading = false;
                TopicDetailEntity detailEntity = (TopicDetailEntity) message.obj;
                // The topic's view count is refreshed, then the post list loads from page 1.
                curTopic.views = detailEntity.views;
                mListPage = 1;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(this, 293), curTopic.id, mListPage);
            } else if (311 == type) {
                // Crop done: point the entry at the cropped file, mark it as needing no crop and
                // upload it.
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
                // Upload done: command 14 sends JSON with the image url and size, and the image
                // shows locally as a type-1 row.
                UploadResult entity = (UploadResult) message.obj;
                JsonObject object = new JsonObject();
                object.addProperty("image", entity.getUrl());
                object.addProperty("image_height", entity.getHeight());
                object.addProperty("image_width", entity.getWidth());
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
                // Status 0 or 1: rejoin 2 s later with the saved video url. Status 3: recheck up
                // to twice, 2 s apart, so the third status-3 reply shows the finish dialog. Any
                // other status ends link mic and opens the next-program countdown.
                LiveState liveState = (LiveState) message.obj;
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
                            mPresenter.getRoomInfo(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, DESOTRY_ROOM), liveId);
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
                // Tasks in the returned list, compared with equals, are marked done.
                if (drawTasks != null) {
                    for (int i = 0; i < drawTasks.size(); i++) {
                        DrawTask drawTask = drawTasks.get(i);
                        if (taskList.contains(drawTask)) {
                            drawTask.status = 1;
                            drawTasks.set(i, drawTask);
                            Log.e("tag", "------------drawTask " + drawTasks.get(i).status);
                        }
                    }
                }
            } else if (type == 320) {
                // After a successful report, the like task's counter resets and the matching task
                // in drawTasks is marked done.
                if (nowTask == 1) {
                    drawLikeCount = 0;
                }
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

    private void showFinishDialog() {
        // Non-cancellable. Its button pauses audio and closes the screen.
        Dialog dialog_hint = new Dialog(this, R.style.video_dialog);
        dialog_hint.setContentView(R.layout.dialog_finish_live);
        dialog_hint.setCanceledOnTouchOutside(false);
        dialog_hint.setCancelable(false);
        dialog_hint.getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView text = (TextView) dialog_hint.findViewById(R.id.tips_text);
        TextView confirm_text = (TextView) dialog_hint.findViewById(R.id.confirm_text);
        text.setText("网络连接不畅，请重新进入直播间。");
        confirm_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }
                YDZBWatchFMLiveActivity.this.finish();
            }
        });
        dialog_hint.show();
    }

    /**
     * Opens the next room in a new screen and finishes this one. Role 2 reopens this watch screen;
     * other roles open the liver screen. Without a valid live-room login it logs in first and
     * launches on success; on failure it stays.
     */
    private void enterRoom(EnterLiveInfo enterLiveInfo, String playUrl, boolean isVideo) {
        StringBuffer anchorInfo = new StringBuffer();
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (Object anchor : enterLiveInfo.anchor) {
                anchorInfo.append(((com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo) anchor).nickname + "、");
            }
        }
        // anchor names joined by "、", without the trailing separator
        String anchors = anchorInfo.length() > 0 ? anchorInfo.deleteCharAt(anchorInfo.length() - 1).toString() : "";
        RoomInfo roomInfo = new RoomInfo();
        if (isVideo) {
            roomInfo.mixedPlayURL = playUrl;
        } else {
            roomInfo.mixedPlayURL = "";
        }
        roomInfo.roomID = enterLiveInfo.room_id;
        roomInfo.roomCreator = nextLiveId;
        MLVBLiveRoom.sharedInstance(this).addRoom(roomInfo);
        if (YDZBLoginManager.getInstance().isLoginValid()) {
            // Keeps the live-room nickname in step with the app user's nickname before launching.
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            if (enterLiveInfo.role == 2) {
                launch(this, playUrl, mFmId, enterLiveInfo.notice, fmName, enterLiveInfo.like_count,
                        enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl, enterLiveInfo.bs_stream, fmName,
                        enterLiveInfo.live_id, isVideo, false, "", anchors, enterLiveInfo.title);
            } else {
                YDZBWatchFMLiveActivityForLiver.launch(this, playUrl, mFmId, enterLiveInfo.notice, fmName,
                        enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl,
                        enterLiveInfo.bs_stream, fmName, enterLiveInfo.live_id, isVideo, false, "", anchors,
                        enterLiveInfo.title);
            }
            finish();
        } else {
            showLoading();
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    if (enterLiveInfo.role == 2) {
                        launch(YDZBWatchFMLiveActivity.this, playUrl, mFmId, enterLiveInfo.notice, fmName,
                                enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl,
                                enterLiveInfo.bs_stream, fmName, enterLiveInfo.live_id, isVideo, false, "", anchors,
                                enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(YDZBWatchFMLiveActivity.this, playUrl, mFmId,
                                enterLiveInfo.notice, fmName, enterLiveInfo.like_count, enterLiveInfo.viewer_count,
                                enterLiveInfo.room_id, mCoverUrl, enterLiveInfo.bs_stream, fmName,
                                enterLiveInfo.live_id, isVideo, false, "", anchors, enterLiveInfo.title);
                    }
                    YDZBWatchFMLiveActivity.this.finish();
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    ArtUtils.makeText(YDZBWatchFMLiveActivity.this, "网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
    }

    public void gotoShop(final String link) {
        // Any failure to open the link, such as no app handling it, is swallowed.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(link);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            ;
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Only error -2301 is handled: video restarts from videoUrl.
        if (errCode == -2301) {
            mLiveRoom.restartPlay(mTXCloudVideoView, videoUrl);
        }
    }

    @Override
    public void onRoomDestroy(String roomID) {
        mPlaying = false;
        mLiveRoom.setListener(null);
        mPresenter.getRoomInfo(me.jessyan.art.mvp.Message.obtain(this, DESOTRY_ROOM), liveId);
    }

    private boolean checkPermission() {
        // On API 23 and above, it asks for the camera, mic, wake-lock and audio-settings
        // permissions that are missing, with code 4097, and returns false so the caller stops; the
        // user must tap again after granting. Below 23 it returns true.
        List<String> permissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }

            if (checkSelfPermission(Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WAKE_LOCK);
            }

            if (checkSelfPermission(Manifest.permission.MODIFY_AUDIO_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            }
            if (permissions.size() != 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]),
                        4097);
                return false;
            }
            return true;
        }

        return true;
    }

    @Override
    public void onKickoutJoinAnchor() {
        // An open invite dialog is only dismissed; otherwise the link ends with a toast.
        if (mInviteLinkDialog != null && mInviteLinkDialog.isShowing()) {
            mInviteLinkDialog.dismiss();
            mInviteLinkDialog = null;
        } else {
            shortToast("连麦已结束");
            stopLinkMic();
        }
    }

    public void writeTxtToFile(String strContent) {
        // Appends the text plus CRLF at the end of the file. Mode "rwd" writes content through
        // synchronously, and errors are only logged.
        makeFilePath(filePath, fileName);
        String strFilePath = filePath + fileName;
        String strContent1 = strContent + "\r\n";
        //每次写入时，都换行写
        Log.e("tag","--------------filepath "+filePath+" " + strContent1);
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                Log.d("TestFile", "--------------filepath :"+strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strContent1.getBytes());
            raf.close();
        } catch (Exception e) {
            Log.e("TestFile", "--------------filepath  Error on write File:" + e);
        }
    }

    // 生成文件
    public File makeFilePath(String filePath, String fileName) {
        // Only ensures the folder and builds the File; writeTxtToFile creates the file itself.
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
        } catch (Exception e) {

        }
        return file;
    }

    // 生成文件夹
    public static void makeRootDirectory(String filePath) {

        try {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            Log.i("error:", e+"");
        }
    }

    private void getUserTask() {
        // Code 313. The reply marks tasks already completed by this user.
        CommonParam param = new CommonParam();
        param.put("live_id",liveId);
        param.put("draw_id",drawId);
        mPresenter.getUserTask(me.jessyan.art.mvp.Message.obtain(this, 313), param);
    }

    @Override
    public void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String message) {
        // Drops messages from other rooms and the echo of this user's own messages.
        if (!TextUtils.isEmpty(roomId) && roomId.equals(mGroupId)) {
            if (!userId.equals(YDZBLoginManager.getInstance().userId)) {
                refreshText(message, userName);
            }
        }
    }

    @Override
    public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String message) {
        // cmd goes through Integer.valueOf, so a non-numeric cmd throws, and unknown numbers are
        // ignored. 1 and 5 are chat text, 2 a join, 4 a like, 10 a gift, 11 a new envelope, 12 an
        // envelope claim, 13 a draw animation, and 14 an image whose url is parsed from JSON.
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        Log.d("onRecvRoomCustomMsg", "=========================own_roomid=" + mGroupId + ",msg_roomId=" + roomId + ",message=" + message);
        if (!TextUtils.isEmpty(roomId) && roomId.equals(mGroupId)) {
            if (!userId.equals(YDZBLoginManager.getInstance().userId)) {
                switch (Integer.valueOf(cmd)) {
                    case 1:
                        refreshText(message, userName);
                        break;
                    case 2:
                        handleMemberJoinMsg(userInfo);
                        break;
                    case 4:
                        handlePraiseMsg(userInfo);
                        break;
                    case 5:
                        refreshText(message, userName);
                        break;
                    case 10:
                        handleRewardMsg(userName, message);
                        break;
                    case 11:
                        loadAnimation("red.svga");
                        handleEnvelopeMsg(message);
                        break;
                    case 12:
                        handleGetEnvelopeSuccessMsg(userName);
                        break;
                    case 13:
                        loadAnimation("draw.svga");
                        break;
                    case 14:
                        Gson gson = new Gson();
                        ImgInfo imgInfo = gson.fromJson(message, ImgInfo.class);//解析
                        refreshTextListView(userName, imgInfo.image, 1);
                        break;
                }
            }
        }
    }

    protected void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        // Shows the newest-message strip with the nickname, or the user id when the nickname is
        // empty.
        mNewestMessageContainer.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(userInfo.nickname)) {
            mMessageSender.setText(userInfo.userid);
        } else {
            mMessageSender.setText(userInfo.nickname);
        }
        mMessageContent.setText("进入直播间");
    }

    @Override
    public void onAnchorEnter(AnchorInfo anchorInfo) {
        // Skips this user and the main pusher. Otherwise it takes a free seat (returning when
        // there is none), records the anchor once by case-insensitive id, and starts the remote
        // video or voice. A play error frees the seat through onDoAnchorExit.
        if (anchorInfo.userID.equals(YDZBLoginManager.getInstance().userInfo.identifier))
            return;
        if (anchorInfo.userID.equals(mPusherId))
            return;
        if (mIsVideo){

            final TCVideoView videoView = mVideoViewMgr.applyVideoView(anchorInfo.userID);
            if (videoView == null) {
                return;
            }
            videoView.isOthers = true;
            videoView.setUsed(true);

            if (mPusherList != null) {
                boolean bFind = false;
                for (AnchorInfo anchor : mPusherList){
                    if (anchorInfo.userID.equalsIgnoreCase(anchor.userID)){
                        bFind = true;
                        break;
                    }
                }
                if(!bFind)
                    mPusherList.add(anchorInfo);
            }
            videoView.startLoading(TextUtils.isEmpty(anchorInfo.userName) ? anchorInfo.userID : anchorInfo.userName);
            mLiveRoom.startRemoteView(anchorInfo, videoView.videoView, new PlayCallback() {
                @Override
                public void onBegin() {
                    videoView.stopLoading(true);
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    videoView.stopLoading(false);
                    Log.d("MLVBLiveRoom", "errcode=" + errCode + ", errInfo" + errInfo);
                    onDoAnchorExit(anchorInfo);
                }

                @Override
                public void onEvent(int event, Bundle param) {
                    Log.d("MLVBLiveRoom", "event=" + event);
                }
            });
        }else {
            final TCVoiceView videoView = mVoiceViewMgr.applyVideoView(anchorInfo.userID);
            if (videoView == null) {
                return;
            }
            videoView.isOthers = true;
            videoView.setUsed(true);
            Glide.with(this).load(anchorInfo.userAvatar).apply(new RequestOptions().placeholder(R.mipmap.icon_default_avatar)).into(videoView.mAvatar);
            videoView.mName.setText(anchorInfo.userName);

            if (mPusherList != null) {
                boolean bFind = false;
                for (AnchorInfo anchor : mPusherList){
                    if (anchorInfo.userID.equalsIgnoreCase(anchor.userID)){
                        bFind = true;
                        break;
                    }
                }
                if(!bFind)
                    mPusherList.add(anchorInfo);
            }
            videoView.startLoading();
            mLiveRoom.startRemoteVoice(anchorInfo, new PlayCallback() {
                @Override
                public void onBegin() {
                    videoView.stopLoading(true);
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    videoView.stopLoading(false);
                    Log.d("MLVBLiveRoom", "errcode=" + errCode + ", errInfo" + errInfo);
                    onDoAnchorExit(anchorInfo);
                }

                @Override
                public void onEvent(int event, Bundle param) {
                    Log.d("MLVBLiveRoom", "event=" + event);
                }
            });
        }
    }

    @Override
    public void onAnchorExit(AnchorInfo anchorInfo) {

        onDoAnchorExit(anchorInfo);
    }

    private void onDoAnchorExit(AnchorInfo anchorInfo) {
        // Removes the first anchor with the same id (case-insensitive), stops its remote view and
        // recycles its seat in the manager for the current mode.
        if (mPusherList != null) {
            for (Iterator<AnchorInfo> iter = mPusherList.iterator(); iter.hasNext(); ) {
                AnchorInfo anchor = iter.next();
                if (anchorInfo.userID.equalsIgnoreCase(anchor.userID)) {
                    iter.remove();
                    break;
                }
            }
        }

        mLiveRoom.stopRemoteView(anchorInfo, null);
        if (mIsVideo){
            mVideoViewMgr.recycleVideoView(anchorInfo.userID);
        }else {
            mVoiceViewMgr.recycleVideoView(anchorInfo.userID);
        }
    }

    /**
     * A "member_request" is accepted at once without asking the user. It then joins as pusher and
     * switches the controls to link-mic mode. Any other reason shows the invite dialog instead.
     * Either way the answer goes to the anchor who asked.
     */
    @Override
    public void onRequestJoinAnchor(final AnchorInfo anchorInfo, String reason) {
        mPusherId = anchorInfo.userID;
        if ("member_request".equals(reason)) {
            mIsBeingLinkMic = true;
            mLiveRoom.responseJoinAnchor(mPusherId + "", true, "reason");
            joinPusher();
            changeCtrlView(true);
        } else {
            showInviteDialog();
        }
    }

    protected void handleMemberQuitMsg(TCSimpleUserInfo user) {
        // Falls back to the user id when the nickname is empty.
        if (!TextUtils.isEmpty(user.nickname)) {
            mMessageSender.setText(user.nickname);
        } else
            mMessageSender.setText(user.userid);
        mMessageContent.setText("退出直播间");
    }

    protected void handlePraiseMsg(TCSimpleUserInfo user) {

        if (!mIsStop) {
            if (mHeartLayout != null) {
                mHeartLayout.addFavor();
            }
        }
        mHeartCount++;
        mPraiseCount.setText(formatHeartCount((int) mHeartCount));
    }

    private void showNotice(String notice) {
        // The bar hides, or the next notice shows, 20 s later through message 275.
        noticeTv.setVisibility(View.VISIBLE);
        noticeTv.setText(notice);
        //延迟20s后隐藏
        Message message = mRewardHandler.obtainMessage();
        message.arg1 = 275;
        mRewardHandler.sendMessageDelayed(message, 20 * 1000);
    }

    /**
     * Three seconds in total. The first 40% slides the text in from off-screen left, easing out,
     * until showLength px are visible; 40–60% holds; the last 40% floats up 50 px and fades. At
     * fraction 0.2, f is 0.5, so 75% of showLength is visible. At the end, 273 plays the next
     * reward.
     */
    private void showRewardAnim(RewardMessage rewardMessage) {
        final String reward = rewardMessage.userName + " 送了" + rewardMessage.giftName;
        mPaint.setTextSize(PixelUtil.dp2px(14));
        final float showLength = mPaint.measureText(reward) + PixelUtil.dp2px(32.0F);
        SpannableString spannableString = new SpannableString(reward);
        ForegroundColorSpan span = new ForegroundColorSpan(0xfff8d21c);
        // Only the sender's name is coloured.
        spannableString.setSpan(span, 0, rewardMessage.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRewardText.setText(spannableString);
        mRewardText.setTranslationX(-PixelUtil.getScreenWidth(this));
        mRewardText.setVisibility(View.VISIBLE);
        mRewardText.setTranslationY(0);
        mRewardText.setAlpha(1);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                if (fraction < 0.4) {
                    float f = 1 - fraction / 0.4f;
                    mRewardText.setTranslationX((1 - f * f) * showLength - PixelUtil.getScreenWidth(YDZBWatchFMLiveActivity.this));
                } else if (fraction > 0.6) {
                    float f = (fraction - 0.6f) / 0.4f;
                    mRewardText.setTranslationY(-(1 - (1 - f) * (1 - f)) * 50);
                    mRewardText.setAlpha(1 - f * f);
                }
                if (fraction == 1) {
                    mRewardText.setVisibility(View.GONE);
                    Message msg = mRewardHandler.obtainMessage();
                    msg.arg1 = 273;
                    mRewardHandler.sendMessage(msg);
                }
            }
        });
        mRewardText.setVisibility(View.VISIBLE);
        valueAnimator.start();
    }

    protected void handleNoticedMsg(String userName, String notice) {
        // The first argument becomes the Notice id; heartbeats pass notice_id there.
        Notice tem = new Notice();
        tem.id = userName;
        tem.notice = notice;
        Message temSg = mRewardHandler.obtainMessage();
        temSg.obj = tem;
        temSg.arg1 = 274;
        mRewardHandler.sendMessage(temSg);
    }

    protected void handleRewardMsgNew(String giftId, int goldCount, boolean hasCombo) {
        // The boolean is stored as isOwn, and showImg reads it as the gif flag.
        Message rewardMsg = mRewardHandler.obtainMessage();
        RewardMessage message = new RewardMessage();
        message.image = giftId;
        message.time = goldCount;
        message.isOwn = hasCombo;
        rewardMsg.obj = message;
        rewardMsg.arg1 = 276;
        mRewardHandler.sendMessage(rewardMsg);
    }

    protected void handleRewardMsg(String info, String rewardJson) {
        // The JSON must carry giftId and image. It is turned into a foshan= marker so ifGift can
        // resolve it.
        RewardMessage rewardMessage = new Gson().fromJson(rewardJson, RewardMessage.class);

        ifGift("foshan=" + rewardMessage.giftId, rewardMessage.image);
    }

    protected void handleEnvelopeMsg(String message) {
        RedEnvelopeInfo info = new Gson().fromJson(message, RedEnvelopeInfo.class);

        // A new envelope id drops the cached info.
        if (!TextUtils.equals(mRedId, info.redId)) {
            mRedId = info.redId;
            evlopeInfo = null;
        }


        if (mGetEnvelope != null) {
            if (!isClear) mGetEnvelope.setVisibility(View.VISIBLE);
            mGetEnvelope.setOnClickListener(v -> {
                Tracker.onClick(v);
                // With no cache, the tap fetches info and opens the dialog. With a cache, state 1
                // opens the claim dialog and other states list the claims; only this path is
                // tracked.
                if(evlopeInfo==null){
                    showEvlopeDialog = true;
                    getRedInfo();
                }else{
                    if (evlopeInfo.state == 1) {
                        showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                    } else
                        getRedList();
                    AliQtTracker.trackLrdpWelfareClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid,
                            enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish ? 2 : 3));
                }

            });
        }
    }

    protected void handleEnvelopeMsg1(String redId) {
        // Heartbeat version of handleEnvelopeMsg. It sets the id without clearing the cache,
        // because the heartbeat already cleared it for a new id, and rebinds the same tap
        // handling.
        this.mRedId = redId;

        if (!TextUtils.isEmpty(redId)) {
            if (!isClear) mGetEnvelope.setVisibility(View.VISIBLE);
            mGetEnvelope.setOnClickListener(v -> {
                Tracker.onClick(v);
                if(evlopeInfo==null){
                    showEvlopeDialog = true;
                    getRedInfo();
                }else{
                    if (evlopeInfo.state == 1) {
                        showGetEnvelopeDialog(evlopeInfo.user_info.image, evlopeInfo.user_info.nickname, evlopeInfo.tip_msg);
                    } else
                        getRedList();
                    AliQtTracker.trackLrdpWelfareClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid,
                            enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish ? 2 : 3));
                }

            });
        }

    }

    private void getRedList() {
        // Code 289; nothing is sent without an envelope id.
        if (TextUtils.isEmpty(mRedId)) return;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 289;
        CommonParam params = new CommonParam();
        params.put("red_id", mRedId);
        mPresenter.getRedList(msg, params);
    }

    private void getDrawist() {
        // Page 1 never sends max_id. Page 2 with drawMaxId 57 sends max_id 57, so later pages
        // continue the same list.
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = 306;
        CommonParam params = new CommonParam();
        params.put("draw_id", drawId);
        params.put("page", drawPage);
        if (drawMaxId > 0 && drawPage > 1) params.put("max_id", drawMaxId);
        mPresenter.getDrawUsers(msg, params);
    }

    protected void handleGetEnvelopeSuccessMsg(String sender) {
        // Sets the strip only when a sender name is given.
        if (!TextUtils.isEmpty(sender)) {
            mNewestMessageContainer.setVisibility(View.VISIBLE);
            mMessageSender.setText(sender);
            mMessageContent.setText("领取了主播的红包");
        }
    }

    private void quiteLiveByPurpose() {
        // Shows a loading state and leaves through stopPlay, whose callback hides it and finishes.
        Log.e("tag", "---------------exit 主动退出");
        showLoading("正在退出...");
        stopPlay();
    }

    @Override
    public void onBackPressed() {
        // Once joined, back behaves exactly like the exit button.
        if (bInAvRoom) {
            mExitRoom.performClick();
        } else {
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        }
    }

    private void updateWallTime() {
        // 3725 s gives 1 h, 2 min, 5 s, shown as "01:02:05". Under an hour drops the hour part, so
        // 125 s is "02:05".
        long hour = mSecond / 3600;
        long minute = mSecond % 3600 / 60;
        long second = mSecond % 3600 % 60;
        String hourStr = hour < 10 ? "0" + hour : "" + hour;
        String minuteStr = minute < 10 ? "0" + minute : "" + minute;
        String secondStr = second < 10 ? "0" + second : "" + second;
        if (hourStr.equals("00")) {
            formatTime = minuteStr + ":" + secondStr;
        } else {
            formatTime = hourStr + ":" + minuteStr + ":" + secondStr;
        }
    }

    public String formatHeartCount(int count) {
        // Below 1,000,000 the count is shown as is. Above, count / 10000 is passed to the format
        // resource, so 2,500,000 becomes 250.0.
        if (count < 1000000) {
            return String.valueOf(count);
        }
        String countS = getResources().getString(R.string.hdzb_members_count);
        return String.format(countS, (float) count * 1.f / 10000);
    }

    public void showInviteDialog() {

        // Only one invite dialog at a time. Accepting needs the permissions, then joins as pusher
        // and switches to the link bar; refusing answers false to the anchor.
        if (mInviteLinkDialog != null && mInviteLinkDialog.isShowing()) return;

        mInviteLinkDialog = new CommonTipsDialog(this);

        mInviteLinkDialog.setTitleText("邀请连麦")
                .setContentText("主播邀请您连麦，是否同意？")
                .setConfirmText("同意")
                .setCancelText("拒绝")
                .setContentGravity(Gravity.CENTER)
                .setConfirmClickListener(v -> {
                    Tracker.onClick(v);
                    if (!checkPermission()) return;
                    mIsBeingLinkMic = true;
                    mLiveRoom.responseJoinAnchor(mPusherId, true, "reason");
                    joinPusher();
                    mInviteLinkDialog.dismiss();
                    mInviteLinkDialog = null;
                    changeCtrlView(true);
                }).setCancelClickListener(v -> {
                    Tracker.onClick(v);
                    mIsBeingLinkMic = false;
                    mLiveRoom.responseJoinAnchor(mPusherId, false, "reason");
                    mInviteLinkDialog.dismiss();
                    mInviteLinkDialog = null;
                }).show();
    }

    public void changeCtrlView(boolean bVideoMember) {
        // Posts to the UI thread so it can be called from any thread. Ending a link also restores
        // full mic volume and the open-mic icons.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLink = bVideoMember;
                if (bVideoMember) {
                    if (mLinkBottomViewContainer != null) {
                        mLinkBottomViewContainer.setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
                        mBottomViewContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (mLinkBottomViewContainer != null) {
                        mLinkBottomViewContainer.setVisibility(View.GONE);
                        mBottomViewContainer.setVisibility(isFullscreen ? View.GONE : View.VISIBLE);
                        mLiveRoom.setMicVolumeOnMixing(100);
                        mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                        mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                    }
                }
            }
        });
    }

    private void showUnlinkConfirmDialog() {

        // Confirming ends the link through stopLinkMic; both buttons clear the field.
        if (mUnlinkDialog != null && mUnlinkDialog.isShowing()) return;

        mUnlinkDialog = new CommonTipsDialog(this);

        mUnlinkDialog.setTitleText("断开连麦")
                .setContentText("断开与主播的连麦")
                .setContentGravity(Gravity.CENTER)
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(
                        v -> {
                            Tracker.onClick(v);
                            stopLinkMic();
                            mUnlinkDialog.dismiss();
                            mUnlinkDialog = null;
                        })
                .setCancelClickListener(
                        v -> {
                            Tracker.onClick(v);
                            mUnlinkDialog.dismiss();
                            mUnlinkDialog = null;
                        })
                .show();
    }

    private void showConfirmRequestLinkDialog() {
        // After permission checks, it sends the request to mPusherId and, in video rooms, shows a
        // waiting seat. The seat's button cancels by recycling seats and sending a C2C message to
        // mLiveId such as
        // {"cmd":"cancel_link","data":{"type":"request","roomID":...,"userID":...,"timestamp":...}}.
        if (mConfirmRequestLinkDialod != null && mConfirmRequestLinkDialod.isShowing()) {
            return;
        }

        mConfirmRequestLinkDialod = new CommonTipsDialog(this);
        mConfirmRequestLinkDialod
                .setTitleText("邀请连麦")
                .setContentText("确定要与主播连麦")
                .setContentGravity(Gravity.CENTER)
                .setConfirmText("申请连麦")
                .setCancelText("取消")
                .setConfirmClickListener(v -> {
                    Tracker.onClick(v);
                    if (!checkPermission()) {
                        return;
                    }

                    mLiveRoom.requestJoinAnchor("reason",
                            mPusherId,
                            new IMLVBLiveRoomListener.RequestJoinAnchorCallback() {
                                @Override
                                public void onAccept() {
                                }

                                @Override
                                public void onReject(String reason) {
                                }

                                @Override
                                public void onTimeOut() {
                                }

                                @Override
                                public void onError(int errorCode, String errorInfo) {
                                }
                            }
                    );

                    if (mIsVideo) {
                        TCVideoView tcVideoView = mVideoViewMgr.applyVideoView(mUserId);
                        tcVideoView.isOthers = false;
                        tcVideoView.setUsed(true);
                        tcVideoView.videoView.setVisibility(View.GONE);
                        tcVideoView.userID = mUserId;
                        tcVideoView.startLoading("等待主播连麦");

                        tcVideoView.kickButton.setOnClickListener(button -> {
                            Tracker.onClick(button);
                            if (tcVideoView.mWaitContainer != null) {
                                tcVideoView.mWaitContainer.setVisibility(View.GONE);
                            }
                            tcVideoView.kickButton.setVisibility(View.GONE);
                            tcVideoView.loadingBkg.setVisibility(View.GONE);

                            mVideoViewMgr.recycleVideoView();

                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("cmd", "cancel_link");
                            JsonObject data = new JsonObject();
                            data.addProperty("type", "request");
                            data.addProperty("roomID", mGroupId);
                            data.addProperty("userID", mUserId);
                            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                            jsonObject.add("data", data);
                            String text = jsonObject.toString();

                            mLiveRoom.sendC2CCustomMessage(mLiveId, text, new IMMessageMgr.Callback() {
                                @Override
                                public void onSuccess(Object... params) {
                                }

                                @Override
                                public void onError(int errCode, String errInfo) {

                                }
                            });
                        });
                        tcVideoView.kickButton.setVisibility(View.VISIBLE);
                    }

                    mConfirmRequestLinkDialod.dismiss();
                    mConfirmRequestLinkDialod = null;
                })
                .setCancelClickListener(v -> {
                    Tracker.onClick(v);
                    mConfirmRequestLinkDialod.dismiss();
                })
                .show();
    }

    private void showBeautyDialog() {
        // A new dialog each time, opened at the current beauty and white rates.
        Dialog mBeautyDialog = createBeautyDialog();
        mBeautyDialog.show();
    }

    private Dialog createBeautyDialog() {
        final Dialog bottomDialog = new Dialog(this, R.style.dialog_bottom);
        bottomDialog.setContentView(R.layout.dialog_hdzb_beauty);
        bottomDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setDimAmount(0);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        int deviceWidth = PixelUtil.getScreenWidth(this);
        layoutParams.width = deviceWidth;
        bottomDialog.getWindow().setAttributes(layoutParams);

        View finishBeauty = bottomDialog.findViewById(R.id.finish_beauty);
        SeekBar beautyBar = bottomDialog.findViewById(R.id.beauty_seek_bar);
        SeekBar whiteBar = bottomDialog.findViewById(R.id.white_seek_bar);

        beautyBar.setProgress(mBeautyRate);
        whiteBar.setProgress(mWhiteRate);

        // Every change applies style 0 with both current rates and 2 at once, so the preview
        // updates while dragging.
        beautyBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBeautyRate = progress;
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
                Log.d(TAG, "美颜" + "=" + mBeautyRate + ",美白" + "=" + mWhiteRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });

        whiteBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mWhiteRate = progress;
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
                Log.d(TAG, "美颜" + "=" + mBeautyRate + ",美白" + "=" + mWhiteRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Tracker.onStopTrackingTouch(seekBar);
            }
        });

        finishBeauty.setOnClickListener((v) -> {
            Tracker.onClick(v);
            bottomDialog.dismiss();
        });

        return bottomDialog;
    }

    private void createLiveFinishDialog() {
        // Reports the exit and resets likeCount, then shows a full-screen dialog with a 5–15 s
        // countdown. With mTime 5 it shows 5s down to 0s, and the next tick requests the next room
        // (294). The next button skips the countdown; the finish button closes the screen.
        reportExitRoom();
        likeCount = 0;
        mTime = (int) (Math.random() * 11 + 5);
        Dialog bottomDialog = new Dialog(this, R.style.floag_dialog);
        bottomDialog.setContentView(R.layout.dialog_live_finish_layout);
        bottomDialog.setCanceledOnTouchOutside(true); // 外部点击取消
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setDimAmount(0);

        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        int deviceWidth = PixelUtil.getScreenWidth(this);
        int deviceHeight = PixelUtil.getScreenHeight(this);
        layoutParams.width = deviceWidth;
        layoutParams.height = deviceHeight;
        bottomDialog.getWindow().setAttributes(layoutParams);

        bottomDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        bottomDialog.getWindow().setDimAmount(0.5f);

        View nextFinish = bottomDialog.findViewById(R.id.cancel_next);

        View finishLive = bottomDialog.findViewById(R.id.cancel_finish);

        TextView countTv = bottomDialog.findViewById(R.id.countTv);
        TextView tip = bottomDialog.findViewById(R.id.tip);
        tip.setText("当前节目直播已结束，即将进入下一个节目的直播间");

        finishLive.setOnClickListener((v) -> {
            Tracker.onClick(v);
            bottomDialog.dismiss();
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        });

        nextFinish.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mWeakHandler != null && mRunnable != null) {
                mWeakHandler.removeCallbacks(mRunnable);
            }

            mRunnable = null;
            mWeakHandler = null;

            showLoading("正在进入下一个直播间中");

            getNextLive();
        });

        mWeakHandler = new WeakHandler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    if (mWeakHandler != null && mRunnable != null) {
                        mWeakHandler.removeCallbacks(mRunnable);
                    }

                    return;
                }
                if (mTime >= 0) {
                    countTv.setText(mTime + "s");
                    mWeakHandler.postDelayed(mRunnable, 1000);
                    --mTime;
                } else {
                    if (mWeakHandler != null && mRunnable != null) {
                        mWeakHandler.removeCallbacks(mRunnable);
                    }

                    mRunnable = null;
                    mWeakHandler = null;

                    showLoading("正在进入下一个直播间中");

                    getNextLive();
                }
            }
        };

        bottomDialog.setOnShowListener(dialog -> {
            // The countdown's first tick runs 100 ms after the dialog shows.
            mWeakHandler.postDelayed(mRunnable, 100);
        });

        if (!isFinishing() && !bottomDialog.isShowing()) {
            bottomDialog.show();
        }
    }

    private void getNextLive() {
        // Code 294. finish turns true, so later trackers report play status 2.
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);

        mPresenter.getNextRoom(me.jessyan.art.mvp.Message.obtain(this, 294), param);

        Constants.live_room_stop_type = "播放完毕";

        finish = true;

        if (mIsVideo) {
            String topicTitle = curTopic != null ? curTopic.title : "";
            AliTrackerHelper.trackZhiBoVideoPlay(true,
                    AliQtTracker.getSourceDesc(mPageParams.getSource()), topicTitle,
                    TextUtils.isEmpty(mTitle) || "null".equals(mTitle) ? "" : mTitle,
                    2, 2, finish, AliTrackerHelper.getPlayType(true), 0, mIsVideo);
        } else {
            AliTrackerHelper.trackAudioPlay(true);
        }
    }

    protected void showShareDialog(String backColor, String textColor, String title, String linkValue) {

        // Nothing opens before the enter reply. Report opens ReportActivity, or login first. Other
        // platforms get a per-platform link and models with descriptions cut to 140 characters.
        // getWeChatShareModel prefers share_image over the cover, and the poster title embeds the
        // room time.
        if (enterRoomInfo == null) return;

        liveShare = true;

        String finalTitle = enterRoomInfo.title;
        String finalContent = enterRoomInfo.share_subtitle;

        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 2, 0, 0);
        }

        Timber.e("showShareDialog:" + finalTitle + "," + finalContent + "," + textColor + "," + linkValue);

        String finalImage = enterRoomInfo.cover;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();

                //点击了举报
                if (platform.equals("report")) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(YDZBWatchFMLiveActivity.this, 14, mLiveId);
                    } else {
                        LoginActivity.launch(YDZBWatchFMLiveActivity.this);
                    }
                    return;
                }

                String newLinkValue = InteractiveTracker.convertShareUrl(linkValue, ShareType.TYPE_RADIO, platform, enterRoomInfo);

                InteractiveTracker.trackShareIconClick(mPageParams.getSource(), enterRoomInfo, platform);

                ShareManager shareManager = new ShareManager(YDZBWatchFMLiveActivity.this);
                shareManager.setShareContentProvider(new IShareContentProvider() {

                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel image = new ShareModel();
                        // The original link is appended to the text, not the per-platform one.
                        image.setText(finalContent + linkValue);
                        image.setTitle(finalTitle);
                        if (!TextUtils.isEmpty(finalContent)) {
                            image.setDescription(finalContent.substring(0, Math.min(finalContent.length(), 140)));
                        }
                        image.setImageUrl(finalImage);
                        image.setImageUri("");
                        return image;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel image = new ShareModel();
                        image.setTitle(finalTitle);
                        if (!TextUtils.isEmpty(finalContent)) {
                            image.setDescription(finalContent.substring(0, Math.min(finalContent.length(), 140)));
                        }
                        image.setXcxUrl(enterRoomInfo.xcx_url);
                        image.setShareUrl(newLinkValue);
                        if (TextUtils.isEmpty(enterRoomInfo.share_image)) {
                            image.setImageUrl(finalImage);
                        } else {
                            image.setImageUrl(enterRoomInfo.share_image);
                        }
                        image.setImageUri("");
                        return image;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel image = new ShareModel();
                        image.setTitle(finalTitle);
                        if (!TextUtils.isEmpty(finalContent)) {
                            image.setDescription(finalContent.substring(0, Math.min(finalContent.length(), 140)));
                        }
                        image.setShareUrl(newLinkValue);
                        image.setImageUrl(finalImage);
                        image.setImageUri("");
                        return image;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel image = new ShareModel();
                        image.setTitle(finalTitle);
                        if (!TextUtils.isEmpty(finalContent)) {
                            image.setDescription(finalContent.substring(0, Math.min(finalContent.length(), 140)));
                        }
                        image.setShareUrl(newLinkValue);

                        image.setImageUri(finalImage);
                        return image;
                    }

                    @Override
                    public String copy() {
                        return newLinkValue;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel image = new ShareModel();
                        image.setTitle(finalTitle + "time=(" + enterRoomInfo.time + ")");
                        image.setShareUrl(newLinkValue);
                        image.setImageUri(finalImage);
                        image.model = 15;
                        return image;
                    }
                });
                shareManager.shareTo(platform);
            }
        });

        mShareDialog.show();
    }

    private void addShare() {
        // Code-less share count request for this live id with type 200.
        CommonParam param = new CommonParam();
        param.put("cid", mLiveId);
        param.put("type", 200);
        mPresenter.addNewsShare(me.jessyan.art.mvp.Message.obtain(this), param);
    }

    private void showOnlineUserDialog() {
        // Shown only when there is a live id; it requires a logged-in user.
        if (!TextUtils.isEmpty(mLiveId)) {
            OnlineUserDialog dialog = new OnlineUserDialog(this, mLiveId, LoginManager.getInstance().getUser().id, false);
            dialog.show(getSupportFragmentManager(), "online");
        }
    }

    //点击购物袋的回调
    @Override
    public void onItemClick(Goods item) {
        // Same routing as the recommended product.
        if (isFastClick()) {
            return;
        }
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
        // Code 288. The reply opens the returned url in ShopWebActivity.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 288;
        CommonParam param = new CommonParam();
        param.put("redirect", url);
        mPresenter.getShopUrl(message, param);
    }

    @Subscriber(tag = "17")
    public void onShareEvent(String data) {
        if (liveShare) {
            CommonParam param = new CommonParam();
            param.put("id", mLiveId);
            param.put("type", 1);
            me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
            message.arg1 = 290;
            mPresenter.addShareCount(message, param);
            liveShare = false;
        }
        if (taskStatus != null && taskStatus.keySet().contains(4) && taskStatus.get(4).status == 0) {
            taskStatus.get(4).status = 1;
            nowTask = 4;
            CommonParam param = new CommonParam();
            param.put("live_id", mLiveId);
            param.put("draw_id", drawId);
            param.put("type",4);
            mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(this,320),param);
        }
    }

    private void showTaskDialog(List<IntimacyTask> data) {
        // Only the reward action is wired; it taps the reward button.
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

        // Bottom sheet at full screen width with the current task count.
        Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        dialog.setContentView(R.layout.dialog_intimacy_task);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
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

    @SuppressLint("SetTextI18n")
    private void showGetEnvelopeDialog(String coverUrl, String name, String tip) {
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_get_red_envelope);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.width = PixelUtil.getScreenWidth(this);
        // For a 1080 px screen: 1080 × 381 / 335 = 1228 px, plus 40 dp.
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
        if (TextUtils.isEmpty(redContent)) {
            get_envelope_tips.setText(tip);
        } else {
            get_envelope_tips.setText(redContent);
            got.setImageResource(R.mipmap.icon_red_password);
        }
        ImageView addAttention = dialog.findViewById(R.id.get_envelope_add_attention);
        if (mIsFollow) {
            addAttention.setImageResource(R.mipmap.icon_get_envelope_already_attention);
        } else {
            addAttention.setOnClickListener(v -> {
                Tracker.onClick(v);
                mGetEnvelopeAddAttention = addAttention;
                addAttention.setClickable(false);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
                message.arg1 = 275;
                CommonParam param = new CommonParam();
                param.put("f_uid", mMsg);
                param.put("need_report", 1);
                mPresenter.followAnchor(message, param);
            });
        }
        if (evlopeInfo.state == 2) {
            return;
        }
         got.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (!TextUtils.isEmpty(redContent)) {
                if (sendTxtdialog == null) {
                    sendTxtdialog = new SendMessageDialog(this, this, 50);
                }
                sendTxtdialog.show();
                dialog.dismiss();
            } else {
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
        lp.height = (int) (PixelUtil.getScreenWidth(this) * 381f / 335);
        TextView red = dialog.findViewById(R.id.redResult);
        TextView states = dialog.findViewById(R.id.redStatusTv);
        TextView desc = dialog.findViewById(R.id.get_envelope_tips); //红包说明
        ImageView icon = dialog.findViewById(R.id.host_avatar);

        // amount goes through Float.valueOf. A positive amount shows with type 1 as one currency
        // and other types as the other; zero shows the none-left text. The claimed/total count
        // comes from the list.
        float test = Float.valueOf(evlopeInfo.amount);
        if (test > 0) {
            String type = data.type == 1 ? "积分" : "花生币";
            red.setText(evlopeInfo.amount + type);
        } else {
            red.setText("手慢了，红包派完了");
        }
        states.setText("领取了" + data.receive_num + "/" + data.total + "个");
        mImageManager.showCircleImage(evlopeInfo.user_info.image, icon);
        TextView ownerName = dialog.findViewById(R.id.host_name);
        ownerName.setText(evlopeInfo.user_info.nickname + "的红包");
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
        // Ignored while a goods request runs or before a heartbeat names the shop anchor.
        if (isLoading) {
            return;
        }
        if (TextUtils.isEmpty(shopUserId)) {
            return;
        }
        //需要请求
        isLoading = true;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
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
        // Without data it requests goods and shows a wait toast; otherwise it opens at the bottom
        // and dims the window to 0.6.
        if (goodList == null) {
            shortToast("正在加载商品信息，请稍等...");
            reqGoods();
            return;
        }
        if (mShopPopWindow == null) {
            mShopPopWindow = new ShopPopWindow(this,false);
        }
        mShopPopWindow.setShopItemListener(YDZBWatchFMLiveActivity.this);
        mShopPopWindow.setData(goodList, shopUserId);
        mShopPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        //添加pop窗口关闭事件
        mShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
                goodList = null;
            }
        });
    }

    private void showDrawListPoPwindow() {
        // Action -1 fetches draw info with showDialog set, so the draw dialog opens. 2 taps send
        // message, 3 reward, and 4 opens the share dialog.
        if (drawPopWindow == null) {
            drawPopWindow = new DrawPopWindow(this);
        }
        drawPopWindow.setListener(new DrawPopWindow.DrawListener() {
            @Override
            public void onDraw(int type) {
                if (type == -1) {
                    showDialog = true;
                    //点击抽奖
                    me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this);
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

    private void bgAlpha(float bgAlpha) {
        // Window alpha is 0.6 while a popup is open and 1 after it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Subscriber
    public void onEvent(ToHomePageEvent event) {
        Log.e("tag", "---------------exit homepage" );
        stopPlay();
    }

    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        if (isFinishing()) {
            return;
        }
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

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String tag) {
        liveShare = false;
    }

    @Subscriber
    public void onEvent(RewardEvent rewardEvent) {

        if (this.taskStatus != null) {
            if (this.taskStatus.keySet().contains(3)) {
                if (this.taskStatus.get(3).status == 0) {
                    this.taskStatus.get(3).status = 3;
                    this.nowTask = 3;
                    CommonParam param = new CommonParam();
                    param.put("live_id", this.mLiveId);
                    param.put("draw_id", this.drawId);
                    param.put("type", 3);
                    mPresenter.reportTask(me.jessyan.art.mvp.Message.obtain(this, 320), param);
                }
            }
        }
        if (!isVisible) {
            return;
        }
        if (rewardEvent.giftPlace == 2) {
            reqUserBeansCount();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("giftType", rewardEvent.giftType);
        jsonObject.addProperty("giftName", rewardEvent.giftName);
        jsonObject.addProperty("image", rewardEvent.giftImg);
        jsonObject.addProperty("giftId", rewardEvent.id);
        jsonObject.addProperty("giftCount", rewardEvent.giftCount);
        mLiveRoom.sendRoomCustomMsg(String.valueOf(10), String.valueOf(jsonObject), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onError(int errCode, String errInfo) {

            }

            @Override
            public void onSuccess() {

            }
        });

        RewardMessage rewardMessage = new RewardMessage();
        rewardMessage.userName = mNickname;
        rewardMessage.giftType = rewardEvent.giftType;
        rewardMessage.giftName = rewardEvent.giftName;
        rewardMessage.isOwn = true;
        ifGift("打赏主播" + rewardEvent.nickName + rewardEvent.giftName + "foshan=" + rewardEvent.id, rewardEvent.giftImg);
        refreshText("打赏主播" + rewardEvent.nickName + rewardEvent.giftName + rewardEvent.giftCount + "xfoshan=" + rewardEvent.id, "我");
        mLiveRoom.sendRoomTextMsg("打赏主播" + rewardEvent.nickName + rewardEvent.giftName + rewardEvent.giftCount + "xfoshan=" + rewardEvent.id,
                new IMLVBLiveRoomListener.SendRoomTextMsgCallback() {
                    @Override
                    public void onError(int i, String s) {
                        Log.d(TAG, "sendRoomTextMsg error:");
                    }

                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "sendRoomTextMsg success:");
                    }
                });
    }

    private void showImg(final boolean gif, final int time, final String img) {
        // For gifs, Glide's internal decoder is read by reflection to sum the frame delays, so the
        // hold time equals one loop, and the loop count is set to 1. 20 frames of 50 ms hold for
        // 1000 ms. Still images use the given time.
        if (gif) {
            Glide.with(this).asGif().load(img).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    Field state = null;
                    try {
                        state = GifDrawable.class.getDeclaredField("state");
                        state.setAccessible(true);
                        Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                        frameLoaderField.setAccessible(true);
                        Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                        gifDecoderField.setAccessible(true);
                        Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                        Object gifDecoder = gifDecoderField.get(frameLoaderField.get(state.get(resource)));
                        Method t = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                        t.setAccessible(true);
                        resource.setLoopCount(1);//设置循环次数
                        //遍历gif所有帧的延时时间
                        int totalDuration = 0;
                        for (int i = 0; i < resource.getFrameCount(); i++) {
                            int frameDuration = (int) t.invoke(gifDecoder, i);
                            totalDuration += frameDuration;
                        }
                        startAnim(true, totalDuration, img);
                    } catch (NoSuchFieldException | ClassNotFoundException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                        return false;
                    }
                    return false;
                }
            }).into(animImg);
        } else {
            mImageManager.ShowImage(img, animImg);
            startAnim(gif, time, img);
        }
    }

    private void startAnim(boolean gif, int time, String img) {
        // A 1 s bounce in from 20% scale and transparent, a hold of time ms, and a 1 s shrink-out.
        // At the end isinAnim clears and 277 plays the next queued gift. Each step stops when the
        // activity is finishing or destroyed.
        PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1f);
        PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(animImg, propertyValuesHolder1, propertyValuesHolder, propertyValuesHolder2);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new BounceInterpolator());
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                isinAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                animImg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        PropertyValuesHolder exit1 = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(), 0.2f);
                        PropertyValuesHolder exit0 = PropertyValuesHolder.ofFloat("scaleY", animImg.getScaleY(), 0.2f);
                        PropertyValuesHolder exit2 = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0);
                        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(animImg, exit1, exit0, exit2);
                        animator1.setDuration(1000);
                        animator1.start();
                        animator1.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                                isinAnim = false;
                                Message message = mRewardHandler.obtainMessage();
                                message.arg1 = 277;
                                mRewardHandler.sendMessage(message);
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                    }
                }, time);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        if (!isFinishing() && !isDestroyed()) {
            objectAnimator.start();
        }
    }

    private void reqUserBeansCount() {
        // Code 291 with no parameters.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 291;
        CommonParam param = new CommonParam();
        if (mPresenter != null) {
            mPresenter.getUserBeansCount(message, param);
        }
    }

    @Override
    public void onVideoChange(int height) {
        // -1 fills the parent. Any other height gives a screen-wide view of that height, 210 dp
        // from the top.
        if (height == -1) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mTXCloudVideoView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = PixelUtil.dp2px(210);
            layoutParams.width = PixelUtil.getScreenWidth(BaseApp.getInstance());
            layoutParams.height = height;
            mTXCloudVideoView.setLayoutParams(layoutParams);
        }
    }

    @Subscriber(tag = "28")
    public void onLiveChangeEvent(String comm) {
        Log.e("tag", "----------------isLive onLiveChangeEvent");
        gotoOther = true;

        if (nowStatus == 2 && !isPlayMusic) {
            mLiveRoom.stopPlay();
        } else {
            if (PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
        }
        Constants.live_room_stop_type = "系统自动停止";
    }

    @Override
    public void sendComment(String content, long replyId) {
        CommonParam param = new CommonParam();
        param.put("cid", postId + "");
        param.put("content", content + "");
        param.put("type", 1);
        mPresenter.sendComment(me.jessyan.art.mvp.Message.obtain(this, 304), param);
        try {
            String operation_type = "直接评论";
            String parent_id = "";
            String parent_content = "";
            String parent_user_id = "";
            if (replyId > 0) {
                //回复评论
                operation_type = "引用评论";
                parent_id = String.valueOf(comment.id);
                parent_content = comment.content;
                parent_user_id = String.valueOf(comment.user.userid);
            }
            BytedanceTrackerUtil.sendSortComment(operation_type, content, "", parent_id, parent_content, parent_user_id);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "21")
    public void onPlayPostEvent(String type) {
        if (Integer.valueOf(type) == 1) {
            if (PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
            mLiveRoom.setMute(true);
        } else {
            if (!PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
            mLiveRoom.setMute(false);
        }
    }

    /**
     * 播放svga动画
     */
    private void loadAnimation(final String assets) {
        // Plays an asset with two loops but hides on the first repeat, so one pass is seen; a
        // decode error hides it.
        if (isFinishing()) {
            return;
        }
        svgaImg.setVisibility(View.VISIBLE);
        svgaImg.setBackgroundColor(Color.TRANSPARENT);
        svgaImg.setLoops(2);
        svgaImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
                //暂停的回调

            }

            @Override
            public void onFinished() {
                //完成的回调
            }

            @Override
            public void onRepeat() {
                svgaImg.setVisibility(View.GONE);
            }

            @Override
            public void onStep(int i, double v) {
                //每帧的回调
            }
        });
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.setFrameSize(100, 100);
        parser.decodeFromAssets(assets, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                svgaImg.setVideoItem(svgaVideoEntity);
                svgaImg.stepToFrame(0, true);
            }

            @Override
            public void onError() {
                svgaImg.setVisibility(View.GONE);
            }
        });
    }

    private void showCommentPoPwindow() {
        // Listeners are rebound on each open. Comment actions need login unless commentTourist is
        // 1, and opening with no cached list requests page 1 and lets the 307 reply show the
        // popup.
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                if (!LoginManager.getInstance().isLoginValid() && commentTourist != 1) {
                    LoginActivity.launch(YDZBWatchFMLiveActivity.this, new LoginManager.DefaultListener() {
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
                    LoginActivity.launch(YDZBWatchFMLiveActivity.this, new LoginManager.DefaultListener() {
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
                //加载更多
                commentPage++;
                reqComments(false, 20);
            }

            @Override
            public void like(int pos, int id) {
                CommonParam param = new CommonParam();
                param.put("cid", id);
                param.put("type", 3);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this);
                message.arg2 = pos;
                message.arg1 = 308;
                mPresenter.addLike(message, param);
                try {
                    // The tracked like or unlike is read from getLikeStatus before the reply
                    // updates it.
                    comment = commentList.data.get(pos);
                    String cid = "";
                    String create_time = "";
                    String title = "";
                    String p_cid = "";
                    String p_title = "";
                    String p_author_id = "";

                    if (comment != null) {
                        cid = String.valueOf(comment.id);
                        title = comment.content;
                        create_time = comment.create_time;
                        List<Comment> comments = comment.comment;
                        if (comments != null && comments.size() > 0) {
                            //引用的评论
                            Comment c1 = comments.get(0);
                            p_cid = String.valueOf(c1.id);
                            p_title  = c1.content;
                            p_author_id  = String.valueOf(c1.user.userid);
                        }

                    }
                    BytedanceTrackerUtil.likeSortComment(commentPopWindow.getLikeStatus(pos) == 0 ? "点赞" : "取消点赞", create_time, title, cid,  p_cid, p_title, p_author_id);

                }catch (Exception e){

                }

            }

            @Override
            public void onRefresh() {
                commentPage = 1;
                reqComments(true, 20);
            }

        });
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
        if (commentList == null) {
            showLoading();
            reqComments(true, 20);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }

    }

    private void reqComments(boolean loading, long count) {
        // Needs a post and no request in flight. loading forces page 1; otherwise the current
        // commentPage is sent, with count per page.
        if (postId > 0) {
            if (!mIsReqFirst) {
                mIsReqFirst = true;
                CommonParam param = new CommonParam();
                param.put("cid", postId);
                if (loading) {
                    commentPage = 1;
                    param.put("page", "1");
                } else {
                    param.put("page", "" + commentPage);
                }
                param.put("type", "1");
                param.put("pcount", "" + count);
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
                message.arg1 = 307;
                mPresenter.getCommentList(message, param);
            }

        }
    }

    @Override
    public void clickAd(AdvInfo advInfo) {
        AliQtTracker.trackLrdpAdClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish ? 2 : 3), advInfo.id, "");
    }

    @Subscriber(tag = "34")
    public void onEvent1(String msg) {
        CommonParam commonParam = new CommonParam();
        if (LoginManager.getInstance().isLoginValid()) {
            commonParam.put("content", LoginManager.getInstance().getUser().id + " " + LoginManager.getInstance().getUser().nickname + " " + msg + " " + fmName + " " + playUrl + " " + (mTimeStamp));
        } else {
            commonParam.put("content", msg + " " + fmName);
        }
        mPresenter.recordLog(me.jessyan.art.mvp.Message.obtain(this), commonParam);
        TipsDialog dialog = new TipsDialog.Builder(this).canTouchCancle(false).setContent("您的网络不太给力～\n直播播放中断").setCancleText("重新加载").setConfirmText("取消").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }
            }

            @Override
            public void onCancle() {
                Music music = new Music();
                music.image = mCoverUrl;
                music.url_other = mTimeStamp;
                music.type = 3;
                music.id = Long.valueOf(mLiveId);
                music.url = playUrl;
                music.title = mGenderStr;
                music.contentid = mFmId;
                music.comments = anchorInfo;
                music.audioType = 2;
                music.albumName = !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "";
                music.start_play_time = System.currentTimeMillis();
                BytedanceTrackerUtil.saveMusicDetail(null, null);
                Constants.zhibo_music_detail_info_json = GsonUtil.toJson(music);
                PlayManager.playOnline(music);
            }
        });
        dialog.show();

    }

    @Subscriber(tag = "44")
    public void onNetEvent(String msg) {
        Log.e("tag", "-------------------exit onNetEvent");
        if ("1".equals(msg) && enterRoomInfo != null && isVisible) {
            if (nowStatus == 2) {
                if (isPlayMusic) {//播放音频
                    playUrl = enterRoomInfo.bs_stream;
                    mVoiceLiveCover.setVisibility(View.VISIBLE);
                    startPlayMusic();
                    mLiveRoom.stopPlay();
                    mIsVideo = false;
                    isPlayMusic = true;
                } else {
                    mIsVideo = true;
                    if (PlayManager.isPlaying()) {
                        PlayManager.playPause();
                    }
                    mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                }
            } else {//切到听广播
                mVoiceLiveCover.setVisibility(View.VISIBLE);
                startPlayMusic();
                mLiveRoom.stopPlay();
            }
        }
    }

    @Subscriber(tag = "39")
    public void onRecordEvent(String msg) {

    }

    @Override
    public void changeShopStatus() {

    }

    @Override
    public void recommend(Goods goods) {

    }

    private String getPath() {
        // Compression target folder, created if missing.
        String path = FileUtil.getPathByType(8);
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    private void uploadImage() {
        // Compresses the image at cropIndex, except gif and empty paths, into the target folder.
        // The output is named by the base-32 MD5 of the source path. It is then uploaded as
        // multipart pic_name, Filedata and sessionid with code 310 and arg2 2.
        Luban.with(this).load(uploadImageEntities.get(cropIndex).getUrl()).ignoreBy(Constants.DEFAULT_SIZE)
                .setTargetDir(getPath()).setFocusAlpha(false).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        }).setRenameListener(new OnRenameListener() {
            @Override
            public String rename(String filePath) {
                try {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    md.update(filePath.getBytes());
                    BigInteger bi = new BigInteger(1, md.digest());
                    return bi.toString(32);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                return "";
            }
        }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                Log.e("sendposter", file.getAbsolutePath());

                //上传图片
                MultipartBody.Part nameBody = MultipartBody.Part.createFormData("pic_name", "Filedata");
                MultipartBody.Part sessionBody = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                RequestBody requestBody = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                List<MultipartBody.Part> parts = new ArrayList<>();
                parts.add(nameBody);
                parts.add(body);
                parts.add(sessionBody);
                me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 310);
                msg.arg2 = 2;
                mPresenter.upLoadImage(msg, parts);
            }

            @Override
            public void onError(Throwable e) {
            }
        }).launch();
    }

    public void onViewClicked() {
        // Opens the chooser with request code 100 for one image.
        ChooseImageOrTakePhotoActivity.launchForResult(this, null, 100, "发送", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the Tencent share listener first. A successful pick refills the list,
        // marks each image for cropping and uploads.
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
        Log.e("tag", "-------------onactivityresult ");
        if (resultCode == RESULT_OK && requestCode == 100) {
            ArrayList<String> loadImages = data.getStringArrayListExtra("images");
            Log.e("tag", "-------------onactivityresult " + loadImages.toString());
            if (uploadImageEntities == null) {
                uploadImageEntities = new ArrayList<>();
            }
            uploadImageEntities.clear();
            if (CommonUtil.isNotEmpty(loadImages)) {
                for (String tempPath : loadImages) {
                    UploadImageEntity entity = new UploadImageEntity(tempPath);
                    entity.setNeedCrop(true);
                    uploadImageEntities.add(entity);
                }

                uploadImage();
            }
        }
    }

    private synchronized void startCrop(int index) {
        // Past the end, it deletes the last entry's file and stops. Otherwise it crops into a
        // fresh file, and the 311 reply uploads.
        if (index >= uploadImageEntities.size()) {
            File file = new File(uploadImageEntities.get(uploadImageEntities.size() - 1).getUrl());
            if (file.exists()) {
                file.delete();
            }
            return;
        }
        showLoading("发送中");

        cropUri = createCoverUri("_crop", true);
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivity.this, 311);
        mPresenter.cropImage(msg, Uri.fromFile(new File(uploadImageEntities.get(index).getUrl())), cropUri, getContentResolver(), new LetterSettingEntity());
    }

    private Uri createCoverUri(String suffix, boolean isFileUri) {
        File outImage = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + suffix + ".jpg");
        try {
            if (outImage.exists()) {
                outImage.delete();
            }
            outImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (isFileUri) {
            return Uri.fromFile(outImage);
        } else {
            return Utils.getUriFromFile(YDZBWatchFMLiveActivity.this, outImage);
        }
    }

    @Override
    public void onSendClicked(String text) {
        sendText(text);
    }

    @Override
    public void onChooseImage() {
        onViewClicked();
    }

    // Shows one step of the guide overlay: "live2" highlights the sub layout, any other tag the reward button.
    public void showStepNext(SmartGuide guide, String tag) {
        // Clicking the intro of any layer other than live3 moves to live3; live3 closes the guide.
        guide.clearLayers();
        guide.newLayer(tag).buildViewRectClip(new SmartGuide.ClipPositionBuilder<ViewRectClip>() {
            @Override
            public ViewRectClip buildTarget() {
                if (tag.equals("live2")) {
                    return ViewRectClip.newClipPos().setDstView(findViewById(R.id.subLayout)).setPadding(0.0F)
                            .clipRadius(SmartUtils.dip2px(BaseApp.getInstance(), 6.0F));
                }
                return ViewRectClip.newClipPos().setDstView(mReward).setPadding(10.0F)
                        .clipRadius(SmartUtils.dip2px(BaseApp.getInstance(), 6.0F));
            }
        }).buildIntroPanel(new SmartGuide.IntroPanelBuilder() {
            @Override
            public IntroPanel buildFacePanel() {
                if (tag.equals("live2")) {
                    return IntroPanel.newIntroPanel(BaseApp.getInstance())
                            .setIntroBmp(R.mipmap.icon_float_live2)
                            .setAlign(SmartGuide.AlignX.ALIGN_LEFT, SmartGuide.AlignY.ALIGN_BOTTOM)
                            .setSize(SmartUtils.dip2px(BaseApp.getInstance(), 153.0F),
                                    SmartUtils.dip2px(BaseApp.getInstance(), 124.0F))
                            .setOffset(SmartUtils.dip2px(BaseApp.getInstance(), -108.0F),
                                    SmartUtils.dip2px(BaseApp.getInstance(), 5.0F));
                }
                return IntroPanel.newIntroPanel(BaseApp.getInstance())
                        .setIntroBmp(R.mipmap.icon_float_live3)
                        .setAlign(SmartGuide.AlignX.ALIGN_LEFT, SmartGuide.AlignY.ALIGN_TOP)
                        .setSize(SmartUtils.dip2px(BaseApp.getInstance(), 148.0F),
                                SmartUtils.dip2px(BaseApp.getInstance(), 123.0F))
                        .setOffset(SmartUtils.dip2px(BaseApp.getInstance(), -36.0F),
                                SmartUtils.dip2px(BaseApp.getInstance(), 5.0F));
            }
        }).setOnGuidClickListener(new SmartGuide.OnGuidClickListener() {
            @Override
            public void introClicked(SmartGuide smartGuide, GuidView view, String layerTag) {
                if (layerTag.equals("live3")) {
                    smartGuide.dismiss();
                } else {
                    showStepNext(smartGuide, "live3");
                }
            }

            @Override
            public void clipClicked(SmartGuide smartGuide, GuidView view, String layerTag) {
            }

            @Override
            public boolean emptyErrorClicked(SmartGuide smartGuide) {
                return false;
            }
        }).show();
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    @Override
    public void onQuitRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onRequestRoomPK(AnchorInfo anchorInfo) {
    }

    @Override
    public void onDebugLog(String log) {
    }

    @Override
    public void onWarning(int code, String msg, Bundle extraInfo) {
    }

    @Override
    public void loadMore() {
    }

    @Subscriber
    public void onEvent(AttentionEvent event) {
    }

}
