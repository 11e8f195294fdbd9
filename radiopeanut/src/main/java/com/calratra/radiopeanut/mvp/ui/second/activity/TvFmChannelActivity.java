/*
 * Shows one radio channel: a header over its live audio stream, plus a tab strip and pager with
 * one program-list page per weekday. launch() passes the channel id and name in the Intent, and
 * initData() reads them and then runs two presenter requests. handleMessage() takes both results:
 * the channel result starts playback, and the program list builds the tabs. Player status comes
 * back through event-bus subscribers that refresh the play icon and loading view. An accelerometer
 * listener and the fullscreen button both switch between portrait and landscape, sharing the
 * user-override flags. The share dialog also carries the collect and like actions.
 */
package com.calratra.radiopeanut.mvp.ui.second.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.markmjw.platform.ShareModel;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.StatusChangedEvent;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.info.detail.MusicDetail;
import com.calratra.radiopeanut.mvp.modle.interaction.ProgramList;
import com.calratra.radiopeanut.mvp.modle.radio.Channel;
import com.calratra.radiopeanut.mvp.presenter.RadioPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.second.fragment.FmProgramListFragment;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.calratra.radiopeanut.widget.magic.SimplePagerTitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.simple.eventbus.Subscriber;

public class TvFmChannelActivity extends BaseActivity<RadioPresent> implements SensorEventListener {

    /**
     * Bound by ButterKnife to the title bar; used for the title, the share action, and as the
     * Handler-bearing view that delays the channel request.
     */
    @BindView(R.id.title_bar)
    TitleBar mStatusBar;
    /**
     * Channel id from the Intent; 0 when the extra is missing. It is sent in both requests and
     * matched against the playing Music to detect a stream already in progress.
     */
    private int mId;
    private String mChannelName;
    /**
     * Set only when the channel result arrives; the share, collect and like paths read its fields,
     * so they depend on that result having come in.
     */
    private Channel mChannel;
    @BindView(R.id.loadingView)
    View mLoading;
    @BindView(R.id.play_icon)
    ImageView mPlayIcon;
    @BindView(R.id.iv_fullscreen)
    ImageView mFullscreen;
    @BindView(R.id.playerBottomLayout)
    View mBottomLayout;
    @BindView(R.id.user_info_container)
    View mUserInfoContainer;
    /**
     * Header area holding the player controls; changeOrientation() resizes it between full height
     * and 211dp.
     */
    @BindView(R.id.video_view_container)
    View mVideoViewContainer;
    /**
     * 头像
     */
    @BindView(R.id.fm_avatar)
    ImageView mAvatar;
    /**
     * 频道名称
     */
    @BindView(R.id.fm_name)
    TextView mName;
    /**
     * 直播时间
     */
    @BindView(R.id.fm_time)
    TextView mTime;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ImageManager mImageManager;
    /**
     * Weekly schedule from the program-list request; each entry of week becomes one tab and one
     * fragment.
     */
    private ProgramList mProgramList;
    String[] str;
    ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Gates the play/pause button: it becomes true on the first status event whose playing state
     * differs from nowStatu, and play() resets it to false for a new URL.
     */
    private boolean mIsBeginPlay = false;
    private boolean mIsPlayLive = true;
    private boolean mIsPause = false;
    /**
     * Cleared by play() when the same URL is requested again.
     */
    private boolean mIsOtherPause = false;
    /**
     * Stream URL last handed to the player; startPlayMusic() compares it with the playing Music's
     * url to decide between resuming and starting anew.
     */
    private String mCurrentPlayUrl = "";

    /**
     * Mirrors the current configuration; it is set only in changeOrientation(), so it follows the
     * system's change rather than the request.
     */
    private boolean mIsLandscape = false;
    /**
     * User overrides: while one is set, the sensor handler will not auto-rotate away from the
     * orientation the user picked with the fullscreen button.
     */
    private boolean mLandscapeByUser = false;
    private boolean mPortraitByUser = false;

    private static final String KEY_ID = "ID";
    private static final String KEY_CHANNEL_NAME = "CHANNEL_NAME";

    /**
     * Request tags carried in Message.arg1 so handleMessage() can tell which presenter call a
     * reply belongs to.
     */
    private static final int GET_LIST = 272;
    private static final int GET_CHANNEL_LIST = 272;
    private static final int GET_CHANNEL = 273;
    private static final int DEL_COLLECT = 274;
    private static final int ADD_COLLECT = 275;
    private static final int ADD_LIKE = 276;

    /**
     * Starts this screen for a channel; the id and name are read back in getIntentData() under the
     * same keys.
     */
    public static void launch(Context context, int id, String name) {
        Intent intent = new Intent(context, TvFmChannelActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_CHANNEL_NAME, name);
        context.startActivity(intent);
    }

    /**
     * Last playing state seen from StatusChangedEvent; it starts false, so an initial event
     * reporting not-playing is ignored.
     */
    private boolean nowStatu;

    @Subscriber
    public void onEvent(StatusChangedEvent event) {
        if (event.isPlaying() == nowStatu) {
            return;
        }
        mIsBeginPlay = true;
        nowStatu = event.isPlaying();
        if (event.isPrepared()) {
            mLoading.setVisibility(View.GONE);
        }
        if (PlayManager.isPause()) {
            mPlayIcon.setImageResource(R.mipmap.icon_play_pause);
        } else {
            mPlayIcon.setImageResource(R.mipmap.icons_suspend);
        }
    }

    @Subscriber(tag = "10")
    public void onEvent(String str) {
        shortToast("播放出错");
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_tv_fm_channel;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mImageManager = new ImageManager();
        // The navigation bar colour call requires API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getIntentData();
        mStatusBar.setTitle(mChannelName);
        TitleBar.ImageAction action = new TitleBar.ImageAction(R.mipmap.icon_detail_more) {
            @Override
            public void performAction(View view) {
                if (mChannel == null) {
                    return;
                }
                showShareDialog(mChannel.name, mChannel.img, mChannel.name, mChannel.share_url);
            }
        };
        mStatusBar.addAction(action);
        mPlayIcon.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Taps are ignored until a player status event has set mIsBeginPlay, so the player is
            // not toggled before this stream has started.
            if (mIsBeginPlay) {
                PlayManager.playPause();
            }
        });
        mFullscreen.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Toggles the requested orientation and records which way the user chose. Clearing the
            // opposite flag lets onSensorChanged() keep the choice until the device is physically
            // turned to match.
            if (mIsLandscape) {
                mLandscapeByUser = false;
                mPortraitByUser = true;
                setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                mLandscapeByUser = true;
                mPortraitByUser = false;
                setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        stateLoading();

        reqData();
    }

    private void getIntentData() {
        mId = getIntent().getIntExtra(KEY_ID, 0);
        mChannelName = getIntent().getStringExtra(KEY_CHANNEL_NAME);
    }

    @Override
    public RadioPresent obtainPresenter() {
        return new RadioPresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-lays out the screen whenever the system delivers a configuration change to this
        // activity, whether a button or a sensor triggered it.
        changeOrientation(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);

    }

    private void changeOrientation(boolean isLandscape) {
        // Returns early when the views are not bound yet, leaving mIsLandscape unchanged.
        if (mVideoViewContainer == null) {
            return;
        }
        mIsLandscape = isLandscape;
        if (isLandscape) {
            mStatusBar.setVisibility(View.GONE);
            magicIndicator.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = mVideoViewContainer.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoViewContainer.setLayoutParams(params);
            // The cast assumes the user info view sits in a FrameLayout; gravity and margin move
            // it between the centre (landscape) and top-centre 24dp down (portrait).
            FrameLayout.LayoutParams userInfoParams = (FrameLayout.LayoutParams) mUserInfoContainer.getLayoutParams();
            userInfoParams.gravity = Gravity.CENTER;
            userInfoParams.topMargin = 0;
            mUserInfoContainer.setLayoutParams(userInfoParams);
            mFullscreen.setImageResource(R.mipmap.hdzb_exit_fullscreen);
        } else {
            mStatusBar.setVisibility(View.VISIBLE);
            magicIndicator.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mVideoViewContainer.getLayoutParams();
            params.height = PixelUtil.dp2px(211f);
            mVideoViewContainer.setLayoutParams(params);
            FrameLayout.LayoutParams userInfoParams = (FrameLayout.LayoutParams) mUserInfoContainer.getLayoutParams();
            userInfoParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            userInfoParams.topMargin = PixelUtil.dp2px(24f);
            mUserInfoContainer.setLayoutParams(userInfoParams);
            mFullscreen.setImageResource(R.mipmap.hdzb_fullscreen_icon);
        }
    }


    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void handleMessage(Message o) {
        // Only messages whose what field equals 1001 are handled; arg1 then selects the request.
        // On the channel reply, mChannel must be assigned before updateView() and startPlay(),
        // since both read it.
        if (1001 == o.what) {
            if (GET_CHANNEL == o.arg1 ) {
                mChannel = (Channel) o.obj;
                stateMain();
                updateView();
                startPlay();
            } else if (GET_LIST == o.arg1) {
                mProgramList = (ProgramList) o.obj;
                initIndicator();
            }else if (o.arg1 == ADD_COLLECT || o.arg1 == DEL_COLLECT) {
                // The collect and like replies flip the local flag (1 to 0 or 0 to 1) rather than
                // reading a value from the reply, so the dialog's next status reflects the request
                // just made.
                mChannel.is_faved = (mChannel.is_faved == 1 ? 0 : 1);
                if (mChannel.is_faved == 1) {
                    shortToast("收藏成功");
                } else {
                    shortToast("取消收藏成功");
                }
            } else if (o.arg1 == ADD_LIKE) {
                mChannel.is_love = (mChannel.is_love == 1 ? 0 : 1);
                if (mChannel.is_love == 1) {
                    shortToast("点赞成功");
                } else {
                    shortToast("取消点赞成功");
                }
            }
        }
    }

    private void updateView() {
        mImageManager.showCircleImage(mChannel.img, mAvatar);
        mName.setText(mChannel.name);
    }

    private void startPlay() {
        // Remembers the channel's stream URL before starting, so startPlayMusic() can recognise an
        // identical stream already playing.
        mCurrentPlayUrl = mChannel.stream;
        startPlayMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the tracking content type as audio each time the screen comes to the front.
        Constants.TRACK_CONTENT_TYPE = "音频";
        // Registered here and unregistered in onStop(), so orientation tracking runs only while
        // the screen is visible.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sensorManager.unregisterListener(this);
    }

    private void reqData() {
        // The channel request is posted 100 ms later on the title bar, while the program-list
        // request below goes out at once. Both create the presenter on demand, in case it is still
        // null.
        mStatusBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = Message.obtain(TvFmChannelActivity.this);
                message.arg1 = GET_CHANNEL;
                CommonParam param = new CommonParam();
                param.put("id", mId);
                if (null == mPresenter) {
                    mPresenter = obtainPresenter();
                }
                mPresenter.getOtherRadio(message,param);
            }
        },100);

        Message message = Message.obtain(this);
        message.arg1 = GET_LIST;
        CommonParam param = new CommonParam();
        param.put("id", mId);
        if (null == mPresenter) {
            mPresenter = obtainPresenter();
        }
        mPresenter.getProgramList(message, param);
    }

    private void initIndicator() {
        // Leaves the tabs untouched when the schedule is missing or empty.
        if (mProgramList == null || mProgramList.week == null || mProgramList.week.isEmpty()) {
            return;
        }
        List<String> mTitles = new ArrayList<>();
        // Clears the old fragments so a repeated reply does not append a second week of pages.
        fragments.clear();
        int index = 0;
        for (int i = 0; i < mProgramList.week.size(); i++) {
            mTitles.add(mProgramList.week.get(i).text);
            fragments.add(FmProgramListFragment.newInstance(mId, mProgramList.week.get(i).date, 2, ""));
        }
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(adapter);
        initMagicIndicator(mTitles);

        // Selects the first entry marked active; if none is active, the pager stays on page 0.
        for (int i = 0; i < mProgramList.week.size(); i++) {
            if (mProgramList.week.get(i).active) {
                index = i;
                viewPager.setCurrentItem(index);
                break;
            }
        }
    }

    private void initMagicIndicator(final List<String> mDataList) {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Skim-over mode with 8dp side padding; each title tap moves the pager, and
        // ViewPagerHelper.bind() keeps the strip in step with swipes.
        commonNavigator.setSkimOver(true);
        commonNavigator.setRightPadding(PixelUtil.dp2px(8));
        commonNavigator.setLeftPadding(PixelUtil.dp2px(8));
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(mDataList.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a fixed 28dp by 4dp line under the selected tab, whatever the
                // title width. The 100dp corner radius exceeds half the height, which rounds the
                // ends fully.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 4));
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 28));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 100));
                linePagerIndicator.setColors(Color.parseColor("#FFAF00"));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Call-state listener that pauses a MediaPlayer, held weakly, while the phone rings or a call
     * is active, and starts it again when the line goes idle. It also counts activity resumes
     * against stops to track whether the app is in the foreground.
     */
    static class TXPhoneStateListener extends PhoneStateListener implements Application.ActivityLifecycleCallbacks {
        WeakReference<MediaPlayer> mPlayer;
        Context mContext;
        int activityCount;

        public TXPhoneStateListener(Context context, MediaPlayer player) {
            mPlayer = new WeakReference<>(player);
            mContext = context.getApplicationContext();
        }

        /**
         * Starts call-state updates and activity lifecycle callbacks together; stopListen() undoes
         * both, so the two should be called in pairs.
         */
        public void startListen() {
            ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(this, PhoneStateListener.LISTEN_CALL_STATE);
            ((BaseApplication) BaseApplication.getInstance()).registerActivityLifecycleCallbacks(this);
        }

        public void stopListen() {
            ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(this, PhoneStateListener.LISTEN_NONE);
            ((BaseApplication) BaseApplication.getInstance()).unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            MediaPlayer mediaPlayer = mPlayer.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    // Resumes only while activityCount is zero or more; each resume adds one and
                    // each stop takes one away, so the count drops below zero only after more
                    // stops than resumes.
                    if (mediaPlayer != null && (activityCount >= 0)) {
                        mediaPlayer.start();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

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
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        boolean isInBackground() {
            return (activityCount < 0);
        }
    }

    private SensorManager sensorManager;

    /**
     * 传感器监听
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == null) {
            return;
        }
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        int orientation = -1;
        // Only x and y decide the angle. When gravity lies mostly along z (device flat), the angle
        // is left at -1, which screenIsPortrait() treats as portrait.
        float magnitude = x * x + y * y;
        // Don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= z * z) {
            float oneEightyOverPi = 57.29577957855f;
            // Worked examples: held upright, values (0, 9.8, 0) give x=0 and y=-9.8, atan2 is 90
            // degrees, and the angle is 0. Tilted with values (9.8, 0, 0), atan2(0,-9.8) is 180
            // degrees, giving -90, which is normalised to 270.
            float angle = 90 - Math.round((float) Math.atan2(-y, x) * oneEightyOverPi);
            // normalize to 0 - 359 range
            while (angle >= 360) {
                angle -= 360;
            }
            while (angle < 0) {
                angle += 360;
            }
            orientation = (int) angle;
        }
        // Auto-rotates only when the device disagrees with the current layout and no matching user
        // override is set. When device and layout agree, the override is cleared, so the next
        // physical turn rotates again.
        if (mIsLandscape && screenIsPortrait(orientation)) {
            if (!mLandscapeByUser) {
                setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (!mIsLandscape && !screenIsPortrait(orientation)) {
            if (!mPortraitByUser) {
                setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (mIsLandscape && !screenIsPortrait(orientation)) {
            mLandscapeByUser = false;
        } else if (!mIsLandscape && screenIsPortrait(orientation)) {
            mPortraitByUser = false;
        }
    }

    private int getMaxValue(int a, int b, int c) {
        int max = 0;
        if (a > b && a > c) {
            max = a;
        } else if (b > a && b > c) {
            max = b;
        } else if (c > a && c > b) {
            max = c;
        }
        return max;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Angles 46 to 134 and 226 to 314 count as landscape, and everything else as portrait. For
     * example, 90 and 270 give false, while 0, 180, 320 and -1 give true.
     */
    private boolean screenIsPortrait(int screenOrientation) {
        // 屏幕为横屏
        if ((screenOrientation > 45) && (screenOrientation < 135)) {
            return false;
        }
        // 屏幕竖屏
        if ((screenOrientation > 135) && (screenOrientation < 225)) {
            return true;
        }
        return (screenOrientation <= 225) || (screenOrientation >= 315);
    }

    private TXPhoneStateListener mPhoneListener = null;

    @Override
    public void onBackPressed() {
        // Stops call-state updates before leaving. This screen finishes directly here, without
        // calling the superclass back handler.
        if (null != mPhoneListener) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same release as in onBackPressed(), covering exits other than the back key.
        if (null != mPhoneListener) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
            mPhoneListener = null;
        }
    }

    /**
     * Hides the loading view first. A request for the URL already current only clears
     * mIsOtherPause and keeps playback as it is.
     */
    public void play(String url) {
        mLoading.setVisibility(View.GONE);
        if (url.equals(mCurrentPlayUrl)) {
            if (mIsOtherPause) {
                mIsOtherPause = false;
            }
            return;
        }
        mCurrentPlayUrl = url;
        mPlayIcon.setImageResource(R.mipmap.icons_suspend);
        startPlayMusic();
        // After switching URLs, the play button stays disabled and the live flag is cleared until
        // the next status event.
        mIsBeginPlay = false;
        mIsPlayLive = false;
    }

    private void startPlayMusic() {
        Music playingMusic = PlayManager.getPlayingMusic();
        // Counts as already playing when the player holds a type-5 Music with this channel id and
        // the current URL; playback then resumes if paused instead of restarting.
        if (playingMusic != null && playingMusic.id == mId
                && playingMusic.type == 5
                && playingMusic.url.equals(mCurrentPlayUrl)) {
            mPlayIcon.setImageResource(R.mipmap.icons_suspend);
            mLoading.setVisibility(View.GONE);
            if (PlayManager.isPause()) {
                PlayManager.playPause();
            }
        } else {
            // Otherwise builds a new Music from mChannel, so the channel must be loaded; url is
            // taken from mChannel.stream. The tracking call and the auto-start marker are set
            // before playOnline() starts the stream.
            Music music = new Music();
            music.image = mChannel.img;
            music.type = 5;
            music.id = mId;
            music.url = mChannel.stream;
            music.title = mChannelName;
            music.contentid = -3;
            MusicDetail detail = new MusicDetail();
            detail.audio = music;
            BytedanceTrackerUtil.switchYinPin(detail);
            Constants.music_detail_auto_start_or_handle = "主动播放";
            PlayManager.playOnline(music);
        }
    }

    public void collectClick() {
        // Repeated taps are dropped by isFastClick(). The request uses the channel id with type 53
        // and picks remove or add from the current is_faved value.
        if (isFastClick()) {
            return;
        }
        if (LoginManager.getInstance().isLoginValid()) {
            CommonParam param = new CommonParam();
            param.put("cid", mChannel.id);
            param.put("type", 53);
            if (mChannel.is_faved == 1) {
                mPresenter.delCollect(Message.obtain(this, DEL_COLLECT),param);
            } else {
                mPresenter.addCoolect(Message.obtain(this, ADD_COLLECT),param);
            }
        } else {
            // Without a valid login, opens the login screen with a listener that does nothing, so
            // the collect action is not repeated after signing in.
            LoginActivity.launch(this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                }
            });
        }
    }

    public void likeClick() {
        // Always sends addLike with type 25, whatever is_love currently holds; the reply handler
        // flips the local flag.
        if (LoginManager.getInstance().isLoginValid()) {
            CommonParam param = new CommonParam();
            param.put("cid", mChannel.id);
            param.put("type", 25);
            mPresenter.addLike(Message.obtain(this, ADD_LIKE),param);
        } else {
            LoginActivity.launch(this);
        }
    }

    /**
     * Created on first use and reused afterwards; only its collect and like status is refreshed on
     * later calls.
     */
    ShareDialog mShareDialog;

    protected void showShareDialog(String title, String image, String desc, String shareUrl) {
        if (mChannel == null) {
            return;
        }
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 0, mChannel.is_faved, mChannel.is_love);
        } else {
            mShareDialog.setStatus(mChannel.is_faved, mChannel.is_love);
        }
        // Fills whichever of title and description is blank (empty or a single space) from the
        // other. For example, title "FM" with desc " " shares "FM" as both.
        if ((" ".equalsIgnoreCase(desc) || TextUtils.isEmpty(desc)) && !TextUtils.isEmpty(title)) {
            desc = title;
        }
        if (!TextUtils.isEmpty(desc) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
            title = desc;
        }
        // Effectively-final copies so the anonymous provider below can capture the adjusted
        // strings.
        String shareDesc = desc;
        String shareTitle = title;
        // The listener is replaced on every show, so it always sees the latest strings. Each tap
        // dismisses the dialog first; "collect" and "like" go to the click handlers, and any other
        // name is passed to ShareManager as a platform.
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                if (platform.equals("collect")) {
                    collectClick();
                } else if (platform.equals("like")) {
                    likeClick();
                } else {
                    ShareManager shareManager = new ShareManager(TvFmChannelActivity.this);
                    shareManager.setShareContentProvider(new IShareContentProvider() {
                        @Override
                        public ShareModel getWeiboShareModel() {
                            ShareModel model = new ShareModel();
                            // The Weibo text joins description and URL with nothing between them,
                            // and the description is cut to at most 140 characters. A
                            // 200-character description keeps its first 140.
                            model.setText(shareDesc + shareUrl);
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc)) {
                                model.setDescription(
                                        shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            }
                            model.setImageUrl(image);
                            model.setImageUri("");
                            return model;
                        }

                        @Override
                        public ShareModel getWeChatShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc)) {
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            }
                            model.setShareUrl(shareUrl);
                            model.setImageUrl(image);
                            model.setImageUri("");
                            return model;
                        }

                        @Override
                        public ShareModel getQQShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc)) {
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            }
                            model.setShareUrl(shareUrl);
                            model.setImageUrl(image);
                            model.setImageUri("");
                            return model;
                        }

                        @Override
                        public ShareModel getQzoneShareModel() {
                            ShareModel model = new ShareModel();
                            model.setTitle(shareTitle);
                            if (!TextUtils.isEmpty(shareDesc)) {
                                model.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                            }
                            model.setShareUrl(shareUrl);
                            model.setImageUrl(image);
                            model.setImageUri("");
                            return model;
                        }

                        @Override
                        public String copy() {
                            return shareUrl;
                        }

                        @Override
                        public ShareModel generatePoster() {
                            ShareModel shareModel = new ShareModel();
                            shareModel.setTitle(mChannel.name);
                            shareModel.setShareUrl(mChannel.share_url);
                            shareModel.setImageUri(mChannel.img);
                            shareModel.model = 15;
                            return shareModel;
                        }
                    });
                    // Logs the chosen platform for tracking before the share starts.
                    BytedanceTrackerUtil.shareSortClick(platform);
                    shareManager.shareTo(platform);
                }
            }
        });
        mShareDialog.show();
    }
}
