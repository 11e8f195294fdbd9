/*
 * Runs the app's launch screen: a few seconds after start it decides between a guide pager, a
 * server-supplied image or video advert, or going straight to MainActivity, and it routes deep
 * links and Umeng links to content screens. initData fires presenter requests whose replies come
 * back through handleMessage, which stores the SplashAD, the reward config and the gray-mode flag.
 * The WeakHandler's message 1, posted three seconds later, reads that stored SplashAD to choose
 * between the advert and the main page. An advert runs a per-second skip countdown that ends in
 * toMainPage, while a click on it cancels pending runnables, reports the click and opens its
 * target. Video adverts play a locally cached file through a TXVodPlayer that pauses during phone
 * calls.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.GlobalVariable;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.manager.AppStatusManager;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.mvp.modle.SplashAD;
import com.calratra.radiopeanut.mvp.modle.reward.RewardConfigInfo;
import com.calratra.radiopeanut.mvp.presenter.SplanPresenter;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.TopicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoPageDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.OtherRadioActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayNetRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.utils.ClearResidualFilesRunnable;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.widget.AutoScrollViewPager;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

/**
 * Serves both as the presenter's view, receiving replies in handleMessage, and as the vod player's
 * listener, receiving playback events in onPlayEvent.
 */
public class SplanActivity extends BaseActivity<SplanPresenter> implements IView, ITXVodPlayListener {

    /**
     * Request tags carried in a message's arg1 so handleMessage can tell which reply it holds.
     */
    private static final int GET_SHARE_IMAGE = 0x111;

    private static final int GET_APP_AGREEMENT = 0x112;

    private static final int REQ_REWARD_CONFIG = 0x113;
    @BindView(R.id.view_pager_first)
    ViewPager mPager;

    @BindView(R.id.launch_image)
    View mLaunchImage;

    @BindView(R.id.iv_splash)
    ImageView mImageView;

    @BindView(R.id.tv_jump_ad)
    TextView mJumpADtxt;

    @BindView(R.id.tv_jump_ad1)
    TextView mJumpADtxt1;
    /**
     * Fallback delay in milliseconds before leaving for MainActivity when an advert can't be shown
     * straight away, or when a request comes back with what 1002.
     */
    private int DELAY_KEEP_TIME_MIN = 3 * 1000;// 跳转时间

    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    @BindView(R.id.rl_content)
    RelativeLayout mContent;

    /**
     * Last advert received in handleMessage; it stays null until that reply arrives, and the
     * 3-second handler message treats null as no advert.
     */
    private SplashAD mSplashAD;

    private int color;

    @BindView(R.id.text_layout)
    LinearLayout mTextLayout;

    /**
     * Countdown runnable built in initKeepTimeView; it reposts itself every second, so exit paths
     * remove it and toMainPage also nulls it.
     */
    Runnable mKeepTimeRunnable;
    /**
     * Runnable that opens the main page; advert clicks remove it from the handler before
     * navigating.
     */
    Runnable mToMainRunnable;

    @BindView(R.id.ad_container)
    View mAdContainer;  //图片广告
    /**
     * Page tracking parameters, passed as a bundle when a Umeng link routes to the video detail
     * screen in route 16.
     */
    private final PageTrackParams mPageParam = PageTrackParams.getParams(3);

    //播放器
    @BindView(R.id.videoView)
    TXCloudVideoView mVideoView;
    /**
     * Created only for video adverts in setVideoView, so the lifecycle callbacks check for null
     * before pausing or resuming it.
     */
    private TXVodPlayer mPlayer;

    /**
     * Created with the player in setVideoView; it ties playback to the phone's call state.
     */
    private TXPhoneStateListener mPhoneListener = null;

    @BindView(R.id.autoVp)
    AutoScrollViewPager autoVp;

    @BindView(R.id.viewLayout)
    View viewLayout;

    @BindView(R.id.tip2)
    View tip2;

    @Override
    protected void onResume() {
        // Restarts page timing and a paused video advert; the null check covers image adverts and
        // the guide path, where no player exists.
        super.onResume();
        AliQtTracker.onPageStart("hs_open_screen_page");
        if (mPlayer != null) {
            mPlayer.resume();
            mVideoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AliQtTracker.onPageEnd("hs_open_screen_page");
        // Drops the keep-screen-on flag added in setVideoView so the screen may sleep while the
        // launch screen isn't in front.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mPlayer != null) {
            mVideoView.onPause();
            mPlayer.pause();
        }
    }

    @BindView(R.id.voiceImg)
    ImageView voiceImg;

    @BindView(R.id.jumptv)
    TextView jumptv;

    /**
     * Starts true to match the setMute(true) call in setVideoView; the speaker button flips the
     * flag, the icon and the player together.
     */
    private boolean isMute = true;

    private void setVideoView(final SplashAD mSplashAD) {
        // Builds the player for a video advert and starts it on the cached file; autoplay is off,
        // so playback only begins when the prepared event reaches onPlayEvent and calls resume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        viewLayout.setVisibility(View.VISIBLE);
        mPlayer = new TXVodPlayer(this);
        int   mCurrentRenderRotation = 0;
        int mCurrentRenderMode = 1;
        mPlayer.setRenderRotation(mCurrentRenderRotation);
        mPlayer.setRenderMode(mCurrentRenderMode);
        mPlayer.setVodListener(this);
        mPlayer.setMute(true);
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setCacheFolderPath(FileUtil.DIR_VIDEO);
        // Keeps a single cached item in the video folder.
        config.setMaxCacheItems(1);
        mPlayer.setConfig(config);
        mPlayer.setAutoPlay(false);
        mPlayer.setPlayerView(mVideoView);

        // Pauses the advert while a call rings or is active and resumes it once the line goes
        // idle.
        mPhoneListener = new TXPhoneStateListener(this, mPlayer);
        mPhoneListener.startListen();


        // Plays the local copy, not mSplashAD.video_url; updateADView only calls this method when
        // the stored video preference matches the advert's URL.
        File file = new File(FileUtil.DIR_VIDEO + "adu1.mp4");

        mPlayer.startPlay(file.getPath());

        // Advert click: cancels both pending runnables so neither reopens MainActivity behind the
        // target, reports the click to the server, then picks a destination.
        jumptv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                mHandler.removeCallbacks(mToMainRunnable);
                mHandler.removeCallbacks(mKeepTimeRunnable);
                if(mSplashAD!=null)
                reqAdvClick(mSplashAD.id);
                if (mSplashAD != null && mSplashAD.status == 1) {
                    // modelid 200 opens the main screen with argument 1; cid_type 6 with a
                    // live_type other than 3 hands the ids to MainActivity; anything else opens
                    // MainActivity and then the card target.
                    if (mSplashAD.modelid == 200) {
                        MainActivity.launch(SplanActivity.this, 1);
                    } else {
                        if (mSplashAD.cid_type == 6 && mSplashAD.live_type!=3) {
                            MainActivity.launch(SplanActivity.this, mSplashAD.cid + "", mSplashAD.bs_type, mSplashAD.bs_id, mSplashAD.live_type);
                        } else {
                            startActivity(new Intent(SplanActivity.this, MainActivity.class));
                            // For cid_type 6 the bs_id becomes the content id, and a video or
                            // voice bs_type becomes the title, before CardManager receives them.
                            if (mSplashAD.cid_type == 6) {
                                mSplashAD.content_id = mSplashAD.bs_id;
                                if ("video".equals(mSplashAD.bs_type) ||
                                        "voice".equals(mSplashAD.bs_type)) {
                                    mSplashAD.title = mSplashAD.bs_type;
                                }
                            }
                            // A zero modelid falls back to cid_type, so CardManager receives the
                            // card's type instead of 0.
                            if (mSplashAD.modelid == 0) {
                                mSplashAD.modelid = mSplashAD.cid_type;
                            }
                            startActivity(new Intent(SplanActivity.this, MainActivity.class));
                            CardManager.launchAdvCardClick(mSplashAD.modelid, mSplashAD.cid, mSplashAD.content_id, mSplashAD.url, mSplashAD.title, SplanActivity.this);
                        }
                    }
                    finish();
                } else if (mSplashAD != null && !TextUtils.isEmpty(mSplashAD.url)) {
                    MainActivity.launch(SplanActivity.this, -1L, "", 3, mSplashAD.url, mSplashAD.title);
                    finish();
                }
            }
        });


        voiceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // Toggles sound on each tap, keeping the icon in step with the player's mute
                // state.
                if (isMute) {
                    voiceImg.setImageResource(R.mipmap.icons_voice);
                    mPlayer.setMute(false);
                    isMute = false;
                } else {
                    isMute = true;
                    voiceImg.setImageResource(R.mipmap.icons_novoice);
                    mPlayer.setMute(true);
                }
            }
        });
    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        // Reacts to the three player events named in the inline notes; all other events are
        // ignored.
        if (event == 2009) { // 分辨率改变
            int width = param.getInt("EVT_PARAM1");
            int height = param.getInt("EVT_PARAM2");
            // Portrait or square video gets rotation 0; wider video keeps its current rotation.
            if (width <= height) {
                mPlayer.setRenderRotation(0);
            }
        } else if (event == 2013) { // 点播准备完成
            // Needed because setAutoPlay(false) leaves the prepared video paused until resume is
            // called.
            if (null != mPlayer) {
                mPlayer.resume();
            }
        } else if (event == 2006) { // 播放结束
            // When the video ends the user goes to the main page, even if the countdown is still
            // running.
            toMainPage();
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // 应用已在运行、只是被带到前台时，不再重复显示闪屏
        if (!isTaskRoot()) {
            // Returns 0 right after calling finish, and the layout id in every other case.
            Intent intent = getIntent();
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                finish();
                return 0;
            }
        }
        return R.layout.activity_splan;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A link that arrives while the launch screen is still open goes through the same routing
        // as the first intent.
        super.onNewIntent(intent);
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        // Routes a VIEW intent whose path holds two numbers straight to a card, then passes the
        // intent data to the Umeng link handler, whose matched parameters come back through
        // umlinkAdapter.onLink.
        if(intent != null && Intent.ACTION_VIEW.equals(intent.getAction())){
            if(!TextUtils.isEmpty(intent.getData().getPath())) {
                String temp = intent.getData().getPath();
                try {
                    // Strips one leading slash and splits on slashes, so a path of /12/345 gives
                    // 12 and 345 to launchCardClick; a missing or non-numeric segment throws, is
                    // caught and printed, and the screen keeps its normal flow.
                    String[] stringArray = temp.replaceFirst("^/", "").split("/");
                    CardManager.launchCardClick(Integer.valueOf(stringArray[0]), Integer.valueOf(stringArray[1]), "", "", this);
                    toMainPage();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        MobclickLink.handleUMLinkURI(SplanActivity.this, intent.getData(), umlinkAdapter);


        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
        }
    }

    /**
     * Listener for Umeng links; it maps the redirectPath parameter to a content screen.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String link, HashMap<String, String> params) {
            if (!link.isEmpty()) {

            }
            if (!params.isEmpty()) {
                String redirectPath = params.get("redirectPath");
                String cid = params.get("cid");
                String id = params.get("id");
                String url = params.get("url");
                String liveId = params.get("live_id");
                String modelId = params.get("modelid");

                // MainActivity is started before the target, so the target opens on top of it.
                startActivity(new Intent(SplanActivity.this, MainActivity.class));

                // Values 1 to 16 select the screen; 12 and unknown values open nothing beyond
                // MainActivity, and every value still finishes this activity afterwards.
                int types = Integer.valueOf(redirectPath);
                if (1 == types) {
                    //启动专辑
                    VideoAlbumActivity.launch(SplanActivity.this, id, 0, 0);
                } else if (2 == types) {
                    MusicAlbumActivity.launch(SplanActivity.this, id, 0);
                } else if (3 == types) {
                    //如果是h5页，直接打开h5页
                    ActivityWebActivity.launch(SplanActivity.this, id, url);
                } else if (4 == types) {
                    MusicDetailActivity.launchActivity(SplanActivity.this, id);
                } else if (5 == types) {
                    // Without a cid the short launcher is used; with one, the cid is passed along.
                    if (TextUtils.isEmpty(cid)) {
                        VideoDetailActivity.launchActivity(SplanActivity.this, id);
                    } else {
                        VideoDetailActivity.launchActivity(SplanActivity.this, id, cid, 0);
                    }
                } else if (6 == types) {
                    VideoPageDetailActivity.launch(SplanActivity.this, Integer.valueOf(id), 0, Integer.valueOf(cid));
                } else if (7 == types) {
                    // Route 7 parses modelid as an int and id as a long for a card click, the same
                    // path the two-segment deep link takes.
                    CardManager.launchCardClick(Integer.valueOf(modelId), Long.valueOf(id), url, "", SplanActivity.this);
                }else if (8 == types) {
                    MusicDetailActivity.launchActivity(SplanActivity.this, cid, id, 0);
                }else if (9 == types) {
                    ZhiboActivity.launch(SplanActivity.this, Long.valueOf(id));
                }else if (10 == types) {
                    // Route 10 asks LiveManager to load the live_id's data rather than opening a
                    // screen directly.
                    LiveManager mLiveManager = new LiveManager(SplanActivity.this);
                    mLiveManager.reqData("", liveId, -1, false);
                }else if (11 == types) {
                    String backListenType = params.get("backListen_type");
                    String record_id = params.get("record_id");
                    String play_type = params.get("play_type");

                    // backListen_type 1 opens the network record player, with a play_type of 2
                    // passed as true; any other value opens the local record player.
                    if (backListenType.equals("1")) {
                        YDZBPlayNetRecordActivity.launch(SplanActivity.this, record_id, "", "", "2".equals(play_type));
                    }else{
                        YDZBPlayRecordActivity.launch(SplanActivity.this, record_id, 0, "", false);
                    }
                }else if (12 == types) {
                }else if (13 == types) {
                    TopicDetailActivity.launch(SplanActivity.this, Long.valueOf(id));
                }else if (14 == types) {
                    VirtualRadioDetailActivity.launch(SplanActivity.this, Integer.valueOf(id), "");
                }else if (15 == types) {
                    OtherRadioActivity.launch(SplanActivity.this, Integer.valueOf(id), "");
                }else if(16 == types){
                    // Route 16 uses the video package's VideoDetailActivity, not the first-tab one
                    // imported above, and passes the page tracking bundle.
                    com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity.launch(SplanActivity.this, Integer.valueOf(id), 4, -1, mPageParam.toBundle());
                }
                // Once finishing, the pending handler message 1 does nothing, because it checks
                // isFinishing.
                finish();
            }
        }

        /**
         * 安装完成回调
         * @param params 获取到传递参数
         * @param uri 获取到Universal Link
         */
        @Override
        public void onInstall(HashMap<String, String> params, Uri uri) {
            // Feeds the install link back into the same handler, so its parameters reach onLink
            // and route like any other link.
            String installLink = uri.toString();
            if (!installLink.isEmpty()) {
                MobclickLink.handleUMLinkURI(SplanActivity.this, uri, umlinkAdapter);
            }
        }

        @Override
        public void onError(String s) {
        }
    };

    /**
     * Guide pages shown by MyAdapter; only the last one is clickable, and clicking it ends the
     * guide.
     */
    private Integer[] mImages = {R.mipmap.splan_1, R.mipmap.splan_2, R.mipmap.splan_3, R.mipmap.splan_4,R.mipmap.splan_5};


    @Override
    public void initData(Bundle savedInstanceState) {

         // Handles a launch link first, so a deep link can navigate while the rest of the splash
         // flow still starts.
         parseIntent(getIntent());

        TinyPref.getInstance().putBoolean("xinmeng_sharedpreference_first", true);
        // Background requests whose replies come back through handleMessage.
        mPresenter.getText(me.jessyan.art.mvp.Message.obtain(this));
        mPresenter.getShareDefaultImage(me.jessyan.art.mvp.Message.obtain(this));
        AppStatusManager.getInstance().setAppStatus(1);

        // Message 1 is the decision point: three seconds from now the handler chooses the guide,
        // the advert or the main page from whatever replies have arrived by then.
        mHandler.sendEmptyMessageDelayed(1, 3 * 1000);

        reqShareImage();
        mPresenter.getAppAgreement(me.jessyan.art.mvp.Message.obtain(this, GET_APP_AGREEMENT));
        // Gray-mode request tagged REQ_COLOR; its reply can desaturate the whole window.
        mPresenter.getColor(me.jessyan.art.mvp.Message.obtain(this, REQ_COLOR));
        // Branches on the same preference flag that the handler's message 1 and the last guide
        // page use: an unset flag shows the guide pager, a set flag requests the splash advert.
        if (!TinyPref.getInstance().getBoolean("xinmeng_sharedpreference_first", false)) {
            mLaunchImage.setVisibility(View.GONE);
            MyAdapter adapter = new MyAdapter();
            mPager.setAdapter(adapter);
            mToMainRunnable = new Runnable() {
                @Override
                public void run() {
                    toMainPage();
                }
            };
            reqRewardConfig();
        } else {
            mToMainRunnable = new Runnable() {
                @Override
                public void run() {
                    toMainPage();
                }
            };

            // screenWidth is set before the advert request because requestOptions and the image
            // listener both scale to it.
            screenWidth= PixelUtil.getScreenWidth(this);
            mPresenter.getSplashAD(me.jessyan.art.mvp.Message.obtain(this));
            reqRewardConfig();
        }
        // Clears leftover files on a background thread so the launch screen isn't held up.
        new Thread(new ClearResidualFilesRunnable()).start();
    }

    private void reqShareImage() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_SHARE_IMAGE;
    }

    private void reqAppAgreement() {
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = GET_APP_AGREEMENT;
    }

    /**
     * 前往首页
     */
    private void toMainPage() {
        // Removes the countdown before finishing so its next tick cannot start MainActivity a
        // second time.
        startActivity(new Intent(SplanActivity.this, MainActivity.class));
        if (mKeepTimeRunnable != null) {
            mHandler.removeCallbacks(mKeepTimeRunnable);
            mKeepTimeRunnable = null;
        }
        finish();
    }

    @Override
    public SplanPresenter obtainPresenter() {
        // Builds the presenter from the app component held by the framework; its replies reach
        // handleMessage.
        return new SplanPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String s) {

    }

    /**
     * Pauses the video player during calls and resumes it afterwards; it holds the player weakly
     * and keeps only the application context, so it holds on to neither the activity nor the
     * player.
     */
    static class TXPhoneStateListener extends PhoneStateListener implements Application.ActivityLifecycleCallbacks {
        WeakReference<TXVodPlayer> mPlayer;
        Context mContext;
        /**
         * Incremented on every activity resume and decremented on every stop across the whole
         * application once registered; resuming after a call requires it to be 0 or more.
         */
        int activityCount = 0;

        public TXPhoneStateListener(Context context, TXVodPlayer player) {
            super();
            mPlayer = new WeakReference<TXVodPlayer>(player);
            mContext = context.getApplicationContext();
        }

        public void startListen() {
            // Call-state events and activity callbacks both begin only after this call; stopListen
            // undoes both registrations.
            TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
            telephonyManager.listen(this, PhoneStateListener.LISTEN_CALL_STATE);
            BaseApplication.getInstance().registerActivityLifecycleCallbacks(this);
        }

        public void stopListen() {
            TelephonyManager telephonyManager = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE));
            telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
            BaseApplication.getInstance().unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // The player may already have been collected, so each branch checks for null.
            TXVodPlayer player = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE: {
                    // Example: after one activity resumes (count 1) and then stops (count 0), an
                    // idle call state still resumes playback; a count below 0 skips it.
                    if ((null != player) && (activityCount >= 0)) {
                        player.resume();
                    }
                }
                break;
                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    if (null != player) {
                        player.pause();
                    }
                }
                break;
                case TelephonyManager.CALL_STATE_RINGING: {
                    if (null != player) {
                        player.pause();
                    }
                }
                break;
                default:
                    break;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            activityCount++;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        boolean isInBackground() {
            // True only when stops have outnumbered resumes since registration.
            return activityCount < 0;
        }
    }

    /**
     * Handles message 1 sent from initData, which decides where the launch screen goes next; it
     * does nothing once the activity is finishing.
     */
    WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 1 && !isFinishing()) {
                if (!TinyPref.getInstance().getBoolean("xinmeng_sharedpreference_first", false)) {
                    if (mPager != null) {
                        mPager.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (NetworkUtil.isConnected()) {
                        // An advert is shown only with a network connection and either a video URL
                        // or at least one image; otherwise the user goes straight to the main
                        // page.
                        if (mSplashAD != null && (!TextUtils.isEmpty(mSplashAD.video_url) || ((mSplashAD.image!=null)&&mSplashAD.image.size()>0))) {
                            updateADView(mSplashAD);
                            if (mContent != null) {
                                mContent.setVisibility(View.VISIBLE);
                            }
                        } else {
                            toMainPage();
                        }
                    } else {
                        toMainPage();
                    }
                }
            }
            return false;
        }
    });

    /**
     * Tag for the gray-mode request; a reply with arg2 of 1 turns gray mode on.
     */
    private final int REQ_COLOR = 0x114;
    @Override
    public void handleMessage(me.jessyan.art.mvp.Message message) {
        if (message.what == 1001) {
            if (message.arg1!=GET_SHARE_IMAGE) {
                if (message.arg1==REQ_REWARD_CONFIG) {
                    ResponseBase<RewardConfigInfo> info = (ResponseBase<RewardConfigInfo>) message.obj;
                    GlobalVariable.initRewardConfig(info.data);
                }else if (message.arg1==REQ_COLOR) {
                    // The gray flag is committed to preferences for other screens and also applied
                    // here right away.
                    SPUtils.putAnyCommit("foshan_key_color_gray_udid",message.arg2==1);
                    /** 是否启用灰色模式 */
                    if (message.arg2 == 1){
                        Paint paint = new Paint();
                        ColorMatrix cm = new ColorMatrix();
                        // Zero saturation turns every colour gray; drawing the decor view through
                        // a hardware layer with this paint applies the filter to the whole window.
                        cm.setSaturation(0);
                        paint.setColorFilter(new ColorMatrixColorFilter(cm));
                        getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                    }
                } else {
                    // Any other tag is taken as the advert reply; it is stored for message 1, and
                    // the advert's id and title are reported for page tracking.
                    mSplashAD = (SplashAD) message.obj;
                    AliQtTracker.trackOpenScreenPage(mSplashAD.content_id,mSplashAD.title);
                }
            }
        } else if (message.what == 1002) {
            // On what 1002 for any request except the share image or agreement, the main page
            // opens after the fallback delay, provided the preference flag is set.
            if (message.arg1!=GET_SHARE_IMAGE&&message.arg1!=GET_APP_AGREEMENT) {
                if (TinyPref.getInstance().getBoolean("xinmeng_sharedpreference_first", false)) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toMainPage();
                        }
                    }, DELAY_KEEP_TIME_MIN);
                }
            }
        }
    }

    private void initKeepTimeView(final SplashAD mSplashAD) {
        // Starts the per-second skip countdown and makes both skip labels leave for the main page.
        mKeepTimeRunnable = new Runnable() {
            // Counts down from the advert's keep value, with a floor of 3. Example: keep 5 shows
            // 5, 4, 3, 2, 1 and 0 a second apart and opens the main page on the tick that shows 0;
            // a keep of 1 or 0 runs as 3.
            int keep = mSplashAD.keep >= 3 ? mSplashAD.keep : 3;

            @Override
            public void run() {
                mJumpADtxt1.setVisibility(View.VISIBLE);
                mJumpADtxt1.setText("跳过 " + keep + "s");
                keep--;
                if (keep >= 0) {
                    mHandler.postDelayed(mKeepTimeRunnable, 1000);
                } else {
                    toMainPage();
                }
            }
        };
        // The first tick runs immediately, so the label appears without a one-second wait.
        mHandler.post(mKeepTimeRunnable);

        mJumpADtxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                toMainPage();
            }
        });
        mJumpADtxt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                toMainPage();
            }
        });
    }


    /**
     * Screen width in pixels, set in initData's advert branch; the image request and its listener
     * both size to it.
     */
    int screenWidth ;

    /**
     * Loads the advert image at screen width and original height, bypassing the memory cache,
     * without animation, and shows white while loading or on error.
     */
    public RequestOptions requestOptions() {

        return  new RequestOptions().dontAnimate()
                .override(screenWidth, Target.SIZE_ORIGINAL)
                .skipMemoryCache(true)
                .fitCenter()
                .placeholder(R.color.white).error(R.color.white);
    }

    private void updateADView(final SplashAD mSplashAD) {
        // Lays out the advert once message 1 has chosen it: sets up the click label, then takes
        // either the video path or the image path.
        if (mSplashAD == null || mTextLayout == null) {
            return;
        }
        // The click label is hidden only when the advert has status 0 and no URL, since neither
        // click branch would act on it.
        if (mSplashAD.status == 0 && TextUtils.isEmpty(mSplashAD.url)) {
            jumptv.setVisibility(View.GONE);
        }else{
            jumptv.setVisibility(View.VISIBLE);
        }
        // A URL that doesn't contain Constants.AREA gets a label saying the click leads to a
        // third-party page.
        if (!TextUtils.isEmpty(mSplashAD.url) && !mSplashAD.url.contains(Constants.AREA)) {
            jumptv.setText("点击跳转至第三方页面");
        }
        mTextLayout.setVisibility(View.GONE);
        if (mSplashAD.adv_type==3) { //视频广告
            // The preference holds a video URL; it must match this advert's URL before the local
            // file is played.
            String mFile = TinyPref.getInstance().getString("pref_video_file_adu_file");
            if (TextUtils.isEmpty(mFile) || !mFile.equals(mSplashAD.video_url)) {//url不一样的下载
                // On a mismatch the main page opens after the fallback delay, the stored URL is
                // cleared, and on Wi-Fi the advert's URL is passed to BaseApp.startVideo.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toMainPage();
                    }
                }, DELAY_KEEP_TIME_MIN);
                TinyPref.getInstance().putString("pref_video_file_adu_file", "");
                if(NetworkUtil.isWifiConnected(this)) {
                    BaseApp.getInstance().startVideo(mSplashAD.video_url);
                }
                viewLayout.setVisibility(View.GONE);
            } else {
                tip2.setVisibility(View.VISIBLE);
                setVideoView(mSplashAD);
                initKeepTimeView(mSplashAD);
            }
        } else {
            initKeepTimeView(mSplashAD);
            // The image listener scrolls the view itself, so touch events are consumed here to
            // keep the user from scrolling it.
            mScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    return true;
                }
            });

             // Only the first image in the list is loaded.
             Glide.with(this).load(mSplashAD.image.get(0)).apply(requestOptions())
                .listener(new RequestListener<Drawable>() {
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (mImageView != null) {
                            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mImageView.getLayoutParams();
                            layoutParams.width = screenWidth;

                            // 按屏幕宽度等比缩放图片高度
                            int heiht = resource.getIntrinsicHeight();
                            // Scales the height to the screen width. Example: a 720 by 1280 image
                            // on a 1080-pixel screen gets ceil(1280 * 1080 / 720) = 1920.
                            if (resource.getIntrinsicWidth() != screenWidth) {
                                heiht = (int) Math.ceil((1.0f * resource.getIntrinsicHeight() * screenWidth) / resource.getIntrinsicWidth());
                            }

                            layoutParams.height = heiht;
                            mImageView.setLayoutParams(layoutParams);
                            // Scrolls to the image height at once and again after layout, when the
                            // new size has taken effect; the posted runnable re-checks the view
                            // for null first.
                            mScrollView.scrollTo(0, heiht);
                            int finalHeiht = heiht;
                            mScrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mScrollView != null) {
                                        mScrollView.scrollTo(0, finalHeiht);
                                    }
                                }
                            });
                        }
                        // Returning false lets Glide put the drawable into mImageView itself.
                        return false;
                    }
                })

                .into(mImageView);


            // Swaps the launch image for the advert container.
            mAdContainer.setVisibility(View.VISIBLE);
            mLaunchImage.setVisibility(View.GONE);

            // Uses the same click routing as the video label, and adds click tracking for card
            // targets.
            jumptv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if (mSplashAD == null) {
                        return;
                    }
                    reqAdvClick(mSplashAD.id);
                    mHandler.removeCallbacks(mToMainRunnable);
                    mHandler.removeCallbacks(mKeepTimeRunnable);
                    if (mSplashAD.status == 1) {
                        if (mSplashAD.modelid == 200) {
                            MainActivity.launch(SplanActivity.this, 1);
                        } else {
                            if (mSplashAD.cid_type == 6 && mSplashAD.live_type!=3) {
                                MainActivity.launch(SplanActivity.this, mSplashAD.cid + "", mSplashAD.bs_type, mSplashAD.bs_id, mSplashAD.live_type);
                            } else {
                                if (mSplashAD.modelid == 0) {
                                    mSplashAD.modelid = mSplashAD.cid_type;
                                }
                                startActivity(new Intent(SplanActivity.this, MainActivity.class));
                                CardManager.launchAdvCardClick(mSplashAD.modelid, mSplashAD.cid, mSplashAD.content_id, mSplashAD.url, mSplashAD.title, SplanActivity.this);
                                BytedanceTracker.trackLaunchClickBanner(mSplashAD.url, mSplashAD.title, "0");
                                AliQtTracker.trackOspAdClick(mSplashAD.content_id,mSplashAD.title);
                            }
                        }
                        finish();
                    } else if (mSplashAD != null && !TextUtils.isEmpty(mSplashAD.url)) {
                        MainActivity.launch(SplanActivity.this, -1L, "", 3, mSplashAD.url, mSplashAD.title);
                        finish();
                    }
                }
            });

        }
    }

    /**
     * Pager adapter over the advert's image URLs that loops when there is more than one.
     */
    class AutoAdapter extends PagerAdapter {

        private ImageManager imageManager;

        public AutoAdapter() {
            super();
            imageManager = new ImageManager(SplanActivity.this);
        }

        @Override
        public int getCount() {
            // More than one image reports Integer.MAX_VALUE pages so the pager seems endless; a
            // single image gives one page.
            return mSplashAD.image.size() > 1 ? Integer.MAX_VALUE : 1;  //多张图时设置为int的最大值
        }

        public String getItem(int position) {

            // Wraps the page index onto the list: with 3 images, position 7 shows image 1; a
            // missing or empty list gives null.
            if (mSplashAD != null && mSplashAD.image.size() > 0)
                return mSplashAD.image.get(position % mSplashAD.image.size());

            return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(SplanActivity.this).inflate(R.layout.vw_image, container, false);

            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            imageManager.ShowImage(getItem(position), imageView);

            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the inflated views themselves, so an identity check matches a page to its
            // object.
            return arg0 == arg1;
        }

    }

    /**
     * Pager over the fixed guide images in mImages.
     */
    class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {

            return mImages.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(SplanActivity.this).inflate(R.layout.vw_image, container, false);

            ImageView imageView = (ImageView) view.findViewById(R.id.iv_image);
            imageView.setImageResource(mImages[position]);
            // Only the last guide page takes clicks: it opens the main page, sets the preference
            // flag checked in initData and message 1, and finishes.
            if (position == mImages.length - 1) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        startActivity(new Intent(SplanActivity.this, MainActivity.class));
                        TinyPref.getInstance().putBoolean("xinmeng_sharedpreference_first", true);
                        finish();
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    private void reqAdvClick(int id) {
        // Reports an advert click to the server by advert id.
        CommonParam commonParam = new CommonParam();
        commonParam.put("id", id);
        mPresenter.addAdvClick(me.jessyan.art.mvp.Message.obtain(this), commonParam);
    }

    private void reqRewardConfig() {
        // Tagging arg1 with REQ_REWARD_CONFIG makes handleMessage pass the reply's data to
        // GlobalVariable.initRewardConfig.
        me.jessyan.art.mvp.Message message = me.jessyan.art.mvp.Message.obtain(this);
        message.arg1 = REQ_REWARD_CONFIG;
        CommonParam commonParam = new CommonParam();
        mPresenter.getRewardConfig(message, commonParam);
    }

    @Override
    protected void onDestroy() {
        // Removes the countdown so it cannot keep ticking against a destroyed activity.
        if (mKeepTimeRunnable != null) {
            mHandler.removeCallbacks(mKeepTimeRunnable);
            mKeepTimeRunnable = null;
        }
        super.onDestroy();
    }


    @Override
    protected void initImmersionBar() {
        // Makes the status and navigation bars transparent so the launch screen draws beneath
        // them.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentBar().init();
    }

    @Override
    protected boolean isCheckPermission() {
        return false;
    }
}
