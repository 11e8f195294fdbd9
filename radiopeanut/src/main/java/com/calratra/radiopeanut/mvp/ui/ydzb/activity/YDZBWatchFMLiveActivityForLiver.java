/*
 * Runs the host-side screen of an FM live room. It joins an MLVBLiveRoom group, sends and receives
 * text and custom room messages, and starts a ten-second heartbeat whose replies refresh viewers,
 * likes, lottery, red envelope, shop, topic, notice and ad state. Every server call goes through
 * YDZBPresenter with a code in Message.arg1, and every reply comes back through the one
 * handleMessage switch, which first clears the shared isLoading guard. Playback moves between the
 * room's video stream and PlayManager audio as the reported stream status changes, and leaving
 * hands audio back to PlayManager or counts down into the next room. Gift effects and notices go
 * through mRewardHandler queues, so a new one waits while another is showing.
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
import com.calratra.radiopeanut.mvp.modle.interaction.TopicItem;
import com.calratra.radiopeanut.mvp.modle.reward.RewardMessage;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.ImgAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.IntimacyTaskAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.LiveMessageListAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.adapter.VertHostAdapter;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.AnchorInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.DrawInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrwaInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GoodList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Goods;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.Notice;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopeInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.TopicEntity;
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
import com.calratra.radiopeanut.widget.DrawListPopWindow;
import com.calratra.radiopeanut.widget.FlutteringLayout;
import com.calratra.radiopeanut.widget.RoundedImageView;
import com.calratra.radiopeanut.widget.ShopPopWindow;
import com.calratra.radiopeanut.widget.TopicListPopWindow;
import com.calratra.radiopeanut.widget.TopicPopWindow;
import com.calratra.radiopeanut.widget.dialog.AddTopicDialog;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.CommonTipsDialog;
import com.calratra.radiopeanut.widget.dialog.PosterTypeDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.ArrayList;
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
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import butterknife.OnClick;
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
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.event.AttentionEvent;
import com.calratra.radiopeanut.event.FollowEvent;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.event.ToHomePageEvent;
import com.calratra.radiopeanut.interactive.util.InteractiveTracker;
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
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.DrawStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.FMHeartInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedList;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.RedStatus;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.TopicInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.CircleResponseEntity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.DrawResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GetEnvelopeConfig;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.GiveRedEnvelopeResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.IntimacyTask;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.model.RedEnvelopesResult;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.LiveUserSettingDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.dialog.OnlineUserDialog;
import com.calratra.radiopeanut.mvp.ui.ydzb.event.RefreshEvent;
import com.calratra.radiopeanut.mvp.ui.ydzb.im.IMMessageMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVideoView;
import com.calratra.radiopeanut.mvp.ui.ydzb.liveroom.TCVoiceView;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.TCUserMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.mvp.ui.ydzb.utils.SimleTextWatcher;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.Utils;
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
import com.calratra.radiopeanut.widget.dialog.RedEvlopeSettingDialog;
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
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.simple.eventbus.Subscriber;
import timber.log.Timber;

// Live-room screen used by the host: view visibility toggling, subscribe/collect/shop actions,
// intent parsing, and the start and stop of room playback together with the background music handoff.
/**
 * Host-side screen of an FM live room.
 * <p>
 * Live room screen used by the host side of an FM broadcast. It relays chat, link-mic, heartbeat,
 * lottery, red envelope and ad banner results through the presenter, with each request tagged by
 * its Message.arg1 code.
 * <p>
 * 主播端电台直播间页面
 * <p>
 * 主播看到的房间
 */
public class YDZBWatchFMLiveActivityForLiver extends BaseActivity<YDZBPresenter>
        implements
        IMLVBLiveRoomListener, ShopPopWindow.ShopItemListener,
        CommentDialog.CommentClickListener, SendMessageDialog.OnSendClickedListener, IAdClickListener {

    /**
     * Has the same value as the literal 4097 that checkPermission passes to requestPermissions, so
     * any permission-result handling has to compare against 4097.
     */
    private final int REQUEST_PHONE_PERMISSIONS = 4097;
    /**
     * mRewardHandler reads 273 to 277 from msg.arg1 as literals: 273 takes the next reward banner,
     * 274 shows or queues a notice, 275 moves to the next notice or hides it, 276 queues a gift
     * effect and 277 starts the next queued gift. Some of these numbers come back below as
     * presenter request codes (272 as ENTER_ROOM, 273 as EXIT_ROOM, 275 as ADD_ATTENTION, 276 as
     * CHECK_LINK), and 274 has two names here. What a number means depends on which path carries
     * it: mRewardHandler or handleMessage.
     */
    private static final int NEW_REWARD = 272;
    private static final int SHOW_REWARD_FINISH = 273;
    private static final int SEND_HEARTBEAT = 274;
    private static final int SHOW_NOTICE = 274;
    private static final int HIDE_NOTICE = 275;
    private static final int NEW_REWARD1 = 276;
    private static final int FINISH_REWARD1 = 277;
    /**
     * Presenter request codes. Each request method puts one into message.arg1, and handleMessage
     * picks the matching branch by comparing arg1 when the reply arrives.
     */
    private static final int GET_RED_ENVELOPE = 278;
    private static final int GET_DRAW = 279;
    private static final int GET_DRAW_INFO = 280;
    private static final int GET_GOODS = 281;
    /**
     * mRedType takes these values from the position RedEvlopeSettingDialog reports.
     * giveRedEnvelope sends type 1 for 1 and 3 and type 2 otherwise, and treats 3 and 4 as
     * password envelopes. The dialogs show the coin balance for 2 and 4 and the score balance
     * otherwise. The code compares against literals, not against these names.
     */
    private static final int RED_TYPE_SCORE = 1;
    private static final int RED_TYPE_BEANS = 2;
    private static final int RED_TYPE_SCORE_PASSWORD = 3;
    private static final int RED_TYPE_BEANS_PASSWORD = 4;
    /**
     * Matches the what value 5 that the refresh debounce TimerTask sends to mHandler, which then
     * calls doRefreshListView on the main thread.
     */
    private static final int REFRESH_LISTVIEW = 5;
    /**
     * The mRedModl values sent as grab_type. The envelope dialogs label 1 as a normal envelope
     * with a per-envelope amount and 2 as a lucky envelope with a total amount.
     * showGiveRedEnvelopeDialog resets the mode to 2 each time it opens.
     */
    private static final int RED_MODL_NORMAL = 1;
    private static final int RED_MODL_LUCKY = 2;

    /**
     * Equals the request code 100 that onViewClicked uses to launch the image picker and that
     * onActivityResult checks before it reads the picked images.
     */
    private final int CHOOSE_PIC = 100;

    /**
     * reportEnterRoom tags its request 272 and reportExitRoom tags its request 273, both as
     * literals. handleMessage starts the heartbeat and reads room state only in the 272 success
     * branch.
     */
    private static final int ENTER_ROOM = 272;
    private static final int EXIT_ROOM = 273;
    /**
     * mHandler maps what 1 to updateWallTime and what 5 to doRefreshListView; it ignores any other
     * what value.
     */
    private static final int UPDAT_WALL_TIME_TIMER_TASK = 1;
    private static final int TIMEOUT_INVITE = 2;
    /**
     * addFollow and the envelope dialog's follow icon both use the literal 275. Success marks the
     * host as followed and posts a FollowEvent; failure makes the follow icon clickable again.
     */
    private static final int ADD_ATTENTION = 275;
    /**
     * checkLink uses the literal 276. Success opens the request-link confirmation dialog; failure
     * shows the server text, or a default level message when there is none.
     */
    private static final int CHECK_LINK = 276;
    /**
     * The codes below are not contiguous: 297 is followed by 304, 313 by 320 and 329 by 336. A new
     * code must not repeat any value here or above, including the literals 272 to 276 that
     * handleMessage compares directly. ADDSHARE, GET_BEANS_COUNT and CLOSE_REDEVELOPE have no
     * branch in handleMessage, so their replies only clear the loading state.
     */
    private static final int REQ_SHOP_URL = 288;
    private static final int GET_EVLOPE_INFO = 289;
    private static final int ADDSHARE = 290;
    private static final int GET_BEANS_COUNT = 291;
    private static final int GET_ENVELOPE_CONFIG = 292;
    private static final int GIVE_RED_ENVELOPE = 293;
    private static final int OPEN_SHOPPING = 294;
    private static final int SWITCH_DRAW = 295;
    private static final int GET_TOPIC = 296;
    private static final int CHECK_RED_STATUS = 297;
    private static final int CLOSE_REDEVELOPE = 304;
    private static final int GET_TOPICINFO = 305;
    private static final int ADD_TOPIC = 306;
    private static final int CLOST_TOPIC = 307;
    private static final int PUBLISH_TOPIC = 308;
    private static final int GET_MYGOODS = 309;
    private static final int OPEN_DRAW = 310;
    private static final int CLOSE_DRAW = 311;
    private static final int GET_DRAWLIST = 312;
    private static final int GET_DRAWSTATUS = 313;
    private static final int GET_RED_INFO = 320;
    private static final int NEXT_ROOM = 321;
    private static final int ENTER_NEXT_ROOM = 322;
    private static final int CHANGE_COLLECT = 323;
    private static final int CHANGE_SUB = 324;
    private static final int RECOMMEND_GOOD = 325;
    private static final int GET_TOPICLIST = 326;
    private static final int ADD_COMMENTLIKE = 327;
    private static final int ADD_COMMENT = 328;
    private static final int GET_DRAW_USERS = 329;
    private static final int GET_TOPIC_COMMENTLIST = 336;
    private static final int ADD_COMMNTLIKE = 337;

    private static final int GET_TOPIC_EDTIAL = 338;
    private static final int ADD_IMAGE = 339;

    private static final int CROP_IMAGE = 340;
    /**
     * Tags the room-state query made after onRoomDestroy and during the status-3 retries. Its
     * reply decides whether the screen rejoins, retries, or shows one of the finish dialogs.
     */
    private static final int DESOTRY_ROOM = 341;

    /**
     * HEARTBEAT_INTERVAL equals the 1000 * 10 ms period in startHeartbeat. MINFRESHINTERVAL equals
     * the 500 ms used both for the duplicate-message window in refreshTextListView and for the
     * refresh debounce in doRefreshListView. Those methods use literals, so changing these
     * constants alone changes nothing.
     */
    private static final int HEARTBEAT_INTERVAL = 10000;
    private static final int MINFRESHINTERVAL = 500;

    /**
     * The sender name for this user's own messages. refreshTextListView skips duplicate checks for
     * this exact name, and sendText, the reward echo and the image echo pass the same literal.
     */
    private static final String SELF_MESSAGE_NAME = "我";
    /**
     * Exist only while the live-finish countdown runs. createLiveFinishDialog creates both, and
     * they are cleared when the countdown ends, when the host taps next, or in onDestroy, so the
     * runnable cannot fire after the activity is gone.
     */
    private WeakHandler mWeakHandler;
    /**
     * cropUri is the output file startCrop creates. The CROP_IMAGE reply writes its path into the
     * entry at cropIndex and uploads again. cropIndex is only read in this class, so it stays 0
     * and uploadImage works on the first picked image.
     */
    private Uri cropUri;
    private int cropIndex;

    /**
     * Filled from the heartbeat's anchor_recommend_goods. The image goes here, and the enclosing
     * recommednShoplayout is visible only while that good has an id above 0.
     */
    @BindView(R.id.recommendImg)
    RoundedImageView recommendImg;
    @BindView(R.id.recommendTv)
    TextView recommendTv;
    /**
     * Unread badge over the message list. It shows the number of buffered entries as 条新消息 and
     * switches to 99+ once more than 99 entries wait in mTmpChatList. Tapping it or scrolling to
     * the bottom flushes the buffer.
     */
    @BindView(R.id.text)
    TextView numTv;
    /**
     * Shows 已开启 only when the heartbeat reports goods open and the opening anchor is the logged-in
     * user, or right after this host's own open request succeeds. In every other case it shows
     * 未开启.
     */
    @BindView(R.id.shopStatusTv)
    TextView shopStatusTv;
    /**
     * Shows one notice at a time. Each notice stays for 20 seconds, then mRewardHandler case 275
     * shows the next queued notice or hides this view.
     */
    @BindView(R.id.noticeTv)
    TextView noticeTv;

    /**
     * Views of the currently open get-envelope dialog. They are held only between a grab tap and
     * the GET_RED_ENVELOPE reply, and every reply branch nulls the ones it touches, so a later
     * reply cannot change a dialog that has closed.
     */
    private View mGetEnvelopeBtn = null;
    private TextView mGetEnvelopeTips = null;
    private TextView mAttentionTips = null;
    private ImageView mGetEnvelopeAddAttention = null;
    private TextView mGetCount = null;
    /**
     * Latest envelope id from the heartbeat. It is replaced only when the heartbeat reports a
     * value above 0, so it keeps the last id after an envelope ends. getRedInfo and getRedEnvelope
     * treat 0 as not yet synced.
     */
    private int mRedId = 0;

    /**
     * Starts from the heart_count extra and is replaced by like_count in the enter reply. A
     * heartbeat raises it only when its count is larger, and local double taps and received like
     * messages add one each.
     */
    private long mHeartCount; //点赞数量
    /**
     * Share link passed to showShareDialog. It is set only from enterRoomInfo.share_url in the 272
     * reply, and showShareDialog shows nothing while the link is empty.
     */
    private String mShareUrl;

    /**
     * A tap opens the recommended good. Links on the three listed shop domains go straight to an
     * ACTION_VIEW intent; any other link is first exchanged through reqShopUrl.
     */
    @BindView(R.id.recommednShoplayout)
    View recommednShoplayout;
    /**
     * Its layout params switch between layoutParams1, pinned above the bottom bar while video
     * plays and blockView is visible, and layoutParams2, placed below the host pager for audio.
     */
    @BindView(R.id.topicLayout)
    View topicLayout;
    @BindView(R.id.shoplayout)
    View shoplayout;

    /**
     * Lottery entry for the host. A tap asks the server for the draw state first, and the
     * GET_DRAWSTATUS reply decides which dialog appears.
     */
    @BindView(R.id.drwaImg)
    View drwaImg;
    /**
     * Visible only when the global reward config enables the section that matches mMsg; initView
     * sets this and rewardConfig together.
     */
    @BindView(R.id.hdzb_reward)
    View mReward;
    /**
     * Opens LiveUserSettingDialog (program list, clear screen, audio/video switch) and does not
     * send a like; parise1 opens the same dialog.
     */
    @BindView(R.id.hdzb_praise)
    View mPraise;
    @BindView(R.id.hdzb_praise1)
    View parise1;

    /**
     * Collect toggle. Its icon follows isFollow, which starts from enterRoomInfo.is_faved and
     * flips on every CHANGE_COLLECT reply.
     */
    @BindView(R.id.collectTv)
    ImageView collectImg;
    /**
     * Bound to the hdzb_link_mic view, but initView wires it to open the share dialog. initData
     * hides it when mMsg equals network.
     */
    @BindView(R.id.hdzb_link_mic)
    View lookRecrod;
    /**
     * Subscribe toggle driven by isSub. Its postDelayed also schedules the two-second DESOTRY_ROOM
     * rejoin and retry runnables.
     */
    @BindView(R.id.subTv)
    ImageView subImg;
    @BindView(R.id.topicTv)
    TextView topicTv;
    /**
     * Ad banner area. It is visible only while the latest heartbeat carried ads and the screen is
     * not cleared; advVp can be swiped only when there is more than one ad.
     */
    @BindView(R.id.advLayout)
    View advLayout;
    @BindView(R.id.advVp)
    AutoScrollViewPager advVp;
    /**
     * Set by the draw and goods requests so a second tap is ignored while a request is in flight.
     * The top of handleMessage clears it on every reply, so any reply, a heartbeat included,
     * releases it.
     */
    private boolean isLoading;
    /**
     * Null until a GET_DRAW_INFO reply arrives, and set back to null whenever a heartbeat reports
     * no draw. The mGetDraw click fetches it when it is null.
     */
    DrwaInfo drwazInfo;

    // UI Related
    @BindView(R.id.contentView)
    View contentView;

    /**
     * Like counter. It is written through formatHeartCount, so values of one million and above
     * switch to the resource's ten-thousands format.
     */
    @BindView(R.id.live_praise_count)
    TextView mPraiseCount;

    //发红包
    @BindView(R.id.give_envelope_btn)
    View mGiveEnvelopeBtn;

    /**
     * One banner reused by showRewardAnim. It slides in from off-screen left, so its translation,
     * alpha and visibility are reset before each run.
     */
    @BindView(R.id.reward_text)
    TextView mRewardText;

    /**
     * Viewer count from each heartbeat. Above 1,000,000 it is shown in units of ten thousand with
     * up to two decimals.
     */
    @BindView(R.id.live_members_count)
    TextView tvMembers;

    //底部的两个布局
    @BindView(R.id.unlink_bottom_view_container)
    View mBottomViewContainer;

    /**
     * Link bottom bar. changeCtrlView swaps it with mBottomViewContainer when a mic link starts or
     * ends, and clearScreen hides it while linked.
     */
    @BindView(R.id.link_bottom_view_container)
    View mLinkBottomViewContainer;

    @BindView(R.id.video_link_bottom_view_container)
    View mVideoLinkBottomView;

    @BindView(R.id.voice_link_bottom_view_container)
    View mVoiceLinkBottomView;

    /**
     * mSendMessage, mLinkSendMessage and mVoiceLinkSend all open one lazily created
     * SendMessageDialog held in the field dialog. Its send callback is onSendClicked.
     */
    @BindView(R.id.send_message)
    TextView mSendMessage;

    @BindView(R.id.voice_link_send_message)
    TextView mVoiceLinkSend;

    /**
     * Newest-event strip. Each join message, the enter reply and each envelope-grab message
     * overwrite the sender label and the action text.
     */
    @BindView(R.id.message_content)
    TextView mMessageContent;

    @BindView(R.id.message_sender_name)
    TextView mMessageSender;

    /**
     * Pages through the room's anchors through VertHostAdapter. Swiping is turned on only when an
     * enter or heartbeat reply lists more than one anchor.
     */
    @BindView(R.id.host_info_container)
    AutoScrollVerticalViewPager verticalViewPager;

    /**
     * Render target of the room's play stream, reused by restartPlay. onVideoChange resizes it to
     * full screen for audio, or to the stream height below a 210 dp top margin for video.
     */
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView mTXCloudVideoView;

    /**
     * Plays the red.svga and draw.svga effects from assets through loadAnimation and hides itself
     * afterwards.
     */
    @BindView(R.id.svgaImg)
    SVGAImageView svgaImg;

    /**
     * Gift effect image. showImg loads it, startAnim animates it, and isinAnim is true while it is
     * busy.
     */
    @BindView(R.id.animImg)
    ImageView animImg;

    // 切换麦克风
    @BindView(R.id.link_switch_mic)
    ImageView mLinkSwitchMic;

    /**
     * mLinkSwitchMic and mVoiceSwitchMic share mIsMicOn. Each toggle sets the mixing mic volume
     * and updates only its own icon, and changeCtrlView(false) resets both icons and the volume to
     * 100.
     */
    @BindView(R.id.voice_link_switch_mic)
    ImageView mVoiceSwitchMic;

    @BindView(R.id.voice_link_share)
    ImageView mVoiceLinkShare;

    //语音直播背景图
    @BindView(R.id.voice_live_cover)
    ImageView mVoiceLiveCover;

    @BindView(R.id.link_switch_camera)
    View mLinkSwitchCamera;

    /**
     * clearScreen shows this only while linked, because the link bottom bar is hidden then and
     * this button is the way back. A tap calls showScreen.
     */
    @BindView(R.id.exit_fullscreen)
    View mExitFullscreen;

    //退出房间
    @BindView(R.id.exit_room)
    View mExitRoom;

    @BindView(R.id.link_fullscreen)
    View mLinkFullscreen;

    @BindView(R.id.link_beauty)
    View mLinkBeauty;

    @BindView(R.id.link_exit)
    View mLinkExit;

    @BindView(R.id.link_share)
    View mLinkShare;

    @BindView(R.id.hdzb_share)
    View mGetShop;

    @BindView(R.id.link_praise)
    View mLinkPraise;

    @BindView(R.id.link_send_message)
    View mLinkSendMessage;

    /**
     * Chat list backed by mMessageList. New entries reach it in batches through mTmpChatList and
     * doRefreshListView, not one by one.
     */
    @BindView(R.id.list_view)
    ListView mListViewMsgItems;

    @BindView(R.id.bottom_area)
    View mBottomArea;

    /**
     * Floating hearts for likes. They are added only while the activity is not stopped, because
     * mIsStop blocks them.
     */
    @BindView(R.id.heart_layout)
    HeartLayout mHeartLayout;
    // 最新消息的布局
    @BindView(R.id.newest_message_container)
    View mNewestMessageContainer;

    @BindView(R.id.member_count_container)
    View mMemberCountContainer;

    @BindView(R.id.get_envelope_icon)
    ImageView mGetEnvelope;

    /**
     * The host's draw icon. It is made unclickable while draw info loads, and every handleMessage
     * reply makes it clickable again.
     */
    @BindView(R.id.get_draw_icon)
    ImageView mGetDraw;
    @BindView(R.id.intimacy_count)
    TextView mIntimacyCount;
    @BindView(R.id.intimacy_container)
    View mIntimacyContainer;

    /**
     * Full-screen touch layer. initData sends its touches to a GestureDetector for swipe-to-clear
     * and double-tap likes, and hearts appear where it was tapped.
     */
    @BindView(R.id.ownClikHeart)
    FlutteringLayout clcikHeart;

    /**
     * Mirrors whether the heartbeat reported goods open. switchFullscreen reads it to decide
     * whether to show mGetShop again.
     */
    private boolean isShowShop;
    CommentPopWindow commentPopWindow;
    private AddTopicDialog addTopicDialog;

    /**
     * Stream status from the enter reply and then from each heartbeat. The value 2 is handled as
     * the video stream and any other value as audio over bs_stream. The audio/video switch in the
     * settings dialog acts only at 2.
     */
    private int nowStatus;
    TopicListPopWindow topicListPopWindow;

    /**
     * Visible while video plays: a heartbeat switching to status 2 shows it together with
     * layoutParams1. It is hidden whenever startPlayMusic hands playback to audio.
     */
    @BindView(R.id.view)
    View blockView;
    /**
     * Set when showTopicPop had to fetch topics first, so the page-1 GET_TOPIC reply opens the
     * popup itself.
     */
    private boolean showPop;
    private ImgAdapter imgAdapter;

    @BindView(R.id.ll_round_points)
    MagicIndicator indicator;

    @BindView(R.id.tip)
    View tip;

    @BindView(R.id.tipsTv)
    View tipsTv;

    /**
     * Both are built once in initData from the screen height; the topicLayout comment says when
     * each one applies.
     */
    private RelativeLayout.LayoutParams layoutParams2;
    private RelativeLayout.LayoutParams layoutParams1;
    /**
     * Holds the share_url extra. enterRoom fills that extra with the joined anchor nicknames, and
     * startPlayMusic stores it in Music.comments.
     */
    private String anchorInfo;
    DrawDialog drawDialog;
    /**
     * Null until the 272 reply. showShareDialog, the reward button, changeSub and changeCollect
     * return early without it, but several tracker calls read it directly.
     */
    EnterLiveInfo enterRoomInfo;
    /**
     * Images picked for an image chat message. onActivityResult fills it fresh each time, and the
     * crop and upload steps read the entry at cropIndex.
     */
    private List<UploadImageEntity> uploadImageEntities;

    /**
     * Host pager adapter. It stores the live id, takes the anchor lists from the enter and
     * heartbeat replies, and reports follow taps back here through addFollow.
     */
    private VertHostAdapter vertHostAdapter;
    private TopicPopWindow topicPopWindow;
    /**
     * Post that comment and like actions in the topic list popup act on. It is set together with
     * postPos before each request, so the reply can update that row.
     */
    private long postId;
    Comment comment;
    CommentList commentList;
    CommentDialog mCommentDlg;
    /**
     * Type the topic list passes when it opens comments. The value 1 lets a user who is not logged
     * in comment without going through the login screen.
     */
    private int commentTourist;
    private int postPos;
    /**
     * Envelope text from the heartbeat when is_red is 1 and an envelope id is present; otherwise
     * empty.
     */
    private String redContent;

    /**
     * Reward section chosen in initView from the global config. It is null when rewards are off,
     * and the reward button then does nothing.
     */
    private RewardConfig rewardConfig;

    /**
     * Stored by addFollow so the 275 success reply can post a FollowEvent for the right anchor and
     * pager position.
     */
    private String followId;
    private int followPos;
    /**
     * mShopPopWindow lists the opening anchor's goods (GET_GOODS), and myShopPopWindow lists the
     * host's own goods (GET_MYGOODS). Both are created once and reused. Dismissing either one
     * clears both goodList and myGoodList, so the next open fetches again.
     */
    ShopPopWindow mShopPopWindow;
    ShopPopWindow myShopPopWindow;
    GoodList goodList;
    GoodList myGoodList;
    private Goods recommendGood;
    /**
     * Id of the anchor whose goods are open, from each heartbeat's open_goods_anchor_userid. Empty
     * or 0 means nobody, and changeShopStatus branches on this value.
     */
    private String shopUserId;
    /**
     * True from the moment the share dialog opens until the tag 17 event counts one share or the
     * tag 64 event reports a cancel.
     */
    private boolean liveShare;

    /**
     * Good id remembered by recommend, so the RECOMMEND_GOOD reply can mark it in the host's goods
     * popup.
     */
    private int shopRecommendId;

    PosterTypeDialog posterTypeDialog;
    /**
     * Id of the current topic as last reported by the heartbeat. addTopic also sends it as
     * topic_id.
     */
    int topicId;
    String topitTitle;
    /**
     * Current topic object from each heartbeat, possibly null. The topic list popup and the
     * comment views need it and return or dismiss when it is missing.
     */
    private TopicItem curTopic;
    List<TopicEntity> items;
    /**
     * Search word for topic listing. A search sets it, and it stays in use for later page loads
     * and refreshes until another search replaces it.
     */
    private String keyWord;
    //开通购物车
    private int open;
    /**
     * Set when the user asks to view a draw, so the next GET_DRAW_INFO or GET_DRAW_USERS reply
     * opens the draw dialog. The first of those replies clears it.
     */
    private boolean showDialog;
    private boolean showEvlopeDialog;
    /**
     * Envelope details from the GET_RED_INFO reply. The grab button nulls it, so the next tap on
     * the envelope icon fetches fresh details.
     */
    private RedEnvelopeInfo evlopeInfo;
    /**
     * The shared send-message dialog for the three send buttons. The field is typed as Dialog and
     * is created on the first tap.
     */
    Dialog dialog;

    /**
     * Becomes true when enterRoom succeeds. From then on, back presses go through the exit dialog,
     * and the exit paths leave through quiteLiveByPurpose instead of finishing directly.
     */
    private boolean bInAvRoom;
    /**
     * Set from the GET_DRAWSTATUS reply: 0 when a draw can be closed, 1 when publishing will open
     * or replace one. showDrawDialog chooses its text and action from it.
     */
    private int openDraw;
    /**
     * Draw id from the heartbeat, 0 when there is none. getDrawInfo and getDrawist show a sync
     * toast instead of requesting while it is 0.
     */
    private int drawId;
    /**
     * max_id from the last GET_DRAW_USERS reply. It is sent only for pages after the first, so
     * later pages continue from where page 1 began.
     */
    private int drawMaxId;
    /**
     * Copy of the host's draw templates from the GET_DRAWLIST reply. While it is null, showDrawPop
     * fetches first.
     */
    private List<DrawInfo> drawInfos;
    private DrawListPopWindow drawListPopWindow;
    /**
     * True while noticeTv is showing a notice. A new notice is then queued in mNoticeQueue instead
     * of replacing the one on screen.
     */
    private boolean noticeInShow = false;
    String noticeId;

    /**
     * Created on first use in showTaskDialog and reused after that. Only its reward callback acts,
     * by clicking mReward.
     */
    private IntimacyTaskAdapter.OnViewClickListener mViewClickListener;
    /**
     * 亲密度
     */
    private int mIntimacyNum;

    /**
     * Result of updateWallTime, formatted as mm:ss or, from one hour on, as hh:mm:ss.
     */
    private String formatTime;
    /**
     * Set by the tag 28 event when another page takes over playback. onResume clears it and
     * restarts the right stream.
     */
    private boolean gotoOther;
    /**
     * True while chat, pager and controls are hidden. Swipes, the fullscreen buttons and the
     * settings dialog all toggle it together with clearScreen or showScreen.
     */
    private boolean isClear;
    /**
     * 1 when the room is collected. The CHANGE_COLLECT reply flips it and copies it into
     * enterRoomInfo.is_faved.
     */
    private int isFollow;
    /**
     * Whether the last goods request was for the host's own goods. refresh uses it to choose
     * reqMyGoods or reqGoods.
     */
    private boolean isMine;
    /**
     * True while the host has chosen audio over an available video stream in the settings dialog.
     * Heartbeats that report status 2 then keep playing audio instead of restarting video.
     */
    private boolean isPlayMusic;
    /**
     * 1 when subscribed. The CHANGE_SUB reply flips it without reading a value from the server.
     */
    private int isSub;
    /**
     * True from the start of a gift grow animation until its shrink animation ends. While it is
     * true, new gifts wait in mGiftList.
     */
    private boolean isinAnim = false;
    /**
     * liveId and roomID come from the intent in parseAndAddRoomInfo and identify the room to
     * MLVBLiveRoom. playUrl starts as the play_url extra and becomes bs_stream whenever playback
     * switches to audio.
     */
    String liveId;
    String roomID;
    String playUrl;
    /**
     * Last video stream URL. onError -2301 restarts with it, and the DESOTRY_ROOM rejoin puts it
     * into the new RoomInfo.
     */
    private String videoUrl;
    /**
     * Set when startPlayMusic had to pause a playing PlayManager because isPlay was false. The
     * non-radio exit path then toggles playPause once more.
     */
    private boolean shouldPlay;
    /**
     * Whether the latest heartbeat carried ads. showScreen shows advLayout again only when it is
     * true.
     */
    private boolean showAdv;
    /**
     * Number of status-3 room-state retries so far; handleMessage retries while it is below 2.
     */
    private int next;
    /**
     * Live id of the next program, stored by reportEnterNextRoom. enterRoom uses it as room
     * creator and as the live_id extra.
     */
    private String nextLiveId;
    /**
     * mBoolNeedRefresh is true while mTmpChatList holds entries not yet shown. mBoolRefreshLock is
     * true during the 500 ms debounce window after a flush.
     */
    private boolean mBoolNeedRefresh;
    private boolean mBoolRefreshLock;
    /**
     * mFmId comes from the integer pusher_id extra. mFmName comes from the pusher_avatar extra and
     * is used as the program name for the program window and logs.
     */
    private int mFmId;
    private String mFmName;
    /**
     * Current heartbeat task on mHeartbeatTimer. It is replaced each time startHeartbeat runs.
     */
    private TimerTask mHeartbeatTask;
    /**
     * stopLinkMic returns at once while this is false, and sendHeartbeat reports it as is_lianmai.
     */
    private boolean mIsBeingLinkMic = false;  /*判断当前用户是否正在参与连麦*/
    /**
     * True while a comment list request is in flight. reqComments refuses to send another until
     * the GET_TOPIC_COMMENTLIST reply or any failure reply clears it.
     */
    private boolean mIsReqFirst;
    /**
     * Limits how often likes are sent, so rapid taps on the praise button are throttled rather
     * than each becoming a request.
     */
    //限制点赞频率
    private TCFrequeControl mLikeFrequeControl;
    /**
     * Page of the topic post list. A new detail fetch or a refresh resets it to 1, and loadMore
     * increments it.
     */
    private int mListPage;
    /**
     * live_id extra. It is the id sent in almost every request, and startPlayMusic parses it with
     * Long.valueOf for the Music id.
     */
    private String mLiveId;
    //直播房间
    private MLVBLiveRoom mLiveRoom;
    /**
     * Adapter over mMessageList. notifyRefreshListView compares its count with the last visible
     * row to tell whether the user is at the bottom.
     */
    private LiveMessageListAdapter mMessageListAdapter;
    /**
     * The host_user_id extra. Whether it is empty selects the exit dialog and the reward config,
     * and the value network turns off background audio handoff.
     */
    private String mMsg;
    /**
     * User id of the mic-link counterpart, stored when a link request or invite arrives and passed
     * to responseJoinAnchor.
     */
    private String mPusherId;
    private String mPusherNickname;
    private Runnable mRunnable;
    private ShareDialog mShareDialog;
    /**
     * Countdown seconds for the live-finish dialog, set to a random value from 1 to 10 each time
     * that dialog is built.
     */
    private int mTime;
    /**
     * Pending debounce task on mTimer. doRefreshListView cancels and replaces it on every flush.
     */
    private TimerTask mTimerTask;
    // UI
    //视频窗口管理
    // 视频流View管理器类
    private TCVideoViewMgr mVideoViewMgr;
    //语音窗口管理
    // 语音流View管理器
    private TCVoiceViewMgr mVoiceViewMgr;

    /**
     * Decides whether leaving hands audio back to PlayManager. The minimize choice sets it true
     * and the exit choice false, and startPlayMusic pauses instead of playing while it is false.
     */
    private boolean isPlay = true;
    private ImageManager mImageManager = new ImageManager();
    private String mCurrentAudienceCount = "0";
    /**
     * True from the enterRoom call until stopPlay or onRoomDestroy. startPlay returns early while
     * it is set.
     */
    private boolean mPlaying = false;
    /**
     * IM group of the room. Incoming text and custom messages are handled only when their roomId
     * equals it.
     */
    private String mGroupId = "";
    /**
     * The IM user id of this device's user. Own echoes are filtered by comparing against
     * YDZBLoginManager's userId, and mic-link views are keyed by this value.
     */
    private String mUserId = "";
    private String mNickname = "";
    private String mAvatarUrl = "";
    private String mFileId = "";
    private String mTimeStamp = "";
    private String mCoverUrl = "";
    private String mTitle = "";
    //视频连麦还是语音连麦，视频的会返回true
    private boolean mIsVideo = true;
    private boolean mIsFollow = false;
    /**
     * Sent as host_userid by the draw, envelope and beans requests and as f_uid by the envelope
     * dialog's follow icon. This class assigns it nothing beyond its initial empty string.
     */
    private String mHostUserId = "";
    /**
     * mMessageList backs the visible message list, while mTmpChatList buffers incoming entries
     * between refreshes so the list is not redrawn for every message.
     */
    // 消息列表部分
    private List<TCChatEntity> mMessageList = new ArrayList<>();
    /**
     * Entries waiting to be shown. refreshTextListView also checks its last entry for duplicates,
     * and doRefreshListView moves all of them into mMessageList at once.
     */
    private ArrayList<TCChatEntity> mTmpChatList = new ArrayList<>();
    /**
     * Constructing a java.util.Timer starts its thread at once, so this and mHeartbeatTimer each
     * create a thread as soon as the activity object exists. A cancelled Timer cannot be scheduled
     * again and must be replaced with a new one.
     */
    // 计时器
    //消息刷新定时器
    private Timer mTimer = new Timer();
    /**
     * Seconds that updateWallTime formats.
     */
    private long mSecond = 0L;
    /**
     * Anchors known to the room. onDoAnchorExit removes the first entry whose id matches, ignoring
     * case.
     */
    private List<AnchorInfo> mPusherList = new ArrayList<>();
    private boolean mIsMicOn = true;
    /**
     * Seekbar positions reused each time the beauty dialog opens. Both are passed together to
     * setBeautyStyle on every change.
     */
    private int mBeautyRate = 3;
    private int mWhiteRate = 5;
    // 心跳计时器
    private Timer mHeartbeatTimer = new Timer();
    private boolean mIsRequestLink = false;
    /**
     * Filled from the gender extra, which enterRoom fills with the next room's title;
     * startPlayMusic puts it into Music.title.
     */
    private String mGenderStr = "";
    /**
     * Page tracking parameters. Their source value feeds most tracker calls, and the comment popup
     * receives them as a Bundle.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(39);
    private String playType = "系统自动播放";
    /**
     * Boxed flag set by getNextLive and cleared by a NEXT_ROOM reply that names a program.
     * Trackers map true to play status 2 and false to 3.
     */
    private Boolean finish = false;
    /**
     * Likes counted from double taps only. reportExitRoom sends it as like, and
     * createLiveFinishDialog resets it after reporting.
     */
    private int likeCount = 0;
    /**
     * isLink is true while this user is in a mic link, as set by changeCtrlView. isFullscreen is
     * set by switchFullscreen and read by changeCtrlView.
     */
    boolean isLink = false;
    boolean isFullscreen = false;
    private boolean mIsFirstHeartbeat = true;
    //标识被踢下线
    private boolean mIsLoginByOtherDevice = false;
    /**
     * Page of the draw winner list. drawMore increments it, and opening a fresh view sets it back
     * to 1.
     */
    private int drawPage = 1;
    /**
     * Defaults used until the type dialog and the mode toggles pick values: coin type 2 and lucky
     * mode 2.
     */
    private int mRedType = 2;
    private int mRedModl = 2;
    /**
     * The send button and dialog of the envelope request in flight. The GIVE_RED_ENVELOPE reply
     * dismisses the dialog and drops both references.
     */
    private View mSendEnvelope = null;
    private Dialog mGiveEnvelopeDialog = null;
    /**
     * Reused to measure banner text at 14 dp in showRewardAnim.
     */
    private Paint mPaint = new Paint();
    /**
     * Reward banner queues. Case 273 drains mOwnRewardQueue before mRewardQueue, so this user's
     * own rewards jump ahead of others.
     */
    private Queue<RewardMessage> mRewardQueue = new LinkedList<>();
    private Queue<RewardMessage> mOwnRewardQueue = new LinkedList<>();
    /**
     * Notices waiting while one is on screen, taken in arrival order by case 275.
     */
    private Queue<Notice> mNoticeQueue = new LinkedList<>();
    /**
     * Set true by case 273 when both reward queues are empty.
     */
    private boolean mIsAnimFinished = true;
    /**
     * - 礼物
     */
    private Queue<RewardMessage> mGiftList = new LinkedList<>();

    /**
     * - 处理礼物与公告消息
     */
    private Handler mRewardHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Dispatches on arg1, not what, because callers fill arg1 with the 273 to 277 codes.
            // The handler is created on the activity's thread, so every case updates views on the
            // main thread.
            switch (msg.arg1){
                // The banner animation posts 273 when it ends, so banners chain one after another.
                // Own rewards come first, and when both queues are empty the chain stops.
                case 273:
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
                        mIsAnimFinished = true;
                    }
                    break;
                // Shows the notice now when none is on screen. Otherwise it queues the notice,
                // unless contains finds an equal one already waiting.
                case 274:
                    Notice notice = (Notice)msg.obj;
                    if (!noticeInShow) {
                        noticeInShow = true;
                        showNotice(notice.notice);
                    } else {
                        if (!mNoticeQueue.contains(notice)) {
                            mNoticeQueue.add(notice);
                        }

                    }
                    break;
                // Posted 20 seconds after each notice is shown. It shows the next queued notice
                // or, when nothing is left, hides noticeTv and allows an immediate show again.
                case 275:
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

                // A gift plays now only when no animation runs and nothing is queued; otherwise it
                // goes to the back of mGiftList, so gifts keep their order.
                case 276:
                    RewardMessage rewardMessage = (RewardMessage) msg.obj;
                    if (!isinAnim && mGiftList.size() <= 0) {
                        showImg(rewardMessage.isOwn, rewardMessage.time, rewardMessage.image);
                    } else {
                        mGiftList.add(rewardMessage);
                    }
                    break;
                // Posted when a gift's shrink animation ends. It starts the next queued gift, or
                // does nothing when the list is empty.
                case 277:
                    if (!mGiftList.isEmpty()) {
                        RewardMessage linkedList = mGiftList.poll();
                        if (linkedList != null) {
                            showImg(linkedList.isOwn, linkedList.time, linkedList.image);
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
            // The debounce TimerTask runs on the Timer thread and only sends what 5 here, so
            // doRefreshListView runs on the main thread. Returning false lets the Handler's own
            // handleMessage run too.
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
    /**
     * Held so each dialog opens at most once: every show method returns while its dialog is
     * already showing.
     */
    private CommonTipsDialog mInviteLinkDialog = null;
    private CommonTipsDialog mUnlinkDialog = null;
    private CommonTipsDialog mConfirmRequestLinkDialod = null;
    /**
     * Set in onStop and cleared in onResume. It keeps heart animations from being added while the
     * screen is not visible.
     */
    private boolean mIsStop = false;
    /**
     * mPage pages the topic picker list and commentPage pages the comment popup. Both go back to 1
     * on refresh or search.
     */
    private int mPage = 1;
    private int commentPage = 1;

    @Override
    public int initView(Bundle savedInstanceState) {
        // Keeps the screen on for as long as this window is shown, so playback is not cut by the
        // display timing out.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        return R.layout.activity_ydzbwatch_fmliveforliver;
    }

    /**
     * Wires listeners and sets initial view state. initData calls it after parseIntent and after
     * mLiveRoom and vertHostAdapter exist, because the handlers read mIsVideo, mMsg and those
     * objects.
     */
    private void initView() {


        // Asks for the host's draw state first; the GET_DRAWSTATUS reply goes straight to the draw
        // list when no draw is active, and otherwise shows a view-or-replace choice.
        drwaImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                checkDrawStatus();
            }
        });

        // Opens sharing with the room title and cover. showShareDialog itself reads the title and
        // description from enterRoomInfo and needs mShareUrl to be set.
        lookRecrod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                showShareDialog(mTitle, mCoverUrl, mTitle, mShareUrl);
            }
        });
        // In audio rooms the cover covers the empty video area, so it is shown with the voice
        // placeholder image from the start.
        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
            mVoiceLiveCover.setImageResource(R.mipmap.icon_livevoice);
        }
        // The exit button is also what onBackPressed clicks once the room was entered, so this one
        // dialog covers both exit paths.
        mExitRoom.setOnClickListener(v -> {
            Tracker.onClick(v);
            // An empty mMsg gets a minimize-or-exit dialog, where minimizing keeps audio going.
            // Any other value gets a cancel-or-exit dialog. In both dialogs the confirm slot holds
            // the first label and calls onSure.
            if (TextUtils.isEmpty(mMsg)) {
                TipsDialog dialog = new TipsDialog.Builder(this).setContent("退出直播间将无法继续收听直播，你确定要退出吗？").setConfirmText("最小化").setCancleText("退出").build();
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {
                        // Minimize: marks the mini state and sets isPlay true, so startPlayMusic,
                        // which runs now or from stopPlay's exit callbacks, hands the stream to
                        // PlayManager before the activity finishes.
                        Constants.is_live_mini = true;

                        if (isLink) {
                            stopLinkMic();
                        }
                        isPlay = true;
                        // Inside the room, quiteLiveByPurpose runs stopPlay, whose exitRoom
                        // callbacks report the exit, call startPlayMusic and finish. Outside it,
                        // the same steps run here directly.
                        if (bInAvRoom) {
                            quiteLiveByPurpose();
                        } else {
                            startPlayMusic();
                            EventBusManager.getInstance().post(new RefreshEvent());
                            finish();
                        }

                    }

                    @Override
                    public void onCancle() {
                        // Exit: isPlay false makes startPlayMusic pause PlayManager instead of
                        // playing, so audio stops when the activity leaves.
                        Constants.is_live_mini = false;

                        if (isLink) {
                            stopLinkMic();
                        }
                        isPlay = false;
                        if (bInAvRoom) {
                            quiteLiveByPurpose();
                        } else {
                            startPlayMusic();
                            EventBusManager.getInstance().post(new RefreshEvent());
                            finish();
                        }
                        Constants.live_room_stop_type = "主动停止";
                    }
                });
                dialog.show();
            } else {
                TipsDialog tipsDialog = new TipsDialog.Builder(this).setContent("退出直播间将无法继续观看，你确定要退出吗？").setConfirmText("取消").setCancleText("退出").build();
                tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onSure() {
                        // The cancel label sits in the confirm slot here, so onSure only closes
                        // the dialog.
                        tipsDialog.dismiss();
                    }

                    @Override
                    public void onCancle() {
                        Constants.is_live_mini = false;
                        if (isLink) {
                            stopLinkMic();
                        }
                        isPlay = false;
                        if (bInAvRoom) {
                            quiteLiveByPurpose();
                        } else {
                            // shouldPlay is true only if an earlier startPlayMusic paused a
                            // running player. This toggles PlayManager once before leaving.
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
            }


        });
        mSendMessage.setOnClickListener(v -> {
            Tracker.onClick(v);
            // One dialog instance is shared by all three send buttons and kept in the field
            // dialog. Its send callback is onSendClicked; the 50 is passed through unchanged.
            if (dialog == null) {
                dialog = new SendMessageDialog(this, this, 50);
            }
            dialog.show();


        });
        mLinkSendMessage.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (dialog == null) {
                dialog = new SendMessageDialog(this, this, 50);
            }
            dialog.show();

        });
        mVoiceLinkSend.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (dialog == null) {
                dialog = new SendMessageDialog(this, this, 50);
            }
            dialog.show();

        });
        mLinkSwitchCamera.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Only useful while linked in a video room, when the local camera preview is running.
            mLiveRoom.switchCamera();


        });

        mLinkSwitchMic.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Muting sets the mixing mic volume to 0 instead of stopping capture, so unmuting at
            // 100 resumes at once. Only this button's icon changes; mVoiceSwitchMic keeps its own.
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
        // Ends the link, then calls startPlay, which returns at once while mPlaying is still true,
        // and puts the normal bottom bar back.
        mLinkExit.setOnClickListener(v -> {
            Tracker.onClick(v);
            stopLinkMic();
            startPlay();
            mBottomViewContainer.setVisibility(View.VISIBLE);
            mLinkBottomViewContainer.setVisibility(View.GONE);


        });
        // Picks the reward section: live_broadcast when mMsg is empty, network_live_broadcast
        // otherwise. If the global config is missing or the section's on flag is not 1, the button
        // is hidden and rewardConfig is null.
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

            // The last RewardDialog argument encodes the allowed currencies: 1 when both coin and
            // score are enabled, 2 for coin only, 3 for score only. With neither flag at 1,
            // nothing opens. Integer.valueOf(mLiveId) throws NumberFormatException if the live_id
            // extra is not numeric.
            if (enterRoomInfo != null && rewardConfig != null) {
                if (rewardConfig.coin == 1 && rewardConfig.score == 1) {
                    RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 1);
                    dialog.show(getSupportFragmentManager(), "ydzb_reward");
                    dialog.setData(vertHostAdapter.getList());
                    dialog.setPageTrackParams(mPageParams);
                } else if (rewardConfig.coin == 1) {
                    RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 2);
                    dialog.show(getSupportFragmentManager(), "ydzb_reward");
                    dialog.setData(vertHostAdapter.getList());
                    dialog.setPageTrackParams(mPageParams);
                } else if (rewardConfig.score == 1) {
                    RewardDialog dialog = RewardDialog.newInstance(false, 1, 0, Integer.valueOf(mLiveId), 3);
                    dialog.show(getSupportFragmentManager(), "ydzb_reward");
                    dialog.setData(vertHostAdapter.getList());
                    dialog.setPageTrackParams(mPageParams);
                }
            }

        });
        mLinkFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The flag is set before the views change, matching the gesture and settings paths
                // that toggle the same pair.
                isClear = true;
                clearScreen();
            }
        });
        mExitFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                isClear = false;
                showScreen();
            }
        });

        // 初始化信息列表 - 默认显示一条系统信息
        mMessageListAdapter = new LiveMessageListAdapter();

        // The list starts with one system entry, which has content only and no sender, so the
        // adapter always has a first row.
        TCChatEntity entity = new TCChatEntity();
        entity.setContent(LiveMessageListAdapter.SYSTEM_MSG);
        mMessageList.add(entity);
        mMessageListAdapter.setList(mMessageList);
        mListViewMsgItems.setAdapter(mMessageListAdapter);

        // mHeartCount is a long but is cast to int for display. The 272 reply and heartbeats
        // overwrite this text later.
        mPraiseCount.setText(formatHeartCount((int) mHeartCount));
        mPraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBWatchFMLiveActivityForLiver.this);
                dialog.setType(isClear, isPlayMusic);
                dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int i) {
                        // Choice 1 opens the program window, 2 toggles the cleared screen, and 3
                        // switches between video and the audio backup. Choice 3 does nothing
                        // unless nowStatus is 2.
                        dialog.dismiss();
                        if (i == 1) {
                            ShowPrograwWindow.newInstance(mFmId, mFmName, 4).show(getSupportFragmentManager(), "ydzb_reward");
                        } else if (i == 2) {
                            if (isClear) {
                                showScreen();
                                isClear = false;
                            } else {
                                isClear = true;
                                clearScreen();
                            }
                        } else if (i == 3) {
                            if (nowStatus != 2) return;
                            // To audio: playUrl becomes bs_stream, the room's video play stops,
                            // and startPlayMusic starts PlayManager on the audio URL with the
                            // cover shown.
                            if (!isPlayMusic) {
                                playUrl = enterRoomInfo.bs_stream;
                                mVoiceLiveCover.setVisibility(View.VISIBLE);
                                mLiveRoom.stopPlay();
                                mIsVideo = false;
                                isPlayMusic = true;
                                startPlayMusic();
                            } else {
                                isPlayMusic = false;
                                mIsVideo = true;
                                if (PlayManager.isPlaying())
                                    PlayManager.playPause();
                                mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                            }
                        }
                    }
                }, nowStatus);
                dialog.show();
            }
        });

        parise1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                LiveUserSettingDialog dialog = LiveUserSettingDialog.create(YDZBWatchFMLiveActivityForLiver.this);
                dialog.setType(isClear, isPlayMusic);
                dialog.initData(new LiveUserSettingDialog.OnClickSexListener() {
                    @Override
                    public void onClick(int i) {
                        // Same choices as the mPraise dialog. The only difference is that
                        // switching back to video also hides blockView and applies layoutParams2
                        // to topicLayout.
                        dialog.dismiss();
                        if (i == 1) {
                            ShowPrograwWindow.newInstance(mFmId, mFmName, 4).show(getSupportFragmentManager(), "ydzb_reward");
                        } else if (i == 2) {
                            if (isClear) {
                                showScreen();
                                isClear = false;
                            } else {
                                isClear = true;
                                clearScreen();
                            }
                        } else if (i == 3) {
                            if (nowStatus != 2) return;
                            if (!isPlayMusic) {
                                playUrl = enterRoomInfo.bs_stream;
                                mVoiceLiveCover.setVisibility(View.VISIBLE);
                                mLiveRoom.stopPlay();
                                mIsVideo = false;
                                isPlayMusic = true;
                                startPlayMusic();
                            } else {
                                blockView.setVisibility(View.GONE);
                                topicLayout.setLayoutParams(layoutParams2);
                                isPlayMusic = false;
                                mIsVideo = true;
                                if (PlayManager.isPlaying())
                                    PlayManager.playPause();
                                mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                            }
                        }
                    }
                }, nowStatus);
                dialog.show();
            }
        });


        mLinkPraise.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The heart animation plays on every tap while the screen is visible, but the throttle
            // below decides whether a like is counted and sent.
            if (!mIsStop) {
                if (mHeartLayout != null) {
                    mHeartLayout.addFavorForced();
                }
            }
            // Created lazily with init(4, 1) and shared with the double-tap handler, so both like
            // paths draw on the same throttle. This path raises mHeartCount but not likeCount, and
            // does not refresh mPraiseCount.
            if (mLikeFrequeControl == null) {
                mLikeFrequeControl = new TCFrequeControl();
                mLikeFrequeControl.init(4, 1);
            }
            if (mLikeFrequeControl.canTrigger()) {
                mHeartCount++;
                // Custom message 4 is what receivers handle as a like in onRecvRoomCustomMsg.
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

        // Moves the player's log overlay to the given margins inside the video view.
        mTXCloudVideoView.setLogMargin(10, 10, 45, 55);
        mGetDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Without cached draw info, the icon stays unclickable until handleMessage
                // re-enables it on the next reply of any kind, a heartbeat included. getDrawInfo
                // only shows a toast while drawId is 0, and in that case no dialog opens from this
                // tap.
                if (drwazInfo == null) {
                    mGetDraw.setClickable(false);
                    showDialog = true;
                    getDrawInfo();
                } else {
                    // With draw info cached, the dialog opens at once. Its drawMore callback
                    // fetches the next winner page, and its draw callback does nothing on the host
                    // side.
                    if (drawDialog == null)
                        drawDialog = DrawDialog.create(YDZBWatchFMLiveActivityForLiver.this);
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
                    drawDialog.initData(drwazInfo);
                    drawDialog.show();
                }
            }
        });
        shoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Opens the host's own goods list. showPoPwindow fetches the list first when it is
                // not loaded.
                showPoPwindow();
            }
        });
        mGetShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Opens the current shop owner's goods. isMine false makes the popup's refresh
                // reload that owner's list.
                isMine = false;
                reqGoods();
            }
        });
        collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                changeCollect();
            }
        });


        subImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                changeSub();
            }
        });

        recommednShoplayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Links on the three listed shop domains open directly in a viewer; any other link
                // is first turned into a shop URL by the server and then shown in ShopWebActivity.
                if (recommendGood != null) {
                    if (recommendGood.link.contains("taobao.com") || recommendGood.link.contains("jd.com") || recommendGood.link.contains("tmall.com"))
                        gotoShop(recommendGood.link);
                    else
                        reqShopUrl(recommendGood.link);
                }
            }
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Setup order matters: tracking and the SVGA parser first, then intent parsing, then the
        // room record and the MLVBLiveRoom instance, then views and listeners, and startPlay last.
        TrackParamUtil.setTrackNode(this, mPageParams);
        //初始化SVGAParser
        SVGAParser.Companion.shareParser().init(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);  //设置底部虚拟按键的背景颜色
        }
        GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                // Only mostly horizontal moves count, and each must be more than 30 px. distanceX
                // is the previous x minus the current x, so a positive value (finger moving left)
                // shows the screen and a negative value (finger moving right) clears it.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    if (distanceX > 30) {
                        if (isClear) {
                            //  屏幕显示全部
                            showScreen();
                            isClear = false;
                        }
                    } else if (distanceX < -30) {
                        if (!isClear) {
                            //  屏幕移除内容区域
                            clearScreen();
                            isClear = true;
                        }
                    }
                }
                return super.onScroll(e1, e2,
                        distanceX, distanceY);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets the detector keep receiving the gesture.
                // The touch listener returns this result, and a view that declines the down gets
                // no further events.
                return (e.getAction() == MotionEvent.ACTION_DOWN);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent event) {
                float x = event.getRawX();
                float y = event.getRawY();
                // Hearts start at the raw tap position, so they appear where the user
                // double-tapped.
                clcikHeart.setmStartPointF(new PointF(x, y));
                clcikHeart.addHeart();

                //限制点赞频率
                if (mLikeFrequeControl == null) {
                    mLikeFrequeControl = new TCFrequeControl();
                    mLikeFrequeControl.init(4, 1);
                }
                // Only taps the throttle lets through are counted: mHeartCount and likeCount rise
                // by one, the counter text refreshes, and like message 4 goes to the room.
                if (mLikeFrequeControl.canTrigger()) {
                    mHeartCount++;
                    likeCount++;
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));

                    //发送一条点赞消息
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(4), "", null);

                    InteractiveTracker.trackLikeClick(mPageParams.getSource(),enterRoomInfo);
                }
                return super.onDoubleTapEvent(event);
            }
        });
        int padding16 = PixelUtil.dp2px(16f);
        int margin5 = PixelUtil.dp2px(5f);
        int margin6 = PixelUtil.dp2px(6f);
        int margin28 = PixelUtil.dp2px(28f);
        int margin286 = PixelUtil.dp2px(286f);
        int margin48 = PixelUtil.dp2px(48f);
        int margin80 = PixelUtil.dp2px(80f);

        layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                margin28);
        layoutParams1.addRule(RelativeLayout.ABOVE, R.id.bottom_view);
        // Places layoutParams1 half of the space left over from a 286 dp block, plus 48 dp, above
        // bottom_view. Example: a 1920 px screen at density 3 gives (1920 − 858) / 2 + 144 = 675
        // px of bottom margin.
        int margin = (PixelUtil.getScreenHeight(this) - margin286) / 2 + margin48;
        layoutParams1.setMargins(padding16, 0, margin80, margin);

        layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                margin28);
        // layoutParams2 places the topic strip just below the host pager with 5 dp and 6 dp
        // vertical margins, the position used for audio.
        layoutParams2.addRule(RelativeLayout.BELOW, R.id.host_info_container);
        layoutParams2.setMargins(padding16, margin5, margin80, margin6);

        // The touch layer passes every event to the detector and returns its result, which decides
        // whether the layer keeps receiving the gesture.
        findViewById(R.id.ownClikHeart).setOnTouchListener((view, motionEvent) -> gestureDetector.onTouchEvent(motionEvent));

        // parseIntent must run first, because parseAndAddRoomInfo checks mIsVideo to decide
        // whether the video URL goes into the RoomInfo.
        parseIntent();
        parseAndAddRoomInfo();

        // Rooms opened with mMsg equal to network have no share button here, and startPlayMusic
        // also skips them.
        if ("network".equals(mMsg)){
            lookRecrod.setVisibility(View.GONE);
        }

        // The shared room instance also holds the RoomInfo registered just above, and startPlay
        // enters that room by mGroupId.
        mLiveRoom = MLVBLiveRoom.sharedInstance(this);

        //主播显示视频窗口
        //视频窗口管理者
        mVideoViewMgr = new TCVideoViewMgr(this, new TCVideoView.OnRoomViewListener() {
            @Override
            public void onKickUser(String userId) {
                showUnlinkConfirmDialog();
            }

        });

        //主播显示语音窗口
        //语音窗口管理者
        mVoiceViewMgr = new TCVoiceViewMgr(this, new TCVideoView.OnRoomViewListener() {
            @Override
            public void onKickUser(String userId) {
                showUnlinkConfirmDialog();
            }

        });
        vertHostAdapter = new VertHostAdapter(this, 1);
        // Follow taps remember the pager position and go through addFollow, whose 275 reply posts
        // a FollowEvent with that position.
        vertHostAdapter.setOnFollowListener(new VertHostAdapter.onFollowListener() {
            @Override
            public void follow(com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo anchorInfo, int position) {
                followPos = position;
                addFollow(anchorInfo.userid);
                InteractiveTracker.trackUserFollowClick(15,anchorInfo,enterRoomInfo);
            }
        });
        verticalViewPager.setAdapter(vertHostAdapter);
        Log.e("tag","----------------------onPlayevent enter "+ mIsVideo+" "+playUrl);
        initView();

        // Audio rooms start PlayManager on playUrl at once. Video rooms keep playUrl in videoUrl
        // for later restarts and pause any background audio so two streams do not play.
        if (!mIsVideo) {
            mVoiceLiveCover.setVisibility(View.VISIBLE);
            startPlayMusic();
        } else {
            videoUrl = playUrl;
            // 暂停音乐
            if (PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
        }
        // Set here rather than in initView; the server's red-envelope state decides which dialog
        // the tap leads to.
        mGiveEnvelopeBtn.setOnClickListener(v -> {
            Tracker.onClick(v);
            checkRedEnvelope();
        });
        // Enters the room. The 272 reply after a successful enter is what starts the heartbeat.
        startPlay();
        mListViewMsgItems.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When the last row becomes visible while the unread badge is up, the badge is
                // hidden and the buffered messages are flushed into the list.
                if (mMessageListAdapter != null && mListViewMsgItems.getLastVisiblePosition() >= mMessageListAdapter.getCount() - 1 && numTv.getVisibility() == View.VISIBLE) {
                    numTv.setVisibility(View.GONE);
                    doRefreshListView();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the content type for tracking while this screen is in front, and mIsStop false
        // lets heart animations run again.
        Constants.TRACK_CONTENT_TYPE = "电台直播";
        mIsStop = false;
        // gotoOther is set by the tag 28 event when another page took over playback. The condition
        // below reduces to nowStatus == 2 && !isPlayMusic: video restarts in the room, and any
        // other case goes back to PlayManager audio with the room's play stopped.
        if (gotoOther) {
            gotoOther = false;
            try {
                // Stores the room info JSON globally and records a manual start. Any failure is
                // only printed, so playback resumes regardless.
                Constants.live_room_info_json = GsonUtil.toJson(enterRoomInfo);
                BytedanceTrackerUtil.zbDianTaiStart("直播", "主动播放");
            } catch (Exception e) {
                e.printStackTrace();
            }
            //从其他用户页面返回当前直播间页面，重启播放流
            if (nowStatus == 2 && (nowStatus != 2 || !isPlayMusic)) {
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

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    @Override
    protected void onDestroy() {
        // The countdown runnable is removed first so it cannot call getNextLive after the activity
        // is gone.
        if (mWeakHandler != null && mRunnable != null) {
            mWeakHandler.removeCallbacks(mRunnable);
        }
        mRunnable = null;
        mWeakHandler = null;
        if (vertHostAdapter != null) {
            // Releases the host pager adapter before the super call.
            vertHostAdapter.destory();
        }
        super.onDestroy();
        // Both chat lists are emptied, so any debounce flush that still runs adds nothing.
        mTmpChatList.clear();
        mMessageList.clear();
        if (null != mVideoViewMgr) {
            mVideoViewMgr.recycleVideoView();
            mVideoViewMgr = null;
        }
        if (null != mVoiceViewMgr) {
            mVoiceViewMgr.recycleVideoView();
            mVoiceViewMgr = null;
        }
        // Cancelling ends each Timer's thread. A cancelled Timer cannot be scheduled again, so the
        // fields are nulled and nothing reuses them.
        if (null != mHeartbeatTimer) {
            mHeartbeatTimer.cancel();
            mHeartbeatTimer = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mRewardHandler != null) {
            mRewardHandler = null;
        }
        // stopPlay sends the leave message and exits the room if still playing; stopLinkMic then
        // releases link views if a link was active.
        stopPlay();
        stopLinkMic();
    }

    @Subscriber(tag = "55")
    public void onLeftEvent(String data) {
        // Finishes the screen when an event with tag 55 arrives over the event bus.
        finish();
    }

    /**
     * Parameter names and extra keys do not always match what callers put in them: enterRoom
     * passes the notice as pusherName, the joined anchor nicknames as url and the room title as
     * gender. parseIntent reads each extra by key, whatever data it carries.
     */
    public static void launch(Context context, String playUrl, int pusherId, String pusherName, String pusherAvatar, int heartCount, String memberCount, String groupId, String coverPic, String timestamp, String roomTitle, String live_id, boolean isVideo, boolean isFollow, String userId, String url, String gender) {
        Intent intent = new Intent(context, YDZBWatchFMLiveActivityForLiver.class);
        intent.putExtra("play_url", playUrl);
        intent.putExtra("pusher_id", pusherId);
        intent.putExtra("pusher_name", pusherName);
        intent.putExtra("pusher_avatar", pusherAvatar);
        // Stored as a decimal string because parseIntent reads it with Long.decode. Long.decode
        // would read a leading 0 as octal, which "" + an int produces only for 0 itself.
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
     * This variant stores pusher_id as a String while parseIntent reads it with getIntExtra, so
     * mFmId gets the default 0. It also puts no live_id, is_video or share_url, and those fields
     * fall back to null or their defaults.
     */
    public static void launch(Context context, TCVideoInfo bean, int isFollow) {
        Intent intent = new Intent(context, YDZBWatchFMLiveActivityForLiver.class);
        intent.putExtra("play_url", bean.playUrl);
        intent.putExtra("pusher_id", bean.userId != null ? bean.userId : "");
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
        // One draw or goods request at a time. The flag is cleared at the top of handleMessage by
        // whichever reply comes next.
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAWSTATUS;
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
        message.arg1 = GET_DRAWLIST;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        // Fetches the host's draw templates. The GET_DRAWLIST reply stores them and shows or
        // refreshes the picker popup.
        mPresenter.drawList(message, params);

    }

    private void closeDraw() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = CLOSE_DRAW;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        // The reply has no branch of its own in handleMessage beyond clearing the loading state.
        mPresenter.closeDraw(message, params);

    }

    private void openDraw(String id) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = OPEN_DRAW;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("id", id);
        // On success, the OPEN_DRAW branch announces the draw to the room with custom message 13
        // and plays draw.svga once the send succeeds.
        mPresenter.openDraw(message, params);
    }

    @OnClick(R.id.choose_topic)
    public void chooseTopic() {
        // The GET_TOPICINFO reply decides what happens: with an active topic, a view-or-change
        // choice appears; otherwise the topic picker opens.
        getTopicInfo();
    }

    private void showDrawPop() {
        // Without a cached list, this fetches first. The GET_DRAWLIST reply calls back into this
        // method, which then finds drawInfos set.
        if (drawInfos == null) {
            getDrawList();
            return;
        }
        if (drawListPopWindow == null) {
            drawListPopWindow = new DrawListPopWindow(this);
        }
        // The listener is reset on every show. Picking a template dismisses the popup and opens
        // that draw, and refresh fetches the list again.
        drawListPopWindow.setDrawItemListener(new DrawListPopWindow.DrawItemListener() {
            @Override
            public void submit(DrawInfo info) {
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
        // Dims the window to 0.6 while the popup is up; the dismiss listener below restores full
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
        // openDraw 0 means the GET_DRAWSTATUS reply found a draw the host can close. Any other
        // value means publishing will replace another anchor's draw.
        if (openDraw == 0) {
            tips = "确认关闭当前抽奖？";
        } else {
            tips = "其他主播正在发抽奖，确认要继续发布抽奖替换掉TA的抽奖吗？";
        }
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setContent(tips)
                .setConfirmText("取消").setCancleText("确认")
                .build();
        // The action sits in onCancle because the confirm slot holds the cancel label. Closing
        // calls closeDraw, and replacing opens the template picker.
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
        // The PUBLISH_TOPIC reply dismisses the picker and tells the host that viewers need 10 to
        // 20 seconds to see the topic.
        message.arg1 = PUBLISH_TOPIC;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("topic_id", topicId);
        mPresenter.publishTopic(message, params);
    }

    private void addTopic(String title, String intro) {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = ADD_TOPIC;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("title", title);
        params.put("intro", intro);
        // Sends the field topicId, the topic id last reported by the heartbeat, together with the
        // new title and intro. The ADD_TOPIC reply reloads the picker list.
        params.put("topic_id", topicId);
        mPresenter.addTopic(message, params);
    }

    private void closeTopic(String topicId) {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        // The CLOST_TOPIC reply hides the topic hint and resets the label to the publish prompt.
        message.arg1 = CLOST_TOPIC;
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        params.put("topic_id", topicId);
        mPresenter.closeTopic(message, params);
    }

    private void addFollow(String uid) {
        // Kept so the 275 success reply can post a FollowEvent for this user id with followPos.
        followId = uid;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 275;
        CommonParam params = new CommonParam();
        params.put("f_uid", uid);
        params.put("need_report", 1);
        mPresenter.followAnchor(message, params);
    }

    private void parseAndAddRoomInfo() {
        // Reads the same extras that parseIntent already read, but into the fields MLVBLiveRoom
        // uses: playUrl, roomID and liveId.
        playUrl = getIntent().getStringExtra("play_url");
        roomID = getIntent().getStringExtra("group_id");
        liveId = getIntent().getStringExtra("live_id");
        RoomInfo roomInfo = new RoomInfo();
        // Only video rooms get a mixedPlayURL. For audio the field stays unset, and playback goes
        // through PlayManager instead.
        if (mIsVideo) {
            roomInfo.mixedPlayURL = playUrl;
        }
        roomInfo.roomID = roomID;
        roomInfo.roomCreator = liveId;
        // The room has to be registered before startPlay calls enterRoom with mGroupId, which is
        // the same group_id extra.
        MLVBLiveRoom.sharedInstance(this).addRoom(roomInfo);
    }

    private void getEnvelopeConfig() {
        if (mPresenter == null) return;
        // Reads the host's envelope balance and limits. The reply hides the loading state and
        // opens the envelope type dialog with the config.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this);
        message.arg1 = GET_ENVELOPE_CONFIG;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", LoginManager.getInstance().getUser().id);
        showLoading();
        mPresenter.getRedEnvelopeConfig(message, commonParam);

    }

    private void checkRedEnvelope() {
        if (mPresenter == null) return;
        // The CHECK_RED_STATUS reply branches on state: 1 starts a new envelope, 2 offers to
        // replace another anchor's envelope, 3 offers to close the current one.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this);
        message.arg1 = CHECK_RED_STATUS;
        CommonParam commonParam = new CommonParam();
        commonParam.put("host_userid", LoginManager.getInstance().getUser().id);
        commonParam.put("live_id", mLiveId);
        showLoading();
        mPresenter.checkRedEnvelope(message, commonParam);
    }

    private void giveRedEnvelope(String money, String num, String msg) {
        // Without a presenter, the in-flight dialog and button references are released and the
        // button made clickable again, so the host can retry.
        if (mPresenter == null){
            if (mGiveEnvelopeDialog != null) mGiveEnvelopeDialog = null;
            if (mSendEnvelope != null){
                mSendEnvelope.setClickable(true);
                mSendEnvelope = null;
            }
            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this);
        message.arg1 = GIVE_RED_ENVELOPE;
        CommonParam commonParam = new CommonParam();
        // amount and total_amount both carry the typed amount; the server reads it with grab_type
        // (1 normal, 2 lucky).
        commonParam.put("amount",money);
        commonParam.put("total",num);
        commonParam.put("live_id", mLiveId);
        commonParam.put("grab_type",mRedModl);
        commonParam.put("total_amount",money);
        // Types 1 and 3 are sent as type 1 and types 2 and 4 as type 2. Example: mRedType 4 with
        // mRedModl 1 and message abc sends type 2, grab_type 1, content abc and is_password 1.
        if(mRedType==3||mRedType==1){
            commonParam.put("type",1);
        }else {
            commonParam.put("type",2);
        }
        if (mRedType == 3||mRedType==4) {//口令红包
            commonParam.put("content", msg);
            commonParam.put("is_password", 1);

        }else {
            // For non-password envelopes, tip_msg goes along only when a greeting was typed;
            // is_password is 0 either way.
            if(!TextUtils.isEmpty(msg)){
                commonParam.put("tip_msg", msg);//祝福语
                commonParam.put("is_password", 0);
            }else {
                commonParam.put("is_password", 0);
            }
        }
        showLoading();
        mPresenter.giveRedEnvelopes(message, commonParam);
    }

	@Override
	public YDZBPresenter obtainPresenter() {
		return new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(this));
	}

	private void showScreen(){
		// Brings back what clearScreen hid and hides the exit-fullscreen button. mGetDraw and
		// mGetEnvelope, which clearScreen also hides, are not made visible here.
		topicLayout.setVisibility(View.VISIBLE);
		mListViewMsgItems.setVisibility(View.VISIBLE);
		verticalViewPager.setVisibility(View.VISIBLE);
		collectImg.setVisibility(View.VISIBLE);
		subImg.setVisibility(View.VISIBLE);
		tip.setVisibility(View.VISIBLE);
		mBottomArea.setVisibility(View.VISIBLE);
		parise1.setVisibility(View.GONE);
		drwaImg.setVisibility(View.VISIBLE);
		mGiveEnvelopeBtn.setVisibility( View.VISIBLE);
		// Ads come back only when the latest heartbeat carried them.
		if (showAdv)advLayout.setVisibility( View.VISIBLE);
		mSendMessage.setVisibility(View.VISIBLE);
		shoplayout.setVisibility(View.VISIBLE);
		mExitFullscreen.setVisibility(View.GONE);
		// The link bottom bar comes back only while a mic link is active.
		if(isLink){
			mLinkBottomViewContainer.setVisibility( View.VISIBLE);
		}
	}

	private void clearScreen(){
		topicLayout.setVisibility(View.GONE);
		// The chat list and send button become INVISIBLE rather than GONE, so they keep their
		// space and the layout does not shift when they return.
		mListViewMsgItems.setVisibility(View.INVISIBLE);
		verticalViewPager.setVisibility(View.GONE);
		collectImg.setVisibility(View.GONE);
		subImg.setVisibility(View.GONE);
		tip.setVisibility(View.GONE);
		mBottomArea.setVisibility(View.GONE);
		drwaImg.setVisibility(View.GONE);
		mGiveEnvelopeBtn.setVisibility(View.GONE);
		advLayout.setVisibility(View.GONE);
		mSendMessage.setVisibility( View.INVISIBLE);
		mGetDraw.setVisibility(View.GONE);
		mGetEnvelope.setVisibility(View.GONE);
		advLayout.setVisibility(View.GONE);
		shoplayout.setVisibility(View.GONE);
		// While linked, the link bar is hidden too, so the exit-fullscreen button becomes the only
		// way back.
		if(isLink){
			mExitFullscreen.setVisibility(View.VISIBLE);
			mLinkBottomViewContainer.setVisibility( View.GONE);
		}
	}

	private void changeSub(){
		// Not logged in opens login and returns. Nothing happens before the enter reply has filled
		// enterRoomInfo.
		if (!LoginManager.getInstance().isLoginValid()){
			LoginActivity.launch(this);
			return;
		}
		if (enterRoomInfo==null)return;
		CommonParam param = new CommonParam();
		// Subscribes to the column with type 1. The CHANGE_SUB reply flips isSub and the icon
		// without reading the server's state.
		param.put("rid",enterRoomInfo.column_id);
		param.put("type", 1);
		// Unsubscribing asks first. The action sits in onCancle, the slot labelled 确定, and the
		// tracking call is wrapped so a failure there cannot block the request.
		if (isSub==1){
			TipsDialog dialog = new TipsDialog.Builder(this).setSwitch(true).setContent("是否取消订阅?").setConfirmText("取消").setCancleText("确定").build();
			dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
				@Override
				public void onCancle() {
					mPresenter.removeSub(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this,CHANGE_SUB),param);
                    try {
                        BytedanceTracker.trackContentSubs("取消订阅", enterRoomInfo.title,enterRoomInfo.live_id,  Constants.TRACK_CONTENT_TYPE,
                                BytedanceTrackerUtil.convertAnchorNameString(enterRoomInfo.anchor), BytedanceTrackerUtil.convertAnchorIdString(enterRoomInfo.anchor), enterRoomInfo.publish_time,
                                TinyPref.getInstance().getString("pre_main_tab_click"),TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
                    }catch (Exception ex){

                    }

				}

				@Override
				public void onSure() {

				}
			});
			dialog.show();
			
		}else {
			// Subscribing needs no confirmation and is sent at once.
			mPresenter.addSub(me.jessyan.art.mvp.Message.obtain(this,CHANGE_SUB),param);
            try {
                BytedanceTracker.trackContentSubs("订阅", enterRoomInfo.title,enterRoomInfo.live_id,  Constants.TRACK_CONTENT_TYPE,
                        BytedanceTrackerUtil.convertAnchorNameString(enterRoomInfo.anchor), BytedanceTrackerUtil.convertAnchorIdString(enterRoomInfo.anchor), enterRoomInfo.publish_time,
                        TinyPref.getInstance().getString("pre_main_tab_click"),TinyPref.getInstance().getString("pre_homepage_top_tab_click"));
            }catch (Exception ex){

            }
		}
	}

	private void changeCollect(){
		if (!LoginManager.getInstance().isLoginValid()){
			LoginActivity.launch(this);
			return;
		}
		if (enterRoomInfo==null)return;
		CommonParam param = new CommonParam();
		// Collects with cid set to bsid and type 53. The CHANGE_COLLECT reply flips isFollow and
		// writes it into enterRoomInfo.is_faved.
		param.put("cid",enterRoomInfo.bsid);
		param.put("type", 53);
		if (isFollow==1){
			TipsDialog dialog = new TipsDialog.Builder(this).setContent("是否取消收藏?").setConfirmText("取消").setCancleText("确定").build();
			dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
				@Override
				public void onCancle() {
					mPresenter.delCollect(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this,CHANGE_COLLECT),param);
					InteractiveTracker.trackCollectionClick(mPageParams.getSource(),enterRoomInfo);
				}

				@Override
				public void onSure() {

				}
			});
			dialog.show();

		}else {
			mPresenter.addCollect(me.jessyan.art.mvp.Message.obtain(this,CHANGE_COLLECT),param);
			InteractiveTracker.trackCollectionClick(mPageParams.getSource(),enterRoomInfo);
		}
	}

	private void showShopDialg(){
		String title;
		String cnnfirm;
		// open is the action being asked for: 1 asks to open the shop window and any other value
		// asks to close it. changeShopStatus sets it before calling here.
		if (open == 1){
			title = "确认是否开启橱窗？开启后用户将看到商品列表";
			cnnfirm = "开启";
		}else {
			title = "确认是否关闭橱窗？关闭后用户将无法再看到商品列表";
			cnnfirm = "关闭";
		}
		TipsDialog dialog = new TipsDialog.Builder(this).setContent(title).setConfirmText("取消").setCancleText(cnnfirm).build();
		dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
			@Override
			public void onCancle() {
				// The confirm-labelled slot only closes; the action button runs openShop through
				// onCancle.
				openShop();
			}

			@Override
			public void onSure() {

			}
		});
		dialog.show();
	}

	private void openShop(){
		me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
		message.arg1 = OPEN_SHOPPING;
		CommonParam param = new CommonParam();
		param.put("live_id",mLiveId);
		// Sends the requested open value. The OPEN_SHOPPING reply then flips open to the opposite
		// action and updates shopUserId and the status label.
		param.put("open",open);
		mPresenter.goodsSwitch(message,param);
	}

	private void parseIntent() {
		Intent intent = getIntent();
		// Each field takes the extra with its key, even where the key describes other data:
		// pusher_avatar goes into mFmName, host_user_id into mMsg, share_url into anchorInfo.
		mFmId = intent.getIntExtra("pusher_id",0);
		mGroupId = intent.getStringExtra("group_id");
		mPusherNickname = intent.getStringExtra("pusher_name");
		mFmName = intent.getStringExtra("pusher_avatar");
		// Both launch methods put heart_count as a decimal string. A missing extra makes
		// Long.decode throw, and the enter reply later replaces this value anyway.
		mHeartCount = Long.decode(intent.getStringExtra("heart_count"));
		mFileId = intent.getStringExtra("file_id");
		mTimeStamp = intent.getStringExtra("timestamp");
		mTitle = intent.getStringExtra("room_title");
		// Own identity comes from TCUserMgr, not the intent; joinPusher uses these for link views,
		// and startPlay sets them as the room profile.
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

		// A user without a nickname is shown by user id, so the enter strip and the room profile
		// always have a name.
		if (TextUtils.isEmpty(mNickname))
			mNickname = mUserId;

	}

	private void switchFullscreen(boolean b) {
		// Hides the envelope, shop, intimacy and message areas for full screen. Leaving full
		// screen shows the correct bottom bar for the link state and the shop button only if the
		// shop is open.
		isFullscreen = b;
		if (b) {
			mGetEnvelope.setVisibility(View.GONE);
			mGetShop.setVisibility(View.GONE);
			mExitFullscreen.setVisibility(View.VISIBLE);
			mBottomViewContainer.setVisibility(View.GONE);
			mIntimacyContainer.setVisibility(View.GONE);
			mNewestMessageContainer.setVisibility(View.INVISIBLE);
			mMemberCountContainer.setVisibility(View.INVISIBLE);
			mListViewMsgItems.setVisibility(View.INVISIBLE);
		} else {
			mMemberCountContainer.setVisibility(View.VISIBLE);
			mListViewMsgItems.setVisibility(View.VISIBLE);
			mIntimacyContainer.setVisibility(View.GONE);
			mNewestMessageContainer.setVisibility(View.VISIBLE);
			mExitFullscreen.setVisibility(View.INVISIBLE);
			if (isLink) {
				mBottomViewContainer.setVisibility(View.GONE);
			} else {
				mBottomViewContainer.setVisibility(View.VISIBLE);
				mLinkBottomViewContainer.setVisibility(View.GONE);
			}
			if (isShowShop) {
				mGetShop.setVisibility(View.VISIBLE);
			}
		}
	}

	private void startPlay() {
		// Guards against entering twice. The flag is set right after the enterRoom call, before
		// its callback, so a second call made meanwhile also returns.
		if (mPlaying)
			return;
		mLiveRoom.setSelfProfile(mNickname, mAvatarUrl);
		// The listener has to be set before entering, so the room's events reach this activity
		// from the start.
		mLiveRoom.setListener(this);

		mLiveRoom.enterRoom(mGroupId, mTXCloudVideoView, new IMLVBLiveRoomListener.EnterRoomCallback() {
			@Override
			public void onError(int errCode, String errInfo) {
				Log.d(TAG, "加入房间失败，errCode=" + errCode + ".errInfo=" + errInfo);
				// 10010 additionally posts a RefreshEvent. Either way onBackPressed runs; with
				// bInAvRoom still false it posts a RefreshEvent of its own and finishes.
				if (errCode == 10010) {
					EventBusManager.getInstance().post(new RefreshEvent());
					onBackPressed();
				} else {
					onBackPressed();
				}
				// A failed enter during a mic link also ends the link and restores the normal
				// bottom bar.
				if (isLink) {//如果开播的 时候处于连麦状态，这是重新加入房间失败，要停止连麦
					stopLinkMic();
					changeCtrlView(false);
				}
			}

			@Override
			public void onSuccess() {
				Log.d(TAG, "加入房间成功");
				// From now on, back presses open the exit dialog. Message 2 is handled by
				// receivers as a user entering, and reportEnterRoom's 272 reply starts the
				// heartbeat and reads room state.
				bInAvRoom = true;
				mLiveRoom.sendRoomCustomMsg(String.valueOf(2), "", null);
				reportEnterRoom();
			}
		});
		mPlaying = true;
	}

	private void stopPlay() {
		// Does nothing unless playing. Message 3 is sent before exitRoom, while the room can still
		// deliver it.
		if (mPlaying) {
			if (mLiveRoom != null) {
				mLiveRoom.sendRoomCustomMsg(String.valueOf(3), "", null);
				mLiveRoom.exitRoom(new IMLVBLiveRoomListener.ExitRoomCallback() {
					// Both exit outcomes end the same way: report the exit, relaunch the main
					// screen if the heartbeat said the account logged in elsewhere, hand audio
					// back through startPlayMusic, post a refresh and finish.
					@Override
					public void onError(int errCode, String errInfo) {
						hideLoading();
						reportExitRoom();
						if (mIsLoginByOtherDevice){
							MainActivity.launch(YDZBWatchFMLiveActivityForLiver.this,true);
						}
						startPlayMusic();
						EventBusManager.getInstance().post(new RefreshEvent());
						finish();

					}

					@Override
					public void onSuccess() {
						hideLoading();
						reportExitRoom();
						if (mIsLoginByOtherDevice){
							MainActivity.launch(YDZBWatchFMLiveActivityForLiver.this,true);
						}
						startPlayMusic();
						EventBusManager.getInstance().post(new RefreshEvent());
						finish();


					}
				});
				// Cleared right after requesting the exit, not in the callbacks, and the listener
				// is removed, so no further room events reach this activity.
				mPlaying = false;
				mLiveRoom.setListener(null);
			}

		}

	}

	private void startPlayMusic(){
		// Hands the stream to PlayManager only when leaving with isPlay true and mMsg other than
		// network. Otherwise a playing PlayManager is paused and shouldPlay records that.
		if (isPlay&&!"network".equals(mMsg)){
			// Audio mode needs no video blocker, and the topic strip moves back below the host
			// pager.
			if (blockView!=null){
				blockView.setVisibility(View.GONE);
				topicLayout.setLayoutParams(layoutParams2);
			}
			Music playing = PlayManager.getPlayingMusic();
			// If PlayManager already holds this room's track (same live id, type 3, same url), it
			// is only resumed. Example: mLiveId 123 with a paused track of id 123, type 3 and the
			// same playUrl means one playPause and nothing new built.
			if (playing!=null&&(""+playing.id).equals(mLiveId)&&playing.type==3&&playing.url.equals(playUrl)){

				if (PlayManager.isPause()){
					PlayManager.playPause();
				}
			}else {
				Music music = new Music();
				music.image = mCoverUrl;
				music.type = 3;
				// Long.valueOf throws NumberFormatException when mLiveId is null or not numeric.
				music.id = Long.valueOf(mLiveId);
				music.url = playUrl;
				music.title = mGenderStr;
				music.url_other = mTimeStamp;
				music.contentid = mFmId;
				music.comments=anchorInfo;
				music.audioType=2;
				// The literal string null is treated as no title, so the album name is never shown
				// as the word null.
				music.albumName = !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "";
				music.start_play_time = System.currentTimeMillis();
				// A playing track is paused before the new one starts, so two streams never
				// overlap while the switch happens.
				if (PlayManager.isPlaying()){
					PlayManager.playPause();
				}
				BytedanceTrackerUtil.saveMusicDetail(null, null);
				// The music detail is cleared and the live track stored as JSON globally before
				// playOnline starts it.
				Constants.zhibo_music_detail_info_json = GsonUtil.toJson(music);
				PlayManager.playOnline(music);
			}

		}else {
			if (PlayManager.isPlaying()){
				PlayManager.playPause();
				shouldPlay =true;
			}
		}
	}

	private void reportEnterRoom() {
		me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
		msg.arg1 = 272;
		CommonParam param = new CommonParam();
		param.put("live_id",mLiveId);
		// is_login 1 is added only when the login check fails, and is absent for logged-in users.
		if (!LoginManager.getInstance().isLoginValid()){
			param.put("is_login",1);
		}
		mPresenter.enterLiveRoomNew(msg,param);
	}

    private void reportExitRoom() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 273;
        CommonParam commonParam = new CommonParam();
        commonParam.put("live_id", mLiveId);
        // Sends likeCount, which only double-tap likes raise, as the like total for this stay.
        commonParam.put("like", likeCount);
        mPresenter.exitLiveRoom(message, commonParam);

        // Tracking falls back to empty strings when there is no topic, or when the title is empty
        // or the literal null.
        String topicTitle = curTopic != null ? curTopic.title : "";
        String targetTitle = !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "";

        AliTrackerHelper.trackZhiBoVideoPlay(true,
                AliQtTracker.getSourceDesc(mPageParams.getSource()), topicTitle, targetTitle,
                2, 3, finish, AliTrackerHelper.getPlayType("系统自动播放".equals(playType)), 0, mIsVideo);
    }

    /**
     * 1秒后开始，每10秒发送一次心跳
     */
    private void startHeartbeat() {
        // The task runs on the Timer's thread and posts each tick to the UI thread, because
        // sendHeartbeat and its reply touch views and fields shared with the UI.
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
        // First beat after 1000 ms, then every 10000 ms. Scheduling throws IllegalStateException
        // if the Timer was already cancelled.
        mHeartbeatTimer.schedule(mHeartbeatTask, 1000, 1000 * 10);
    }

    private void sendHeartbeat() {
        // No beat is sent until the IM login manager has user info, because the uid comes from
        // there.
        if (YDZBLoginManager.getInstance() == null || YDZBLoginManager.getInstance().userInfo == null) {

            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 274;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        param.put("uid", YDZBLoginManager.getInstance().userInfo.identifier);


        // uid_info carries the link state as JSON: {"is_lianmai":"on"} while linked and "off"
        // otherwise.
        JsonObject object = new JsonObject();
        object.addProperty("is_lianmai", mIsBeingLinkMic ? "on" : "off");
        param.put("uid_info", object.toString());

        // The presenter may already be gone when a late tick arrives, so the request is skipped
        // then.
        if (mPresenter != null) {
            mPresenter.FMheartbeat(message, param);
        }



    }

    private void checkLink() {
        // Success opens the request-link confirmation dialog; failure shows the server message or
        // a default level message.
        showLoading("处理中");
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = 276;//连麦互动
        CommonParam param = new CommonParam();
        mPresenter.checkLink(message, param);
    }

    private void getDraw() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAW;//领取抽奖
        CommonParam param = new CommonParam();
        // The GET_DRAW reply passes the win flag and prize to an open draw dialog and sets
        // drwazInfo.chou to 2 on a win, 3 otherwise.
        param.put("draw_id", drawId);
        param.put("host_userid", mHostUserId);
        mPresenter.draw(message, param);
    }

    private void getRedList() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_EVLOPE_INFO;//红包列表
        CommonParam param = new CommonParam();
        // The GET_EVLOPE_INFO reply opens the envelope result list built from evlopeInfo.
        param.put("red_id", mRedId);
        param.put("host_userid", mHostUserId);
        mPresenter.getRedList(message, param);
    }

    private void getDrawInfo() {
        // drawId stays 0 until a heartbeat reports the draw, so a just-published draw asks the
        // host to wait 10 to 20 seconds.
        if (drawId <= 0) {
            shortToast("正在与观众同步数据，刚发布的抽奖需要等待10-20秒钟后才能查看");
            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        // The reply stores drwazInfo, opens the dialog when asked, and always reloads the winner
        // list from page 1.
        message.arg1 = GET_DRAW_INFO;//抽奖信息
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("host_userid", mHostUserId);
        mPresenter.getDrawInfo(message, param);
    }

    private void getDrawist() {
        if (drawId <= 0) {
            longToast("正在与观众同步数据，刚发布的抽奖需要等待10-20秒钟后才能查看");
            return;
        }
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_DRAW_USERS;//抽奖名单
        CommonParam param = new CommonParam();
        param.put("draw_id", drawId);
        param.put("page", drawPage);
        // max_id goes only with pages after the first and only once a reply supplied it. Example:
        // page 1 sends page only; after a reply with max_id 500, drawMore sends page 2 with max_id
        // 500.
        if (drawMaxId > 0) {
            if (drawPage > 1) {
                param.put("max_id", drawMaxId);
            }
        }
        mPresenter.getDrawUsers(message, param);
    }

    private void getRedEnvelope() {
        // With no envelope id or no presenter, the dialog view references are dropped so no later
        // reply can touch them.
        if (mRedId > 0 && mPresenter != null) {
            showLoading();

            me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this);
            message.arg1 = GET_RED_ENVELOPE;
            CommonParam param = new CommonParam();
            param.put("red_id", mRedId);
            param.put("host_userid", mHostUserId);
            mPresenter.getRedEnvelopes(message, param);

        } else {
            mGetEnvelopeBtn = null;
            mAttentionTips = null;
            mGetCount = null;
            mGetEnvelopeTips = null;
        }
    }

    private void sendText(String text) {
        // Blank or whitespace-only text is ignored. The limit is 160 UTF-8 bytes: 53 Chinese
        // characters at 3 bytes each make 159 and pass, 54 make 162 and are rejected with a toast.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            try {
                if (text.getBytes("utf8").length > 160) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return;
            }
            // The message is echoed locally under 我 before sending, so it appears at once and
            // skips duplicate checks; a send failure is only logged.
            refreshText(text, "我");
            mLiveRoom.sendRoomTextMsg(text, new SendRoomTextMsgCallback() {
                @Override
                public void onError(int errorCode, String errorInfo) {
                    Log.d(TAG, "sendRoomTextMsg error:");
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "sendRoomTextMsg success:");
                }
            });
        }
    }

    public void refreshText(String text, String name) {
        // Null text is dropped here; the name is passed first and the text second to
        // refreshTextListView.
        if (text != null) {
            refreshTextListView(name, text, 0);
        }
    }

    public void refreshTextListView(String name, String text, int type) {
        long nowTime = System.currentTimeMillis();
        //非本人发送的消息才做去重
        if (!"我".equals(name)) {
            //判断是否有要刷新的数据
            if (!mTmpChatList.isEmpty()) {
                TCChatEntity entity = mTmpChatList.get(mTmpChatList.size() - 1);
                // Against the last pending entry: the same sender and text within 500 ms is
                // dropped. Example: A sends hi at t and again at t+300 ms, and the second is
                // skipped; a copy at t+600 ms is kept.
                if ((nowTime - entity.time < 500) && name.equals(entity.getSenderName()) && text.equals(entity.getContent())) { //2个记录小于500毫秒，且发送人跟内容都相同，则不记录之
                    return;
                }
            }
            //ListView里面的消息,最新消息一般都在最后面
            if (!mMessageList.isEmpty()) {
                // The same check against the last row already shown catches repeats that arrive
                // after a flush.
                TCChatEntity entity = mMessageList.get(mMessageList.size() - 1);
                if ((nowTime - entity.time < 500) && name.equals(entity.getSenderName()) && text.equals(entity.getContent())) {//2个记录小于500毫秒，且发送人跟内容都相同，则不记录之
                    return;
                }
            }
        }


        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(name);
        entity.setContent(text);
        // 0 marks a text entry and 1 an image entry, as used by the ADD_IMAGE echo and custom
        // message 14.
        entity.setType(type);//设置是消息还是系统消息
        entity.time = nowTime;
        notifyRefreshListView(entity);
        mListViewMsgItems.setVisibility(View.VISIBLE);
        Log.d(TAG, "refreshTextListView height " + mListViewMsgItems.getHeight());
    }

    private void notifyRefreshListView(TCChatEntity entity) {  //往消息组装进去
        // Entries are always buffered first. They reach the list right away only when the user is
        // at the bottom and the debounce lock is off, or when the text carries the foshan= marker
        // of reward messages.
        mBoolNeedRefresh = true;
        mTmpChatList.add(entity);
        if ((mListViewMsgItems.getLastVisiblePosition() == mMessageListAdapter.getCount() - 1) &&
                ((!mBoolRefreshLock) || entity.getContent().contains("foshan="))) {
            //如果是最后一行可见，则刷新
            if (mListViewMsgItems.getLastVisiblePosition() == mMessageListAdapter.getCount() - 1) {
                numTv.setVisibility(View.GONE);
            }
            doRefreshListView();
        } else {
            //否则，只更新数据列表，不更新视图
            if (mListViewMsgItems.getLastVisiblePosition() < mMessageListAdapter.getCount() - 1) {
                numTv.setVisibility(View.VISIBLE);
                if (mTmpChatList.size() > 99) {
                    numTv.setText("99+条新消息");
                } else {
                    numTv.setText(mTmpChatList.size() + "条新消息");
                }
                numTv.setOnClickListener(view -> {
                    Tracker.onClick(view);
                    doRefreshListView();
                    numTv.setVisibility(View.GONE);
                });
            }
        }
    }

    private void doRefreshListView() {
        // Moves all buffered entries into the list in one notifyDataSetChanged and locks for 500
        // ms. When the timer fires, this runs again: new entries are flushed and the lock
        // re-armed, and with none the lock is released.
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            mMessageList.addAll(mTmpChatList);
            mTmpChatList.clear();
            mMessageListAdapter.notifyDataSetChanged();
            //通过定时器来控制防抖动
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
            // Throws IllegalStateException if mTimer was cancelled, and a NullPointerException
            // once onDestroy has cleared it.
            mTimer.schedule(mTimerTask, 500);
        } else {
            mBoolRefreshLock = false;
        }
    }

    @Override
    public  void showMessage(String msg){
        // Server and presenter messages are shown as short toasts.
        shortToast(msg);
    }

    private void stopLinkMic() {
        // Returns unless a link is active, so onDestroy and the exit paths can call it without
        // checking.
        if (!mIsBeingLinkMic) {
            return;
        }
        // The flag is cleared before quitJoinAnchor, so the next heartbeat already reports
        // is_lianmai off.
        mIsBeingLinkMic = false;
        changeCtrlView(false);
        mLiveRoom.quitJoinAnchor(new QuitAnchorCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {

            }

            @Override
            public void onSuccess() {

            }
        });
        // Video stops the local preview and recycles all video views; voice recycles only this
        // user's voice view.
        if (mIsVideo) {
            mLiveRoom.stopLocalPreview();
            if (mVideoViewMgr != null) {
                mVideoViewMgr.recycleVideoView();
            }
        } else {
            if (mVoiceViewMgr != null) {
                mVoiceViewMgr.recycleVideoView(mUserId);
            }
        }
    }

    private void joinPusher() {
        // Video claims a view keyed by this user's id, hides the waiting and loading layers, shows
        // a kick button that asks before unlinking, and starts the camera preview into it.
        if (mIsVideo) {
            TCVideoView videoView = mVideoViewMgr.applyVideoView(mUserId);
            videoView.isOthers = false;
            videoView.setUsed(true);
            videoView.userID = mUserId;
            videoView.mWaitContainer.setVisibility(View.GONE);
            videoView.kickButton.setVisibility(View.VISIBLE);
            videoView.loadingBkg.setVisibility(View.GONE);
            videoView.setKickButtonListener();

            mLiveRoom.startLocalPreview(true, videoView.videoView);
        } else {
            // Voice fills the first voice slot with this user's avatar and name, then initialises
            // audio capture.
            TCVoiceView voiceView = mVoiceViewMgr.getFirstRoomView();
            voiceView.isOthers = false;
            voiceView.setUsed(true);
            voiceView.userID = mUserId;
            // Glide is not started for an activity that is already finishing.
            if (!isFinishing()) {
                Glide.with(YDZBWatchFMLiveActivityForLiver.this)
                        .load(mAvatarUrl)
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_default_avatar))
                        .into(voiceView.mAvatar);
            }
            voiceView.mName.setText(mNickname);
            //初始化音频数据
            mLiveRoom.startVoiceInit();
        }
        // Joins as a co-anchor after the view is ready; success and failure of the join are not
        // acted on.
        mLiveRoom.joinAnchor(new JoinAnchorCallback() {
            @Override
            public void onError(int errCode, String errInfo) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    private void getRedInfo() {
        // The GET_RED_INFO reply stores evlopeInfo and then fetches the recipient list, which
        // opens the result dialog.
        if (mRedId > 0 && mPresenter != null) {
            showLoading();

            me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this);
            message.arg1 = GET_RED_INFO;
            CommonParam param = new CommonParam();
            param.put("red_id", mRedId);
            mPresenter.getRedInfo(message, param);
        } else {
            // With no envelope id yet, the dialog references are cleared and the host is told
            // viewers need 10 to 20 seconds to see a new envelope.
            mGetEnvelopeBtn = null;
            mAttentionTips = null;
            mGetCount = null;
            mGetEnvelopeTips = null;

            shortToast("正在与观众同步数据，刚发出的红包需要等待10-20秒钟后才能查看");

        }
    }

    private void initMagicIndicator(List<AdvInfo> adv) {
        if (adv == null || adv.size() == 0)
            return;
        int size = adv.size();
        // A single ad needs no dots, so the indicator is hidden. A null or empty list leaves it
        // untouched.
        if (size == 1) {
            indicator.setVisibility(View.GONE);
            return;
        }
        // Rebuilt on each call with one dot per ad, highlighted in yellow on grey. Tapping a dot
        // selects that page.
        indicator.removeAllViews();
        indicator.setVisibility(View.VISIBLE);
        CircleNavigator circleNavigator = new CircleNavigator(this);
        circleNavigator.setCircleCount(size);
        circleNavigator.setCircleColor(getResources().getColor(R.color.color_yellow));
        circleNavigator.setStrokeWidth(0);
        circleNavigator.setNormalCircleColor(0x99CCCCCC);
        circleNavigator.setCircleSpacing(PixelUtil.dp2px(4));
        circleNavigator.setCircleClickListener(index -> {
            advVp.setCurrentItem(index);

        });
        indicator.setNavigator(circleNavigator);

        advVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (indicator != null) {
                    // Pager positions are reduced modulo the ad count. Example: 3 ads and position
                    // 7 give dot 1.
                    indicator.onPageScrolled(i % size, v, i1);
                }
            }

            @Override
            public void onPageSelected(int i) {
                if (indicator != null) {
                    indicator.onPageSelected(i % size);
                }
                try {
                    // Each ad is counted as seen once, and only while the banner is visible. The
                    // catch swallows failures such as a position past the end of the list.
                    if (advLayout.getVisibility() == View.VISIBLE && !adv.get(i).isExposed) {
                        AliQtTracker.trackLrdpAdExpose(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id, enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish ? 2 : 3), adv.get(i).id, "");
                        adv.get(i).isExposed = true;
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(i);

                }
            }
        });
    }

    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        // These three steps run for every reply, success or failure, so the isLoading guard, the
        // loading dialog and the draw icon's clickable state never stay stuck.
        isLoading = false;
        hideLoading();
        mGetDraw.setClickable(true);

        // 1001 in what marks success, and arg1 names the request. The failure branch at the end
        // handles the codes that need cleanup.
        if (1001 == message.what) {
            if (272 == message.arg1) {
                // The heartbeat starts only after a successful enter, so every tick refers to a
                // room the server accepted.
                startHeartbeat();
                enterRoomInfo = (EnterLiveInfo) message.obj;
                mShareUrl = enterRoomInfo.share_url;
                vertHostAdapter.setLiveId(mLiveId);
                vertHostAdapter.setList(enterRoomInfo.anchor);
                // Swiping between anchors is turned on only when the reply lists more than one
                // anchor.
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

                // The server's like count replaces the extra's value, and nowStatus takes the
                // enter reply's stream status as the baseline for heartbeat changes.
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
                String preLastActivity = TinyPref.getInstance().getString("pre_last_activity");
                // When the previous page was the source-6 page, the main tab that was last tapped
                // is tracked as the source instead.
                if (AliQtTracker.getSourceDesc(6).equals(preLastActivity)) {
                    preLastActivity = TinyPref.getInstance().getString("pre_ali_main_tab_click");
                }
                AliQtTracker.trackLiveRoomDetailPage(preLastActivity, enterRoomInfo.bsid, enterRoomInfo.bs_name,
                        enterRoomInfo.live_id, enterRoomInfo.title, AliTrackerHelper.getVideoType(2),
                        AliTrackerHelper.getPlayStatus(3));
            } else if (274 == message.arg1) {
                FMHeartInfo fmHeartInfo = (FMHeartInfo) message.obj;

                shopUserId=fmHeartInfo.open_goods_anchor_userid;
                // Above a million, viewers are shown in ten-thousands with up to two decimals.
                // Example: 1,234,567 shows 123.46万, while exactly 1,000,000 still shows in full.
                if (fmHeartInfo.views > 1000000) {
                    DecimalFormat df = new DecimalFormat("0.##");
                    String format = df.format(1.0 * fmHeartInfo.views / 10000);
                    tvMembers.setText(format + "万");
                } else {
                    tvMembers.setText("" + fmHeartInfo.views);
                }

                // Likes only rise here, so local taps not yet counted by the server are not
                // overwritten by a lower value.
                if (mHeartCount < fmHeartInfo.like_count) {
                    mHeartCount = fmHeartInfo.like_count;
                    mPraiseCount.setText(formatHeartCount((int) mHeartCount));
                }
                // Only the first order found is handled: a kick exits, a link-end order ends the
                // link, and a login-elsewhere order exits and later relaunches the main screen
                // from the exit callback.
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
                // A non-zero draw id is adopted. 0 clears both the id and the cached draw info, so
                // the next view fetches again.
                if (fmHeartInfo.draw != 0) {
                    if (drawId != fmHeartInfo.draw) {
                        drawId = fmHeartInfo.draw;
                    }
                } else {
                    drwazInfo = null;
                    drawId = 0;
                }
                if (fmHeartInfo.is_open_goods == 1) {
                    // The status label reads opened only when the goods belong to this host; the
                    // shop button shows whenever goods are open.
                    if(LoginManager.getInstance().getUser().id.equals(shopUserId)){
                        shopStatusTv.setText("已开启");
                    }else {
                        shopStatusTv.setText("未开启");
                    }

                    mGetShop.setVisibility(View.VISIBLE);
                    isShowShop = true;
                } else {
                    shopStatusTv.setText("未开启");
                    // If goods closed while the viewer's shop popup is open, the popup is
                    // dismissed and the method returns. The rest of this beat (envelope, notice,
                    // stream, topic, ads) then waits for the next tick.
                    if (mShopPopWindow != null) {
                        if (mShopPopWindow.isShowing()) {
                            mShopPopWindow.dismiss();
                            return;
                        }
                    }
                    mGetShop.setVisibility(View.GONE);
                    isShowShop = false;
                }
                // The envelope id is replaced only by a positive value, so it is never reset to 0
                // here.
                if (fmHeartInfo.red_envelope > 0) {
                    if (mRedId != fmHeartInfo.red_envelope) {
                        mRedId = fmHeartInfo.red_envelope;
                    }
                }
                // The notice id is passed as the first argument and becomes Notice.id; showing or
                // queueing goes through mRewardHandler case 274.
                if (!TextUtils.isEmpty(fmHeartInfo.notice)) {
                    handleNoticedMsg(fmHeartInfo.notice_id, fmHeartInfo.notice);
                }
                noticeId = fmHeartInfo.notice_id;

                // Anchors are replaced only when the server flags a change, so the pager keeps its
                // position otherwise.
                if (fmHeartInfo.anchor_is_change == 1) {
                    vertHostAdapter.setList(fmHeartInfo.anchor);
                    if (fmHeartInfo.anchor != null && fmHeartInfo.anchor.size() > 1) {
                        verticalViewPager.setIsScroll(true);
                    }
                }
                // Runs only when the status differs from the last known one. Any value other than
                // 2 switches to audio over bs_stream; 2 switches back to video unless the host
                // chose audio.
                if (nowStatus != fmHeartInfo.stream_status) {
                    nowStatus = fmHeartInfo.stream_status;
                    if (nowStatus != 2) {
                        mVoiceLiveCover.setVisibility(View.VISIBLE);
                        playUrl = enterRoomInfo.bs_stream;

                        startPlayMusic();
                        mLiveRoom.stopPlay();
                        mIsVideo = false;
                    } else {
                        // With isPlayMusic set, the host stays on audio even though video is
                        // available again.
                        if (!isPlayMusic) {
                            blockView.setVisibility(View.VISIBLE);
                            topicLayout.setLayoutParams(layoutParams1);
                            if (PlayManager.isPlaying()) {
                                PlayManager.playPause();
                            }
                            videoUrl = enterRoomInfo.play_url;
                            mIsVideo = true;
                            mLiveRoom.restartPlay(mTXCloudVideoView, enterRoomInfo.play_url);
                        }

                    }
                }

                // curTopic is replaced on every beat and may become null. The id check decides
                // between the current topic title and the publish prompt.
                curTopic = fmHeartInfo.topic;
                if (fmHeartInfo.topic != null && fmHeartInfo.topic.id > 0) {
                    topicId = fmHeartInfo.topic.id;
                    tipsTv.setVisibility(View.VISIBLE);
                    topicTv.setText(fmHeartInfo.topic.title);
                } else {
                    tipsTv.setVisibility(View.GONE);
                    topicTv.setText("点击发布话题");
                }

                // The recommended good is replaced on every beat; a null or 0 id hides the strip.
                recommendGood = fmHeartInfo.anchor_recommend_goods;

                if (fmHeartInfo.anchor_recommend_goods != null && fmHeartInfo.anchor_recommend_goods.id > 0) {
                    recommednShoplayout.setVisibility(View.VISIBLE);
                    mImageManager.ShowImage(fmHeartInfo.anchor_recommend_goods.image, recommendImg);
                } else {
                    recommednShoplayout.setVisibility(View.GONE);
                }

                if (fmHeartInfo.adv != null && fmHeartInfo.adv.size() > 0) {
                    showAdv = true;
                    if (!isClear) {
                        advLayout.setVisibility(View.VISIBLE);
                    }
                    // The adapter is created once. Later beats replace its list only when
                    // adv_is_change is 1, so the pager does not reset on every tick.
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
                    if (fmHeartInfo.adv.size() > 1) {
                        advVp.setIsScroll(true);
                    } else {
                        advVp.setIsScroll(false);
                    }
                    // The indicator is rebuilt on every beat that has ads, and it hides itself for
                    // a single ad.
                    initMagicIndicator(fmHeartInfo.adv);

                    try {
                        // The first ad is counted as seen on arrival, because no page-selected
                        // event fires for it.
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

                // The envelope text is kept only while an envelope is flagged and has an id; the
                // list dialog shows it in preference to the default tip.
                if (fmHeartInfo.is_red == 1 && fmHeartInfo.red_envelope > 0) {
                    redContent = fmHeartInfo.red_content;
                } else {
                    redContent = "";
                }

            } else if (275 == message.arg1) {
                // The follow state is set locally, and the event tells other screens which anchor
                // and position were followed.
                mIsFollow = true;
                EventBusManager.getInstance().post(new FollowEvent(followPos, followId));
            } else if (276 == message.arg1) {
                // The link level check passed, so the host is asked to confirm the request.
                hideLoading();
                showConfirmRequestLinkDialog();
            } else if (GET_RED_ENVELOPE == message.arg1) {
                hideLoading();
                RedEnvelopesResult result = (RedEnvelopesResult) message.obj;
                // Three outcomes. Amount with times above 0: show the amount, with unit 积分 for
                // type 1 and 花生币 otherwise, and announce the grab. times 0: all envelopes are
                // gone. Anything else: only the follow tip.
                if (!TextUtils.isEmpty(result.amount) && result.times > 0) {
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
                        mGetCount.setText(result.amount + (result.type == 1 ? "积分" : "花生币"));
                        mGetCount = null;
                    }

                    if (mGetEnvelopeTips != null) {
                        mGetEnvelopeTips.setVisibility(View.VISIBLE);
                        mGetEnvelopeTips = null;
                    }
                    // Marks the grab in the newest-event strip and tells the room with custom
                    // message 12, which receivers handle as a successful grab.
                    handleGetEnvelopeSuccessMsg(mNickname);
                    mLiveRoom.sendRoomCustomMsg(String.valueOf(12), "", new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {

                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int errCode, String errInfo) {

                        }
                    });
                    // Integer.parseInt throws NumberFormatException when the amount string is not
                    // a whole number.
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
            } else if (GET_DRAW_INFO == message.arg1) {
                // The dialog opens only when the user asked. The winner list is always reloaded
                // from page 1, so an open dialog gets fresh names.
                drwazInfo = (DrwaInfo) message.obj;

                if (showDialog) {
                    showDialog = false;
                    if (drawDialog == null) {
                        drawDialog = DrawDialog.create(this);
                    }
                    // Marks the dialog as opened by the host. Its drawMore callback pages winners,
                    // and its draw callback does nothing here.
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

                drawPage = 1;
                getDrawist();
            } else if (GET_DRAW == message.arg1) {
                DrawResult drawResult = (DrawResult) message.obj;
                if (drawDialog != null && drawDialog.isShowing()) {
                    drawDialog.setResult(drawResult.is_win, drawResult.prize);
                }

                // chou becomes 2 on a win and 3 otherwise. This branch expects drwazInfo to be
                // loaded already.
                if (drawResult.is_win == 1) {
                    drwazInfo.chou = 2;
                } else {
                    drwazInfo.chou = 3;
                }
            } else if (GET_GOODS == message.arg1) {
                goodList = (GoodList) message.obj;
                // An open popup is updated in place. Otherwise the popup is created once, with the
                // isMine value at that first creation, and shown over contentView.
                if (mShopPopWindow != null && mShopPopWindow.isShowing()) {
                    mShopPopWindow.setData(goodList,shopUserId);
                    return;
                }
                if (mShopPopWindow == null) {
                    mShopPopWindow = new ShopPopWindow(this,isMine);
                }
                mShopPopWindow.setShopItemListener(this);
                mShopPopWindow.setData(goodList,shopUserId);
                mShopPopWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
                bgAlpha(0.6f);
                // Dismissing clears both goods lists, so the next open fetches fresh data for
                // either list.
                mShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        bgAlpha(1f);
                        goodList = null;
                        myGoodList = null;
                    }
                });
            } else if(GET_MYGOODS == message.arg1){
                myGoodList = (GoodList) message.obj;
                // An open own-goods popup is updated. Otherwise showPoPwindow runs again and now
                // finds myGoodList loaded.
                if (myShopPopWindow != null && myShopPopWindow.isShowing()) {
                    myShopPopWindow.setData(myGoodList,shopUserId);
                    return;
                }
                showPoPwindow();
            }  else if (message.arg1 == GET_ENVELOPE_CONFIG) {
                hideLoading();
                GetEnvelopeConfig redConfig = (GetEnvelopeConfig) message.obj;
                showRedEvelopeTypeDialog(redConfig);
            } else if (message.arg1 == GIVE_RED_ENVELOPE) {
                hideLoading();
                GiveRedEnvelopeResult redResult = (GiveRedEnvelopeResult) message.obj;
                // An empty or whitespace-only error text means success. The dialog closes either
                // way, and an id from the reply is announced to the room.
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
                // Custom message 11 carries the envelope id as JSON, for example {"redId":88}. The
                // envelope animation plays only after the send succeeds.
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
            } else if (OPEN_SHOPPING == message.arg1) {
                // open held the requested action. After success it flips, so the next tap asks the
                // opposite. Example: open 1 succeeds, then open becomes 0, shopUserId becomes this
                // host and the label shows opened.
                if (myShopPopWindow != null && myShopPopWindow.isShowing()){
                    myShopPopWindow.setData(open);
                }
                if (open == 1) {
                    open = 0;
                    shopUserId=LoginManager.getInstance().getUser().id;
                    shopStatusTv.setText("已开启");
                } else {
                    shopUserId="";
                    open = 1;
                    shopStatusTv.setText("未开启");
                }
            } else if (GET_TOPIC == message.arg1) {
                // Page 1 opens the picker if a fetch was waiting for it, or refreshes an open
                // picker. Later pages are appended only while the picker is showing.
                items = (List<TopicEntity>) message.obj;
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

            } else if (CHECK_RED_STATUS == message.arg1) {
                // States 1, 2 and 3 lead to a new envelope, a replace choice and a close choice;
                // any other state does nothing.
                RedStatus redStatus = (RedStatus) message.obj;
                if (redStatus.state == 1) {
                    getEnvelopeConfig();
                } else if (redStatus.state == 2) {
                    showChooseRedDialog(1);
                } else if (redStatus.state == 3) {
                    showChooseRedDialog(0);
                }
            } else if (GET_TOPICINFO == message.arg1) {
                TopicInfo info = (TopicInfo) message.obj;
                // An empty topic id or 0 means none is active, so the picker opens. Status 1 leads
                // to the close option (second argument 0) and any other status to the replace
                // option.
                if (!TextUtils.isEmpty(info.topic_id) && !"0".equals(info.topic_id)) {
                    if (info.status == 1) {
                        showChooseDialog("" + info.topic_id, 0);
                    } else {
                        showChooseDialog("" + info.topic_id, 1);
                    }
                } else {
                    showTopicPop();
                }
            } else if (ADD_TOPIC == message.arg1) {
                //主播获取话题列表
                getTopicData();
            } else if (PUBLISH_TOPIC == message.arg1) {
                // Publishing succeeded. The picker closes, and the host is told viewers need 10 to
                // 20 seconds to see the topic.
                if (topicPopWindow != null && topicPopWindow.isShowing()) {
                    topicPopWindow.dismiss();
                }
                longToast("正在与观众同步数据，刚发布的话题需要等待10-20秒钟后才能查看");
            } else if (GET_DRAWSTATUS == message.arg1) {
                //主播获取当前抽奖的开关信息
                DrawStatus redStatus = (DrawStatus) message.obj;
                // State 0 means no draw is active, so the template list opens directly. State 1
                // allows closing (openDraw 0), and any other state means replacing (openDraw 1).
                // showChooseRrwaDialog labels state 2 as replace.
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
            } else if (message.arg1 == GET_DRAWLIST) {
                // The reply is copied into a new list, so the popup holds this instance and not
                // the presenter's collection.
                drawInfos = new ArrayList<>();
                drawInfos.addAll((Collection<? extends DrawInfo>) message.obj);
                if (drawListPopWindow != null && drawListPopWindow.isShowing()) {
                    drawListPopWindow.setData(drawInfos);
                } else {
                    showDrawPop();
                }
            } else if (message.arg1 == GET_EVLOPE_INFO) {
                RedList config = (RedList) message.obj;
                showEnvelopeListDialog(config);
            }  else if (message.arg1 == GET_RED_INFO) {
                // Envelope details are kept, then the recipient list is fetched; its reply opens
                // the result dialog.
                evlopeInfo = (RedEnvelopeInfo) message.obj;
                getRedList();
                showEvlopeDialog = false;
            } else if (message.arg1 == NEXT_ROOM) {
                // 0 means there is no next program: a toast, then finish. Otherwise the finish
                // flag resets, other screens refresh, and the next room's enter data is requested.
                String topic = (String) message.obj;
                if ("0".equals(topic)) {
                    shortToast("暂无新节目");
                    finish();
                    return;
                }
                finish = false;
                EventBusManager.getInstance().post(new RefreshEvent());
                showLoading();
                reportEnterNextRoom(topic);
            } else if (message.arg1 == ENTER_NEXT_ROOM) {
                EnterLiveInfo nextRoomInfo = (EnterLiveInfo) message.obj;
                String playUrl = "";
                boolean isVideo = false;
                // Status 2 plays the next room's video play_url; any other status plays the audio
                // bs_stream_backup.
                if (nextRoomInfo.stream_status == 2) {
                    playUrl = nextRoomInfo.play_url;
                    isVideo = true;
                } else {
                    playUrl = nextRoomInfo.bs_stream_backup;
                }
                enterRoom(nextRoomInfo, playUrl, isVideo);
            } else if (message.arg1 == CHANGE_COLLECT) {
                // The icon and flag flip locally on success; the server's value is not read back.
                if (isFollow == 1) {
                    isFollow = 0;
                    collectImg.setImageResource(R.mipmap.icon_uncollect);
                } else {
                    isFollow = 1;
                    collectImg.setImageResource(R.mipmap.icon_collect);
                }
                enterRoomInfo.is_faved = isFollow;
            } else if (message.arg1 == CHANGE_SUB) {
                if (isSub == 1) {
                    isSub = 0;
                    subImg.setImageResource(R.mipmap.icon_unsub);
                } else {
                    isSub = 1;
                    subImg.setImageResource(R.mipmap.icon_hadsub);
                    // Only a new subscription is tracked, and tracker failures are swallowed.
                    try {
                        AliQtTracker.trackVppSubscribeClick(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                                enterRoomInfo.live_id, enterRoomInfo.title, enterRoomInfo.bsid,
                                enterRoomInfo.bs_name, AliTrackerHelper.getSubContentType(3));
                    } catch (Exception e) {
                    }
                }
            } else if (message.arg1 == RECOMMEND_GOOD) {
                // Marks the recommended good in the host's open goods popup; the heartbeat later
                // shows it in the recommended strip.
                if (myShopPopWindow != null && myShopPopWindow.isShowing()) {
                    myShopPopWindow.setRecommendId(shopRecommendId);
                }
            } else if (message.arg1 == CLOST_TOPIC) {
                tipsTv.setVisibility(View.GONE);
                topicTv.setText("点击发布话题");
            } else if (message.arg1 == GET_TOPICLIST) {
                CircleResponseEntity responseEntity = (CircleResponseEntity) message.obj;
                // Page 1 opens the topic post popup; later pages are appended only while it is
                // showing.
                if (mListPage == 1) {
                    showTopicListPop(responseEntity.getPosts());
                } else {
                    if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                        topicListPopWindow.addData(responseEntity.getPosts());

                    }
                }
            } else if (message.arg1 == ADD_COMMENT) {
                // A new comment bumps the post's count in the topic list and reloads the comment
                // popup from page 1 when it is open.
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateComment(postPos, postId);
                }
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    reqComments(true, 20L);
                }
            } else if (message.arg1 == ADD_COMMENTLIKE) {
                if (topicListPopWindow != null && topicListPopWindow.isShowing()) {
                    topicListPopWindow.updateLike(postPos, postId);
                }
            } else if (message.arg1 == GET_DRAW_USERS) {
                // showDialog is still set only when the user asked for the winner list from the
                // choose dialog; a GET_DRAW_INFO reply clears it first, so draw views started from
                // the icon take the else path.
                Log.e("tag", "----------shwodilog " + showDialog);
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
                    drawDialog.show();
                    // The list is set after show, so the dialog's views exist when it receives the
                    // data.
                    drawDialog.setUserList(responseBase, drawPage);
                } else {
                    if (drawDialog != null && drawDialog.isShowing()) {
                        drawDialog.setUserList(responseBase, drawPage);
                    } else {
                        // A dialog built earlier but closed is filled and shown again. With no
                        // dialog at all, the list is kept only as drawMaxId.
                        if(drawDialog!=null){
                            drawDialog.setUserList(responseBase, drawPage);
                            drawDialog.show();
                        }

                    }
                }
            } else if (message.arg1 == OPEN_DRAW) {
                // The draw is live, so viewers are told with custom message 13 and the draw
                // animation plays once that send succeeds.
                mLiveRoom.sendRoomCustomMsg(String.valueOf(13), "", new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess() {
                        loadAnimation("draw.svga");
                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });
            } else if (message.arg1 == REQ_SHOP_URL) {
                // The server turned the good's link into a shop page URL, which opens in the
                // in-app web screen.
                ShopWebActivity.launch(this, ((ShopUrl) message.obj).url, "", false);
            } else if (message.arg1 == GET_TOPIC_COMMENTLIST) {
                // Releases the in-flight flag. Page 1 replaces the popup data and later pages
                // append; if the popup is closed it opens with this list.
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
            } else if (message.arg1 == ADD_COMMNTLIKE) {
                if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    // arg2 carries the row position set by the like callback, so the popup updates
                    // the right row.
                    commentPopWindow.updateLike(message.arg2);
                }
                shortToast((String) message.obj);
            } else if (message.arg1 == GET_TOPIC_EDTIAL) {
                // Copies the topic's view count into curTopic and loads the first page of its
                // posts.
                TopicDetailEntity topicDetailEntity = (TopicDetailEntity) message.obj;
                curTopic.views = topicDetailEntity.views;
                mListPage = 1;
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(this, GET_TOPICLIST), curTopic.id, mListPage);
            } else if (message.arg1 == CROP_IMAGE) {
                // The crop wrote to cropUri. The entry at cropIndex now points at that file and is
                // marked as cropped before uploading.
                if (null == cropUri) {
                    return;
                }
                UploadImageEntity uploadImageEntity = uploadImageEntities.get(cropIndex);
                uploadImageEntity.setUrl(cropUri.getPath());
                uploadImageEntity.setNeedCrop(false);
                uploadImage();
            } else if (message.arg1 == ADD_IMAGE) {
                UploadResult uploadResult = (UploadResult) message.obj;
                // The uploaded image goes to the room as custom message 14, for example
                // {"image":url,"image_height":h,"image_width":w}, and is echoed locally as an
                // image entry under 我.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("image", uploadResult.getUrl());
                jsonObject.addProperty("image_height", uploadResult.getHeight());
                jsonObject.addProperty("image_width", uploadResult.getWidth());
                InteractiveTracker.trackSubmitComment(mPageParams.getSource(), enterRoomInfo, uploadResult.getUrl());
                mLiveRoom.sendRoomCustomMsg(String.valueOf(14), jsonObject.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int errCode, String errInfo) {

                    }
                });
                refreshTextListView("我", uploadResult.getUrl(), 1);
            } else if (message.arg1 == DESOTRY_ROOM) {
                final LiveState liveState = (LiveState) message.obj;
                // Status 0 or 1 counts as the room still being live: after two seconds the room is
                // registered again with videoUrl and entered anew, with mPlaying cleared so
                // startPlay does not return early.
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
                    // Status 3 is retried at most twice, two seconds apart. Example: next goes
                    // 0→1→2 on the first two status-3 replies, and the third shows the finish
                    // dialog.
                    subImg.postDelayed(new Runnable() {
                        @Override

                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            next++;
                            mPresenter.getRoomInfo(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this, DESOTRY_ROOM), liveId);
                        }
                    }, 2000);

                } else if (liveState.status == 3 && next >= 2) {
                    showFinishDialog();
                } else {
                    // Any other status ends the program: the link stops, the exit is reported, and
                    // the countdown dialog leads into the next room.
                    stopLinkMic();
                    createLiveFinishDialog().show();
                    Constants.live_room_stop_type = "播放完毕";
                }
            }

        } else {
            // Any failure releases the comment request flag, so the comment popup can request
            // again.
            mIsReqFirst = false;
            // A failed enter shows the server text or a default message, then leaves through the
            // exit path.
            if (272 == message.arg1) {
                String info = (String) message.obj;
                if (!TextUtils.isEmpty(info)) {
                    shortToast(info);
                } else {
                    shortToast("进入直播间失败");
                }
                quiteLiveByPurpose();
            } else if (276 == message.arg1) {
                hideLoading();

                String info = (String) message.obj;
                if (!TextUtils.isEmpty(info)) {
                    shortToast(info);
                } else {
                    shortToast("您还未达到申请连麦等级");
                }
            } else if (GET_RED_ENVELOPE == message.arg1) {
                // A failed grab makes the grab button clickable again and shows the error, or a
                // network message when the text is blank.
                hideLoading();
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
                // A failed follow makes the envelope dialog's follow icon clickable again.
                if (mGetEnvelopeAddAttention != null) {
                    mGetEnvelopeAddAttention.setClickable(true);
                    mGetEnvelopeAddAttention = null;
                }
            } else if (274 == message.arg1) {
                // A failed heartbeat during a link ends the link and restores the normal bottom
                // bar.
                if (isLink) {
                    stopLinkMic();
                    changeCtrlView(false);
                }
            } else if (DESOTRY_ROOM == message.arg1) {
                // The room-state query itself failed, so the host is asked to re-enter.
                showFinishDialog();
            }
        }
    }

    private void showFinishDialog() {
        // Not cancellable by back press or outside touch. The only way out is the confirm button,
        // which pauses PlayManager if it is playing and finishes.
        final Dialog dialog = new Dialog(this, com.calratra.radiopeanut.R.style.video_dialog);
        dialog.setContentView(com.calratra.radiopeanut.R.layout.dialog_finish_live);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView tips = (TextView) dialog.findViewById(R.id.tips_text);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm_text);
        tips.setText("网络连接不畅，请重新进入直播间。");

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (PlayManager.isPlaying()) {
                    PlayManager.playPause();
                }
                finish();
            }
        });


        dialog.show();
    }

    private void enterRoom(final EnterLiveInfo enterLiveInfo, final String playUrl, final boolean isVideo) {
        StringBuffer stringBuffer = new StringBuffer();
        // Anchor nicknames are joined with 、 and the trailing separator is removed. Example: A and
        // B give A、B; no anchors give an empty string.
        if (enterLiveInfo.anchor != null && enterLiveInfo.anchor.size() > 0) {
            for (com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo anchorInfo : enterLiveInfo.anchor) {
                stringBuffer.append(anchorInfo.nickname + "、");
            }
        }
        RoomInfo info = new RoomInfo();

        // Only video rooms get a mixedPlayURL. The room is registered before launching, so the
        // next screen can enter it by room_id.
        if (isVideo) {
            info.mixedPlayURL = playUrl;
        } else {
            info.mixedPlayURL = "";
        }

        info.roomID = enterLiveInfo.room_id;
        info.roomCreator = nextLiveId;
        MLVBLiveRoom.sharedInstance(this).addRoom(info);

        if (YDZBLoginManager.getInstance().isLoginValid()) {
            // The IM nickname is synced to the app nickname before launching, so the next room
            // shows the current name.
            if (!YDZBLoginManager.getInstance().userInfo.nickname.equals(LoginManager.getInstance().getUser().nickname)) {
                YDZBLoginManager.getInstance().setNickName(LoginManager.getInstance().getUser().nickname);
            }
            // Role 2 opens YDZBWatchFMLiveActivity and any other role opens this screen again,
            // both with the same arguments. This activity then finishes.
            if (enterLiveInfo.role == 2) {
                YDZBWatchFMLiveActivity.launch(this, playUrl, mFmId, enterLiveInfo.notice, mFmName, enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl, enterLiveInfo.bs_stream, mFmName, nextLiveId, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            } else {
                launch(this, playUrl, mFmId, enterLiveInfo.notice, mFmName, enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl, enterLiveInfo.bs_stream, mFmName, nextLiveId, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
            }
            finish();
        } else {
            showLoading();
            // Not logged into IM yet: log in first and launch on success. On failure a toast
            // explains and the host stays here.
            YDZBLoginManager.getInstance().login(new YDZBLoginManager.OnLoginListener() {
                @Override
                public void onSuccess() {
                    hideLoading();
                    if (enterLiveInfo.role == 2) {
                        YDZBWatchFMLiveActivity.launch(YDZBWatchFMLiveActivityForLiver.this, playUrl, mFmId, enterLiveInfo.notice, mFmName, enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl, enterLiveInfo.bs_stream, mFmName, nextLiveId, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
                    } else {
                        YDZBWatchFMLiveActivityForLiver.launch(YDZBWatchFMLiveActivityForLiver.this, playUrl, mFmId, enterLiveInfo.notice, mFmName, enterLiveInfo.like_count, enterLiveInfo.viewer_count, enterLiveInfo.room_id, mCoverUrl, enterLiveInfo.bs_stream, mFmName, nextLiveId, isVideo, false, "", stringBuffer.length() > 0 ? stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString() : "", enterLiveInfo.title);
                    }
                    finish();
                }

                @Override
                public void onFailed() {
                    hideLoading();
                    ArtUtils.makeText(YDZBWatchFMLiveActivityForLiver.this, "网络不太稳定进入失败，稍后请重新尝试。");
                }
            });
        }
    }

    public void gotoShop(String url) {
        // ACTION_VIEW hands the link to whatever app handles it. Any exception, such as no app
        // being found, is swallowed.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    private void showRedEvelopeTypeDialog(GetEnvelopeConfig data) {
        RedEvlopeSettingDialog dialog=RedEvlopeSettingDialog.create(this);
        // The chosen position becomes mRedType. Positions 3 and 4 open the password dialog, any
        // other position the normal dialog.
        dialog.initData(new RedEvlopeSettingDialog.OnClickRedListener() {
            @Override
            public void onClick(int position) {
                mRedType=position;
                if(position==3||position==4){
                    showPasswordRedEnvelopeDialog(data);
                }else {
                    showGiveRedEnvelopeDialog(data);
                }


            }
        });
        dialog.show();
    }

    private void closeRedEnvelope() {
        if (mPresenter == null) return;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        // The presenter shows the reply only as a cleared loading state, since handleMessage has
        // no branch for this code.
        message.arg1 = CLOSE_REDEVELOPE;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        showLoading();
        mPresenter.closeRedEnvelope(message, param);
    }

    private void showGiveRedEnvelopeDialog(GetEnvelopeConfig data) {

        // Every open starts in lucky mode, whatever mode the last envelope used.
        mRedModl = 2;
        final Dialog dialog = new Dialog(this, com.calratra.radiopeanut.R.style.video_dialog);
        dialog.setContentView(com.calratra.radiopeanut.R.layout.dialog_ydzb_give_red_envelope_new);

        // The gravity and width are written into the window's attributes object, and the dialog's
        // window uses them when it is shown.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = PixelUtil.getScreenWidth(this);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        final EditText amountInput = dialog.findViewById(com.calratra.radiopeanut.R.id.envelope_amount_input);
        amountInput.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // A leading zero is removed from input longer than one character. Example: typing
                // 0 and then 5 leaves 5.
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1) {
                    if (s.charAt(0) == '0') {
                        s.delete(0, 1);
                    }
                }
            }
        });
        final EditText countInput = dialog.findViewById(com.calratra.radiopeanut.R.id.envelope_count_input);
        countInput.addTextChangedListener(new SimleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1) {
                    if (s.charAt(0) == '0') {
                        s.delete(0, 1);
                    }
                }
            }
        });


        final EditText contentInput = dialog.findViewById(R.id.contentEt);

        dialog.findViewById(com.calratra.radiopeanut.R.id.envelope_close).
                setOnClickListener(view -> {
                    Tracker.onClick(view);
                    dialog.dismiss();
                });

        final TextView envelopeType = dialog.findViewById(R.id.envelope_type_text);
        final TextView remainCount = dialog.findViewById(R.id.remain_count);
        final TextView changeType = dialog.findViewById(R.id.envelope_type);
        final TextView giveEnvelopeTips = dialog.findViewById(R.id.give_envelope_tips);
        final TextView tips = dialog.findViewById(R.id.tipsTv);
        final TextView amountType = dialog.findViewById(R.id.amountType);

        giveEnvelopeTips.setText(data.msg);
        // Types 2 and 4 show the coin balance and label the amount 花生币; the others show the score
        // balance.
        if (mRedType == 2 || mRedType == 4) {
            remainCount.setText("当前剩余花生币：" + data.coin_num);
            envelopeType.setText("花生币");
        } else {
            remainCount.setText("当前剩余积分：" + data.score);
            envelopeType.setText("积分");
        }
        // The labels follow mRedModl, which is 2 at this point, so the dialog always opens with
        // the lucky-envelope labels.
        if (mRedModl == 1) {//普通红包
            amountType.setText("单个金额");

            changeType.setText("改为手气红包");
            tips.setText("当前为普通红包，");
        } else {//拼手气红包
            amountType.setText("总金额");

            changeType.setText("改为普通红包");
            tips.setText("当前为手气红包，");
        }

        // Switching the mode only changes labels and mRedModl; giveRedEnvelope reads mRedModl when
        // sending.
        changeType.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mRedModl == 1) {
                mRedModl = 2;
                changeType.setText("改为普通红包");
                tips.setText("当前为手气红包，");
                amountType.setText("总金额");

            } else {
                mRedModl = 1;
                amountType.setText("单个金额");

                changeType.setText("改为手气红包");
                tips.setText("当前为普通红包，");
            }
        });
        //发放红包
        final View send = dialog.findViewById(com.calratra.radiopeanut.R.id.send_envelope);
        send.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Unclickable at once against double taps. The button is saved with the dialog so the
            // reply can close it, and it becomes clickable again after 200 ms either way.
            send.setClickable(false);

            if (!checkArgs(amountInput, countInput, data)) {
                send.setClickable(true);
                return;
            }
            mSendEnvelope = send;
            mGiveEnvelopeDialog = dialog;
            giveRedEnvelope(amountInput.getEditableText().toString(), countInput.getEditableText().toString(), contentInput.getText().toString());
            mReward.postDelayed(new Runnable() {
                @Override
                public void run() {
                    send.setClickable(true);
                }
            }, 200);
        });


        dialog.show();
    }

    private void showPasswordRedEnvelopeDialog(GetEnvelopeConfig config) {
        Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_ydzb_give_red_envelope_new1);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        EditText    editAmount = dialog.findViewById(R.id.envelope_amount_input);
        EditText    editCount  = dialog.findViewById(R.id.envelope_count_input);
        EditText    contentEt  = dialog.findViewById(R.id.contentEt);
        View        send       = dialog.findViewById(R.id.send_envelope);
        // The send button is selected only while amount, count and message are all non-blank. Each
        // watcher checks the other two fields, so any order of typing updates it.
        editAmount.addTextChangedListener(new SimleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);

                }

                if (TextUtils.isEmpty(s) == false && TextUtils.isEmpty(contentEt.getText().toString().trim()) == false && TextUtils.isEmpty(editCount.getText().toString().trim()) == false) {
                    send.setSelected(true);
                } else {
                    send.setSelected(false);
                }

            }
        });
        editCount.addTextChangedListener(new SimleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if ("0".equals(s)) {
                    s.delete(0, 1);
                } else if (s.length() > 1 && s.charAt(0) == '0') {
                    s.delete(0, 1);
                }
                if (TextUtils.isEmpty(s) == false && TextUtils.isEmpty(contentEt.getText().toString().trim()) == false && TextUtils.isEmpty(editAmount.getText().toString().trim()) == false) {
                    send.setSelected(true);
                } else {
                    send.setSelected(false);
                }
            }
        });
        contentEt.addTextChangedListener(new SimleTextWatcher() {
            @Override public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (TextUtils.isEmpty(s) == false && TextUtils.isEmpty(editCount.getText().toString().trim()) == false && TextUtils.isEmpty(editAmount.getText().toString().trim()) == false) {
                    send.setSelected(true);
                } else {
                    send.setSelected(false);
                }

            }
        });
        final View close = dialog.findViewById(R.id.envelope_close);
        close.setOnClickListener(v -> {
            Tracker.onClick(v);
            dialog.dismiss();
        });
        TextView tipsText          = dialog.findViewById(R.id.tipsTv);
        TextView signle            = dialog.findViewById(R.id.amountType);
        TextView changeEnvelopType = dialog.findViewById(R.id.envelope_type);
        changeEnvelopType.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (mRedModl == 1) {//普通红包改为手气红包
                mRedModl = 2;
                changeEnvelopType.setText("改为普通红包");
                tipsText.setText("当前为手气红包，");
                signle.setText("总金额");
            } else {
                mRedModl = 1;
                signle.setText("单个金额");
                changeEnvelopType.setText("改为手气红包");
                tipsText.setText("当前为普通红包，");
            }
        });
        // Here mRedModl keeps the value from the last envelope dialog instead of being reset, so
        // labels show that mode.
        if (mRedModl == 1) {
            signle.setText("单个金额");
            changeEnvelopType.setText("改为手气红包");
            tipsText.setText("当前为普通红包，");
        } else {
            changeEnvelopType.setText("改为普通红包");
            tipsText.setText("当前为手气红包，");
            signle.setText("总金额");
        }
        TextView            detailTxt = dialog.findViewById(R.id.give_envelope_tips);//详情tv
        detailTxt.setText(config.msg);
        TextView coinAmountTxt = dialog.findViewById(R.id.remain_count);//花生币
        TextView types         = dialog.findViewById(R.id.envelope_type_text);//花生币还是积分
        // Types 2 and 4 show the coin balance, the others the score balance; mRedType was set by
        // the type dialog.
        if (mRedType == 2 || mRedType == 4) { //2，4红包查余额，
            coinAmountTxt.setText("当前剩余花生币：" + config.coin_num);
            types.setText("花生币");
        } else {
            coinAmountTxt.setText("当前剩余积分：" + config.score);
            types.setText("积分");
        }
        send.setOnClickListener(v -> {
            Tracker.onClick(v);
            send.setClickable(false);
            // The count is trimmed before sending here, the amount is sent as typed, and the
            // message goes as the password content.
            if (checkArgs(editAmount, editCount, config)) {
                mSendEnvelope = send;
                mGiveEnvelopeDialog = dialog;
                giveRedEnvelope(editAmount.getEditableText().toString(), editCount.getEditableText().toString().trim(), contentEt.getText().toString());
                close.postDelayed(new Runnable() {
                    @Override public void run() {
                        send.setClickable(true);
                    }
                }, 200);
            } else {
                send.setClickable(true);
            }
        });
        dialog.show();
    }

    private boolean checkArgs(EditText editAmount, EditText editCount, GetEnvelopeConfig config) {
        // Both fields must be positive integers, and the count must not exceed config.max_num.
        // Example: max_num 100 with count 150 shows the limit toast; 1.5 as the amount fails
        // parsing.
        if (TextUtils.isEmpty(editAmount.getEditableText())) {
            shortToast("请先填写金额");
            return false;
        } else if (TextUtils.isEmpty(editCount.getEditableText())) {
            shortToast("请先填写红包个数");
            return false;
        } else {
            String temp_amount = editAmount.getEditableText().toString();
            int amount;
            try {
                amount = Integer.valueOf(temp_amount);
            } catch (NumberFormatException e) {
                shortToast("请填写正确的金额");
                return false;
            }
            // Zero and negative amounts are rejected with the same toast as unparsable input.
            if (amount <= 0) {
                shortToast("请填写正确的金额");
                return false;
            }
            temp_amount = editCount.getEditableText().toString();
            try {
                amount = Integer.valueOf(temp_amount);
            } catch (NumberFormatException e) {
                shortToast("请填写正确的红包个数");
                return false;
            }
            if (amount <= 0) {
                shortToast("请填写正确的红包个数");
                return false;
            }
            // Only the count has an upper limit here; the amount is not compared with the balance.
            if (amount > config.max_num) {
                shortToast("红包个数最多" + config.max_num + "个");
                return false;
            }
            //往上都是判断
        }
        return true;
    }

    @Override public void onError(int errCode, String errMsg, Bundle extraInfo) {
        // Only -2301 is handled: the room restarts videoUrl in the same view. Other errors are
        // ignored.
        if (errCode == -2301) {
            //重启
            mLiveRoom.restartPlay(mTXCloudVideoView, videoUrl);
        }
    }

    @Override public void onRoomDestroy(String roomId) {
        // The room ended on the server side. The listener is removed first, and the room-state
        // query decides between rejoining, retrying and finishing.
        mPlaying = false;
        mLiveRoom.setListener(null);
        mPresenter.getRoomInfo(me.jessyan.art.mvp.Message.obtain(this, DESOTRY_ROOM), liveId);
    }

    @Override public void onAnchorEnter(AnchorInfo anchor) {
        Log.e("tag", "---------------onAnchorEnter " + anchor.userID + " " + YDZBLoginManager.getInstance().userInfo.identifier + "  " + mPusherId);
    }

    @Override public void onAnchorExit(AnchorInfo anchor) {
        // Removes the anchor's record and its remote view.
        onDoAnchorExit(anchor);
    }

    @Override public void onRequestJoinAnchor(AnchorInfo anchor, String reason) {
        // member_request is accepted at once: the user is marked as linked, the response is sent,
        // the local view is bound and the link bar shown. Any other reason goes through the invite
        // dialog.
        if ("member_request".equals(reason)) {
            //响应连麦
            mPusherId = anchor.userID;
            mIsBeingLinkMic = true;
            mLiveRoom.responseJoinAnchor(mPusherId, true, "reason");
            //视频绑定
            joinPusher();
            changeCtrlView(true);
        } else {
            //邀请连麦
            mPusherId = anchor.userID;
            showInviteDialog();
        }
    }

    private boolean checkPermission() {
        List<String> permissions = new ArrayList<>();
        // Runtime checks exist only from Android M. Missing permissions are requested together and
        // false is returned, so the caller stops; the user has to tap again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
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
                requestPermissions(permissions.toArray(new String[0]), 4097);
                return false;
            }
        }
        return true;
    }

    @Override public void onKickoutJoinAnchor() {
        // A kick while the invite dialog is still open only closes the dialog. Otherwise the user
        // is told the link ended and the link is stopped.
        if (mInviteLinkDialog != null && mInviteLinkDialog.isShowing()) {
            mInviteLinkDialog.dismiss();
            mInviteLinkDialog = null;
        } else {
            shortToast("连麦已结束");
            stopLinkMic();
        }
    }

    @Override public void onRecvRoomTextMsg(String roomId, String userId, String userName, String userAvatar, String textMsg) {
        Log.e("tag", "---------------roomId " + roomId + " " + userId + " " + userName + " " + userAvatar + " " + textMsg + "  " + mGroupId + " " + YDZBLoginManager.getInstance().userId);
        // Only messages for this room from other users are shown. The sender label takes the part
        // after the first underscore of the id. Example: Tom with id abc_123 shows Tom(123).
        if (!TextUtils.isEmpty(roomId) && roomId.equals(mGroupId) && !userId.equals(YDZBLoginManager.getInstance().userId)) {
            if (userId.contains("_"))
                refreshText(textMsg, userName + "(" + userId.split("_")[1] + ")");
            else
                refreshText(textMsg, userName + "(" + userId + ")");
        }
    }

    private void onDoAnchorExit(AnchorInfo anchor) {
        // Only the first matching anchor is removed, compared without case, and the loop stops
        // there.
        if (mPusherList != null) {
            for (Iterator<AnchorInfo> iterator = mPusherList.iterator(); iterator.hasNext(); ) {
                AnchorInfo anchorInfo = iterator.next();
                if (anchor.userID.equalsIgnoreCase(anchorInfo.userID)) {
                    iterator.remove();
                    break;
                }
            }
        }
        // The remote view stops before the slot is recycled; video and voice use different view
        // managers.
        mLiveRoom.stopRemoteView(anchor, null);
        if (mIsVideo) {
            mVideoViewMgr.recycleVideoView(anchor.userID);
        } else {
            mVoiceViewMgr.recycleVideoView(anchor.userID);
        }
    }

    @Override
    public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String
            message) {
        TCSimpleUserInfo userInfo = new TCSimpleUserInfo(userId, userName, userAvatar);
        Log.d("onRecvRoomCustomMsg", "=========================own_roomid=" + mGroupId + ",msg_roomId=" + roomId + ",message=" + message);
        // The same room and sender filter as text messages. cmd is parsed with Integer.valueOf,
        // which throws for non-numeric values.
        if (!TextUtils.isEmpty(roomId) && roomId.equals(mGroupId) && !userId.equals(YDZBLoginManager.getInstance().userId)) {
            int msgType = Integer.valueOf(cmd);
            switch (msgType) {
                case 2://用户进入直播
                    handleMemberJoinMsg(userInfo);
                    break;
                case 4://点赞
                    handlePraiseMsg(userInfo);
                    break;
                // Commands 1 and 5 both show the message as chat text under the sender name.
                case 1:
                    refreshText(message, userName);
                    break;
                case 11://发放红包
                    loadAnimation("red.svga");
                    handleEnvelopeMsg(message);
                    break;
                case 12://抢到红包
                    handleGetEnvelopeSuccessMsg(userName);
                    break;
                case 10://打赏
                    handleRewardMsg(userName, message);
                    break;
                case 13://抽奖开始
                    loadAnimation("draw.svga");
                    break;
                case 14:
                    // Command 14 carries image JSON; its image URL is shown as an image entry.
                    refreshTextListView(userName, new Gson().fromJson(message, ImgInfo.class).image, 1);
                    break;
                case 5:
                    refreshText(message, userName);
                    break;
                default:
                    break;
            }
        }
    }

    @Override public void onVideoChange(int height) {
        Log.e("tag", "---------------height " + height);
        // For -1 the video view fills its parent. Any other value is the stream height, placed
        // below a 210 dp top margin at full width.
        if (height == -1) {
            //是音频
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mTXCloudVideoView.setLayoutParams(params);
        } else {
            //是视频
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = PixelUtil.dp2px(210);
            params.height = height;
            mTXCloudVideoView.setLayoutParams(params);
        }
    }

    /****
     * 显示用户进入直播间消息
     */
    protected void handleMemberJoinMsg(final TCSimpleUserInfo user) {
        // Shows the joining user by nickname, or by user id when there is none.
        mNewestMessageContainer.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(user.nickname)) {
            mMessageSender.setText(user.userid);
        } else {
            mMessageSender.setText(user.nickname);
        }
        mMessageContent.setText("进入直播间");
    }

    /****
     * 显示用户退出直播间消息
     */
    protected void handleMemberQuitMsg(final TCSimpleUserInfo user) {
        // Writes the strip like handleMemberJoinMsg but leaves the container's visibility as it
        // is.
        if (TextUtils.isEmpty(user.nickname)) {
            mMessageSender.setText(user.userid);
        } else {
            mMessageSender.setText(user.nickname);
        }
        mMessageContent.setText("退出直播间");
    }

    /**
     * 点赞消息
     */
    protected void handlePraiseMsg(final TCSimpleUserInfo user) {
        // The heart is added only while the screen is visible. The pre-increment means the shown
        // number already includes this like.
        if (!mIsStop && null != mHeartLayout) {
            mHeartLayout.addFavor();
        }
        mPraiseCount.setText(formatHeartCount((int) ++mHeartCount));
    }

    private void showNotice(String notice) {
        // The 275 message posted 20 seconds later decides whether the next notice replaces this
        // one.
        noticeTv.setVisibility(View.VISIBLE);
        noticeTv.setText(notice);
        Message msg = mRewardHandler.obtainMessage();
        msg.arg1 = 275;
        mRewardHandler.sendMessageDelayed(msg, 20 * 1000);
    }

    private void showRewardAnim(final RewardMessage message){
        final String rewardContent = message.userName + " 送了" + message.giftName;
        mPaint.setTextSize(PixelUtil.dp2px(14));
        // The width is the banner text measured at 14 dp plus 32 dp of padding; the slide-in moves
        // the banner by exactly this much.
        final float rewardWidth = PixelUtil.dp2px(32) + mPaint.measureText(rewardContent);

        SpannableString ss = new SpannableString(rewardContent);
        // Only the user name is coloured, in yellow.
        ss.setSpan(new ForegroundColorSpan(0xfff8d21c), 0, message.userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRewardText.setText(ss);
        mRewardText.setTranslationX(-PixelUtil.getScreenWidth(YDZBWatchFMLiveActivityForLiver.this));
        mRewardText.setVisibility(View.VISIBLE);
        mRewardText.setTranslationY(0.0f);
        mRewardText.setAlpha(1.0f);
        // One 3 s animator drives three phases: 0 to 0.4 slides in, 0.4 to 0.6 holds, 0.6 to 1
        // rises and fades.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float d = animation.getAnimatedFraction();
                // The slide eases out with 1 − (1 − k)². Example: at 0.2 of the run k is 0.5, so
                // the banner sits at 0.75 × rewardWidth minus the screen width.
                if (d < 0.4) {
                    // 前段从左侧滑入
                    float k = d / 0.4f;
                    mRewardText.setTranslationX((1 - (1 - k) * (1 - k)) * rewardWidth - PixelUtil.getScreenWidth(YDZBWatchFMLiveActivityForLiver.this));
                } else if (d > 0.6) {
                    // 后段上移并淡出
                    float k = (d - 0.6f) / 0.4f;
                    mRewardText.setTranslationY(-50 * (1 - (1 - k) * (1 - k)));
                    mRewardText.setAlpha(1 - k * k);
                }

                // On the final frame the banner hides and 273 asks mRewardHandler for the next
                // queued reward.
                if (d == 1.0f) {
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

    protected void handleNoticedMsg(String roomId, String content) {
        // Wraps the notice for mRewardHandler case 274. The first parameter is the notice id
        // despite its name, and it becomes Notice.id.
        Notice notice = new Notice();
        notice.id = roomId;
        notice.notice = content;
        Message msg=mRewardHandler.obtainMessage();
        msg.obj=notice;
        msg.arg1=274;
        mRewardHandler.sendMessage(msg);
    }

    protected void handleRewardMsg(String roomId, String content) {
        Gson gson = new Gson();
        // The gift id is rebuilt into the foshan= marker that ifGift parses. The image passed as
        // the second argument is not read by ifGift.
        RewardMessage message = gson.fromJson(content, RewardMessage.class);
        ifGift("foshan=" + message.giftId, message.image);
    }

    // 如果是发红包的消息，则执行这个方法
    protected void handleEnvelopeMsg1(String roomId) {
        // Does nothing for an empty id. Otherwise the envelope icon fetches envelope details on
        // its first tap and opens the grab dialog once they are loaded.
        if (TextUtils.isEmpty(roomId)) return;

        mGetEnvelope.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (evlopeInfo == null) {
                showEvlopeDialog = true;
                getRedInfo();
                return;
            }
            showGetEnvelopeDialog();
            AliQtTracker.trackLrdpWelfareClick(AliQtTracker.getSourceDesc(mPageParams.getSource()),
                    enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id,
                    enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish ? 2 : 3));
        });
    }

    // 领取红包成功的消息
    protected void handleGetEnvelopeSuccessMsg(String userName) {
        // An empty name is ignored. Otherwise the strip shows the name with the text for grabbing
        // the host's envelope.
        if (TextUtils.isEmpty(userName)) return;
        mNewestMessageContainer.setVisibility(View.VISIBLE);
        mMessageSender.setText(userName);
        mMessageContent.setText("领取了主播的红包");
    }

    private void quiteLiveByPurpose() {
        // The loading dialog stays up until one of stopPlay's exit callbacks hides it.
        showLoading("正在退出...");
        stopPlay();
    }

    @Override
    public void onBackPressed() {
        // After a successful enter, back acts like the exit button and opens its dialog. Before
        // that it refreshes other screens and finishes directly.
        if (bInAvRoom) {
            mExitRoom.performClick();
        } else {
            // 发送刷新事件
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        }
    }

    private void updateWallTime() {
        // Splits mSecond into hours, minutes and seconds, each zero-padded. Example: 3725 s gives
        // 01:02:05, and 125 s gives 02:05 because a zero hour is left out.
        long hour = mSecond / 3600;
        long min = (mSecond % 3600) / 60;
        long second = (mSecond % 3600) % 60;

        String strHour = (hour < 10) ? ("0" + hour) : ("" + hour);
        String strMin = (min < 10) ? ("0" + min) : ("" + min);
        String strSec = (second < 10) ? ("0" + second) : ("" + second);
        if (strHour.equals("00")) {
            this.formatTime = strMin + ":" + strSec;
        } else {
            this.formatTime = strHour + ":" + strMin + ":" + strSec;
        }
    }

    public String formatHeartCount(int count) {
        // Below one million, the exact count is shown. From one million on, the count divided by
        // 10,000 is passed to the resource's format; example: 2,500,000 passes 250.0.
        if (count < 1000000) {
            return String.valueOf(count);
        } else {
            return String.format(getResources().getString(R.string.hdzb_members_count), count * 1.0f / 10000);
        }
    }

    public void showInviteDialog() {
        // Only one invite dialog at a time. Accepting needs camera and audio permissions; without
        // them the dialog stays open, so the user can accept again after granting.
        if (mInviteLinkDialog != null && mInviteLinkDialog.isShowing()) return;
        mInviteLinkDialog = new CommonTipsDialog(this);
        mInviteLinkDialog.setTitleText("邀请连麦")
                .setContentText("主播邀请您连麦，是否同意？")
                .setConfirmText("同意").setCancelText("拒绝")
                .setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setConfirmClickListener(v -> {
                    Tracker.onClick(v);
                    if (!checkPermission()) {
                        return;
                    }
                    // Accepting marks the link, responds true to the inviter, binds the local
                    // preview and shows the link bar. Declining responds false and closes.
                    mIsBeingLinkMic = true;
                    mLiveRoom.responseJoinAnchor(mPusherId, true, "reason");
                    joinPusher();
                    mInviteLinkDialog.dismiss();
                    mInviteLinkDialog = null;

                    changeCtrlView(true);
                })
                .setCancelClickListener(v -> {
                    Tracker.onClick(v);
                    mIsBeingLinkMic = false;
                    mLiveRoom.responseJoinAnchor(mPusherId, false, "reason");
                    mInviteLinkDialog.dismiss();
                    mInviteLinkDialog = null;
                })
                .show();
    }

    /**
     * 更改底部view，是否连麦
     */
    public void changeCtrlView(boolean bVideoMember) {
        // Posted to the UI thread so callers can use it from any thread. isLink is updated first
        // because the pager adapter and the screen-clearing code read it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isLink = bVideoMember;
                vertHostAdapter.setCanJumpHome(!isLink);
                if (bVideoMember) {
                    if (null != mLinkBottomViewContainer) {
                        mLinkBottomViewContainer.setVisibility(View.VISIBLE);
                        mBottomViewContainer.setVisibility(View.GONE);
                    }
                } else {
                    if (null != mLinkBottomViewContainer) {
                        mLinkBottomViewContainer.setVisibility(View.GONE);
                        // Leaving a link puts the mic volume back to 100 and resets both mic
                        // icons, so the next link starts unmuted.
                        mBottomViewContainer.setVisibility(isFullscreen ? View.INVISIBLE : View.VISIBLE);

                        mLiveRoom.setMicVolumeOnMixing(100);
                        mLinkSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                        mVoiceSwitchMic.setImageResource(R.mipmap.hdzb_switch_mic_icon);
                    }
                }
            }
        });
    }

    /**
     * 显示断开连麦确认弹窗
     */
    private void showUnlinkConfirmDialog() {
        //已经有了
        if (mUnlinkDialog != null && mUnlinkDialog.isShowing()) return;

        // The confirm button stops the link and drops the dialog reference; cancel only closes. A
        // new dialog is built on every show.
        mUnlinkDialog = new CommonTipsDialog(this);
        mUnlinkDialog.setTitleText("断开连麦")
                .setContentText("断开与主播的连麦")
                .setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setConfirmText("确定").setCancelText("取消")
                .setConfirmClickListener(v -> {
                    Tracker.onClick(v);
                    stopLinkMic();
                    mUnlinkDialog.dismiss();
                    mUnlinkDialog = null;
                })
                .setCancelClickListener(v -> {
                    Tracker.onClick(v);
                    mUnlinkDialog.dismiss();
                    mUnlinkDialog = null;
                }).show();
    }

    /**
     * 显示确认申请连麦弹窗
     */
    private void showConfirmRequestLinkDialog() {
        // Returns while the previous request dialog is still showing.
        if (mConfirmRequestLinkDialod != null && mConfirmRequestLinkDialod.isShowing()) return;

        mConfirmRequestLinkDialod = new CommonTipsDialog(this);
        mConfirmRequestLinkDialod.setTitleText("邀请连麦")
                .setContentText("确定要与主播连麦")
                .setContentGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setConfirmText("申请连麦").setCancelText("取消")
                .setConfirmClickListener(v -> {
                    Tracker.onClick(v);
                    if (!checkPermission()) {
                        return;
                    }
                    // The join request is sent, and its callbacks take no action.
                    mLiveRoom.requestJoinAnchor("reason", mPusherId, new RequestJoinAnchorCallback() {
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
                        public void onError(int code, String msg) {
                        }
                    });
                    // In video rooms a placeholder view waits for the host with a loading text.
                    // Its kick button cancels by recycling the views and sending a cancel_link
                    // message to mLiveId.
                    if (mIsVideo) {
                        TCVideoView itemView = mVideoViewMgr.applyVideoView(mUserId);
                        itemView.isOthers = false;
                        itemView.setUsed(true);
                        itemView.videoView.setVisibility(View.GONE);
                        itemView.userID = mUserId;
                        itemView.startLoading("等待主播连麦");
                        itemView.kickButton.setOnClickListener(v2 -> {
                            Tracker.onClick(v2);
                            if (null != itemView.mWaitContainer) {
                                itemView.mWaitContainer.setVisibility(View.GONE);
                            }
                            itemView.kickButton.setVisibility(View.GONE);
                            itemView.loadingBkg.setVisibility(View.GONE);
                            mVideoViewMgr.recycleVideoView();


                            // The cancel message looks like
                            // {"cmd":"cancel_link","data":{"type":"request","roomID":group,"userID":self,"timestamp":ms}}.
                            // Its reply is not handled.
                            JsonObject jsonOut = new JsonObject();
                            jsonOut.addProperty("cmd", "cancel_link");

                            JsonObject jsonData = new JsonObject();
                            jsonData.addProperty("type", "request");
                            jsonData.addProperty("roomID", mGroupId);
                            jsonData.addProperty("userID", mUserId);//设置为自己的userid
                            jsonData.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                            jsonOut.add("data", jsonData);
                            mLiveRoom.sendC2CCustomMessage(mLiveId, jsonOut.toString(), new IMMessageMgr.Callback() {
                                @Override
                                public void onError(int errCode, String errInfo) {
                                }

                                @Override
                                public void onSuccess(Object... args) {//自定义消息不需要正常的回复
                                }
                            });
                        });
                        itemView.kickButton.setVisibility(View.VISIBLE);
                    }
                    mConfirmRequestLinkDialod.dismiss();
                    mConfirmRequestLinkDialod = null;
                })
                .setCancelClickListener(v -> {
                    Tracker.onClick(v);
                    mConfirmRequestLinkDialod.dismiss();
                }).show();
    }

    private void showBeautyDialog() {
        // A new dialog is built on every open, seeded from the stored rates, so settings persist
        // between opens.
        createBeautyDialog().show();
    }

    private Dialog createBeautyDialog() {
        Dialog mBeautyDialog;
        mBeautyDialog = new Dialog(this, R.style.dialog_bottom);
        mBeautyDialog.setContentView(R.layout.dialog_hdzb_beauty);
        mBeautyDialog.setCanceledOnTouchOutside(true);
        mBeautyDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBeautyDialog.getWindow().setDimAmount(0.0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = mBeautyDialog.getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(this);
        mBeautyDialog.getWindow().setAttributes(params);
        View finish = mBeautyDialog.findViewById(R.id.finish_beauty);
        SeekBar beautySeekBar = mBeautyDialog.findViewById(R.id.beauty_seek_bar);
        SeekBar whiteSeekBar = mBeautyDialog.findViewById(R.id.white_seek_bar);
        beautySeekBar.setProgress(mBeautyRate);
        whiteSeekBar.setProgress(mWhiteRate);

        beautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mBeautyRate = progress;
                // Each change applies both rates together with the same fixed first and last
                // arguments, so moving one bar never resets the other.
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
                Log.d(TAG, "美颜=" + mBeautyRate + ",美白=" + mWhiteRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                Tracker.onStopTrackingTouch(seekBar);
            }
        });

        whiteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mWhiteRate = progress;
                mLiveRoom.setBeautyStyle(0, mBeautyRate, mWhiteRate, 2);
                Log.d(TAG, "美颜=" + mBeautyRate + ",美白=" + mWhiteRate);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                Tracker.onStopTrackingTouch(seekBar);
            }
        });

        finish.setOnClickListener(v -> {
            Tracker.onClick(v);
            mBeautyDialog.dismiss();
        });
        return mBeautyDialog;
    }

    /**
     * 创建直播结束弹窗
     */
    private Dialog createLiveFinishDialog() {
        // Reports the exit and resets likeCount before counting down. mTime is a random integer
        // from 1 to 10: Math.random() × 10 + 1 lies in [1, 11) and the cast truncates it.
        reportExitRoom();
        likeCount = 0;
        mTime = (int) ((Math.random() * 10) + 1);
        Dialog mLiveFinishDialog = new Dialog(this, R.style.floag_dialog);
        mLiveFinishDialog.setContentView(R.layout.dialog_live_finish_layout);
        mLiveFinishDialog.setCanceledOnTouchOutside(true);
        mLiveFinishDialog.getWindow().setGravity(Gravity.CENTER);
        mLiveFinishDialog.getWindow().setDimAmount(0.0f);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = mLiveFinishDialog.getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(this);
        params.height = PixelUtil.getScreenHeight(this);
        mLiveFinishDialog.getWindow().setAttributes(params);
        // 0xffffff has an alpha of zero, so this background is fully transparent; the 0.5 dim then
        // darkens the screen behind.
        mLiveFinishDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xffffff));
        mLiveFinishDialog.getWindow().setDimAmount(0.5f);
        View cancel_next = mLiveFinishDialog.findViewById(R.id.cancel_next);
        View cancel_finish = mLiveFinishDialog.findViewById(R.id.cancel_finish);
        TextView countTv = mLiveFinishDialog.findViewById(R.id.countTv);
        TextView tip = mLiveFinishDialog.findViewById(R.id.tip);
        tip.setText("当前节目直播已结束，即将进入下一个节目的直播间");
        cancel_finish.setOnClickListener(v -> {
            Tracker.onClick(v);
            mLiveFinishDialog.dismiss();
            EventBusManager.getInstance().post(new RefreshEvent());
            finish();
        });
        cancel_next.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Next starts at once and stops the countdown, so getNextLive is not called a second
            // time when the countdown ends.
            showLoading("正在进入下一个直播间中");
            //获取下一个直播间
            getNextLive();
            if (mWeakHandler != null)
                if (mRunnable != null) {
                    mWeakHandler.removeCallbacks(mRunnable);
                }
            mRunnable = null;
            mWeakHandler = null;
        });
        mWeakHandler = new WeakHandler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The countdown shows each value down to 0s, one per second, then moves on.
                // Example: mTime 3 shows 3s, 2s, 1s and 0s, then loads the next room about four
                // seconds later.
                if (mTime >= 0) {
                    countTv.setText(mTime + "s");
                    mWeakHandler.postDelayed(mRunnable, 1000);
                    mTime--;
                } else {
                    if (!isFinishing()) {
                        showLoading("正在进入下一个直播间中");
                        //获取下一个直播间
                        getNextLive();
                    }
                    if (mWeakHandler != null)
                        if (mRunnable != null) {
                            mWeakHandler.removeCallbacks(mRunnable);
                        }
                    mRunnable = null;
                    mWeakHandler = null;
                }
            }
        };

        mLiveFinishDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The countdown starts 100 ms after the dialog appears.
                mWeakHandler.postDelayed(mRunnable, 100);
            }
        });
        return mLiveFinishDialog;
    }

    /**
     * 获取下一个直播间
     */
    private void getNextLive() {
        // The NEXT_ROOM reply either finishes or enters the next room. finish is set true here, so
        // trackers report the program as completed.
        CommonParam params = new CommonParam();
        params.put("live_id", mLiveId);
        mPresenter.getNextRoom(me.jessyan.art.mvp.Message.obtain(this, NEXT_ROOM), params);
        Constants.live_room_stop_type = "播放完毕";
        finish = true;
        String title;
        if (curTopic != null) {
            title = curTopic.title;
        } else {
            title = "";
        }
        // Video rooms are tracked as a completed video play; audio rooms only send the audio play
        // event.
        if (mIsVideo) {
            AliTrackerHelper.trackZhiBoVideoPlay(
                    true,
                    AliQtTracker.getSourceDesc(mPageParams.getSource()),
                    title,
                    !TextUtils.isEmpty(mTitle) && !"null".equals(mTitle) ? mTitle : "",
                    2,
                    2,
                    finish,
                    AliTrackerHelper.getPlayType("系统自动播放".equals(playType)),
                    0,
                    mIsVideo
            );
        } else {
            AliTrackerHelper.trackAudioPlay(
                    true
            );
        }
    }

    /**
     * 进入下一个直播间
     */
    private void reportEnterNextRoom(String id) {
        // The id is remembered for enterRoom. The ENTER_NEXT_ROOM reply chooses video or audio for
        // the next room and launches it.
        nextLiveId = id;
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = ENTER_NEXT_ROOM;
        CommonParam params = new CommonParam();
        params.put("live_id", id);
        if (!LoginManager.getInstance().isLoginValid()) {
            params.put("is_login", 1);
        }
        mPresenter.enterLiveRoomNew(message, params);
    }

    protected void showShareDialog(String tip, String logo, String desc, String url) {
        // Needs room info and a non-empty share URL. The tip, logo and desc parameters are not
        // read; the title, description and cover come from enterRoomInfo.
        if (enterRoomInfo == null) {
            return;
        }
        liveShare = true;
        final String title;
        String tempRequestInfo;
        String share_desc;
        final String image;
        final String shareUrl;
        title = enterRoomInfo.title;
        share_desc = enterRoomInfo.share_subtitle;
        shareUrl = url;
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this);
        }

        image = enterRoomInfo.cover;

        Timber.e("showShareDialog:" + title + "," + share_desc + "," + image + "," + shareUrl);
        String tempShareTitle = "";
        // Title and description choice. Example: title T and description D give T and D; T with an
        // empty description gives T and T; an empty title with D gives D and D; both empty give
        // empty strings.
        if (!" ".equalsIgnoreCase(share_desc) &&
                !TextUtils.isEmpty(share_desc) || TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(share_desc) || !" ".equalsIgnoreCase(title) && !TextUtils.isEmpty(title)) {
                tempShareTitle = title;
                tempRequestInfo = share_desc;
            } else {
                tempShareTitle = share_desc;
                tempRequestInfo = share_desc;
            }
        } else {
            tempShareTitle = title;
            tempRequestInfo = title;
        }
        final String shareDes = tempRequestInfo;
        final String shareTitle = tempShareTitle;
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                // The URL is rewritten for the chosen platform, and every model except Weibo
                // shares the rewritten one. Descriptions are cut to 140 characters.
                mShareDialog.dismiss();
                final String replaced = InteractiveTracker.convertShareUrl(shareUrl, ShareType.TYPE_RADIO, platform, enterRoomInfo);
                InteractiveTracker.trackShareIconClick(mPageParams.getSource(), enterRoomInfo, platform);
                ShareManager mShareManager = new ShareManager(YDZBWatchFMLiveActivityForLiver.this);
                mShareManager.setShareContentProvider(new IShareContentProvider() {

                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        // The Weibo model puts the description and the original URL into the text
                        // and has no separate share URL.
                        shareModel.setText(shareDes + shareUrl);
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDes)) {
                            shareModel.setDescription(shareDes.substring(0, Math.min(shareDes.length(), 140)));
                        }
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDes)) {
                            shareModel.setDescription(shareDes.substring(0, Math.min(shareDes.length(), 140)));
                        }
                        shareModel.setShareUrl(replaced);
                        // The WeChat model prefers the dedicated share image and falls back to the
                        // cover; it also carries the mini-program URL.
                        if (TextUtils.isEmpty(enterRoomInfo.share_image)) {
                            shareModel.setImageUrl(image);
                        } else {
                            shareModel.setImageUrl(enterRoomInfo.share_image);
                        }
                        shareModel.setXcxUrl(enterRoomInfo.xcx_url);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDes)) {
                            shareModel.setDescription(shareDes.substring(0, Math.min(shareDes.length(), 140)));
                        }
                        shareModel.setShareUrl(replaced);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDes)) {
                            shareModel.setDescription(shareDes.substring(0, Math.min(shareDes.length(), 140)));
                        }
                        shareModel.setShareUrl(replaced);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        return replaced;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        ShareModel shareModel = new ShareModel();
                        // The poster title gets the room time appended as time=(…), and the model
                        // is set to 15.
                        shareModel.setTitle(shareTitle
                                + "time=(" + enterRoomInfo.time + ")"
                        );
                        shareModel.setShareUrl(replaced);
                        shareModel.setImageUri(image);
                        shareModel.model = 15;
                        return shareModel;
                    }
                });
                mShareManager.shareTo(platform);
            }
        });
        mShareDialog.show();
    }

    private void addShare() {
        CommonParam request = new CommonParam();
        request.put("cid", mLiveId);
        request.put("type", 200);
        // Sends the live id with type 200. The request is tagged with no arg1 code, so
        // handleMessage only runs its common steps for the reply.
        mPresenter.addNewsShare(me.jessyan.art.mvp.Message.obtain(this), request);
    }

    private void showOnlineUserDialog() {
        // Opens only when a live id exists, listing this room's viewers for the logged-in user.
        if (!TextUtils.isEmpty(mLiveId)) {
            OnlineUserDialog onlineUserDialog = new OnlineUserDialog(YDZBWatchFMLiveActivityForLiver.this, mLiveId, LoginManager.getInstance().getUser().id, false);
            onlineUserDialog.show(getSupportFragmentManager(), "online");
        }
    }

    private void showTaskDialog(List<IntimacyTask> data) {
        if (mViewClickListener == null) {
            mViewClickListener = new IntimacyTaskAdapter.OnViewClickListener() {
                @Override
                public void onAttentionClicked() {

                }

                @Override
                public void onWatchLiveClicked() {

                }

                @Override
                public void onWatchTimeClicked() {
                }

                @Override
                public void onRewardClicked() {
                    // Only the reward task acts, by clicking the reward button, which applies the
                    // same config checks as a manual tap.
                    if (mReward != null) {
                        mReward.performClick();
                    }
                }
            };
        }
        Dialog mIntimacyTaskDialog = new Dialog(this, R.style.dialog_bottom);
        mIntimacyTaskDialog.setContentView(R.layout.dialog_intimacy_task);
        mIntimacyTaskDialog.setCanceledOnTouchOutside(true);
        mIntimacyTaskDialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = mIntimacyTaskDialog.getWindow().getAttributes();
        params.width = PixelUtil.getScreenWidth(this);
        mIntimacyTaskDialog.getWindow().setAttributes(params);
        mIntimacyTaskDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ListView listView = mIntimacyTaskDialog.findViewById(R.id.list_view);
        // Tasks come in as a list, and the header shows the current intimacy value.
        IntimacyTaskAdapter adapter = new IntimacyTaskAdapter(data, mIntimacyTaskDialog, mViewClickListener);
        listView.setAdapter(adapter);
        TextView mIntimacyNumTx = mIntimacyTaskDialog.findViewById(R.id.intimacy_num);
        mIntimacyNumTx.setText(String.valueOf(mIntimacyNum));
        mIntimacyTaskDialog.show();
    }

    private List<IntimacyTask> buildTestData() {
        // Returns three default tasks with no data set.
        List<IntimacyTask> data = new ArrayList<>();
        data.add(new IntimacyTask());
        data.add(new IntimacyTask());
        data.add(new IntimacyTask());
        return data;
    }

    @Subscriber(tag = "9")
    public void onEvent(String event) {
        // Finishes the screen when an event with tag 9 arrives.
        this.finish();
    }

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
        // Needs evlopeInfo, which the envelope icon click fetches first. The dialog shows the
        // sender's avatar and name.
        mImageManager.showCircleImage(evlopeInfo.user_info.image, hostAvatar);
        TextView hostName = dialog.findViewById(R.id.host_name);
        hostName.setText(evlopeInfo.user_info.nickname + "的红包");
        ImageView addAttentionIcon = (ImageView) dialog.findViewById(R.id.get_envelope_add_attention);
        // Following from here sends the 275 request, and the icon stays unclickable until a
        // failure reply makes it clickable again.
        if (mIsFollow) {
            addAttentionIcon.setImageResource(R.mipmap.icon_get_envelope_already_attention);
        } else {
            addAttentionIcon.setOnClickListener(v -> {
                Tracker.onClick(v);
                mGetEnvelopeAddAttention = addAttentionIcon;
                addAttentionIcon.setClickable(false);
                me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
                msg.arg1 = 275;
                CommonParam param = new CommonParam();
                param.put("f_uid", mHostUserId);
                param.put("need_report", 1);
                mPresenter.followAnchor(msg, param);
            });
        }
        // For state 2 the method returns before the grab and close buttons are wired and before
        // show, so no dialog appears.
        if (evlopeInfo.state == 2) {
            return;
        }
        getEnvelopeBtn.setOnClickListener((View view) -> {
            Tracker.onClick(view);
            // The cached details are dropped so the next icon tap fetches fresh ones. The dialog
            // views are handed to the fields that the GET_RED_ENVELOPE reply updates.
            evlopeInfo = null;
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
        // The window is the screen width, and its height keeps a 335:381 ratio plus 40 dp.
        // Example: 1080 px wide gives 1228 px plus 40 dp.
        params.height = (int) (params.width * 381f / 335f) + PixelUtil.dp2px(40f);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.getWindow().setAttributes(params);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.rootLayout).getLayoutParams();
        layoutParams.height = (int) (PixelUtil.getScreenWidth(this) * 381f / 335f);
        dialog.findViewById(R.id.redResult).setVisibility(View.INVISIBLE);
        TextView statusTv = dialog.findViewById(R.id.redStatusTv);
        final TextView getEnvelopeTips = (TextView) dialog.findViewById(R.id.get_envelope_tips);
        ImageView hostAvatar = dialog.findViewById(R.id.host_avatar);
        // The tip is first set from redContent or tip_msg, then set again to tip_msg below; the
        // later call is what the dialog shows.
        if (TextUtils.isEmpty(redContent)) {
            getEnvelopeTips.setText(evlopeInfo.tip_msg);
        } else {
            getEnvelopeTips.setText(redContent);
        }
        // Shows received count over total, for example 3/10个.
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

    private void reqGoods() {
        // Uses the guard shared with the draw requests and asks for the goods of the anchor who
        // opened the shop, as last reported by the heartbeat.
        if (isLoading) return;
        isLoading = true;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_GOODS;
        CommonParam param = new CommonParam();
        param.put("host_userid", shopUserId);
        param.put("live_id", mLiveId);
        mPresenter.goodslist(msg, param);
    }

    private void reqMyGoods() {
        // Same guard, but the list belongs to the logged-in host, whatever shop is open.
        if (isLoading) return;
        isLoading = true;
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_MYGOODS;//自己的商品
        CommonParam param = new CommonParam();
        param.put("host_userid", LoginManager.getInstance().getUser().id);
        param.put("live_id", mLiveId);
        mPresenter.goodslist(msg, param);
    }

    private void showPoPwindow() {
        // Marks own goods first. Without a loaded list it fetches and returns, and the GET_MYGOODS
        // reply calls this method again.
        isMine = true;
        if (myGoodList == null) {
            shortToast("正在加载商品信息，请稍等...");
            reqMyGoods();
            return;
        }
        if (myShopPopWindow == null) {
            myShopPopWindow = new ShopPopWindow(this, true);
        }
        myShopPopWindow.setShopItemListener(this);
        myShopPopWindow.setData(myGoodList, shopUserId);
        myShopPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
        // Dims the window while the popup is up; dismissing restores full opacity and clears both
        // goods lists.
        bgAlpha(0.6f);

        myShopPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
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
        // Sets the alpha of this activity's window: 1 is opaque, and 0.6 dims the page behind a
        // popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Subscriber
    public void onEvent(ToHomePageEvent event) {
        // A jump to the home page leaves the room through stopPlay, whose callbacks finish this
        // activity.
        stopPlay();
    }

    /**
     * 购买商品
     */
    @Override
    public void onItemClick(Goods goods) {
        // Fast repeat taps are ignored. Links on the three listed shop domains open directly, and
        // any other link goes through reqShopUrl.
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
            shopRecommendId = goods.id;
            me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
            msg.arg1 = RECOMMEND_GOOD;
            CommonParam param = new CommonParam();
            param.put("live_id", mLiveId);
            param.put("goods_id", goods.id);
            mPresenter.recommednGood(msg, param);
        }
    }

    private void reqShopUrl(String url) {
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = REQ_SHOP_URL;
        CommonParam param = new CommonParam();
        // The server turns the link given as redirect into a page URL, which the REQ_SHOP_URL
        // reply opens in ShopWebActivity.
        param.put("redirect", url);
        mPresenter.getShopUrl(msg, param);
    }

    @Subscriber(tag = "17")
    public void onShareEvent(String msg) {
        // Counts at most one share per dialog opening: the flag set by showShareDialog is cleared
        // after reporting.
        if (liveShare) {
            CommonParam param = new CommonParam();
            param.put("id", mLiveId);//直播id
            param.put("type", 1);
            me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
            message.arg1 = ADDSHARE;
            mPresenter.addShareCount(message, param);
            liveShare = false;
        }
    }

    @Subscriber(tag = "64")
    public void onShareCancleEvent(String msg) {
        // A cancelled share clears the flag, so a later share event from elsewhere is not counted
        // for this room.
        liveShare = false;
    }

    @Subscriber
    public void onEvent(RewardEvent rewardEvent) {
        // Only rewards with giftPlace 2 refresh the beans balance; its reply has no branch of its
        // own.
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
        mLiveRoom.sendRoomCustomMsg(String.valueOf(10), object1.toString(), new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });

        // The local effect and the chat line both carry the foshan= marker with the gift id.
        // Example: nickName N, giftName Rose, count 3, id 7 send 打赏主播NRose3xfoshan=7.
        ifGift("打赏主播" + rewardEvent.nickName + rewardEvent.giftName + "foshan=" + rewardEvent.id, rewardEvent.giftImg);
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
        // Asks for the beans count of the user given as host_userid.
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_BEANS_COUNT;
        CommonParam param = new CommonParam();
        param.put("host_userid", mHostUserId);
        if (mPresenter != null)
            mPresenter.getUserBeansCount(msg, param);
    }

    /**
     * 弹幕树洞
     */
    private void getTopicInfo() {
        // The reply decides between the view-or-change choice for an active topic and the topic
        // picker.
        me.jessyan.art.mvp.Message msg = me.jessyan.art.mvp.Message.obtain(this);
        msg.arg1 = GET_TOPICINFO;
        CommonParam param = new CommonParam();
        param.put("live_id", mLiveId);
        mPresenter.getTopicInfo(msg, param);
    }

    private void getTopicData() {
        CommonParam param = new CommonParam();
        // The keyword is sent only when non-empty; the page comes from mPage, which the picker's
        // callbacks set.
        if (!TextUtils.isEmpty(keyWord)) {
            param.put("keyword", keyWord);
        }
        param.put("page", mPage);

        mPresenter.getTopicListInLive(me.jessyan.art.mvp.Message.obtain(this, GET_TOPIC), param);
    }

    /**
     * 选择点列表弹窗
     *
     * @param from 1 为替换红包，其他为关闭红包
     */
    private void showChooseRedDialog(int from) {
        // from 1 labels the action button 替换, any other value 关闭. The 查看 slot calls getRedInfo in
        // onCancle, so viewing is the cancel-side action.
        String confirm = from == 1 ? "替换" : "关闭";
        TipsDialog dialog = new TipsDialog.Builder(this)
                .setConfirmBackGround(R.drawable.bg_unattention, -1)
                .setConfirmText(confirm)
                .setCancleText("查看")
                .setContent("请选择").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                // Replacing asks once more before fetching the config for a new envelope; closing
                // asks before closeRedEnvelope.
                if (from == 1) {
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
        // State 2 labels the action replace, others close. The action runs showDrawDialog, which
        // reads openDraw; the view slot opens the winner list from page 1.
        String confirm = from == 2 ? "替换" : "关闭";
        TipsDialog dialog = new TipsDialog.Builder(this).setConfirmBackGround(R.drawable.bg_unattention, -1).setConfirmText(confirm).setCancleText("查看").setContent("请选择").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                showDrawDialog();
            }

            @Override
            public void onCancle() {
                showDialog = true;
                drawPage = 1;
                getDrawist();
            }
        });
        dialog.show();
    }

    private void showChooseDialog(String topicId,int status) {
        // status 1 offers replacing, which confirms and then opens the picker; any other value
        // offers closing the given topic.
        final String str = (status==1)?"替换话题":"关闭话题";
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setConfirmBackGround(R.drawable.bg_unattention, -1).setConfirmText(str)
                .setCancleText("查看话题").setContent("请选择").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                if (status==1){
                    showTopicDialog();
                }else {
                    showCloseTopicDialog(topicId);
                }
            }

            @Override
            public void onCancle() {
                // Viewing needs a topic id from the heartbeat. Until one arrives, the host is told
                // to wait 10 to 20 seconds.
                if (curTopic!=null&&curTopic.id>0){
                    TopicDialog topicDialog = TopicDialog.newInstance(curTopic.id,mLiveId) ;
                    topicDialog.setPageTrackParams(mPageParams);
                    topicDialog.show(getSupportFragmentManager(), "topic_fm");
                }else {
                    shortToast("正在与观众同步数据，刚发布的话题需要等待10-20秒钟后才能查看");
                }
            }
        });
        tipsDialog.show();
    }

    private void showCloseTopicDialog(String topicId){
        // The action is in onCancle, behind the 确认 label.
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setCancleText("确认").setConfirmText("取消")
                .setContent("确认关闭当前话题？").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                closeTopic(topicId);
            }
        });
        tipsDialog.show();
    }

    private void showTopicDialog(){
        // Confirming opens the topic picker, where publishing replaces the other anchor's topic.
        TipsDialog tipsDialog = new TipsDialog.Builder(this).setCancleText("确认").setConfirmText("取消")
                .setContent("其他主播正在发话题，确认要继续发话题替换掉TA的话题吗？").build();
        tipsDialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancle() {
                showTopicPop();
            }
        });
        tipsDialog.show();
    }

    private void showTopicPop() {
        // Without a cached list it fetches page 1 and sets showPop, so the GET_TOPIC reply opens
        // the picker.
        if (items == null) {
            showPop = true;
            mPage = 1;
            getTopicData();
            return;
        }
        showPop = false;
        if (topicPopWindow == null) {
            topicPopWindow = new TopicPopWindow(this);
        }
        topicPopWindow.setData(items);
        topicPopWindow.setTopicItemListener(new TopicPopWindow.TopicItemListener() {
            @Override
            public void loadMore() {
                // loadMore goes to the next page with the current keyword; search and refresh go
                // back to page 1.
                mPage = mPage + 1;
                getTopicData();
            }

            @Override
            public void search(String title) {
                mPage = 1;
                keyWord = title;
                getTopicData();
            }

            // The add-topic dialog is created once. Submitting sends title and intro through
            // addTopic and closes the dialog.
            @Override
            public void addTopic() {
                if (addTopicDialog==null){
                    addTopicDialog = AddTopicDialog.create(YDZBWatchFMLiveActivityForLiver.this);
                }
                addTopicDialog.setListener(new AddTopicDialog.addTopicClickListener() {
                    @Override
                    public void addTopic(String s, String s1) {
                        // 调用添加话题接口
                        YDZBWatchFMLiveActivityForLiver.this.addTopic(s,s1);
                        addTopicDialog.dismiss();
                    }
                });
                addTopicDialog.show();

            }

            @Override
            public void publishTopic(TopicEntity item) {
                topitTitle = item.getTitle();
                YDZBWatchFMLiveActivityForLiver.this.publishTopic(item.getId()+"");
            }

            @Override
            public void refresh() {
                mPage = 1;
                getTopicData();
            }
        });
        topicPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 处理带 foshan= 标记的礼物特效
     */
    private void ifGift(String content, String userName) {
        // Only text with the foshan= marker plays an effect. The id after the marker is parsed
        // with Integer.valueOf, which throws for non-numeric trailing text.
        if (content.contains("foshan=")) {

            int tmpGiftId = Integer.valueOf(content.split("foshan=")[1]);


            //拿到本地礼物
            Gift localgift = null;
            // The local gift cache is searched first. The network list is used only when the local
            // cache is empty, not when it merely lacks the id.
            String localJsonStr = SPUtils.getAnyByKey("foshan_local_gift", "");
            if (!TextUtils.isEmpty(localJsonStr)) {
                List<Gift> giftLoacal = JSON.parseArray(localJsonStr, Gift.class);

                for (Gift gift : giftLoacal) {
                    if (gift != null && gift.id == tmpGiftId) {
                        localgift = gift;
                        break;
                    }
                }
            } else {
                String json = SPUtils.getAnyByKey("foshan_net_gift", "");
                if (!TextUtils.isEmpty(json)) {
                    List<Gift> giftNet = JSON.parseArray(json, Gift.class);

                    for (Gift gift : giftNet) {
                        if (gift != null && gift.id == tmpGiftId) {
                            localgift = gift;
                            break;
                        }
                    }
                }
            }

            // Only gifts with an effect path play. Paths ending in gif take the GIF route in
            // showImg; others show as a scaled still image for 2000 ms.
            if (localgift != null && !TextUtils.isEmpty(localgift.gif)) {
                //开始播放
                animImg.setVisibility(View.VISIBLE);

                if (localgift.gif.endsWith("gif")) {
                    handleRewardMsgNew(localgift.gif,2000,true);
                } else  {
                    handleRewardMsgNew(localgift.gif, 2000,false);

                }
            }
        }
    }

    protected void handleRewardMsgNew(String gift_image, int effect_time,boolean isOwn) {

        // Sends the gift to mRewardHandler case 276, which plays it now or queues it; isOwn
        // carries the GIF flag here.
        Message msg = mRewardHandler.obtainMessage();
        RewardMessage message = new RewardMessage();
        message.image = gift_image;
        message.time = effect_time;
        message.isOwn = isOwn;
        msg.obj = message;
        msg.arg1 = 276;
        mRewardHandler.sendMessage(msg);
    }

    private void startAnim(boolean un_static, int effect_time, String gift_image) {
        // Grows from 0.2 scale and transparent to full size over 1 s with a bounce, then holds for
        // effect_time, then shrinks and fades back over 1 s.
        PropertyValuesHolder holderScaleBigX = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1f);
        PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        PropertyValuesHolder holderScaleBigY = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(animImg, holderScaleBigX, holderScaleBigY, holderAlpha);
        objectAnimator.setDuration(1000);
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        objectAnimator.setInterpolator(bounceInterpolator);
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                isinAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFinishing() && !isDestroyed()) {

                    // GIFs are loaded again at the end of the grow phase, so the loop-once GIF
                    // plays while the image is at full size.
                    if (un_static) {
                        mImageManager.ShowImage(gift_image, animImg);

                    }
                    if (!isFinishing() && !isDestroyed()) {
                        animImg.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isFinishing() && !isDestroyed()) {
                                    PropertyValuesHolder holderScaleSmallX = PropertyValuesHolder.ofFloat("scaleX", animImg.getScaleX(),0.2f);
                                    PropertyValuesHolder holderScaleSmallY = PropertyValuesHolder.ofFloat("scaleY",animImg.getScaleY(), 0.2f);

                                    PropertyValuesHolder holderAlphaS = PropertyValuesHolder.ofFloat("alpha", animImg.getAlpha(), 0f);
                                    ObjectAnimator objectAnimatorS = ObjectAnimator.ofPropertyValuesHolder(animImg, holderScaleSmallX, holderScaleSmallY, holderAlphaS);
                                    objectAnimatorS.setDuration(1000);
                                    objectAnimatorS.start();
                                    objectAnimatorS.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            // Clears the busy flag and posts 277, so
                                            // mRewardHandler starts the next queued gift. Example
                                            // timing: a still image with 2000 ms takes 1 s + 2 s +
                                            // 1 s.
                                            isinAnim = false;
                                            if (mRewardHandler != null) {
                                                Message msg = mRewardHandler.obtainMessage();
                                                msg.arg1 = FINISH_REWARD1;
                                                mRewardHandler.sendMessage(msg);
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });

                                }
                            }
                        }, effect_time);
                    }

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Nothing starts for a finishing or destroyed activity, and each later phase checks again.
        if (!isFinishing() && !isDestroyed()) {
            objectAnimator.start();
        }

    }

    private void showImg(boolean isGif, int effect_time, String imagePath) {

        // GIFs load through Glide as GifDrawable, so the frame delays can be summed into the hold
        // time.
        if (isGif) {
            Glide.with(this).asGif().load(imagePath).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        // Reads private Glide fields (state, frameLoader, gifDecoder) by
                        // reflection to reach each frame's delay. If any name is not found, the
                        // catches leave the gift unanimated.
                        Field stateField = GifDrawable.class.getDeclaredField("state");
                        stateField.setAccessible(true);
                        Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                        Field gifFrameLoaderField = gifStateClass.getDeclaredField("frameLoader");
                        gifFrameLoaderField.setAccessible(true);
                        Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                        Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                        gifDecoderField.setAccessible(true);
                        Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                        Object gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(stateField.get(resource)));
                        Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                        getDelayMethod.setAccessible(true);
                        //设置播放次数，默认无限循环
                        resource.setLoopCount(1);
                        //获得总帧数
                        int count = resource.getFrameCount();
                        // Sums every frame's delay to get one full loop. Example: 20 frames of 50
                        // ms give a 1000 ms hold.
                        int delay = 0;
                        for (int i = 0; i < count; i++) {
                            //计算每一帧所需要的时间进行累加
                            delay += (int) getDelayMethod.invoke(gifDecoder, i);
                        }
                        startAnim(true, delay, imagePath);

                    } catch (NoSuchFieldException e) {

                    } catch (ClassNotFoundException classE) {

                    } catch (IllegalAccessException e) {

                    } catch (NoSuchMethodException e) {

                    } catch (InvocationTargetException invocationTargetException) {

                    }
                    return false;

                }
            }).into(animImg
            );
        } else {
            // A still image is shown at once and held for the given effect_time.
            mImageManager.ShowImage(imagePath, animImg);
            startAnim(isGif, effect_time, imagePath);

        }


    }

    @Subscriber(tag = "28")
    public void onLiveChangeEvent(String msg) {
        // Marks that another page took over. Video is stopped in the room, or PlayManager is
        // paused for audio; onResume restores playback.
        gotoOther = true;
        if (nowStatus==2&&!isPlayMusic){
            mLiveRoom.stopPlay();
        }else {
            if (PlayManager.isPlaying()){
                PlayManager.playPause();
            }
        }
        Constants.live_room_stop_type = "系统自动停止";
    }

    private void showTopicListPop(List<CircleEntity> datas) {
        // The popup is created once and reads curTopic's title, intro and views, so curTopic must
        // be set when it opens.
        if (topicListPopWindow == null) {
            topicListPopWindow = new TopicListPopWindow(this);
        }
        topicListPopWindow.setData(datas,curTopic.title,curTopic.intro,curTopic.views);
        topicListPopWindow.setTopicListListener(new TopicListPopWindow.setTopicListListener() {
            @Override
            public void loadMore() {
               // Each callback closes the popup when the topic has gone away since it opened.
               if (curTopic==null){
                   topicListPopWindow.dismiss();
                   return;
               }
                mListPage = mListPage+1;
                // 加载更多 curTopic.id,mListPage
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this,GET_TOPICLIST),curTopic.id,mListPage);
            }

            @Override
            public void addPost() {
                if (curTopic==null){
                    topicListPopWindow.dismiss();
                    return;
                }
                // 跳去发表观点
                TopicEntity entity = new TopicEntity();
                entity.setId(curTopic.id);
                entity.setTitle(curTopic.title);
                // Posting needs login; the post screen gets the topic and the live id.
                if (LoginManager.getInstance().isLoginValid()) {
                    SendPosterActivity.launch(YDZBWatchFMLiveActivityForLiver.this, entity,0,mLiveId);
                } else {
                    LoginActivity.launch(YDZBWatchFMLiveActivityForLiver.this);
                }

            }

            @Override
            public void refresh() {
                if (curTopic==null){
                    topicListPopWindow.dismiss();
                    return;
                }
                mListPage = 1;
                // 刷新  curTopic.id,mListPage
                mPresenter.getTopicDetailList(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this,GET_TOPICLIST),curTopic.id,mListPage);
            }

            @Override
            public void sendComment(long post_id,int pos,int type) {
                // Records the target post and row, whether a guest may comment, and loads the
                // first comment page.
                postId = post_id;
                postPos = pos;
                commentTourist = type;
                reqComments(true,20);
            }

            @Override
            public void addLike(long post_id,int pos) {
                // Likes the post with type 4; the ADD_COMMENTLIKE reply updates the row at
                // postPos.
                postId = post_id;
                postPos = pos;
                CommonParam param = new CommonParam();
                param.put("cid",post_id);
                param.put("type", 4);
                mPresenter.addLike(me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this,ADD_COMMENTLIKE), param);
            }

        });
        topicListPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
    }

    protected void showCommentView() {
        // Needs a current topic. A new comment on the post clears the reply target, so sendComment
        // treats it as a direct comment.
        if (curTopic == null) {
            return;
        }
        if (mCommentDlg == null){
            mCommentDlg = CommentDialog.create(this);
        }
        comment = null;
        mCommentDlg.initData(postId,-1L,1,0);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    @Override
    public boolean useEventBus() {
        // Turns on registration of this activity's @Subscriber methods with the event bus.
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public void sendComment(String content, long commentId) {
        // Posts the comment to postId with type 1. The ADD_COMMENT reply updates counts and
        // reloads comments.
        CommonParam commonParam = new CommonParam();
        commonParam.put("cid", "" + postId);
        commonParam.put("content", "" +content);
        commonParam.put("type", 1);
        mPresenter.sendComment(me.jessyan.art.mvp.Message.obtain(this, ADD_COMMENT), commonParam);
        try{
            // A commentId above 0 is tracked as a quote, using the comment saved when the reply
            // dialog opened. Tracking errors are only printed.
            String mode = "直接评论", reply_id="", reply_content="", reply_user_id="";
            if (commentId>0){
                mode="引用评论";
                reply_id = String.valueOf(comment.id);
                reply_content = comment.content;
                reply_user_id = String.valueOf(comment.user.userid);
            }
            BytedanceTrackerUtil.sendSortComment(mode, content,"", reply_id,reply_content, reply_user_id);
        }catch (Exception e){e.printStackTrace();}
    }

    @Subscriber(tag = "21")
    public void onPlayPostEvent(String s) {
        //收到回调，静音
        int posi = Integer.valueOf(s);
        if (posi == 1) {//停止播放
            if (PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
            mLiveRoom.setMute(true);
        } else {//暂停播放
            if (!PlayManager.isPlaying()) {
                PlayManager.playPause();
            }
            mLiveRoom.setMute(false);
        }
    }

    /**
     * 动画，两次循环
     */
    private void loadAnimation(String assetsFile) {
        // Set to two loops, but the view hides at the first repeat callback, so only one pass is
        // seen.
        if (isFinishing()) return;
        svgaImg.setVisibility(View.VISIBLE);
        svgaImg.setBackgroundColor(Color.TRANSPARENT);
        svgaImg.setLoops(2);
        svgaImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onRepeat() {
                svgaImg.setVisibility(View.GONE);
            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        // The shared parser decodes the asset at a 100 × 100 frame size. A decode failure hides
        // the view.
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.setFrameSize(100, 100);
        parser.decodeFromAssets(assetsFile, new SVGAParser.ParseCompletion() {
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

    /**
     * 评论弹出框
     */
    private void showCommentPoPwindow() {
        if (commentPopWindow == null) {
            // Created once with the page tracking bundle; the listeners below are set again on
            // every call.
            commentPopWindow = new CommentPopWindow(this, mPageParams.toBundle());
        }
        commentPopWindow.setCommentItemListener(new CommentPopWindow.CommentItemListener() {
            @Override
            public void onItemClick(Comment comment) {
                // Commenting needs login unless the post allows guests (commentTourist 1). After
                // logging in, the reply dialog opens.
                if (!LoginManager.getInstance().isLoginValid()&&commentTourist!=1) {
                    LoginActivity.launch(YDZBWatchFMLiveActivityForLiver.this, new LoginManager.DefaultListener(){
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
                if (!LoginManager.getInstance().isLoginValid()&&commentTourist!=1) {
                    LoginActivity.launch(YDZBWatchFMLiveActivityForLiver.this, new LoginManager.DefaultListener(){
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
                commentPage++;
                reqComments(false, 20);
            }

            @Override
            public void like(int position, int commentId) {
                // Likes with type 3 and puts the row position in arg2 for the reply. The tracking
                // block reads the comment and its first reply if present.
                CommonParam param = new CommonParam();
                param.put("cid",commentId);
                param.put("type",3);//评论
                me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this);
                message.arg2=position;
                message.arg1= ADD_COMMNTLIKE;
                mPresenter.addLike(message,param);
                try{
                    comment = commentList.data.get(position);
                    String content_id="";
                    String content="";
                    String create_time="";
                    String reply_id="";
                    String reply_content="";
                    String reply_user_id="";
                    if (comment!=null){
                        content_id= String.valueOf(comment.id);
                        content = comment.content;
                        create_time=comment.create_time;
                        List<Comment> ds = comment.comment;
                        if (ds!=null&&ds.size()>0){
                            Comment ref = ds.get(0);
                            reply_id= String.valueOf(ref.id);
                            reply_content=ref.content;
                            reply_user_id=String.valueOf(ref.user.userid);
                        }
                    }
                    int likeStatus = commentPopWindow.getLikeStatus(position);
                    BytedanceTrackerUtil.likeSortComment(likeStatus==0?"点赞":"取消点赞",create_time,content,content_id,reply_id,reply_content,reply_user_id);
                }catch (Exception e){}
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
                bgAlpha(1.0f);
            }
        });
        // Without a loaded list this fetches and lets the reply open the popup; otherwise it shows
        // the cached list at once.
        if (commentList == null) {
            showLoading();
            reqComments(true, 20);
        } else {
            commentPopWindow.setData(commentList);
            commentPopWindow.showAtLocation(mBottomViewContainer, Gravity.BOTTOM, 0, 0);
            bgAlpha(0.6f);
        }
    }

    /**
     * 评论列表
     */
    private void reqComments(boolean refresh, long pcount) {
        // Needs a post and no request already in flight. A refresh resets to page 1; a load-more
        // sends the current commentPage.
        if (postId > 0 && !mIsReqFirst) {
            mIsReqFirst = true;
            CommonParam param = new CommonParam();
            param.put("cid", postId);
            if (refresh) {
                commentPage = 1;
                param.put("page", "1");
            } else {
                param.put("page", "" + commentPage);
            }
            param.put("type", "1");
            param.put("pcount", "" + pcount);

            me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
            message.arg1 = GET_TOPIC_COMMENTLIST;
            mPresenter.getCommentList(message, param);

        }
    }

    protected void showCommentView(final Comment comment) {
        // Needs a current topic. The reply dialog is prefilled with the comment's id and author,
        // and the comment is kept for tracking.
        if (curTopic==null)return;

        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        this.comment=comment;
        mCommentDlg.initData(postId, comment.id, comment.user.name, 1,0);

        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    //网络重连
    @Subscriber(tag = "34")
    public void onEvent1(String str){
        // Logs the interruption with user, text and program before asking. The dialog cannot be
        // dismissed by touching outside.
        CommonParam commonParam = new CommonParam();
        if (LoginManager.getInstance().isLoginValid()){
            commonParam.put("content", LoginManager.getInstance().getUser().id+" "+LoginManager.getInstance().getUser().nickname+" "+str+" "+mFmName);
        }else {
            commonParam.put("content",str+" "+mFmName);
        }
        mPresenter.recordLog(me.jessyan.art.mvp.Message.obtain(this), commonParam);
        TipsDialog dialog = new TipsDialog.Builder(this).canTouchCancle(false).setContent("您的网络不太给力～\n直播播放中断").setCancleText("重新加载").setConfirmText("取消").build();
        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {

            @Override
            public void onSure() {
                //取消
                if (PlayManager.isPlaying()){
                    PlayManager.playPause();
                }
            }

            @Override
            public void onCancle() {
                //重新加载
                Music music = new Music();
                music.image=mCoverUrl;
                music.url_other=mTimeStamp;
                music.type=3;
                music.id= Long.valueOf(mLiveId);
                music.url=playUrl;
                music.title=mGenderStr;
                music.contentid=mFmId;
                music.comments=anchorInfo;
                music.audioType=2;
                music.albumName=TextUtils.isEmpty(mTitle)||"null".equals(mTitle)?"":mTitle;
                music.start_play_time=System.currentTimeMillis();
                BytedanceTrackerUtil.saveMusicDetail(null,null);
                Constants.zhibo_music_detail_info_json=GsonUtil.toJson(music);
                PlayManager.playOnline(music);
            }
        });
        dialog.show();
    }

    private String getPath() {
        // Ensures the image folder exists; the result of mkdirs is not checked.
        String path = FileUtil.EXTERNAL_STORAGE + "/fm/image/";
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    private void uploadImage() {
        // Compresses the entry at cropIndex into the fm image folder. GIFs and empty paths are
        // passed through uncompressed.
        Luban.with(this)
                .load(uploadImageEntities.get(cropIndex).getUrl())
                .ignoreBy(Constants.DEFAULT_SIZE)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        try {
                            // Names the output by the MD5 of its path in base 32. A 128-bit digest
                            // gives at most 26 digits; the name is empty if MD5 is unavailable.
                            MessageDigest md = MessageDigest.getInstance("MD5");
                            md.update(filePath.getBytes());
                            return new BigInteger(1, md.digest()).toString(32);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(File file) {
                        Log.e("sendposter", file.getAbsolutePath());
                        // Uploads three form parts: the field name, the file and the session id.
                        // arg2 2 goes along, and the ADD_IMAGE reply sends the image to the room.
                        MultipartBody.Part fileType = MultipartBody.Part.createFormData("pic_name", "Filedata");
                        MultipartBody.Part sessionId = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        MultipartBody.Part body =
                                MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
                        List<MultipartBody.Part> parts = new ArrayList<>();
                        parts.add(fileType);
                        parts.add(body);
                        parts.add(sessionId);
                        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(YDZBWatchFMLiveActivityForLiver.this, ADD_IMAGE);
                        message.arg2 = 2;
                        mPresenter.upLoadImage(message, parts);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    public void onViewClicked() {
        // Opens the picker with request code 100, which onActivityResult checks.
        ChooseImageOrTakePhotoActivity.launchForResult(this,null, 100,"发送", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the Tencent SDK's QQ listener first, so share callbacks arrive
        // regardless of the request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
        if (resultCode == Activity.RESULT_OK) {
            // Picked images replace the previous batch. Each is marked as needing a crop, and the
            // upload starts with the entry at cropIndex.
            if (requestCode == 100) {
                ArrayList<String> datas = data.getStringArrayListExtra("images");
                if (uploadImageEntities==null){
                    uploadImageEntities=new ArrayList<UploadImageEntity>();
                }
                uploadImageEntities.clear();
                if (CommonUtil.isNotEmpty(datas)) {
                    for (String filePath : datas) {
                        UploadImageEntity uploadImageEntity = new UploadImageEntity(filePath);
                        uploadImageEntity.setNeedCrop(true);
                        uploadImageEntities.add(uploadImageEntity);
                    }
                    uploadImage();
                }
            }
        }
    }

    private synchronized void startCrop(int i) {
        // An index past the list means all images were handled, so the last image's file is
        // deleted and nothing more runs.
        if (i >= uploadImageEntities.size()) {
            File file = new File(uploadImageEntities.get(uploadImageEntities.size() - 1).getUrl());
            if (file.exists())
                file.delete();
            return;
        }
        showLoading(String.format("发送中"));
        // Each crop writes to a fresh file URI; the CROP_IMAGE reply reads it back from cropUri.
        cropUri = createCoverUri("_crop", true);
        mPresenter.cropImage(me.jessyan.art.mvp.Message.obtain(this, CROP_IMAGE), Uri.fromFile(new File(uploadImageEntities.get(i).getUrl())), cropUri, getContentResolver(), new LetterSettingEntity());
    }

    private Uri createCoverUri(String fileNameSuffix, boolean useFile) {
        // The file is named from the user id plus the suffix and recreated on each call, so an old
        // crop never remains.
        File file = FileUtil.createFile(8, LoginManager.getInstance().getUser().id + fileNameSuffix + ".jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri uri;
        if (useFile) {
            uri = Uri.fromFile(file);
        } else {
            uri = Utils.getUriFromFile(this, file);
        }
        return uri;
    }

    @Override
    public void onSendClicked(String content) {
        // Sends the text to the room, then tracks it as a submitted comment.
        sendText(content);
        InteractiveTracker.trackSubmitComment(mPageParams.getSource(),enterRoomInfo,content);
    }

    @Override
    public void onChooseImage() {
        // The send dialog's image action opens the image picker.
        onViewClicked();
    }

    @Override
    public void clickAd(AdvInfo adv) {
        // Ad clicks are only tracked here; opening the ad is left to the banner adapter.
        AliQtTracker.trackLrdpAdClick(AliQtTracker.getSourceDesc(mPageParams.getSource()), enterRoomInfo.bsid, enterRoomInfo.bs_name, enterRoomInfo.live_id,
                enterRoomInfo.title, AliTrackerHelper.getPlayStatus(finish.booleanValue()?2:3), adv.id, "");
    }

    /**
     * The room listener's audience, debug, warning and PK callbacks do nothing on this screen.
     */
    @Override
    public void onAudienceEnter(AudienceInfo audienceInfo) {
    }

    @Override
    public void onAudienceExit(AudienceInfo audienceInfo) {
    }

    @Override
    public void onDebugLog(String s) {
    }

    @Override
    public void onWarning(int i, String s, Bundle bundle) {
    }

    @Override
    public void onRequestRoomPK(AnchorInfo host) {
    }

    @Override
    public void onQuitRoomPK(AnchorInfo host) {
    }

    /**
     * Called for command 11 after the envelope animation has started; it adds nothing more.
     */
    protected void handleEnvelopeMsg(String message) {
    }

    /**
     * Attention events are received but not acted on.
     */
    @Subscriber
    public void onEvent(AttentionEvent attentionEvent) {
    }

    /**
     * Required by one of the implemented listener interfaces and does nothing.
     */
    @Override
    public void loadMore() {
    }

}
