/*
 * Shows the launch screen, routes the user onward and starts the app's background work. onCreate
 * first reads where the launch came from: a web link URI, a push intent into an already running
 * task, or intent extras. loadFram then builds the view, fires the init, switch, menu, score-name
 * and login requests, and starts the services. Those async requests write shared state in
 * Constants, SharedPreferences and RedPointEvent. mHandler and runnable decide when skip() runs,
 * either after a 3-second timer or after an ad countdown, and the bFinish flag lets the automatic
 * paths fire skip() only once. skip() opens the guide on a version's first launch and otherwise
 * the main screen, passing along the stored deep-link fields.
 */
package com.dravovel.xlyt.module.homepage;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gridsum.tracker.GridsumWebDissector;
import com.hubcloud.adhubsdk.SplashAd;
import com.hubcloud.adhubsdk.internal.AdHubImpl;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YImageView;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.DateUtil;
import com.solvitor.sdk.util.SPUtils;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YToast;
import com.igexin.sdk.PushManager;
import com.kyview.InitConfiguration;
import com.kyview.interfaces.AdViewSpreadListener;
import com.kyview.manager.AdViewSpreadManager;
import com.dravovel.xlyt.Api.User.UserApi;
import com.dravovel.xlyt.Api.User.UserLevelBean;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.account.UserBean;
import com.dravovel.xlyt.Api.User.activity.MyActivityApi;
import com.dravovel.xlyt.Api.User.activity.MyActivityListBean;
import com.dravovel.xlyt.Api.User.bean.LabelBean;
import com.dravovel.xlyt.Api.User.bean.LoginBean;
import com.dravovel.xlyt.Api.User.message.MyMessageApi;
import com.dravovel.xlyt.Api.User.message.NewMsgBean;
import com.dravovel.xlyt.Api.init.InitApi;
import com.dravovel.xlyt.Api.init.InitBean;
import com.dravovel.xlyt.Api.init.ScoreNameBean;
import com.dravovel.xlyt.Api.init.SystemMenuBean;
import com.dravovel.xlyt.Api.init.SystemSwitchBean;
import com.dravovel.xlyt.Api.nim.NimApi;
import com.dravovel.xlyt.Api.nim.mode.NimUserBean;
import com.dravovel.xlyt.Api.radio.ProgramListModel;
import com.dravovel.xlyt.Api.radio.RadioApi;
import com.dravovel.xlyt.Api.song.SongApi;
import com.dravovel.xlyt.Api.song.SongInfoBean;
import com.dravovel.xlyt.Api.subscribe.SubAlbumBean;
import com.dravovel.xlyt.Api.subscribe.SubscribeApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppFragmentActivity;
import com.dravovel.xlyt.components.download.DownloadService;
import com.dravovel.xlyt.components.service.PlayerService;
import com.dravovel.xlyt.components.service.PushIntentService;
import com.dravovel.xlyt.components.service.PushService;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.components.useraction.UploadUserAction;
import com.dravovel.xlyt.components.webinfo.EventWebActivity;
import com.dravovel.xlyt.components.webinfo.ImgTextWebActivity;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.components.webinfo.SaBiWebActivity;
import com.dravovel.xlyt.components.webinfo.YouzanActivity;
import com.dravovel.xlyt.constant.AdHubConstant;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.anchor.info.AnchorInfoDetailActivity;
import com.dravovel.xlyt.module.live.chatroom.LiveChatRoomActivity;
import com.dravovel.xlyt.module.live.chatroom.NewChatRoomActivity;
import com.dravovel.xlyt.module.mine.RedPointEvent;
import com.dravovel.xlyt.module.nim.cache.DemoCache;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.PlayActivity;
import com.dravovel.xlyt.module.play.PlayerUtil;
import com.dravovel.xlyt.module.play.SongActivity;
import com.dravovel.xlyt.module.qa.expert.QAExpertMainActivity;
import com.dravovel.xlyt.module.qa.user.QAUserActivity;
import com.dravovel.xlyt.module.video.VideoPlayActivity;
import com.dravovel.xlyt.util.NetWorkUtil;
import com.dravovel.xlyt.util.SharePreferenceDataUtil;
import com.dravovel.xlyt.util.TimerUtils;
import com.dravovel.xlyt.util.Util;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StartActivity extends AppFragmentActivity implements View.OnClickListener{
    /**
     * Static, so once a login callback reports an error the flag stays set for the rest of the
     * process, and every later autoLogin thread stops at once.
     */
    public static boolean loginError = false;

    private String version;
    private PackageInfo info;
    private ImageView frame;
    private YImageView advImg;
    private int versionCode;
    /**
     * Window in milliseconds for the double back press in onKeyDown; a second press within 100 ms
     * of the first kills the process.
     */
    private long waitTime = 100;
    private long touchTime = 0;
    /**
     * Set by initData when the current version code has no "isshow" marker yet; it makes loadFram
     * skip initApp and makes skip() open GuideActivity.
     */
    private boolean firstLoad = false;
    private InitBean initBean;
    RelativeLayout advertisement_layout;
    private TextView delet;
    /**
     * Set after the first skip() from the timer, countdown, skip button or ad click, so later
     * triggers don't start a second destination activity.
     */
    boolean bFinish = false;
    /**
     * Set by every onPause and never cleared; once true, runnable stops counting down and onResume
     * sends message 102 so the screen moves on straight away.
     */
    boolean bReadAdv = false;
    private String webUrl = "";
    private String tittle = "";
    private String channelId;
    private String columnId;
    private String type,h5Type;
    private String albumId = "";
    private String songId = "";
    private String videoId = "";
    private String anchorId = "";
    private String broadcastName;
    /**
     * Seconds left on the ad countdown; runnable shows 3, 2, 1 and calls skip() when it reaches 0.
     */
    private int countDowndTimes = 3;
    /**
     * Kind of content the splash-ad click opened, used by uploadUserAction; it stays null for
     * click types that don't set it, and no record is then sent.
     */
    private AppUserRecord.ObjType objType;
    /**
     * Runs on the main thread; message 102 is the delayed "leave now" signal sent by jumpToMain
     * and onResume, and it calls skip() only if bFinish is still false.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    if(!bFinish) {
                        skip();
                        bFinish = true;
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });
    /**
     * Ad countdown tick, posted right after an ad shows. With countDowndTimes 3 it shows "跳过 3",
     * then "跳过 2" and "跳过 1" one second apart, and on the fourth tick it calls skip(), about 3
     * seconds after the first post. When bReadAdv is set it stops without reposting, leaving the
     * exit to onResume.
     */
    Runnable runnable = new Runnable(){
        @Override
        public void run() {
            if(!bReadAdv) {
                if (countDowndTimes == 0) {
                    if(!bFinish) {
                        skip();
                        bFinish = true;
                    }
                } else {
                    delet.setText("跳过 " + countDowndTimes);
                    countDowndTimes--;
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * A launch with no data URI that isn't the task root means the app is already running, so the
     * push target opens directly and this screen closes without showing the splash. A root launch
     * only stores the intent extras, for skip() to forward later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdHubConstant.init(this);

        Uri uri = getIntent().getData();
        // The web-link path stores its query parameters in h5Type and the id fields; these also
        // reach MainActivitys through skip().
        YLog.i("h5 launch app uri = "+uri);
        if(uri==null){
            if (!isTaskRoot()) {
                handlePush(getIntent());
                finish();
                return;
            }else{
                handleIntent();
            }
        }else{
            h5LaunchApp(uri);
        }


        // Runs only for launches that didn't return early above, just before the splash setup in
        // loadFram.
        GridsumWebDissector.getInstance().enableActivityTracking(getApplication());
        loadFram();
    }

    /**
     * initView has to come before the other steps, and initData has to set firstLoad before the
     * branch below reads it. All the network calls here are async, so their callbacks can arrive
     * in any order after this method returns.
     */
    private void loadFram(){
        initView();
        initData();
        initSystemSwitch();
        getSystemMenu();
        getScoreName();
        autoLogin();
        // On a first launch initBean is never fetched, so jumpToMain shows no ad and only the
        // 3-second message 102 moves on, to the guide.
        if(firstLoad){
            jumpToMain();
        }else{
            initApp();
        }
        UploadUserAction.IphoneOnline();
        initService();


    }

    /**
     * requestWindowFeature must run before setContentView, or the framework throws, so the window
     * flags are set first.
     */
    private void initView(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This full-screen start image is built but never attached to any layout; the screen shown
        // is advertisement_activity.
        frame = new ImageView(this);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setImageResource(R.drawable.start);
        frame.setScaleType(ImageView.ScaleType.FIT_XY);
        setContentView(R.layout.advertisement_activity);
        advImg = (YImageView) findViewById(R.id.advertisement_img);
        advImg.setOnClickListener(this);
        advertisement_layout = (RelativeLayout)findViewById(R.id.advertisement_layout);
        delet = (TextView) findViewById(R.id.delet);
        // Manual skip shares the bFinish guard with the timer and countdown, so tapping while a
        // timer is pending still leads to only one skip() from these paths.
        delet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!bFinish) {
                    skip();
                    bFinish = true;
                }
            }
        });
    }

    private void initData(){
        // If the package lookup fails, info stays null and the versionCode reads below would
        // throw.
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The marker key carries the version code, for example "isshow25" for version code 25, so
        // every new version counts as a first launch once and shows the guide again.
        if(StringUtils.isEmpty(SharePreferenceDataUtil.getSharedStringData(this, "isshow"+info.versionCode))){
            firstLoad = true;
            SharePreferenceDataUtil.setSharedStringData(this, "isshow"+info.versionCode, "yes");

            String installTime = DateUtil.getNowDateStr("yyyy-MM-dd HH:mm:ss");
            YLog.i("====installTime==== " + installTime);
            SPUtils.getInstance(this).putString("firstInstallTime",installTime);
        }

        // A fresh timestamp string on every launch, so this id differs from run to run.
        Constants.LocalUserId = System.currentTimeMillis()+"";
        // An empty stored "version" marks the very first install; only then are the default push
        // setting and "firstset" written. After that the version fields come straight from the
        // package info.
        if (StringUtils.isEmpty(SharePreferenceDataUtil.getSharedStringData(this,  "version").trim())) {// 第一次
            SharePreferenceDataUtil.setSharedBooleanData(this, "firstset", true);
            try {
                version = info.versionName;// 版本名
                versionCode = info.versionCode;// 版本号
                SharePreferenceDataUtil.setSharedStringData(this, "version", version);
                SharePreferenceDataUtil.setSharedIntData(this, "versioncode", versionCode);
                SharePreferenceDataUtil.setSharedBooleanData(this, "push", true);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            version = info.versionName;// 版本名
            versionCode = info.versionCode;// 版本号
        }
        SharePreferenceDataUtil.setSharedBooleanData(this, "versionFlag", true);
        Constants.is_ok = true;
        Constants.is_can = true;
        // Clears any cached radio list from an earlier run.
        SPUtils.getInstance(this).putObj("radiolist", null);
    }

    /**
     * Both a result and an empty answer lead to jumpToMain; only a result sets initBean, which
     * chooses the ad type.
     */
    private void initApp(){
        new InitApi().init(this, new CallBack<InitBean>(this) {
            @Override
            public void onResultOk(InitBean rest) {
                super.onResultOk(rest);
                initBean = rest;
                jumpToMain();
            }

            @Override
            public void onNull() {
                super.onNull();
                jumpToMain();
            }
        });
    }

    /**
     * Switches start off unless set elsewhere. A reply can only turn them on, for value "1"; it
     * never turns them off. An empty reply turns on three of them, but not force update.
     */
    private void initSystemSwitch(){
        new InitApi().getSystemSwitch(this, new CallBack<SystemSwitchBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
                Constants.switchAdViewOpen = true;
                Constants.switchGiftOpen = true;
                Constants.switchTagOpen = true;
            }

            @Override
            public void onResultOk(SystemSwitchBean result) {
                super.onResultOk(result);
                List<SystemSwitchBean.ConBean> switchList = result.getCon();
                for(SystemSwitchBean.ConBean conBean : switchList){
                    String key = conBean.getKey();
                    String value = conBean.getValue();
                    if(key.equals("KEY_GIFTBOX") && value.equals("1")){
                        Constants.switchGiftOpen = true;
                    }
                    if(key.equals("KEY_ADVIEW") && value.equals("1")){
                        Constants.switchAdViewOpen = true;
                    }
                    if(key.equals("USER_LABEL") && value.equals("1")){
                        Constants.switchTagOpen = true;
                    }
                    if(key.equals("KEY_FORCE_UPLEVEL") && value.equals("1")){
                        Constants.switchForceUpdate = true;
                    }
                }
                // The tag list is fetched only on a first launch, and only after the switch reply
                // has arrived, because the switch value is known only here.
                if(firstLoad&&Constants.switchTagOpen){
                    getTagList();
                }
            }

        });

    }

    /**
     * Cached names apply at once so the UI has a value before the request returns; the reply then
     * replaces and saves each name that is non-empty.
     */
    private void getScoreName(){
        String sName = SPUtils.getInstance(StartActivity.this).getString("scoreName");
        String shortName = SPUtils.getInstance(StartActivity.this).getString("shortAudioName");
        if (!TextUtils.isEmpty(sName)){
            Constants.scoreName = sName;
        }
        if (!TextUtils.isEmpty(shortName)){
            Constants.shortAudioName = shortName;
        }

        new InitApi().getScoreName(this, new CallBack<ScoreNameBean>(this){

            @Override
            public void onResultOk(ScoreNameBean rest) {
                super.onResultOk(rest);
                if (rest.getObject() != null && !TextUtils.isEmpty(rest.getObject().getIntegralAlias())){
                    Constants.scoreName = rest.getObject().getIntegralAlias();
                    SPUtils.getInstance(StartActivity.this).putString("scoreName", Constants.scoreName);
                }
                if (rest.getObject() != null && !TextUtils.isEmpty(rest.getObject().getShortAudioPlateName())){
                    Constants.shortAudioName = rest.getObject().getShortAudioPlateName();
                    SPUtils.getInstance(StartActivity.this).putString("shortAudioName", Constants.shortAudioName);
                }
            }
        });
    }

    /**
     * Menus with fewer than four entries are not saved, so the last stored menu stays in use.
     */
    private void getSystemMenu(){
        new InitApi().getSystemMenu(this, new CallBack<SystemMenuBean>(this) {
            @Override
            public void onResultOk(SystemMenuBean result) {
                super.onResultOk(result);
                if(result.getCon().size() >= 4){
                    SPUtils.getInstance(CntCenteApp.getInstance()).putObj("SystemMenu",result);
                }
            }
        });
    }

    /**
     * The 3-second message 102 is the fallback exit. Each ad path cancels it once something shows
     * and hands control to runnable. AdView "1" loads initBean's picture, "2" uses the spread ad
     * SDK, and "4" uses the AdHub splash, but only when an app id is set. Any other value, or no
     * initBean, leaves only the timer.
     */
    private void jumpToMain(){
        mHandler.sendEmptyMessageDelayed(102, 3000);
        if (initBean != null && initBean.getAdView() != null && !initBean.getAdView().equals("0")) {
            if(initBean.getAdView().equals("1")) {
                // The skip button and countdown appear only once the bitmap has loaded; on a load
                // error the 3-second timer still runs and moves on.
                YPic.with(this).into(advImg).resize(YPic.screenWidth, YPic.screenHeight).listener(new YPic.listener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        delet.setVisibility(View.VISIBLE);
                        if (mHandler.hasMessages(102)) {
                            mHandler.removeMessages(102);
                        }
                        mHandler.post(runnable);
                    }

                    @Override
                    public void onError() {
                    }
                }).load(initBean.getPicAddress());
            }else if(initBean.getAdView().equals("2")){
                initAdView();
            }else if(initBean.getAdView().equals("4")&& !TextUtils.isEmpty(AdHubConstant.APP_ID)){
                AdHubConstant.showAdHub = true;
                initAdHub();
            }
        }

    }


    /**
     * The extras are only stored here, not opened; skip() forwards them to MainActivitys, which
     * acts on them. Types "5" and "6" both carry a videoId.
     */
    private void handleIntent(){
        type = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if(type.equals("1")){
                webUrl = getIntent().getStringExtra("webUrl");
                tittle = getIntent().getStringExtra("tittle");
            }else if(type.equals("2")){
                channelId = getIntent().getStringExtra("channelId");
                columnId = getIntent().getStringExtra("columnId");
            }else if(type.equals("3")){
                albumId = getIntent().getStringExtra("albumId");
            }else if(type.equals("4")){
                songId = getIntent().getStringExtra("songId");
            }else if(type.equals("5") || type.equals("6")){
                videoId = getIntent().getStringExtra("videoId");
            }else if(type.equals("7")){
                anchorId = getIntent().getStringExtra("anchorId");
            }else if (type.equals("9")){

            }
        }
    }


    /**
     * Used when the app is already running: each type opens its target now, instead of passing it
     * through the main screen. Type "2" resolves the channel's program list first, "4" fetches
     * song info and "5"/"6" start video playback.
     */
    private void handlePush(Intent intent){
        type = intent.getStringExtra("type");
        if (!TextUtils.isEmpty(type)) {
            if(type.equals("1")){
                webUrl = intent.getStringExtra("webUrl");
                tittle = intent.getStringExtra("tittle");
                Intent i = new Intent(this, MusicHtmlActivity.class);
                i.putExtra("htmlurl", webUrl);
                i.putExtra("htmltitle", tittle);
                startActivity(i);
            }else if(type.equals("2")){
                channelId = intent.getStringExtra("channelId");
                // columnId here comes from the activity's own intent, while channelId comes from
                // the intent passed in; in onCreate the two are the same intent.
                columnId = getIntent().getStringExtra("columnId");
                getProgramList(channelId,columnId);
            }else if(type.equals("3")){
                albumId = intent.getStringExtra("albumId");
                Intent i = Util.getAlbumIntent(this);
                i.putExtra("zjId", albumId);
                i.putExtra("providerCode", "13010");
                startActivity(i);
            }else if(type.equals("4")){
                songId = intent.getStringExtra("songId");
                getSongInfo();
            }else if(type.equals("5") || type.equals("6")){
                videoId = intent.getStringExtra("videoId");
                getVideoInfo();
            }else if(type.equals("7")){
                String anchorId = intent.getStringExtra("anchorId");
                Intent intentAnchor = new Intent(this, AnchorInfoDetailActivity.class);
                intentAnchor.putExtra("anchorId",anchorId);
                startActivity(intentAnchor);
            }
            else if (type.equals("8")){
                Intent intentQA = new Intent();
                    intentQA.setClass(StartActivity.this, QAExpertMainActivity.class).putExtra("expertId", UserInfo.getExpertId());
                    startActivity(intentQA);
            }
            else if (type.equals("9")){
                    Intent intentQA = new Intent();
                    intentQA.setClass(StartActivity.this, QAUserActivity.class);
                    startActivity(intentQA);

            }
        }
    }
    /**
     * The three services are started on every launch that gets this far. The push alias is bound
     * to the user id known at this moment and is bound again after a later login succeeds.
     */
    private void initService(){
        Intent intent = new Intent(this, XlPlayerService.class);
        startService(intent);
        Intent intent2 = new Intent(this, DownloadService.class);
        startService(intent2);
        Intent intent3 = new Intent(this, PlayerService.class);
        startService(intent3);
        //Client_ID for push
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
        PushManager.getInstance().bindAlias(this.getApplicationContext(), UserInfo.getUser().getId());
    }

    private void initAdView(){
        // The request puts the spread ad into advertisement_layout. Only onAdDisplay acts: it
        // swaps the 3-second timer for the visible countdown. A failed ad leaves the timer to move
        // on.
        String[] keyset = { Constants.adview_key };
        InitConfiguration initConfig = new InitConfiguration.Builder(this).build();
        AdViewSpreadManager.getInstance(this).init(initConfig,keyset);
        AdViewSpreadManager.getInstance(this).setSpreadLogo(new BitmapDrawable(getResources(),
                BitmapFactory.decodeResource(getResources(), R.drawable.spread_logo)));
        // ARGB value: fully opaque light grey behind the spread ad.
        AdViewSpreadManager.getInstance(this).setSpreadBackgroudColor(0xFFEEEEEE);
        AdViewSpreadManager.getInstance(this).request(this,Constants.adview_key,advertisement_layout,new AdViewSpreadListener() {
            @Override
            public void onAdDisplay(String s) {
                if (mHandler.hasMessages(102)) {
                    mHandler.removeMessages(102);
                }
                delet.setVisibility(View.VISIBLE);
                mHandler.post(runnable);
            }

            @Override
            public void onAdClose(String s) {

            }

            @Override
            public void onAdRecieved(String s) {

            }

            @Override
            public void onAdFailed(String s) {
            }

            @Override
            public void onAdSpreadNotifyCallback(String s, ViewGroup viewGroup, int i, int i1) {

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast and stores its time. A second one within waitTime
        // kills the whole process, not just this activity. Returning true keeps the default back
        // handling from finishing the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - touchTime) >= waitTime) {
                Toast.makeText(StartActivity.this, "再按一次 退出程序", Toast.LENGTH_SHORT).show();
                touchTime = currentTime;
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        // bReadAdv is only set by onPause, which runs when an ad click or another screen covers
        // this one. Coming back sends 102 at once, so the user moves on without waiting for the
        // countdown.
        if(bReadAdv) {
            mHandler.sendEmptyMessage(102);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bReadAdv = true;
    }

    /**
     * 自动登录
     */
    private void autoLogin(){
        // With no stored phone and password and no openId, the user is treated as a guest and only
        // an IM guest account is made. Otherwise a background thread retries every 3.5 s. It tries
        // the phone login when both phone and password exist, and the openId login otherwise. It
        // skips a pass when there is no network. It stops once a callback sets Constants.isLogin
        // and userMode, or sets loginError. Each pass sends a new async request and doesn't wait
        // for the last reply.
        final String phone = SharePreferenceDataUtil.getSharedStringData(this,"loginphone");
        final String password = SharePreferenceDataUtil.getSharedStringData(this,"loginpassword");
        final String openId = SharePreferenceDataUtil.getSharedStringData(this,"openId");
        final int type = SharePreferenceDataUtil.getSharedIntData(this,"openIdtype");
        if((phone.isEmpty() || password.isEmpty()) && openId.isEmpty()){
            createImUser();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true){
                        if(Constants.isLogin && Constants.userMode != null){
                            break;
                        }
                        if(loginError){
                            break;
                        }
                        if(NetWorkUtil.hasNet(CntCenteApp.getInstance())){
                            if(phone.isEmpty() || password.isEmpty()){
                                if(!openId.isEmpty()){
                                    otherLogin(openId,type);
                                }
                            }else{
                                phone_login(phone,password);
                            }
                        }
                        Thread.sleep(3500);

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The login type read in autoLogin goes straight to the API with two empty fields. On success
     * the first returned user becomes Constants.userMode and the red-point counts are fetched. The
     * user-info fetch and alias binding run even when the list is empty.
     */
    private void otherLogin(String accountNumber,int type){
        new UserApi().otherLogin(this, accountNumber, "", "", type,new CallBack<LoginBean>(this,true) {
            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                List<UserMode> list = result.getCon();
                if(list != null && list.size() > 0){
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;
                    // modelType is replaced by the user's value only when it already holds a
                    // value.
                    if(Constants.modelType != null){
                        Constants.modelType = Constants.userMode.getTackModel();
                    }
                    postEvent();
                }
                getUserInfo(UserInfo.getUser().getId());
                PushManager.getInstance().bindAlias(getApplicationContext(), UserInfo.getUser().getId());
            }

            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                loginError = true;
            }
        });
    }

    /**
     * Same success and error handling as otherLogin, but with the stored phone and password. An
     * empty reply changes nothing, so the autoLogin thread tries again on its next pass.
     */
    private void phone_login(String phone,String password){
        new UserApi().login(this, phone, password, new CallBack<LoginBean>(this,true) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(LoginBean result) {
                super.onResultOk(result);
                List<UserMode> list = result.getCon();
                if(list != null && list.size() > 0){
                    Constants.userMode = list.get(0);
                    Constants.isLogin = true;
                    if(Constants.modelType != null){
                        Constants.modelType = Constants.userMode.getTackModel();
                    }
                    postEvent();
                }
                getUserInfo(UserInfo.getUser().getId());
                PushManager.getInstance().bindAlias(getApplicationContext(), UserInfo.getUser().getId());
            }
            @Override
            public void onResultError(LoginBean result) {
                super.onResultError(result);
                loginError = true;
            }
        });
    }

    /**
     * The user info carries the IM account id and token. When present they log into IM, replacing
     * the guest path; the level list is fetched either way.
     */
    private void getUserInfo(String userId){
        new UserApi().getUserInfo(this, userId, new CallBack<UserBean>(this,true) {
            @Override
            public void onResultOk(UserBean result) {
                super.onResultOk(result);
                Constants.userBean = result;
                if(result.getCon() != null && result.getCon().getNimInfo() != null ){
                    imLogin(result.getCon().getNimInfo().getAccid(),result.getCon().getNimInfo().getToken());
                }
                getIntegralGrade();
            }
        });
    }
    /**
     * 获取用户等级列表
     */
    private void getIntegralGrade(){
        // Icon and name are both chosen by passing the user's total score and the full grade list
        // to UserInfo, so they need Constants.userBean to be set first, which getUserInfo does.
        new UserApi().getIntegralGrade(this, new CallBack<UserLevelBean>(this) {
            @Override
            public void onResultOk(UserLevelBean result) {
                super.onResultOk(result);
                Constants.levelIcon = UserInfo.getUserLevelIcon(UserInfo.getSumScore(),result);
                Constants.levelName = UserInfo.getUserLevelName(UserInfo.getSumScore(),result);
            }
        });
    }
    //创建用户
    private void createImUser(){
        // The guest IM account is keyed by the device's Constants.MAC; an empty reply is only
        // logged, so the guest has no IM session for this run.
        new NimApi().createUser(this, Constants.MAC, new CallBack<NimUserBean>(this) {
            @Override
            public void onResultOk(NimUserBean rest) {
                super.onResultOk(rest);
                imLogin(rest.getEntity().getAccid(),rest.getEntity().getToken());
            }

            @Override
            public void onNull() {
                super.onNull();
                YLog.i("==IM 游客 ==创建token失败===");
            }
        });
    }

    //IM登陆
    private void imLogin(String account,String token){
        // 登录
        final String account_n = account;
        // The SDK answers async; only success caches the account in DemoCache, while failure and
        // exceptions are just logged.
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                DemoCache.setAccount(account_n);
                YLog.i("IM Login onSuccess ");
            }

            @Override
            public void onFailed(int code) {
                YLog.i("IM Login onFailed : " + code);
            }

            @Override
            public void onException(Throwable exception) {
                YLog.i("IM Login onException : " + exception.toString());
            }
        };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Every call starts a new activity and finishes this one. The main screen gets every deep-link
     * field; those not filled by handleIntent or h5LaunchApp stay null or "" as set on the fields.
     */
    public void skip(){
        if (firstLoad) {
            Intent intent = new Intent(StartActivity.this, GuideActivity.class);
            startActivity(intent);
            finish();
        }else {
            Intent intent = new Intent(StartActivity.this,MainActivitys.class);
            intent.putExtra("version", version);
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("tittle", tittle);
            intent.putExtra("channelId", channelId);
            intent.putExtra("columnId", columnId);
            intent.putExtra("type", type);
            intent.putExtra("songId", songId);
            intent.putExtra("albumId", albumId);
            intent.putExtra("videoId", videoId);
            intent.putExtra("anchorId", anchorId);
            intent.putExtra("h5Type", h5Type);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with result 101 hides the ad views and leaves at once. This call
        // bypasses the bFinish check.
        if(requestCode == 100 && resultCode == 101){
            advImg.setVisibility(View.GONE);
            delet.setVisibility(View.GONE);
            skip();
        }
    }

    /**
     * Type "5" maps to video type "12" and any other type to "11", so push type "6" plays as "11".
     */
    private void getVideoInfo(){
        String videoType = "11";
        if(type.equals("5")){
            videoType =  "12";
        }
        PlayerUtil.startVideoPlayActivity(this,videoId,videoType);
    }

    private void getSongInfo(){
        // Playback starts first, through PlayerUtil, with the fetched song's fields, and
        // SongActivity opens after it. An empty reply or missing song info opens nothing.
        new SongApi().getSongInfo(this, songId, "13010", new CallBack<SongInfoBean>(this) {
            @Override
            public void onNull() {
                super.onNull();
            }

            @Override
            public void onResultOk(SongInfoBean rest) {
                super.onResultOk(rest);
                final SongInfoBean.SongInfo songBean = rest.getSongInfo();
                if (songBean != null) {
                    PlayerUtil.fastSongPlay(StartActivity.this, "", songBean.getId(), songBean.getPlayUrl(), songBean.getName(), songBean.getColumnId(),
                            songBean.getLogoUrl(), "", songBean.getColumnName(), "13010", songBean.getIsExpired(), -1, songBean.getNeedPay(),songBean.getIsAudition(),
                            songBean.getListenType());
                    Intent intent = new Intent(StartActivity.this,SongActivity.class);
                    startActivity(intent);

                }
            }
        });
    }


    /**
     * Stores the label list only when the reply and its list are non-null.
     */
    private void getTagList(){
        new UserApi().gettagList(this, new CallBack<LabelBean>(this) {
            @Override
            public void onResultOk(LabelBean result) {
                super.onResultOk(result);
                if(result != null && result.getCon() != null){
                    Constants.labelList = result.getCon();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending 102 message and any queued countdown tick, so neither calls skip() on
        // a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        // The click opens anything only when initBean has a picture and a non-"0" ad switch.
        // skip() runs first, so the main or guide screen starts under the target screen. The
        // target is then chosen by initBean's content type, and the click is recorded and this
        // screen closed. Types 3 and 17 set no objType, so no action is recorded for them.
        if(view == advImg){
            if(initBean != null) {
                if (StringUtils.isEmpty(initBean.getPicAddress())) {           //图片不存在
                    return;
                }
                if(initBean.getAdView() == null || initBean.getAdView().equals("0")){       //ad开关关
                    return;
                }
                skip();
                if(initBean.getType() == 12){                               //商城
                    Intent intent = new Intent();
                    intent.setClass(this, YouzanActivity.class);
                    intent.putExtra("htmltitle", initBean.getUrlName());
                    intent.putExtra("url", initBean.getUrlInfo());
                    startActivity(intent);
                    objType = AppUserRecord.ObjType.MARKET;
                }else if(initBean.getType() == 2){                             //歌曲
                    Intent intent = new Intent(this,SongActivity.class);
                    startActivity(intent);
                    Constants.isStartPaySong = true;
                    PlayerUtil.fastSongPlay(this, "", initBean.getRelationId(), initBean.getUrl(), initBean.getDes(), initBean.getPageId(),
                            initBean.getPopPic(), "", "", "13010", initBean.getIsExpired(), -1, initBean.getNeedPay(),
                            initBean.getIsAudition(), initBean.getListenType());
                    objType = AppUserRecord.ObjType.SONG;
                }else if(initBean.getType() == 0){                              //活动
                    // Only the first campaign entry is used. Campaign type 1 uses its content as
                    // the URL. Any other builds BaseAddr + "/radio/coampaign_detail/" + id, with
                    // "/" + user id added when logged in; id 42 and user "u7" give
                    // ".../radio/coampaign_detail/42/u7".
                    if (((initBean.getCampaing() != null) && (initBean.getCampaing().size() > 0) && (initBean.getCampaing().get(0) != null))) {
                        String url;
                        if (initBean.getCampaing().get(0).getType() == 1) {        //外链
                            url = initBean.getCampaing().get(0).getConent();
                        } else {                //电台活动内容
                            url = HttpClentLinkNet.BaseAddr + "/radio/coampaign_detail/" + initBean.getCampaing().get(0).getId();
                            if (Constants.isLogin && Constants.userMode != null) {
                                url += "/" + Constants.userMode.getId();
                            }
                        }
                        Intent pageIntent= new Intent(this, EventWebActivity.class);
                        pageIntent.putExtra("linkUrl", url);
                        pageIntent.putExtra("title", initBean.getCampaing().get(0).getTitle());
                        pageIntent.putExtra("eventId", String.valueOf(initBean.getCampaing().get(0).getId()));
                        pageIntent.putExtra("imgUrl",initBean.getCampaing().get(0).getCover());
                        startActivity(pageIntent);
                        objType = AppUserRecord.ObjType.EVENT;
                    }
                }else if(initBean.getType() == 1){                              //发现
                    Intent intent = new Intent(this,MusicHtmlActivity.class);
                    intent.putExtra("htmlurl", initBean.getUrlInfo());
                    intent.putExtra("htmltitle", initBean.getUrlName());
                    intent.putExtra("type", "3");
                    intent.putExtra("version",version);
                    startActivity(intent);
                    objType = AppUserRecord.ObjType.WEB;
                }else if(initBean.getType() == 3){                              //专辑
                    Intent i = Util.getAlbumIntent(this);
                    i.putExtra("zjId", initBean.getRelationId());
                    i.putExtra("providerCode", "13010");
                    startActivity(i);
                }else if(initBean.getType() == 6){                              //资讯
                    Intent intent = new Intent(this,ImgTextWebActivity.class);
                    intent.putExtra("linkUrl",initBean.getUrlInfo());
                    intent.putExtra("title",initBean.getUrlName());
                    intent.putExtra("correlateId",initBean.getRelationId());
                    intent.putExtra("imgUrl",initBean.getPicAddress());
                    startActivity(intent);
                    objType = AppUserRecord.ObjType.IMG_TEXT;
                }else if(initBean.getType() == 11 && initBean.getVideoInfo() != null){                              //点播视频
                    // Video id is a string parsed with Integer.valueOf, so a non-numeric id throws
                    // NumberFormatException here.
                    startActivity(new Intent(this, VideoPlayActivity.class).putExtra("isLive",false).putExtra("videoType",String.valueOf(initBean.getType()))
                            .putExtra("url",initBean.getVideoInfo().getPlayUrl()).putExtra("hostList", (Serializable) initBean.getVideoInfo().getAnchorpersonList())
                            .putExtra("videoTitle", initBean.getVideoInfo().getVideoTitle()).putExtra("id",Integer.valueOf(initBean.getVideoInfo().getVideoId())).putExtra("plateId","")
                            .putExtra("h5Url",initBean.getVideoInfo().getLinkUrl()).putExtra("coverUrl",initBean.getVideoInfo().getVideoIcon()).putExtra("videoContent",initBean.getVideoInfo().getVideoIntroduce())
                            .putExtra("pv",initBean.getVideoInfo().getVideoPv()));
                    objType = AppUserRecord.ObjType.VIDEO_MEDIA;
                }else if(initBean.getType() == 8 && initBean.getColumnPo() != null){                              //直播电台
                    // The live-radio case resolves the channel's program list first; the player
                    // opens later, in the async callback through gotoLivePlay.
                    getProgramList(initBean.getColumnPo().getChannelId(),initBean.getColumnPo().getColumnId());
                    objType = AppUserRecord.ObjType.LIVE_COLUMN;
                }else if((initBean.getType() == 16 || initBean.getType() == 10) && initBean.getVideoInfo() != null){                              //视频直播，音频直播
                    // Content type 16 keeps video type 16, and type 10 is sent as 11.
                    // isBroadcasting is true only while now is between the item's start and end
                    // times.
                    int videoType = 11;
                    if(initBean.getType() == 16){
                        videoType = 16;
                    }
                    startActivity(new Intent(this, VideoPlayActivity.class).putExtra("isLive",true)
                            .putExtra("videoType",String.valueOf(videoType)).putExtra("url",initBean.getVideoInfo().getPlayUrl())
                            .putExtra("hostList", (Serializable) initBean.getVideoInfo().getAnchorpersonList()).putExtra("videoTitle", initBean.getVideoInfo().getVideoTitle())
                            .putExtra("id",Integer.valueOf(initBean.getVideoInfo().getVideoId())).putExtra("plateId","")
                            .putExtra("isBroadcasting", TimerUtils.isDuringTime(initBean.getVideoInfo().getStartTime(), initBean.getVideoInfo().getEndTime()))
                            .putExtra("h5Url",initBean.getVideoInfo().getLinkUrl()).putExtra("coverUrl",initBean.getVideoInfo().getVideoIcon())
                            .putExtra("videoContent",initBean.getVideoInfo().getVideoIntroduce())
                            .putExtra("pv",initBean.getVideoInfo().getVideoPv()));
                    objType = AppUserRecord.ObjType.VIDEO_LIVE;
                } else if(initBean.getType() == 17){                //吖啾
                    startActivity(new Intent(this,SaBiWebActivity.class)
                            .putExtra("url", initBean.getUrl())
                            .putExtra("title",initBean.getUrlName())
                            .putExtra("pic",initBean.getPicAddress())
                            .putExtra("linkUrl",initBean.getUrlInfo()));
                }
                uploadUserAction(initBean);
                finish();
                // bFinish is set after finish() so a pending 102 message or countdown tick before
                // destruction doesn't call skip() a second time.
                bFinish = true;
            }
        }
    }
    /**
     * Called only after a login sets Constants.userMode, which getNewMsgNum reads without a null
     * check.
     */
    private void postEvent(){
        getSubscribeAlbumList();
        getEventNum();
        getNewMsgNum();
    }

    private void uploadUserAction(InitBean initBean){
        // Sends nothing when the click type set no objType, for example album or type 17.
        if(initBean == null || objType == null){
            return;
        }
        AppUserRecord.record(this,AppUserRecord.ActionType.LOOK,initBean.getRelationId(),"",objType);
    }
    private void getSubscribeAlbumList(){
        // Sets the favourite count and posts the shared RedPointEvent singleton, so views get
        // every count set on it so far.
        new SubscribeApi().getSubscribeAlbumList(this, new CallBack<SubAlbumBean>(this){
            @Override
            public void onResultOk(SubAlbumBean rest) {
                super.onResultOk(rest);
                if(rest != null){
                    RedPointEvent.getInstance().setFavouriteNum(rest.getTotal());
                    EventBus.getDefault().post(RedPointEvent.getInstance());
                }
            }
        });
    }
    private void getEventNum(){
         // New events are the server count minus the count stored for this user: 5 now and 3
         // stored gives 2. No post happens here; the value rides on the next post of the shared
         // RedPointEvent by the other two requests.
         new MyActivityApi().getMyActivityList(this, 0, UserInfo.getUser().getId(), 0, new CallBack<MyActivityListBean>(this){
             @Override
             public void onResultOk(MyActivityListBean rest) {
                 super.onResultOk(rest);
                 int newEventCount = rest.getCount();
                 RedPointEvent event = RedPointEvent.getInstance();
                 int oldEventCount = SharePreferenceDataUtil.getSharedIntData(StartActivity.this, "event_number"+UserInfo.getUser().getId());
                 if(newEventCount > oldEventCount){
                     int eventNo = newEventCount - oldEventCount;
                     event.setEventNum(eventNo);
                 }
             }
         });
    }
    private void getNewMsgNum(){
        // Each entry's type picks the counter: 0 notices, 1 comments, 2 private messages, and
        // other types are ignored. The entity holds the overall count. An empty reply still posts
        // the singleton so listeners refresh with the current values.
        new MyMessageApi().getNewMsgNum(this, -1, Constants.userMode.getId(), UserInfo.getAnchorId(), new CallBack<NewMsgBean>(this){
            @Override
            public void onResultOk(NewMsgBean rest) {
                super.onResultOk(rest);
                RedPointEvent event = RedPointEvent.getInstance();
                for(int i = 0; i < rest.getCon().size(); i++){
                    if(rest.getCon().get(i).getType() == 0){
                        event.setNoticeMsgNum(rest.getCon().get(i).getMessageNum());
                    } else if(rest.getCon().get(i).getType() == 1){
                        event.setCommentMsgNum(rest.getCon().get(i).getMessageNum());
                    } else if(rest.getCon().get(i).getType() == 2){
                        event.setPrivateMsgNum(rest.getCon().get(i).getMessageNum());
                    }
                }
                event.setMsgNum(rest.getEntity());
                EventBus.getDefault().post(RedPointEvent.getInstance());
            }

            @Override
            public void onNull() {
                super.onNull();
                EventBus.getDefault().post(RedPointEvent.getInstance());
            }
        });
    }

    private void getProgramList(String broadcastId,final String columnId){
        // Start and end are both today's date, so only today's schedule is fetched. The user id
        // falls back to the device MAC when nobody is logged in.
        String startdate = com.solvitor.sdk.util.DateUtil.getYMD(new Date());
        String enddate = com.solvitor.sdk.util.DateUtil.getYMD(new Date());
        String userId;
        if(Constants.userMode != null && Constants.isLogin){
            userId = Constants.userMode.getId();
        }else{
            userId = Constants.MAC;
        }
        RadioApi radioApi = new RadioApi();
        radioApi.getProgramList(this, Constants.MAC, broadcastId, startdate, enddate, userId, new CallBack<ProgramListModel>(this) {
            @Override
            public void onResultOk(ProgramListModel rest) {
                super.onResultOk(rest);
                // Only the first channel's program list is searched. With a columnId the first
                // program in that column wins. Without one, the first program of type "1" wins. If
                // nothing matches, no screen opens.
                if(rest.getCon() != null && rest.getCon().size() > 0 && rest.getCon().get(0) != null
                        && rest.getCon().get(0).getProgamlist() != null && rest.getCon().get(0).getProgamlist().size() > 0){
                    String interactiveModelType = rest.getInteractiveModelType();
                    String playUrl=rest.getBroadcastPlayUrl();
                    broadcastName = rest.getBroadcastName();
                    for(int i = 0; i < rest.getCon().get(0).getProgamlist().size(); i++){
                        ProgramListModel.ProgramItem.ProgamlistEntity info = rest.getCon().get(0).getProgamlist().get(i);
                        if(!TextUtils.isEmpty(columnId)){
                            if(columnId.equals(info.getColumnId())){
                                gotoLivePlay(info,interactiveModelType,playUrl);
                                return;
                            }
                        }else{
                            if("1".equals(info.getType())){
                                gotoLivePlay(info,interactiveModelType,playUrl);
                                return;
                            }

                        }
                    }

                }
            }

        });
    }

    /**
     * status comes from the program type: "2" gives "3", and "1" or anything else gives "2". The
     * program's fields are copied into the shared Constants.curEntity, which the play and chat
     * screens read. The interaction type picks the screen: "1" PlayActivity, "2"
     * LiveChatRoomActivity, "3" NewChatRoomActivity, and anything else opens none. Status then
     * sets playback: "2" plays the channel's live URL, "3" plays the program's own URL.
     */
    private void gotoLivePlay(ProgramListModel.ProgramItem.ProgamlistEntity info,String interactiveModelType,String playUrl){

        Constants.curColumnId = "-1";
        // curEntity is reused when it exists, so fields not set below keep values from earlier
        // programs.
        if(Constants.curEntity == null){
            Constants.curEntity = new ProgramListModel.ProgramItem.ProgamlistEntity();
        }
        String status = "2";
        if("1".equals(info.getType())){
            status="2";
        }else if("2".equals(info.getType())) {
            status="3";
        }
        Constants.curEntity.setStartTime(info.getStartTime());
        Constants.curEntity.setEndTime(info.getEndTime());
        Constants.curEntity.setId(info.getId());
        Constants.curEntity.setAnchorpersonList(info.getAnchorpersonList());
        Constants.curEntity.setLogoList(info.getLogoList());
        Constants.curEntity.setBroadcastName(broadcastName);
        Constants.curEntity.setName(info.getName());
        Constants.curEntity.setColumnRoomId(info.getColumnRoomId());
        Constants.curEntity.setColumnId(info.getColumnId());
        Constants.curColumnId = "-1";
        Constants.curEntity.setChannelId(info.getChannelId());
        Constants.curEntity.setPlayUrl(playUrl);
        Constants.currentInteractiveType = interactiveModelType;
        if("1".equals(interactiveModelType)){
            Intent intent = new Intent(StartActivity.this,PlayActivity.class);
            startActivity(intent);
        }else {
            Intent intent=null;
            if("2".equals(interactiveModelType)){
                intent =new Intent(StartActivity.this, LiveChatRoomActivity.class);

            }else if("3".equals(interactiveModelType)){
                intent = new Intent(StartActivity.this, NewChatRoomActivity.class);
            }
            if(intent!=null) {
                intent.putExtra("roomId", info.getColumnRoomId());
                intent.putExtra("columnId", info.getColumnId());
                intent.putExtra("programId", info.getId());
                intent.putExtra("status", status);
                intent.putExtra("broadcastId", info.getChannelId());
                intent.putExtra("broadcastName", info.getBroadcastName());
                startActivity(intent);
            }
        }

        if("1".equals(status)){
            //回播

            MyPlayer.getInstance(this).mPause();
            Constants.curEntity.setType("3");
        } else if("2".equals(status)){
            //直播
            Constants.curEntity.setType("1");
            MyPlayer.getInstance(StartActivity.this).play(playUrl);

        }else if("3".equals(status)){
            //精彩
            if(!TextUtils.isEmpty(info.getPlayUrl())) {
                Constants.curEntity.setType("2");
                MyPlayer.getInstance(this).play(info.getPlayUrl());

            }else{
                //精彩内容未生成
                YToast.shortToast(this, "精彩内容正在生成，请稍后");
                MyPlayer.getInstance(this).mPause();
                Constants.curEntity.setType("2");
            }
        }
    }

    /*
    *直接用h5启动APP
     */
    private void h5LaunchApp(Uri uri) {
        // Only stores values for skip() to forward. Query type "1" carries a song id, "2" an album
        // id and "3" a channel and column; note these numbers differ from the push type numbers
        // used in handleIntent.
        h5Type = uri.getQueryParameter("type");

        if(h5Type != null){
            if(h5Type.equals("1")){
                songId = uri.getQueryParameter("songId");
            }else if(h5Type.equals("2")){
                albumId = uri.getQueryParameter("albumId");
            }else if(h5Type.equals("3")){
                channelId = uri.getQueryParameter("channelId");
                columnId = uri.getQueryParameter("columnId");
            }
        }
    }

    /**
     * The splash is shown inside adhub_frame_layout. Load, load failure and close all swap the
     * 3-second timer for the countdown, so each outcome moves on within about 3 seconds. Shown and
     * clicked are only logged.
     */
    private void initAdHub(){
        AdHubImpl.getInstance().initialize(this, AdHubConstant.APP_ID); // 设置 APP ID
        FrameLayout adsParent = (FrameLayout)findViewById(R.id.adhub_frame_layout); // 广告加载的父容器
        com.hubcloud.adhubsdk.AdListener listener = new com.hubcloud.adhubsdk.AdListener() {

            @Override
            public void onAdLoaded() {
                YLog.i("AdHub -> onAdLoaded");
                if (mHandler.hasMessages(102)) {
                    mHandler.removeMessages(102);
                }
                mHandler.post(runnable);
            }

            @Override
            public void onAdShown() {
                YLog.i("AdHub -> onAdShown");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                YLog.e("AdHub -> onAdFailedToLoad = "+errorCode);
                if (mHandler.hasMessages(102)) {
                    mHandler.removeMessages(102);
                }
                mHandler.post(runnable);

            }

            @Override
            public void onAdClosed() {
                YLog.i("AdHub -> onAdClosed");
                if (mHandler.hasMessages(102)) {
                    mHandler.removeMessages(102);
                }
                mHandler.post(runnable);
            }

            @Override
            public void onAdClicked() {
                YLog.i("AdHub -> onAdClicked");
            }
        };


        // Constructing the SplashAd starts the request; the listener above is its only link back
        // to this activity.
        new SplashAd(this, adsParent, listener, AdHubConstant.SPLASH_AD_UNIT_ID); // 广告位标志
    }

}
