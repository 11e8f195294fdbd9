/*
 * Hosts the five-slot bottom-tab shell and routes every way the app can be opened: deep links,
 * push payloads and launch extras. initData builds the tabs and pager and starts presenter
 * requests for sign-in, version, maintenance, agreement, gifts and the screen ad. It then replays
 * a stored launch payload or parses the intent. Each reply comes back to handleMessage under the
 * arg1 code its Message was obtained with. Live-room flows run getlastid or getPreviewData, then
 * reqRoomData, and need bsType and bsId set first. onPause saves playback progress, and event-bus
 * subscribers switch tabs or restyle the bottom bar.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.android.api.JPluginPlatformInterface;
import cn.jpush.android.api.JPushInterface;
import cn.markmjw.platform.util.GsonUtil;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.tabs.TabLayout;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.BaseApp;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.event.InteractEvent;
import com.calratra.radiopeanut.event.MetaChangedEvent;
import com.calratra.radiopeanut.event.VideoFragmentSwithEvent;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.DownloadManager;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.provider.QQUiListener;
import com.calratra.radiopeanut.mvp.modle.LastLiveInfo;
import com.calratra.radiopeanut.mvp.modle.MaintainInfo;
import com.calratra.radiopeanut.mvp.modle.Progress;
import com.calratra.radiopeanut.mvp.modle.PushNews;
import com.calratra.radiopeanut.mvp.modle.SplashAD;
import com.calratra.radiopeanut.mvp.modle.UpdateGift;
import com.calratra.radiopeanut.mvp.modle.Version;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.mvp.modle.radio.NextLive;
import com.calratra.radiopeanut.mvp.modle.reward.Gift;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.PersonHomeActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.TopicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.adapter.MainPagerAdapter;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoPageDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoVerticalDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.ZhiboActivity;
import com.calratra.radiopeanut.mvp.ui.first.fragment.IndexFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.PlayControlFragment;
import com.calratra.radiopeanut.mvp.ui.fragment.interactive.InteractiveFragment;
import com.calratra.radiopeanut.mvp.ui.mine.fragment.NoThingFragment;
import com.calratra.radiopeanut.mvp.ui.second.activity.OtherRadioActivity;
import com.calratra.radiopeanut.mvp.ui.second.activity.VirtualRadioDetailActivity;
import com.calratra.radiopeanut.mvp.ui.second.fragment.RadioStationFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.dialog.VideoChooseDialog;
import com.calratra.radiopeanut.mvp.ui.video.VideoTopicActivity;
import com.calratra.radiopeanut.mvp.ui.video.fragment.ShortVideoFragment;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayNetRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPlayRecordActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.activity.YDZBPreviewActivity;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.PreviewData;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.UserInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.EnterLiveInfo;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;
import com.calratra.radiopeanut.player.PlayManager;
import com.calratra.radiopeanut.shortvideo.util.ShortVideoTracker;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.DateUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.MaintainHelper;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.Utils;
import com.calratra.radiopeanut.util.guide.SmartGuide;
import com.calratra.radiopeanut.util.guide.clip.ViewRectClip;
import com.calratra.radiopeanut.util.guide.face.IntroPanel;
import com.calratra.radiopeanut.util.guide.layer.GuidView;
import com.calratra.radiopeanut.util.guide.util.SmartUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.AliTrackerHelper;
import com.calratra.radiopeanut.util.tracker.BytedanceTracker;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.dialog.AvdDialog;
import com.calratra.radiopeanut.widget.dialog.SignSuccessDialog;
import com.calratra.radiopeanut.widget.dialog.TipsDialog;
import com.tencent.tauth.Tencent;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PixelUtil;
import me.jessyan.art.utils.TinyPref;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

import timber.log.Timber;

/**
 * Tab clicks arrive through the TabLayout listener interface, but the tab strip and the ViewPager
 * are kept in step by hand: every switch selects both the tab and the pager item.
 */
public class MainActivity extends BaseActivity<IndexPresent> implements TabLayout.BaseOnTabSelectedListener {


    @BindView(R.id.bottom_btn_container)
    View mBottomArea;

    /**
     * Extra keys read back by parseSchema and parseIntent; EXTRA_SCHEMA_LIVE_TYPE carries the live
     * kind that parseIntent copies into bsType.
     */
    public static final String EXTRA_SCHEMA_TYPE = "key_schema_type";
    public static final String EXTRA_SCHEMA_URL = "key_schema_url";
    public static final String EXTRA_SCHEMA_CID = "key_schema_cid";
    public static final String EXTRA_SCHEMA_TITLE = "key_schema_title";
    public static final String EXTRA_SCHEMA_COMMENT_TOURIST = "key_schema_commentTourist";
    public static final String EXTRA_SCHEMA_LIVE_TYPE = "key_schema_live_type";
    private static final String TAG = "OpenClickActivity";
    /**
     * Field names looked up in a notification-open JSON payload by handleOpenClick; the rom_type
     * value is passed back when the open is reported.
     */
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";
    /**
     * Intent extra holding a start tab index; parseIntent stores it in intExtra and stops parsing
     * when it is above zero.
     */
    private static final String KEY_TAB = "TAB";

    static ReentrantLock lock = new ReentrantLock();

    /**
     * Live kind and id consumed by the arg1 103 reply in handleMessage; reqRoomData should only
     * run once both are set, because bsId goes through Integer.valueOf there.
     */
    String bsType;
    String bsId;


    @BindView(R.id.iv_index)
    View fragment;

    /**
     * Icon resources indexed like mTabNames and the fragment list; index 2 uses a transparent
     * colour so that slot shows no icon.
     */
    private int[] mTabImages;

    private String[] mTabNames;

    @BindView(R.id.no_scroll_viewpager)
    ViewPager noScrollVP;

    @BindView(R.id.tab_bottom)
    TabLayout mTab;

    private MainPagerAdapter mAdapter;

    /**
     * True only between onResume and onPause, since those are the only places that write this
     * static flag.
     */
    public static boolean isForeground = false;

    FragmentManager fragmentManager;

    /**
     * When true, the next selection of page 0 in onPageSelected runs the daily sign-in check and
     * then resets the flag.
     */
    private boolean loginSuccess;
    /**
     * Starts the activity with no extras, so parseIntent finds no tab, link or live request.
     */
    public static void launch(Activity activity, boolean b) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    int intExtra;
    PlayControlFragment playControlFragment;

    /**
     * Tag 43 event: re-runs the gift image downloads for the list held from the last arg1 1 reply;
     * before any list has arrived dataSize is still zero and nothing happens.
     */
    @Subscriber(tag = "43")
    public void mainEvent(String status) {
        if (dataSize > 0) {
            downloadImage();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // jPluginPlatformInterface is created in initData, so the null check covers a start that
        // happens before it exists.
        if (null != jPluginPlatformInterface) {
            jPluginPlatformInterface.onStart(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != jPluginPlatformInterface) {
            jPluginPlatformInterface.onStop(this);
        }
    }

    /**
     * Push-news entry: intent_extra_type 1000 tells parseIntent to read the parcelled PushNews and
     * open its card directly; NEW_TASK allows a non-activity context to start it.
     */
    public static void launch(Context context, PushNews image) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("extra_image", (Parcelable) image);
        intent.putExtra("intent_extra_type", 1000);
        context.startActivity(intent);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // onCreate stays true from layout setup until the first onPause or the first handled
        // notification; only in that window are launch payloads written to preferences, and
        // startAct(Uri) acts only while it holds.
        onCreate = true;
        return R.layout.activity_main;
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        // parseSchema runs once per instance, on the first resume; parseSchema also sets isJump
        // itself.
        if (!isJump) {
            isJump = true;
            parseSchema(getIntent());
        }

        // Tab 4 is left out of page-start timing here and in onPause, as onTabSelected and
        // onTabUnselected also skip it.
        if (4 != mCurPosition) {
            AliQtTracker.onPageStart(getPageCode(mCurPosition));
            trackPositionPage(mCurPosition);
        }
    }

    @Override
    protected void onPause() {
        isForeground = false;
        onCreate = false;
        // Blanks the three stored launch payloads that initData replays, so a saved payload is
        // only acted on within the creation it was saved in.
        SPUtils.putAnyCommit("foshan_key_content_app", "");
        SPUtils.putAnyCommit("foshan_key_content_notify", "");
        SPUtils.putAnyCommit("foshan_key_content_app_yingyongbao", "");
        if (4 != mCurPosition) {
            AliQtTracker.onPageEnd(getPageCode(mCurPosition));

        }
        super.onPause();
        // Progress is saved only while something is actually playing; a paused track keeps
        // whatever was saved last.
        Music playingMusic = PlayManager.getPlayingMusic();
        if (playingMusic != null && PlayManager.isPlaying()) {
            // downStatus holds the resume position; type 3 is always saved with 0, so that kind
            // restarts from the beginning when restored.
            if (playingMusic.type != 3) {
                playingMusic.downStatus = PlayManager.getCurrentPosition();
            } else {
                playingMusic.downStatus = 0;
            }
            SPUtils.putAnyCommit("foshan_key_lastplaymusic_udid", JSON.toJSONString(playingMusic));

            if (playingMusic != null && (playingMusic.type == 1 || playingMusic.type == 4)) {
                if (LoginManager.getInstance().isLoginValid()) {
                    // Logged-in users keep a history row for types 1 and 4: an existing row
                    // matched on id and contentid is updated, otherwise the playing track itself
                    // is inserted with the same percent and position.
                    Music music = DaoUtils.getDbMusicManager().queryData(playingMusic.id, playingMusic.contentid);
                    if (music != null) {
                        // Played fraction clamped to 1: position 30000 of duration 120000 gives
                        // 0.25, which the 0.00% pattern formats as 25.00%. With a zero duration
                        // and a positive position the quotient is Infinity, which the clamp turns
                        // into 1.
                        float persent = PlayManager.getCurrentPosition() * 1.0f / PlayManager.getDuration();
                        if (persent > 1.0f) {
                            persent = 1.0f;
                        }
                        music.persent = new DecimalFormat("0.00%").format(persent);
                        music.downStatus = PlayManager.getCurrentPosition();
                        DaoUtils.getDbMusicManager().updateMusicModel(music);
                    } else {
                        float persent = PlayManager.getCurrentPosition() * 1.0f / PlayManager.getDuration();
                        if (persent > 1.0f) {
                            persent = 1.0f;
                        }
                        playingMusic.persent = new DecimalFormat("0.00%").format(persent);
                        playingMusic.downStatus = PlayManager.getCurrentPosition();
                        DaoUtils.getDbMusicManager().insertMusicModel(playingMusic);
                    }
                }
            } else if (playingMusic != null && playingMusic.type == 7) {
                if (LoginManager.getInstance().isLoginValid()) {
                    // Type 7 stores only the current position, keyed by the id cast to int, and
                    // only for logged-in users.
                    DaoUtils.getDbBackRadioManager().updateCurrenPos((int) playingMusic.id, PlayManager.getCurrentPosition());
                }
            }

            if (playingMusic != null) {
                // A downloaded copy is recognised by a Progress record for the same url with a
                // positive contentId; its position and duration are written back through
                // DownloadManager.
                Progress progress = DownloadManager.getInstance().get(playingMusic.url);
                if (progress != null && progress.contentId > 0) {
                    progress.currentPos = PlayManager.getCurrentPosition();
                    progress.duration = PlayManager.getDuration();
                    DownloadManager.getInstance().updatePlayStatus(progress);
                }
            }

            // Stop events are tracked only when the pause is part of finishing the activity, not
            // on every backgrounding.
            if (isFinishing()) {
                AliTrackerHelper.trackAudioPlay(false);
                BytedanceTrackerUtil.yinPinStop("退出APP");
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registers mPageParam as this activity's tracking node; it starts from
        // PageTrackParams.getParams(6) and changePageSource later rewrites its source per tab.
        TrackParamUtil.setTrackNode(this, mPageParam);
        // Daily sign-in: foshan_key_sign_day holds the last success time, 0 if never, and arg2 100
        // marks this request so its success dialog can chain the screen-ad request on dismiss.
        long last = (long) SPUtils.getAnyByKey("foshan_key_sign_day", 0L);
        if (LoginManager.getInstance().isLoginValid() && !DateUtil.isSameDay(last, TimeZone.getDefault())) {
            Message message = Message.obtain(this, 3);
            message.arg2 = 100;
            mPresenter.sign(message, new CommonParam());
        }
        jPluginPlatformInterface = new JPluginPlatformInterface(this);

        // Index order must match initTab's fragments (IndexFragment, InteractiveFragment,
        // NoThingFragment, RadioStationFragment, ShortVideoFragment) and the positions tested
        // across this class; index 2 has an empty name.
        mTabNames = new String[]{"首页", "互动", "", "电台", "拍客"};
        mTabImages = new int[]{R.drawable.select_index, R.drawable.select_interact, R.color.transparent, R.drawable.select_radio, R.drawable.select_video};

        mTab.setTabMode(TabLayout.MODE_FIXED);
        // Each tab gets an inflated custom view whose tab_text is recoloured by onTabSelected,
        // onTabUnselected and setTabText; the listener is added only after all tabs exist, so
        // building them runs none of onTabSelected's tracking.
        for (int i = 0; i < mTabNames.length; i++) {
            TabLayout.Tab tab = mTab.newTab();
            View view = LayoutInflater.from(this).inflate(R.layout.tab_item_index, null);
            TextView text = (TextView) view.findViewById(R.id.tab_text);
            ImageView img = (ImageView) view.findViewById(R.id.img);
            text.setText(mTabNames[i]);
            img.setImageResource(mTabImages[i]);
            tab.setCustomView(view);
            if (i == 0) {
                tab.select();
            }

            mTab.addTab(tab);
            // views keeps each tab's custom view by index for showStepNext, which clips the guide
            // highlight to views.get(position).
            views.add(view);
        }
        mTab.addOnTabSelectedListener(this);
        initTab();

        fragmentManager = getSupportFragmentManager();
        // PlayControlFragment is taken from the layout container, and onPageSelected assumes it is
        // present when toggling its user-visible hint.
        playControlFragment = (PlayControlFragment) fragmentManager.findFragmentById(R.id.controls_container);
        checkVersion();

        if (null != mPresenter) {
            //请求维护页面的数据
            mPresenter.checkMaintainInfo(Message.obtain(MainActivity.this));
        }

        // First-run gate: until the agreement dialog's confirm button sets
        // has_show_permission_dialog, the gift list, screen ad and SDK initialisation of the else
        // branch are skipped.
        boolean is_show_per = getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("has_show_permission_dialog", false);
        if (!is_show_per) {

            // showPermissionTipsDialog reads Constants.APP_AGREEMENT fields, so while it is null
            // the agreement is fetched first and the dialog opens from the arg1 106 reply.
            if (Constants.APP_AGREEMENT == null) {
                showLoading();
                mPresenter.getAppAgreement(Message.obtain(MainActivity.this, 106));
            } else {
                showPermissionTipsDialog();
            }

        } else {
            // For a returning logged-in user whose grant flag is not yet set, the flag is written
            // first and the SDKs are initialised once; later launches skip this.
            if (LoginManager.getInstance().isLoginValid() && !SPUtils.getAnyByKey("foshan_pref_shenmegui_permission_grand", false)) {
                SPUtils.putAnyCommit("foshan_pref_shenmegui_permission_grand", true);
                BaseApp.getInstance().initTencent();
                BaseApp.getInstance().initSDK();
                BaseApp.getInstance().initVerify();
            }

            mPresenter.getGiftListUpdate(Message.obtain(this, 1));
            long last1 = (long) SPUtils.getAnyByKey("foshan_key_is_show_ad", 0L);
            // Java's && binds tighter than ||, so this reads: (ADV_TYPE is 1 and no sign-in today)
            // or ((logged out or already signed today) and no ad recorded today, last1 being 0 or
            // another day). A logged-in user who still has to sign gets the ad request later, from
            // the sign dialog's dismiss listener.
            if (Constants.ADV_TYPE == 1 && !DateUtil.isSameDay(last, TimeZone.getDefault())
                    || (!LoginManager.getInstance().isLoginValid() || DateUtil.isSameDay(last, TimeZone.getDefault()))
                    && (last1 <= 0 || !DateUtil.isSameDay(last1, TimeZone.getDefault()))) {
                //弹窗广告
                mPresenter.getScreenAD(Message.obtain(this, 104));
            }
        }
        // A saved last track with a positive id hides the iv_index view at startup;
        // MetaChangedEvent hides it the same way.
        String lastinfo = (String) SPUtils.getAnyByKey("foshan_key_lastplaymusic_udid", "");
        if (!TextUtils.isEmpty(lastinfo)) {
            Music music = JSON.parseObject(lastinfo, Music.class);
            if (music != null && music.id > 0) {
                fragment.setVisibility(View.GONE);
            }

        }
        // The add-video button, visible only on page 4, sends logged-out users to login instead of
        // opening the chooser.
        addvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortVideoTracker.trackVideoAddClick(30);
                if (!LoginManager.getInstance().isLoginValid()) {
                    LoginActivity.launch(MainActivity.this);
                } else {
                    VideoChooseDialog.create(MainActivity.this).show();
                }

            }
        });
        // liveManager serves startAct's types 10 and 21 and gotoNextLive; onDestroy marks it
        // finished and drops it.
        liveManager = new LiveManager(this);
        liveManager.setIsFisnish(false);

        // Replays the first non-empty stored payload in fixed priority: app JSON, then the stored
        // view URI, then the notification JSON; only when all three are empty is the current
        // intent parsed. A malformed app JSON is dropped silently.
        String content = (String) SPUtils.getAnyByKey("foshan_key_content_app", "");
        String content2 = (String) SPUtils.getAnyByKey("foshan_key_content_notify", "");
        String content3 = (String) SPUtils.getAnyByKey("foshan_key_content_app_yingyongbao", "");
        if (!TextUtils.isEmpty(content)) {
            try {
                startAct(new JSONObject(content));
            } catch (JSONException e) {

            }
        } else if (!TextUtils.isEmpty(content3)) {
            startAct(Uri.parse(content3));
        } else if (!TextUtils.isEmpty(content2)) {
            handleOpenClick(content2);
        } else {
            parseIntent(getIntent());
        }

    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        mPresenter.checkVersion(Message.obtain(this));
    }

    @Override
    protected void onDestroy() {
        // The live manager is marked finished before the reference is dropped, and dialogs owned
        // by this activity are dismissed so their windows do not outlive it.
        if (liveManager != null) {
            liveManager.setIsFisnish(true);
        }
        liveManager = null;
        if (dialog != null) {
            dialog.dismiss();
        }

        //处理app维护相关功能
        if (null != mAppMaintainDialog) {
            mAppMaintainDialog.dismiss();
            mAppMaintainDialog = null;
        }
        // Broadcasts tag 27 with itself as payload before the base teardown runs.
        EventBusManager.getInstance().post("27", "27");
        super.onDestroy();

    }

    /**
     * Fragment order defines the page indices used everywhere in this class; views holds the
     * matching tab custom views.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    SignSuccessDialog dialog;

    /**
     * Builds the five pages, resets the tab-click tracking prefs to the first tab, wires the
     * page-change listener, schedules the start-tab switch, asks once about notifications and logs
     * YDZBLoginManager in when needed.
     */
    private void initTab() {
        fragments.add(new IndexFragment());
        fragments.add(new InteractiveFragment());
        fragments.add(new NoThingFragment());
        fragments.add(new RadioStationFragment());
        fragments.add(new ShortVideoFragment());
        TinyPref.getInstance().putString("pre_main_tab_click","首页");
        TinyPref.getInstance().putString("pre_ali_main_tab_click"
                , AliQtTracker.getSourceDesc(mPageParam.getSource()));

        mAdapter = new MainPagerAdapter(getSupportFragmentManager());
        mAdapter.init(fragments);
        noScrollVP.setAdapter(mAdapter);
        // An offscreen limit equal to the page count, 5, keeps every page's fragment alive while
        // switching tabs.
        noScrollVP.setOffscreenPageLimit(fragments.size());
        noScrollVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only while loginSuccess is set does reaching the home page check the sign day;
                // the flag is cleared even when today's sign-in is already done.
                if (loginSuccess && position == 0) {
                    long last = (long) SPUtils.getAnyByKey("foshan_key_sign_day", 0L);
                    if (!DateUtil.isSameDay(last, TimeZone.getDefault())) {
                        mPresenter.sign(Message.obtain(MainActivity.this, 3), new CommonParam());
                    }
                    loginSuccess = false;
                }
                // Page 4 hides the mini play control and shows addvideo; every other page reverses
                // that and restores the opaque bottom bar through setBg(1).
                if (position == 4) {

                    playControlFragment.setUserVisibleHint(false);
                    addvideo.setVisibility(View.VISIBLE);
                } else {
                    playControlFragment.setUserVisibleHint(true);
                    addvideo.setVisibility(View.GONE);
                    setBg(1);
                }
                // The centre page has an empty name, so selecting it never overwrites the last
                // recorded tab click.
                if (!TextUtils.isEmpty(mTabNames[position])) {
                    TinyPref.getInstance().putString("pre_main_tab_click", mTabNames[position]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs 500 ms later, after the pager and tabs are set up. intExtra 1 goes through
        // InteractEvent, so the interaction tab gets the maintenance check in
        // onVPITtemvent(InteractEvent); any other value, 0 included, selects that index directly.
        noScrollVP.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (intExtra == 1) {
                    EventBusManager.getInstance().post(new InteractEvent(2));
                } else {
                    if (null != mTab && null != noScrollVP) {
                        mTab.getTabAt(intExtra).select();
                        noScrollVP.setCurrentItem(intExtra);
                    }
                }
            }
        }, 500);
        // Asked once: has_set_notification is written right after showing, whatever is tapped, so
        // the prompt never returns even if notifications stay off. The cancel button opens
        // settings through gotoSet; confirm does nothing.
        if (!isNotificationEnabled(this)) {
            boolean is_show_noti = getSharedPreferences("app_data", Context.MODE_PRIVATE).getBoolean("has_set_notification", false);
            if (!is_show_noti) {
                TipsDialog dialog = new TipsDialog.Builder(this).setContent("一般不烦你，有事才@你").setConfirmText("忽略").setCancleText("开~").build();
                dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                    @Override
                    public void onCancle() {
                        gotoSet();
                    }

                    @Override
                    public void onSure() {

                    }
                });
                dialog.show();
                getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putBoolean("has_set_notification", true).apply();
            }
        }

        // When the app session is valid but the YDZBLoginManager session is not, autoLogin is
        // requested and its arg1 105 reply completes that login.
        if (LoginManager.getInstance().isLoginValid()) {
            if (!YDZBLoginManager.getInstance().isLoginValid()) {
                //自动登录过的，登录一次
                mPresenter.autoLogin(Message.obtain(this, 105));
            }
        }
    }

    /**
     * Builds the settings intent per API level: 26 and up passes the package in the platform's
     * app-package extra, 21 to 25 the app_package and app_uid extras, older versions the app
     * details page. Any failure to start it is swallowed and nothing is shown.
     */
    private void gotoSet() {
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= 26) {
                // android 8.0引导
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            } else if (Build.VERSION.SDK_INT >= 21) {
                // android 5.0-7.0
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", getPackageName());
                intent.putExtra("app_uid", getApplicationInfo().uid);
            } else {
                // 其他
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            return;
        }
    }


    /**
     * Below API 19 the check is skipped and notifications count as enabled.
     */
    public boolean isNotificationEnabled(Context context) {
        return Build.VERSION.SDK_INT < 19 || NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public IndexPresent obtainPresenter() {
        return new IndexPresent(ArtUtils.obtainAppComponentFromContext(this));
    }


    @Override
    public void showMessage(@NonNull String message) {
        shortToast(message);
    }

    /**
     * Replies with what 1001 are dispatched on arg1: 1 and 2 gift lists, 3 sign-in, 20 version, 30
     * maintenance, 101 to 106 live and dialog flows. Other replies still run the maintenance page
     * check for arg1 30 and otherwise only hide the loading indicator.
     */
    @Override
    public void handleMessage(@NonNull Message message) {
        if (message.what == 1001) {
            if (message.arg1 == 1) {
                // A fresh gift reply: coin gifts followed by score gifts become oriGift, downGift
                // restarts empty and dataSize is their total; an empty total stops before anything
                // is stored.
                UpdateGift upload = (UpdateGift) message.obj;
                oriGift = new ArrayList<>();
                oriGift.addAll(upload.coin);
                oriGift.addAll(upload.score);
                downGift = new ArrayList<>();
                dataSize = oriGift.size();
                Timber.e("local " + SPUtils.getAnyByKey("foshan_local_gift", ""));
                if (dataSize <= 0) {

                    return;
                }
                // Downloads start before the network list is stored; each finished download adds
                // to downGift, which is compared against dataSize.
                downloadImage();
                List<Gift> list = new ArrayList<>();
                list.addAll(upload.coin);
                list.addAll(upload.score);
                // foshan_net_gift is appended to, not merged: the new coin and score gifts are
                // added after whatever list is already stored.
                String local = (String) SPUtils.getAnyByKey("foshan_net_gift", "");
                if (TextUtils.isEmpty(local)) {
                    SPUtils.putAnyCommit("foshan_net_gift", JSON.toJSONString(list));
                } else {
                    List<Gift> list1 = JSON.parseArray(local, Gift.class);
                    list1.addAll(list);
                    SPUtils.putAnyCommit("foshan_net_gift", JSON.toJSONString(list1));
                }
            } else if (message.arg1 == 2) {
                // arg1 2 stores the gifts the same way as arg1 1 but downloads no images.
                UpdateGift upload = (UpdateGift) message.obj;
                List<Gift> up = new ArrayList<>();
                up.addAll(upload.coin);
                up.addAll(upload.score);
                String local = (String) SPUtils.getAnyByKey("foshan_net_gift", "");
                if (TextUtils.isEmpty(local)) {
                    SPUtils.putAnyCommit("foshan_net_gift", JSON.toJSONString(up));
                } else {
                    List<Gift> list1 = JSON.parseArray(local, Gift.class);
                    list1.addAll(up);
                    SPUtils.putAnyCommit("foshan_net_gift", JSON.toJSONString(list1));
                }
            } else if (message.arg1 == 3) {
                ResponseBase<Gift> signInfo = (ResponseBase<Gift>) message.obj;
                // The sign time is recorded only on success, and it is what stops initData,
                // onPageSelected and onVPITtemvent1 from signing again the same day.
                SPUtils.putAnyCommit("foshan_key_sign_day", System.currentTimeMillis());
                // The success dialog is created once and reused, so each reply replaces its data
                // and dismiss listener; onDestroy dismisses it.
                if (dialog == null) {
                    dialog = SignSuccessDialog.create(this);
                }
                dialog.initData(signInfo.msg, signInfo.icon);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Only a reply carrying arg2 100, the value initData sets, chains the
                        // screen-ad request; sign-ins from tab events show the dialog alone. The
                        // ad is requested when ADV_TYPE is 1 or no ad was recorded today.
                        if (!isFinishing() && message.arg2 == 100) {
                            long last = (long) SPUtils.getAnyByKey("foshan_key_is_show_ad", 0L);
                            if (Constants.ADV_TYPE == 1 || last <= 0 || !DateUtil.isSameDay(last, TimeZone.getDefault())) {
                                if(null!=mPresenter){
                                    mPresenter.getScreenAD(Message.obtain(MainActivity.this, 104));
                                }
                            }

                        }
                    }
                });
                dialog.show();
            } else if (message.arg1 == 20) {
                // A null body clears the stored update record and stops; a newer version shows a
                // dialog whose cancel button, used as the upgrade action, opens version.url
                // through startToApp.
                Version version = (Version) message.obj;
                if (version == null) {
                    TinyPref.getInstance().putString("xinmeng_fs_sharedpreference_appupdate", "");
                    return;
                }

                // Utils.compareVersion of the installed and offered versions below zero counts as
                // an update; an empty offered version never does, and an empty msg gets a default
                // text.
                if (!TextUtils.isEmpty(version.version)
                        && Utils.compareVersion(AppUtil.getAppVersion(), version.version) < 0) {
                    if (TextUtils.isEmpty(version.msg)) {
                        version.msg = "升级提醒";
                    }

                    // Forced updates save the Version as JSON under the appupdate key and show a
                    // dialog without the confirm button, with outside-touch cancel and
                    // auto-dismiss off, so it stays up after the upgrade tap.
                    if (version.force) {
                        TinyPref.getInstance().putString("xinmeng_fs_sharedpreference_appupdate",
                                GsonUtil.toJson(version));
                        TipsDialog dialog = new TipsDialog.Builder(this)
                                .setContent(version.msg)
                                .isShowSure(false)
                                .setCancleText("去升级")
                                .canTouchCancle(!version.force)
                                .setAutoDismiss(false)
                                .setConfirmText("再看看")
                                .build();
                        dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                            @Override
                            public void onCancle() {

                                startToApp(version.url);
                            }

                            @Override
                            public void onSure() {

                            }
                        });
                        dialog.show();

                    } else {
                        // Optional updates are offered once per version string:
                        // show_update_version remembers the last one shown, and the stored
                        // forced-update record is cleared.
                        String ver = TinyPref.getInstance().getString("show_update_version");
                        if (TextUtils.isEmpty(ver) || !ver.equals(version.version)) {
                            TinyPref.getInstance().putString("xinmeng_fs_sharedpreference_appupdate", "");
                            TipsDialog dialog = new TipsDialog.Builder(this)
                                    .setContent(version.msg)
                                    .setCancleText("去升级")
                                    .canTouchCancle(false)
                                    .setConfirmText("再看看")
                                    .build();
                            dialog.setOnDialogClick(new TipsDialog.OnDialogClickListener() {
                                @Override
                                public void onCancle() {
                                    startToApp(version.url);
                                }

                                @Override
                                public void onSure() {

                                }
                            });
                            dialog.show();
                            TinyPref.getInstance().putString("show_update_version", version.version);
                        }
                    }

                } else {
                    // Not newer than the installed version, so no forced-update record is kept.
                    TinyPref.getInstance().putString("xinmeng_fs_sharedpreference_appupdate", "");
                }
            } else if (30 == message.arg1) {
                //更新维护数据
                MaintainHelper.updateMaintainStatus((MaintainInfo) message.obj);

                //处理app维护页面的逻辑
                MaintainHelper.checkAndShowAppMaintainPage(this);
            }  else if (message.arg1 == 101) {
                // Preview state: a live_id above zero with state 1 goes straight into the room;
                // anything else opens the preview page with the host, notice and share details
                // from data.
                PreviewData data = (PreviewData) message.obj;
                if (Integer.valueOf(data.live_id) > 0 && data.state == 1) {
                    reqRoomData(data.live_id);
                } else {
                    YDZBPreviewActivity.launch(MainActivity.this, data.uid_info.getNickname(), data.uid_info.getImage(),
                            data.uid_info.isIs_follow(), data.uid_info.getId(), data.uid_info.getGender(), data.title
                            , data.notice_content, data.background, data.kaibo_time, -1, data.share_image, data.share_url, data.xcx_url);
                }
            } else if (message.arg1 == 102) {
                // Latest-live reply: a positive live_id enters the room; otherwise current
                // playback is paused and a no-live toast is shown.
                NextLive nextLive = (NextLive) message.obj;
                if (Integer.valueOf(nextLive.live_id) > 0) {
                    reqRoomData(nextLive.live_id);
                } else {
                    if (PlayManager.isPlaying()) {
                        PlayManager.playPause();
                    }
                    shortToast("暂无直播");
                }
            } else if (message.arg1 == 103) {
                //进入房间
                EnterLiveInfo info = (EnterLiveInfo) message.obj;
                // Enters the room with bsType and the integer value of bsId, both set by
                // parseIntent or handleOpenClick before the chain started.
                CardManager.enterRoom(this, info, bsType, Integer.valueOf(bsId));

            } else if (message.arg1 == 104) {
                //广告弹窗
                SplashAD ad = (SplashAD) message.obj;
                // Only an ad with at least one image is shown, and only then is the show time
                // recorded; the once-a-day checks in initData and the sign dialog read that time.
                if (ad != null && ad.image != null && ad.image.size() > 0) {
                    SPUtils.putAnyCommit("foshan_key_is_show_ad",System.currentTimeMillis());
                    AvdDialog dialog = AvdDialog.create(this);
                    dialog.initData(ad);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // After the ad closes, the home fragment's floating layer is shown
                            // unless foshan_float_home was set false; the default is true.
                            if (null != noScrollVP
                                    && mAdapter.getCount() > 0) {
                                if ((boolean) SPUtils.getAnyByKey("foshan_float_home", true)) {
                                    IndexFragment fragment = (IndexFragment) fragments.get(0);
                                    fragment.showAbsPosLayer();
                                }
                            }
                        }
                    });
                    dialog.show();
                }

            } else if (message.arg1 == 105) {
                //自动登录后，登录一次云点直播
                ResponseBase<UserInfo> response = (ResponseBase<UserInfo>) message.obj;
                // A zero error_code hands the returned UserInfo to YDZBLoginManager and logs in
                // with a null callback; other codes are ignored.
                if (response.error_code == 0) {
                    YDZBLoginManager.getInstance().setUserInfo(response.data);
                    YDZBLoginManager.getInstance().login(null);
                }
            } else if (message.arg1 == 106) {
                //显示用户协议和隐私政策
                hideLoading();
                // The agreement now sits in Constants.APP_AGREEMENT, so the dialog can compute its
                // link spans from the titles.
                showPermissionTipsDialog();
            }

        }else if (30 == message.arg1) {
            //处理app维护页面的逻辑
            MaintainHelper.checkAndShowAppMaintainPage(this);
        } else {
            // Replies other than what 1001 and arg1 30 only hide the loading indicator, which
            // clears the one shown for the agreement or room request.
            hideLoading();
        }

    }

    /**
     * Requests room entry with arg1 103; is_login 1 is added only for logged-out users, and the
     * loading indicator is shown before the request.
     */
    private void reqRoomData(String v) {
        Message message = Message.obtain(this, 103);
        CommonParam param = new CommonParam();
        param.put("live_id", v);
        if (!LoginManager.getInstance().isLoginValid()) {
            param.put("is_login", 1);
        }
        showLoading();
        mPresenter.enterLiveRoomNew(message, param);
    }

    /**
     * Opens an update url with ACTION_VIEW; null, empty or whitespace-only urls do nothing.
     */
    private void startToApp(String url) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    private Dialog mAppMaintainDialog;
    /**
     * Gift download state: oriGift is the list being fetched, downGift collects finished entries,
     * and dataSize is the count that marks completion.
     */
    private int dataSize;
    boolean isGif;
    private List<Gift> oriGift;
    private List<Gift> downGift;

    /**
     * Starts one Glide file download per gift, preferring gift.gif and falling back to gift.image.
     * Completions arrive asynchronously, and each callback picks the file extension from its own
     * captured finalLoadImg.
     */
    private synchronized void downloadImage() {
        for (int i = 0; i < dataSize; i++) {

            isGif = false;
            Gift gift = oriGift.get(i);
            String loadImg = gift.gif;

            if (TextUtils.isEmpty(loadImg)) {
                loadImg = gift.image;
            }
            if (loadImg.endsWith("gif")) {
                isGif = true;
            }
            String finalLoadImg = loadImg;
            Glide.with(this).download(loadImg).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {

                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    // The copy goes into a directory named .nomedia created under the path
                    // FileUtil returns for 8, and any file already there under the same name is
                    // deleted first.
                    String path = FileUtil.getPathByType(8);
                    File file = new File(path, ".nomedia");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The name is the current millisecond count plus .gif when the url ends in
                    // gif, otherwise plus .jpg whatever the real format.
                    String fileName = finalLoadImg.endsWith("gif") ? (System.currentTimeMillis() + ".gif") : (System.currentTimeMillis() + ".jpg");
                    File out = new File(file, fileName);
                    if (out.exists()) {
                        out.delete();
                    }
                    copyFile(resource, out);
                    // Both branches add the gift, so every successful download advances the count,
                    // and gift.gif points at the local copy. A failed load returns without adding,
                    // so downGift never reaches dataSize and nothing is saved that round.
                    if (!TextUtils.isEmpty(resource.toString())) {
                        gift.gif = out.getPath();
                        downGift.add(gift);
                    } else {
                        downGift.add(gift);
                    }

                    // Completion: records the update time in seconds and merges into
                    // foshan_local_gift, replacing entries that Gift.equals matches in place and
                    // appending the rest; with no stored list, downGift is saved as it is.
                    if (downGift.size() == dataSize) {
                        TinyPref.getInstance().putLong("gift_updat_time", System.currentTimeMillis() / 1000);
                        String local = (String) SPUtils.getAnyByKey("foshan_local_gift", "");
                        if (!TextUtils.isEmpty(local)) {
                            List<Gift> list = JSON.parseArray(local, Gift.class);
                            for (Gift gift1 : downGift) {
                                if (list.contains(gift1)) {
                                    int index = list.indexOf(gift1);
                                    list.set(index, gift1);
                                } else {
                                    list.add(gift1);
                                }
                            }

                            SPUtils.putAnyCommit("foshan_local_gift", JSON.toJSONString(list));
                        } else {
                            SPUtils.putAnyCommit("foshan_local_gift", JSON.toJSONString(downGift));
                        }
                    }
                    return false;
                }


            }).submit();
        }

    }

    /**
     * Streams src into dst through a 1024-byte buffer; errors are printed and can leave dst
     * partial or empty, and both streams are closed in finally even when opening the second
     * failed.
     */
    public void copyFile(File src, File dst) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(dst);

            byte[] buffer = new byte[1024];
            int len;

            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isOk = true;
    private boolean isLoading;

    /**
     * Positions 1 to 3 are blocked while a living-maintenance dialog applies: the highlight goes
     * back to the pager's current page and the dialog is shown. Position 2 is never a real page,
     * so it always snaps back; re-selecting the previous tab fires this listener again for that
     * position.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        boolean lock = 1 == position || 2 == position || 3 == position;

        if (null != mAppMaintainDialog) {
            mAppMaintainDialog.dismiss();
        }
        // The maintenance dialog is rebuilt on every selection after dismissing the earlier one,
        // so mAppMaintainDialog only ever holds the latest.
        mAppMaintainDialog = MaintainHelper.checkAndGetLivingMaintainDialog(this);
        if (lock && null != mAppMaintainDialog) {
            mTab.getTabAt(noScrollVP.getCurrentItem()).select();
            mAppMaintainDialog.show();
        } else {
            if (position == 2) {
                mTab.getTabAt(noScrollVP.getCurrentItem()).select();
            } else {
                noScrollVP.setCurrentItem(tab.getPosition(), false);
                // The source changes before tracking, so the page-start event and
                // pre_ali_main_tab_click see the new tab's source.
                changePageSource(position);
                if (4 != position) {
                    //更新标题的颜色
                    TextView title = tab.getCustomView().findViewById(R.id.tab_text);
                    title.setTextColor(getResources().getColor(R.color.text_black));
                    //首页 互动 电台 拍客 tab点击统计
                    AliQtTracker.onPageStart(getPageCode(position));
                    TinyPref.getInstance().putString("pre_ali_main_tab_click"
                            , AliQtTracker.getSourceDesc(mPageParam.getSource()));
                }
                trackPositionPage(position);
                // mCurPosition still holds the previous tab here, so the navigation event gets
                // both from and to names; it is updated only afterwards.
                AliQtTracker.trackBottomNavClick(mTabNames[mCurPosition], mTabNames[position]);

                BytedanceTracker.trackArtButtonTab(mTabNames[position]);

                // track { 标记位置 }
                mCurPosition = position;
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Greys the outgoing title and ends its page timing; mLastSource keeps the source from
        // before onTabSelected replaces it, for trackPositionPage.
        int position = tab.getPosition();
        if (4 != tab.getPosition()) {
            //更新标题的颜色
            TextView title = tab.getCustomView().findViewById(R.id.tab_text);
            title.setTextColor(getResources().getColor(R.color.text_gray));
            AliQtTracker.onPageEnd(getPageCode(position));
        }
        mLastSource = mPageParam.getSource();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private boolean onCreate;

    @Subscriber
    public void onEvent(MetaChangedEvent event) {
        // Playback metadata changes hide the iv_index view; nothing in this class shows it again.
        fragment.setVisibility(View.GONE);
    }


    @Subscriber(tag = "7")
    public void onVPITtemvent(String id) {
        // Tag 7 carries a page index as text; blocked positions 1 to 3 show the maintenance dialog
        // without switching, others set the pager and then the tab, which runs onTabSelected for
        // that position.
        int position = Integer.valueOf(id);
        boolean lock = 1 == position || 2 == position || 3 == position;
        if (null != mAppMaintainDialog) {
            mAppMaintainDialog.dismiss();
        }
        mAppMaintainDialog = MaintainHelper.checkAndGetLivingMaintainDialog(this);
        if (lock && null != mAppMaintainDialog) {
            mAppMaintainDialog.show();
        } else {
            noScrollVP.setCurrentItem(position, false);
            mTab.getTabAt(position).select();
        }

    }

    @Subscriber(tag = "56")
    public void onVPITtemvent1(String id) {
        // Tag 56 switches to the given index without the maintenance check, then runs the
        // once-a-day sign-in for logged-in users.
        noScrollVP.setCurrentItem(Integer.valueOf(id), false);
        mTab.getTabAt(Integer.valueOf(id)).select();
        long last = (long) SPUtils.getAnyByKey("foshan_key_sign_day", 0L);
        if (LoginManager.getInstance().isLoginValid() && !DateUtil.isSameDay(last, TimeZone.getDefault())) {
            mPresenter.sign(Message.obtain(this, 3), new CommonParam());
        }
    }

    @Subscriber(tag = "54")
    public void onToPaike(String id) {
        // Tag 54 jumps straight to page 4.
        noScrollVP.setCurrentItem(4, false);
        mTab.getTabAt(4).select();
    }

    /**
     * Any maintenance dialog blocks this jump to page 1, not only for positions 1 to 3 as
     * elsewhere.
     */
    @Subscriber
    public void onVPITtemvent(InteractEvent id) {
        if (null != mAppMaintainDialog) {
            mAppMaintainDialog.dismiss();
        }
        mAppMaintainDialog = MaintainHelper.checkAndGetLivingMaintainDialog(this);
        if (null != mAppMaintainDialog) {
            mAppMaintainDialog.show();
        } else {
            noScrollVP.setCurrentItem(1, false);
            mTab.getTabAt(1).select();
        }
    }

    private boolean mIsPressBack;

    @Override
    public void onBackPressed() {
        // A first press only arms mIsPressBack for 2000 ms; a second press within that window
        // opens the exit dialog instead of leaving.
        if (mIsPressBack) {
            showExit();
        } else {
            mIsPressBack = true;
            new Handler().postDelayed(() -> mIsPressBack = false, 2000);
        }
    }


    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    /**
     * Full-width dialog with three choices: bring the home screen forward without finishing, pause
     * playback and finish, or just close.
     */
    private void showExit() {
        final Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_back);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = PixelUtil.getScreenWidth(this);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView sureTv = (TextView) dialog.findViewById(R.id.sureTv);
        TextView exit = (TextView) dialog.findViewById(R.id.exitTv);
        TextView cancleTv = (TextView) dialog.findViewById(R.id.cancleTv);
        sureTv.setOnClickListener(v -> {
            dialog.dismiss();
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        });
        // Before finishing, playing audio is paused; type 3 is also tracked as stopped, and the
        // stop reason is stored in Constants first.
        exit.setOnClickListener(v -> {
            dialog.dismiss();

            if (PlayManager.isPlaying()) {
                if (PlayManager.getPlayingMusic().type == 3) {
                    BytedanceTrackerUtil.zbDianTaiStop("退出APP");
                }
                Constants.music_detail_auto_stop_or_handle = "退出APP";
                PlayManager.playPause();

            }
            finish();
        });
        cancleTv.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Typed entry: type 1000 reads a PushNews, and above 100 parseIntent reads info as
     * LastLiveInfo JSON and starts the room chain.
     */
    public static void launch(Context context, int type, String info) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("intent_extra_type", type);

        intent.putExtra("extra_stringinfo", info);
        context.startActivity(intent);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance parses its new intent through the same parseIntent path as initData;
        // payloads are stored only if onCreate is still true.
        super.onNewIntent(intent);
        intent.getIntExtra("intent_extra_type", 0);
        parseIntent(intent);
    }

    /**
     * Asks for the latest live of a station id; the arg1 102 reply enters the room or reports
     * none.
     */
    public void getlastid(String id) {
        Message message = Message.obtain(this, 102);
        CommonParam param = new CommonParam();
        param.put("bsid", id);
        mPresenter.getLastLive(message, param);
    }


    /**
     * Handles the extras written by launch(context, schemaCid, ...); no bundle or a type of -1 is
     * ignored, and cid falls back to -1 when absent.
     */
    private void parseSchema(Intent intent) {
        isJump = true;
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        int type = extras.getInt(MainActivity.EXTRA_SCHEMA_TYPE, -1);
        if (type == -1) {
            return;
        }
        long cid = extras.getLong(MainActivity.EXTRA_SCHEMA_CID, -1);
        String url = extras.getString(MainActivity.EXTRA_SCHEMA_URL);
        String title = extras.getString(MainActivity.EXTRA_SCHEMA_TITLE);
        String contentId = extras.getString("contentId");

        CardManager.launchCardClick(type, cid, contentId, url, title, this);
    }

    /**
     * Routes a stored app payload by its redirectPath code to a detail screen; optString gives
     * empty strings for absent keys, and codes 13, 17 and above 21 do nothing.
     */
    private void startAct(JSONObject jsonObject) {
        String redirectPath = jsonObject.optString("redirectPath");
        String cid = jsonObject.optString("cid");
        String id = jsonObject.optString("id");
        String route = jsonObject.optString("url");
        String live_id = jsonObject.optString("live_id");
        String modelid = jsonObject.optString("modelid");
        int paramType = Integer.valueOf(redirectPath);
        if (paramType == 1) {
            VideoAlbumActivity.launch(this, id, 0, 0);
        } else if (paramType == 2) {
            //打开原创音乐
            MusicAlbumActivity.launch(this, id, 0);
        } else if (paramType == 3) {
            //打开h5页面
            ActivityWebActivity.launch(this, id, route);
        } else if (paramType == 4) {
            //电台详情
            MusicDetailActivity.launchActivity(this, id);
        } else if (paramType == 5) {
            String isVertical = jsonObject.optString("isVertical");
            try {

                // cid must parse: a true isVertical opens the vertical player with cid; otherwise
                // a cid that parsed is never empty, so the cid-and-id launch is taken. An empty or
                // non-numeric cid lands in the catch and opens by id alone.
                int i = Integer.valueOf(cid);
                if ("true".equals(isVertical)) {
                    VideoVerticalDetailActivity.launch(this, Integer.valueOf(id), 0, i);
                } else {
                    if (TextUtils.isEmpty(cid)) {
                        VideoDetailActivity.launchActivity(this, id);
                    } else {
                        VideoDetailActivity.launchActivity(this, cid, id, 0);
                    }

                }
            } catch (Exception e) {
                VideoDetailActivity.launchActivity(this, id);
            }

        } else if (paramType == 6) {
            VideoPageDetailActivity.launch(this, Integer.valueOf(id), 0, Integer.valueOf(cid));
        } else if (paramType == 7) {
            // Type 7 hands off to CardManager with modelid as the card type and id as a long.
            CardManager.launchCardClick(Integer.valueOf(modelid), Long.valueOf(id), route, "", this);

        } else if (paramType == 8) {
            MusicDetailActivity.launchActivity(this, cid, id, 0);
        } else if (paramType == 9) {
            ZhiboActivity.launch(this, Long.valueOf(id));
        } else if (paramType == 10) {
            // Type 10 needs liveManager from initData; type 21 creates one when it is null.
            if (null != liveManager) {
                liveManager.reqData("", live_id, -1, false);
            }
        } else if (paramType == 11) {
            String backtype = jsonObject.optString("backListen_type");
            String recordid = jsonObject.optString("record_id");
            String receable = jsonObject.optString("play_type");
            // optString returns an empty string for an absent key, so equals is called on a
            // non-null value; only backListen_type 1 uses the network record player, with
            // play_type 2 as its flag.
            if (backtype.equals("1")) {
                YDZBPlayNetRecordActivity.launch(this, recordid, "", "", "2".equals(receable));
            } else {
                YDZBPlayRecordActivity.launch(this, recordid, 0, "", false);
            }
        } else if (paramType == 12) {
            TopicDetailActivity.launch(this, Long.valueOf(id));
        } else if (paramType == 13) {
            //暂不处理
        } else if (paramType == 14) {
            VirtualRadioDetailActivity.launch(this, Integer.valueOf(id), "");
        } else if (paramType == 15) {
            OtherRadioActivity.launch(this, Integer.valueOf(id), "");
        } else if (paramType == 16) {
            com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity.launch(this, Integer.valueOf(id),4,-1,mPageParam.toBundle());
        } else if (paramType == 18) {
            //商品售卖
            if (LoginManager.getInstance().isLoginValid() && !TextUtils.isEmpty(route)) {
                ShopWebActivity.launch(this, route, "", false);
            } else {
                // Logged-out users, or an empty url, go through login; the listener opens the shop
                // page after success only when the url is present.
                LoginActivity.launch(this, new LoginManager.DefaultListener() {
                    @Override
                    public void onSuccess(Context act) {
                        if (!TextUtils.isEmpty(route)) {
                            ShopWebActivity.launch(MainActivity.this, route, "", false);
                        }
                    }
                });
            }
        } else if (paramType == 19) {
            //个人主页
            PersonHomeActivity.launch(this, Integer.valueOf(id), mPageParam.toBundle());
        } else if (paramType == 20) {
            //话题详情
            String type = jsonObject.optString("rate");
            VideoTopicActivity.launch(this, Integer.parseInt(id), "1".equals(type));

        } else if (paramType == 21) {
            //直播预览

            if (liveManager == null) {
                liveManager = new LiveManager(this);
            }
            liveManager.getPreviewData(id);
        }
    }

    /**
     * Same routing for a view-intent URI, read from query parameters that come back null when
     * absent; that is why the comparisons here put the literal first.
     */
    private void startAct(Uri name) {
        // Acts only while onCreate holds, so a URI replayed after the first pause or after a
        // handled notification is ignored.
        if (!onCreate) {
            return;
        }
        String redirectPath = name.getQueryParameter("redirectPath");
        String cid = name.getQueryParameter("cid");
        String id = name.getQueryParameter("id");
        String route = name.getQueryParameter("url");
        String live_id = name.getQueryParameter("live_id");
        String modelid = name.getQueryParameter("modelid");
        // A missing redirectPath becomes 0, which matches no branch and ends the method.
        int paramType = TextUtils.isEmpty(redirectPath) ? 0 : Integer.valueOf(redirectPath);
        if (paramType > 0) {
            // Skips routing once the activity is finishing or destroyed, as every branch starts
            // activities from this context.
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (paramType == 1) {
                VideoAlbumActivity.launch(this, id, 0, 0);
            } else if (paramType == 2) {
                //打开原创音乐
                MusicAlbumActivity.launch(this, id, 0);
            } else if (paramType == 3) {
                //打开h5页面
                ActivityWebActivity.launch(this, id, route);
            } else if (paramType == 4) {
                //电台详情
                MusicDetailActivity.launchActivity(this, id);
            } else if (paramType == 5) {
                String isVertical = name.getQueryParameter("isVertical");
                Log.e("tag", "-----------------isvertical " + isVertical + " " + cid);
                try {

                    int i = Integer.valueOf(cid);
                    if ("true".equals(isVertical)) {
                        VideoVerticalDetailActivity.launch(this, Integer.valueOf(id), 0, i);
                    } else {
                        // The URI variant tests the parsed cid for being positive: a cid of 0 or
                        // below opens by id alone.
                        if (i > 0) {
                            VideoDetailActivity.launchActivity(this, cid, id, 0);
                        } else {
                            VideoDetailActivity.launchActivity(this, id);
                        }

                    }
                } catch (Exception e) {
                    VideoDetailActivity.launchActivity(this, id);
                }

            } else if (paramType == 6) {
                VideoPageDetailActivity.launch(this, Integer.valueOf(id), 0, Integer.valueOf(cid));
            } else if (paramType == 7) {
                CardManager.launchCardClick(Integer.valueOf(modelid), Long.valueOf(id), route, "", this);

            } else if (paramType == 8) {
                MusicDetailActivity.launchActivity(this, cid, id, 0);
            } else if (paramType == 9) {
                ZhiboActivity.launch(this, Long.valueOf(id));
            } else if (paramType == 10) {
                if (null != liveManager) {
                    liveManager.reqData("", live_id, -1, false);
                }
            } else if (paramType == 11) {
                String backtype = name.getQueryParameter("backListen_type");
                String recordid = name.getQueryParameter("record_id");
                String receable = name.getQueryParameter("play_type");
                if ("1".equals(backtype)) {
                    YDZBPlayNetRecordActivity.launch(this, recordid, "", "", "2".equals(receable));
                } else {
                    YDZBPlayRecordActivity.launch(this, recordid, 0, "", false);
                }
            } else if (paramType == 12) {
                TopicDetailActivity.launch(this, Long.valueOf(id));
            } else if (paramType == 13) {
                //暂不处理
            } else if (paramType == 14) {
                VirtualRadioDetailActivity.launch(this, Integer.valueOf(id), "");
            } else if (paramType == 15) {
                OtherRadioActivity.launch(this, Integer.valueOf(id), "");
            } else if (paramType == 16) {
                com.calratra.radiopeanut.mvp.ui.video.VideoDetailActivity.launch(this, Integer.valueOf(id),4,-1,mPageParam.toBundle());
            } else if (paramType == 18) {
                //商品售卖
                if (LoginManager.getInstance().isLoginValid() && !TextUtils.isEmpty(route)) {
                    ShopWebActivity.launch(this, route, "", false);
                } else {
                    LoginActivity.launch(this, new LoginManager.DefaultListener() {
                        @Override
                        public void onSuccess(Context act) {
                            if (!TextUtils.isEmpty(route)) {
                                ShopWebActivity.launch(MainActivity.this, route, "", false);
                            }

                        }
                    });
                }
            } else if (paramType == 19) {
                //个人主页
                PersonHomeActivity.launch(this, Integer.valueOf(id), mPageParam.toBundle());
            } else if (paramType == 20) {
                //话题详情
                String type = name.getQueryParameter("rate");

                VideoTopicActivity.launch(this, Integer.parseInt(id), "1".equals(type));

            } else if (paramType == 21) {
                //直播预览

                if (liveManager == null) {
                    liveManager = new LiveManager(this);
                }
                liveManager.getPreviewData(id);
            }
        }
    }

    /**
     * Fixed order: start tab, view URI and MobclickLink, path-style card link, push payload,
     * schema extras, then typed live or preview requests. A start tab, a path link, type 1000 and
     * types above 100 each end parsing.
     */
    private void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Log.e("tag", "---------------intent " + intent.toString());
        // A start tab above 0 ends parsing; the tab itself is selected by initTab's delayed
        // runnable, which reads intExtra.
        intExtra = intent.getIntExtra(KEY_TAB, 0);
        if (intExtra > 0) {
            return;
        }
        // A view intent seen while onCreate is set saves its URI so initData can replay it, and is
        // routed immediately as well.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri name = intent.getData();
            if (onCreate) {
                SPUtils.putAnyCommit("foshan_key_content_app_yingyongbao", intent.getData().toString());
            }
            startAct(name);

        }
        // The data URI, possibly null, is also given to MobclickLink, whose callbacks go to
        // umlinkAdapter.
        MobclickLink.handleUMLinkURI(this, intent.getData(), umlinkAdapter);


        // Path links use the first two segments as card type and id: a path /7/123 becomes
        // launchCardClick(7, 123, ...). Parse or index errors are ignored, and any view intent
        // with a path stops here.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null && !TextUtils.isEmpty(intent.getData().getPath())) {
            String name = intent.getData().getPath();
            try {
                String[] split = name.substring(1).split("/");
                CardManager.launchCardClick(Integer.valueOf(split[0]), Integer.valueOf(split[1]), "", "", this);
            } catch (Exception e) {

            }
            return;
        }
        // Push payload: the data URI string, or else the JMessageExtra extra, goes to
        // handleOpenClick, which ignores empty input.
        String content = null;
        if (intent.getData() != null) {
            content = intent.getData().toString();
        }
        if (TextUtils.isEmpty(content) && intent.getExtras() != null) {
            content = intent.getExtras().getString("JMessageExtra");
        }
        handleOpenClick(content);

        // bsType takes the live type extra here; types above 100 then overwrite it.
        parseSchema(intent);
        bsType = intent.getStringExtra(EXTRA_SCHEMA_LIVE_TYPE);
        int mType = intent.getIntExtra("intent_extra_type", -1);
        if (mType < 0) {
            return;
        }
        // Type 1000 comes from the PushNews launcher; the parcelled bean's type, id, url and title
        // open the card.
        if (mType == 1000) {
            PushNews mBean = intent.getParcelableExtra("extra_image");
            CardManager.launchCardClick(mBean.type, mBean.id, mBean.url, mBean.title, this);
            return;
        }
        // 101 and 102 map to fm and network and look up the latest live by info.id; 103 and 104
        // map to video and voice and enter by info.live_id. Example: type 101 with info.id 42 sets
        // bsType fm, bsId 42 and calls getlastid with 42.
        if (mType > 100) {
            //获取直播间数据
            LastLiveInfo info = JSON.parseObject(intent.getStringExtra("extra_stringinfo"), LastLiveInfo.class);
            bsId = info.id + "";
            if (mType == 101) {
                bsType = "fm";
            } else if (mType == 102) {
                bsType = "network";
            } else if (mType == 103) {
                bsType = "video";
            } else if (mType == 104) {
                bsType = "voice";
            }
            if (mType == 101 || mType == 102) {
                getlastid(info.id + "");
            } else {
                reqRoomData(info.live_id + "");
            }
            return;
        }


        // From the live launcher: extra_id is required, and a missing info string makes bsId 0 so
        // the room reply's Integer.valueOf gets a number.
        String ydzb_id = intent.getStringExtra("extra_id");
        if (TextUtils.isEmpty(ydzb_id)) {
            return;
        }
        bsId = intent.getStringExtra("extra_stringinfo");
        if (TextUtils.isEmpty(bsId)) {
            bsId = "0";
        }


        // mType 0 means a preview check; other values dispatch on bsType, where fm and network
        // look up the latest live and video and voice enter the room.
        if (mType == 0) {
            getPreviewData(ydzb_id);
            return;
        }

        if ("video".equals(bsType)) {
            reqRoomData(ydzb_id);
        } else if ("voice".equals(bsType)) {
            reqRoomData(ydzb_id);
        } else if ("fm".equals(bsType)) {
            getlastid(ydzb_id);
        } else if ("network".equals(bsType)) {
            getlastid(ydzb_id);
        }
    }

    /**
     * The arg1 101 reply decides between entering a running room and showing the preview page.
     */
    private void getPreviewData(String ydzb_id) {
        Message message = Message.obtain(this, 101);
        CommonParam param = new CommonParam();
        param.put("live_id", ydzb_id);
        mPresenter.getPreviewLiveState(message, param);
    }


    /**
     * Schema entry: values travel in a Bundle under the keys parseSchema reads back, with
     * schemaType as the card type.
     */
    public static void launch(Context context, long schemaCid, String contentId, int schemaType, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_SCHEMA_CID, schemaCid);
        bundle.putString(EXTRA_SCHEMA_URL, url);
        bundle.putString(EXTRA_SCHEMA_TITLE, title);
        bundle.putInt(EXTRA_SCHEMA_TYPE, schemaType);
        bundle.putString("contentId", contentId);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Live entry: type is stored under both extra_type and EXTRA_SCHEMA_LIVE_TYPE, and parseIntent
     * reads the latter into bsType.
     */
    public static void launch(Context context, String ydzb_id, String type, String info, int mType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_id", ydzb_id);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_stringinfo", info);
        intent.putExtra(EXTRA_SCHEMA_LIVE_TYPE, type);
        intent.putExtra("intent_extra_type", mType);
        context.startActivity(intent);
    }


    /**
     * Tab entry: mType is the start tab index; 1 goes through the interaction event, and 0 leaves
     * parseIntent to carry on with the other checks.
     */
    public static void launch(Context context, int mType) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_TAB, mType);
        context.startActivity(intent);
    }

    /**
     * Blocking first-run agreement dialog: back and outside touches are disabled, cancel finishes
     * the activity and confirm records consent and starts the SDKs. Constants.APP_AGREEMENT must
     * be non-null.
     */
    private void showPermissionTipsDialog() {
        final Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_permission_tips);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0.5f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Width is the screen width minus 60 dp and height three quarters of the screen height,
        // both from the application context.
        attributes.width = PixelUtil.getScreenWidth(BaseApp.getInstance()) - PixelUtil.dp2px(60);
        attributes.height = (int) (PixelUtil.getScreenHeight(BaseApp.getInstance()) * 3f / 4);
        dialog.getWindow().setAttributes(attributes);
        // Empty titles get default labels before their lengths are used for the span ranges.
        if(TextUtils.isEmpty(Constants.APP_AGREEMENT.user_protocol_title)){
            Constants.APP_AGREEMENT.user_protocol_title="用户协议";
        }
        if( TextUtils.isEmpty(Constants.APP_AGREEMENT.privacy_policy_title)){
            Constants.APP_AGREEMENT.privacy_policy_title="隐私相关政策";
        }
        SpannableStringBuilder SS = new SpannableStringBuilder();
        // The fixed prefix is 22 characters, so the first link spans 22 to 22 plus the user title
        // length, one joining character follows, then the privacy link. With the default 4- and
        // 6-character titles the spans are 22 to 26 and 27 to 33, drawn orange without underline.
        SS.append("亲爱的用户，为保障您的权益，请充分阅读并理解".concat(Constants.APP_AGREEMENT.user_protocol_title).concat("和").concat(Constants.APP_AGREEMENT.privacy_policy_title));
        SS.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(Constants.APP_AGREEMENT == null){
                    return;
                }
                ShopWebActivity.launch(MainActivity.this, Constants.APP_AGREEMENT.user_protocol_url, Constants.APP_AGREEMENT.user_protocol_title, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFFF79200);
                ds.setUnderlineText(false);
            }
        }, 22, 22 + Constants.APP_AGREEMENT.user_protocol_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if(Constants.APP_AGREEMENT == null){
                    return;
                }
                ShopWebActivity.launch(MainActivity.this, Constants.APP_AGREEMENT.privacy_policy_url, Constants.APP_AGREEMENT.privacy_policy_title, false);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(0xFFF79200);
                ds.setUnderlineText(false);
            }
        }, 23+Constants.APP_AGREEMENT.user_protocol_title.length(), 23 + Constants.APP_AGREEMENT.user_protocol_title.length()+Constants.APP_AGREEMENT.privacy_policy_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView msg = (TextView) dialog.findViewById(R.id.agreement_text);
        msg.setText(SS);
        msg.setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(SPUtils.getAnyByKey("pre_key_first_text", ""));


        TextView cacel = (TextView) dialog.findViewById(R.id.cancel_text);
        TextView sure = (TextView) dialog.findViewById(R.id.confirm_text);
        // Declining closes the dialog and finishes the activity; has_show_permission_dialog stays
        // false, so the dialog returns on the next launch.
        cacel.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });

        sure.setOnClickListener(v -> {


            // Consent is recorded before SDK start-up: the dialog flag, cancel_permission_dialog
            // false, and the grant flag that initData and onLoginSuccess check so the SDKs are not
            // started twice.
            SharedPreferences.Editor num = getSharedPreferences("app_data", Context.MODE_PRIVATE).edit().putBoolean("has_show_permission_dialog", true);
            num.putBoolean("cancel_permission_dialog", false).apply();
            SPUtils.putAnyCommit("foshan_pref_shenmegui_permission_grand", true);
            BaseApp.getInstance().initSDK();
            BaseApp.getInstance().initVerify();
            BaseApp.getInstance().initTencent();
            dialog.dismiss();
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        dialog.show();
    }


    /**
     * Permission explanation dialog reusing the agreement layout with the link text hidden; allow
     * requests base permissions and reloads the gift list 500 ms later, and any dismissal shows
     * the home floating layer as the ad dialog does.
     */
    private void showCheckPer() {
        Log.e("tag", "--------------------------------permission  showCheckper");

        final Dialog dialog = new Dialog(this, R.style.video_dialog);
        dialog.setContentView(R.layout.dialog_permission_tips);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setDimAmount(0.5f);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = PixelUtil.getScreenWidth(BaseApp.getInstance()) - PixelUtil.dp2px(60);
        dialog.getWindow().setAttributes(attributes);
        ((TextView) dialog.findViewById(R.id.titleTv)).setText("权限申请");

        ((TextView) dialog.findViewById(R.id.agreement_text)).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(
                "1、为了正常识别手机设备和运营商网络，保证您可以正常使用订阅、直播预约等功能，请您允许花生FM使用电话权限。\n\n" +
                        "2、为了正常记录您的浏览历史到您的手机，方便您快速查找以往浏览过的内容，请您允许花生FM使用存储权限。（为保障您的个人隐私，您的浏览历史不会回传到服务器）");


        TextView cacel = (TextView) dialog.findViewById(R.id.cancel_text);
        TextView sure = (TextView) dialog.findViewById(R.id.confirm_text);
        cacel.setTextSize(16);
        sure.setTextSize(16);
        cacel.setText("取消");
        sure.setText("允许");
        cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkBasePermission();
                mTab.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(null !=mPresenter){
                            mPresenter.getGiftListUpdate(Message.obtain(MainActivity.this, 1));
                        }
                    }
                },500);

            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (null != noScrollVP
                        && mAdapter.getCount() > 0) {
                    if ((boolean) SPUtils.getAnyByKey("foshan_float_home", true)) {
                        IndexFragment fragment = (IndexFragment) fragments.get(0);
                        fragment.showAbsPosLayer();
                    }
                }
            }
        });
        dialog.show();
    }

    /**
     * Link callbacks: only onInstall acts, resubmitting a non-empty install URI to MobclickLink
     * with this same listener.
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String s, HashMap<String, String> map) {

        }

        @Override
        public void onInstall(HashMap<String, String> installParams, Uri uri) {
            installParams.isEmpty();
            if (!uri.toString().isEmpty()) {
                MobclickLink.handleUMLinkURI(MainActivity.this, uri, umlinkAdapter);
            }
        }

        @Override
        public void onError(String s) {
        }
    };

    private boolean isJump;

    /**
     * Video page background switch: transparent clears the bottom area and turns every title
     * white; otherwise white background with normal title colours.
     */
    @Subscriber
    public void onEvent(VideoFragmentSwithEvent event) {
        TextView title = mTab.getTabAt(4).getCustomView().findViewById(R.id.tab_text);

        if (event.isTransparent) {
            mBottomArea.setBackgroundColor(0);
            setTabText(0);
        } else {
            setTabText(1);
            mBottomArea.setBackgroundColor(0xffffffff);
        }
    }

    /**
     * Only while tab 4 is selected can position 0 make the bar transparent; every other case
     * forces white with normal colours.
     */
    public void setBg(int position) {
        if (mTab.getSelectedTabPosition() == 4) {
            if (position == 0) {
                mBottomArea.setBackgroundColor(0);
                setTabText(0);
            } else {
                mBottomArea.setBackgroundColor(0xffffffff);

                setTabText(1);
            }
        } else {
            mBottomArea.setBackgroundColor(0xffffffff);
            setTabText(1);
        }
    }

    /**
     * type 0 turns every title white; otherwise the selected title is black and the others gray.
     */
    private void setTabText(int type) {
        for (int i = 0; i < mTabNames.length; i++) {
            TextView title = mTab.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
            if (type == 0) {
                title.setTextColor(getResources().getColor(R.color.white));
            } else {
                if (i == mTab.getSelectedTabPosition()) {
                    title.setTextColor(getResources().getColor(R.color.text_black));
                } else {
                    title.setTextColor(getResources().getColor(R.color.text_gray));
                }
            }
        }
    }

    @BindView(R.id.addvideo)
    View addvideo;


    /**
     * Every result is forwarded to Tencent.onActivityResultData with QQUiListener.getStance(),
     * whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, QQUiListener.getStance());
    }


    /**
     * Parses a notification-open JSON: n_extras holds a nested JSON whose type picks card or live
     * routing, and the open is reported with msg_id and the rom_type byte. Parse failures are
     * logged under TAG.
     */
    private void handleOpenClick(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Stored only while onCreate is true; clearing it afterwards makes any later startAct(Uri)
        // return at once.
        if (onCreate) {
            SPUtils.putAnyCommit("foshan_key_content_notify", content);
        }
        onCreate = false;
        try {
            JSONObject jsonObject = new JSONObject(content);
            //获取消息标识，target点击事件执行成功时调用
            String msgId = jsonObject.optString(KEY_MSGID);
            //获取消息内的推送渠道
            byte sdkType = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);

            //获取消息内其他内容
            String title = jsonObject.optString(KEY_TITLE);
            String alert = jsonObject.optString(KEY_CONTENT);
            //获取消息的Extras内容
            String extras = jsonObject.optString(KEY_EXTRAS);
            String channel = getPushSDKName(sdkType);
            JSONObject jsonObject1 = new JSONObject(extras);
            int mType = jsonObject1.optInt("type");
            // Types below 101, and 106, open a card with id, content_id, url and title; 101 to 104
            // map to live kinds as in parseIntent, and other types above 100 keep the previous
            // bsType.
            if (mType < 101 || mType == 106) {
                int id = jsonObject1.optInt("id");
                String url = jsonObject1.optString("url");
                String title1 = jsonObject1.optString("title");
                String contentId = jsonObject1.optString("content_id");
                CardManager.launchCardClick(mType, id, contentId, url, title1, this);

            } else {
                if (mType > 100) {
                    //获取直播间数据
                    LastLiveInfo info = JSON.parseObject(jsonObject1.optString("room"), LastLiveInfo.class);

                    bsId = info.id + "";
                    if (mType == 101) {
                        bsType = "fm";
                    } else if (mType == 102) {
                        bsType = "network";
                    } else if (mType == 103) {
                        bsType = "video";
                    } else if (mType == 104) {
                        bsType = "voice";
                    }
                    if (mType == 101 || mType == 102) {
                        getlastid(info.id + "");
                    } else {
                        reqRoomData(info.live_id + "");
                    }
                }
            }

            // Reported only after routing; a JSON error on the way skips the report.
            JPushInterface.reportNotificationOpened(this, msgId, sdkType);
        } catch (JSONException e) {
            Log.w(TAG, "parse notification error");
        }
    }

    /**
     * Maps codes 0 to 6 and 8 to fixed channel names; 7 and any other code fall back to the same
     * name as 0.
     */
    private String getPushSDKName(byte whichSdk) {
        String name;
        switch (whichSdk) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 6:
                name = "asus";
                break;
            case 8:
                name = "fcm";
                break;
            default:
                name = "jpush";
        }

        return name;
    }


    /**
     * Tag 53 asks liveManager for the fm live of the given numeric id; nothing happens once
     * onDestroy has cleared liveManager.
     */
    @Subscriber(tag = "53")
    public void gotoNextLive(String music) {
        if (liveManager != null) {
            liveManager.reqData("fm", "", Integer.valueOf(music), false);
        }
    }

    /**
     * Shows one guide step: clears earlier layers, highlights the tab view at position with 6 dp
     * corners, and places a 185 by 161 dp intro image offset by offset and 8 dp.
     */
    public void showStepNext(SmartGuide guide, String tag, int position, int drawableid, int offset) {
        guide.clearLayers();
        guide.newLayer(tag).buildViewRectClip(new SmartGuide.ClipPositionBuilder<ViewRectClip>() {
            @Override
            public ViewRectClip buildTarget() {

                return ViewRectClip.newClipPos()
                        .setDstView(views.get(position)).setPadding(0.f).clipRadius(SmartUtils.dip2px(BaseApp.getInstance(), 6));
            }
        }).buildIntroPanel(new SmartGuide.IntroPanelBuilder() {
            @Override
            public IntroPanel buildFacePanel() {
                return IntroPanel.newIntroPanel(BaseApp.getInstance())
                        .setIntroBmp(drawableid)
                        .setAlign(SmartGuide.AlignX.ALIGN_LEFT, SmartGuide.AlignY.ALIGN_TOP)
                        .setSize(SmartUtils.dip2px(BaseApp.getInstance(), 185), SmartUtils.dip2px(BaseApp.getInstance(), 161))
                        .setOffset(SmartUtils.dip2px(BaseApp.getInstance(), offset), SmartUtils.dip2px(BaseApp.getInstance(), 8));
            }
        }).setOnGuidClickListener(new SmartGuide.OnGuidClickListener() {
            @Override
            public void introClicked(SmartGuide guide, GuidView view, String tag) {
                // Tapping the intro on any step but home3 moves to home3 on tab 3 with a -40 dp
                // offset; tapping it on home3 closes the guide.
                if (tag.equals("home3")) {
                    guide.dismiss();
                } else {
                    showStepNext(guide, "home3", 3, R.mipmap.icon_float_home3, -40);
                }
            }

            @Override
            public void clipClicked(SmartGuide guide, GuidView view, String tag) {

            }

            @Override
            public boolean emptyErrorClicked(SmartGuide guide) {
                return false;
            }
        }).show();
    }

    /**
     * Page views for tabs 0, 1 and 3, tagged with the source the user left from; tabs 2 and 4 send
     * nothing.
     */
    private void trackPositionPage(int position) {
        String curSource = AliQtTracker.getSourceDesc(mLastSource);
        switch (position) {
            case 0:
                AliQtTracker.trackHomePage(curSource);
                break;
            case 1:
                AliQtTracker.trackInteractPage(curSource);
                break;
            case 3:
                AliQtTracker.trackRadioHomePage(curSource);
                break;
        }
    }

    /**
     * Source codes per tab: 0 to 6, 1 to 16, 3 to 13, 4 to 30, anything else -1; tab 0's value
     * equals mPageParam's starting value 6.
     */
    private void changePageSource(int position) {
        int src;
        switch (position) {
            case 0:
                src = 6;
                break;
            case 1:
                src = 16;
                break;
            case 3:
                src = 13;
                break;
            case 4:
                src = 30;
                break;
            default:
                src = -1;
        }
        mPageParam.setSource(src);
    }

    //更新轨道用到
    private final PageTrackParams mPageParam = PageTrackParams.getParams(6);

    private int mCurPosition = 0;
    private int mLastSource = 3;

    /**
     * Page codes exist only for tabs 0, 1 and 3; others give an empty string, and the timing calls
     * skip tab 4.
     */
    private String getPageCode(int position) {
        String code = "";
        switch (position) {
            case 0:
                code = "hs_home_page";
                break;
            case 1:
                code = "hs_interact_page";
                break;
            case 3:
                code = "hs_radio_home_page";
                break;
        }
        return code;
    }

    JPluginPlatformInterface jPluginPlatformInterface;

    /**
     * 监听登录成功，自动登录云点直播
     */
    @Subscriber(tag = "16")
    public void onLoginSuccess(String tag) {
        //登录成功后，更改权限状态
        SPUtils.putAnyCommit("foshan_pref_login_permission_grand", true);
        // Login success also logs in YDZBLoginManager when its session is not valid, finished by
        // the arg1 105 reply.
        if (LoginManager.getInstance().isLoginValid()) {
            if (!YDZBLoginManager.getInstance().isLoginValid()) {
                //自动登录过的，登录一次
                mPresenter.autoLogin(Message.obtain(this, 105));
            }
        }
        // First grant after login: the SDKs are initialised once and the gift list fetched, behind
        // the same flag the agreement dialog sets.
        if (!SPUtils.getAnyByKey("foshan_pref_shenmegui_permission_grand", false)) {
            SPUtils.putAnyCommit("foshan_pref_shenmegui_permission_grand", true);
            BaseApp.getInstance().initSDK();
            BaseApp.getInstance().initTencent();
            BaseApp.getInstance().initVerify();
            mPresenter.getGiftListUpdate(Message.obtain(this, 1));
        }


    }

    /**
     * Created in initData, created again by startAct type 21 if null, and cleared in onDestroy.
     */
    LiveManager liveManager;
}
