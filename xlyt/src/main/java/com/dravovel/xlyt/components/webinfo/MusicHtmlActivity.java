/*
 * Shows a web page in a WebView under a header with a title, back arrow and popup menu, plus a
 * bottom bar for comments and sharing and, for events, a sign-up button. onCreate reads the
 * address and display options from Intent extras, and the type string decides which buttons
 * appear. Scripts in the page call the injs bridge with a command string; handler moves it to the
 * main thread, where handleJavaScriptMessage opens login, shares or pauses playback. Because the
 * login screen is a separate activity, onResume checks is_change, ts_type and the saved login
 * state and reloads a rewritten URL carrying the user id. Page progress drives an animated
 * progress bar, and fullscreen page content replaces the WebView inside rlLayout until it is
 * dismissed.
 */
package com.dravovel.xlyt.components.webinfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.Api.activity.ActivityApi;
import com.dravovel.xlyt.Api.activity.ActivityInfoBean;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.module.comment.WebCommentActivity;
import com.dravovel.xlyt.module.homepage.MainActivitys;
import com.dravovel.xlyt.module.mine.RedPointEvent;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.play.reply.MyRectangleView;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.util.WechatMatrixUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Extends FilePickWebActivity, which supplies the webView field, initWebView and the
 * progressChanged, showCustomView and hideCustomView hooks overridden below; the activity is also
 * the click listener for every header, menu and bottom-bar control.
 */
public class MusicHtmlActivity extends FilePickWebActivity implements View.OnClickListener {
    public static final String TAG = MusicHtmlActivity.class.getSimpleName();

    /**
     * Gives the base class R.id.html as the id of the WebView in the musichtml layout.
     */
    @Override
    int getWebViewId() {
        return R.id.html;
    }

    private RelativeLayout comment_html, share_html, refresh_html, home_html;
    private ImageView rightImg;
    /*活动详情中 2
     * 		其他网页中4
     * 		大麦活动蓝色图标5*/
    private final String TYPE_EVENT = "2";//活动
    private final String TYPE_OTHER = "4";//其他网页
    private final String TYPE_DAMAI = "5";//大麦活动
    private final String TYPE_WEIXIN = "14";  //微信公众号url

    /**
     * type decides which bottom buttons show and how the share URL is built. ts_type drives a
     * one-time reload after login: a page login request turns "1" into "2", and onResume turns "2"
     * into "3" when it reloads with the user id.
     */
    private String type = "0", ts_type = "0";

    /**
     * url is rewritten in place with the user id after login, so later refreshes and shares start
     * from the rewritten form; wxUrl is the WeChat matrix link that onResume rebuilds url from.
     */
    private String url = "", wxUrl = "";//加载网页地址
    private String title = "";//标题
    /**
     * Written by the JS bridge and read by handleJavaScriptMessage; the values acted on are
     * "login", "share" and "stop".
     */
    private String retStr = "";//js返回参数
    private String content;//分享描述
    private String eventid = "";//活动ID
    private String imgurl = "";//图片地址
    private String time = "";//时间

    /**
     * Set when the page asks for login while ts_type is not "1"; the next onResume reloads with
     * the user id and clears it.
     */
    public boolean is_change = false;//是否切换状态

    private boolean isWxType = false;//是否微信矩阵，登陆之后，拼Url，添加Id plus
    /**
     * Set when SignupActivity is opened, so the first status fetch that reports signed-up raises
     * the RedPointEvent count exactly once.
     */
    private boolean clickSignUp = false;//是否点击"我要报名"按钮

    private boolean clickRefresh = false;//是否点击刷新重新加载

    private TextView title_txt, tvCommentNum;
    private RelativeLayout rlLayout, imag_bg;//主布局，顶部选择背景图的布局
    private LinearLayout load_fail_lly, layoutBottom;
    /***************全屏显示*******************/
    private ProgressBar mProgressBar;
    /**
     * Message code shared by InJavaScript and handler; only its equality between the two matters.
     */
    private static final int YOUKU = 3;
    /**
     * Non-null while page content is shown fullscreen; showCustomView rejects a second view while
     * it is set, and hideCustomView uses it to restore the WebView.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCallBack;
    private View head_layout;
    /*****我要标签*****/
    MyRectangleView html_signup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.musichtml);
        // Login state before the page loads; onResume compares it with the current state to see
        // whether the user logged in or out meanwhile.
        oldLoginStatus = Constants.isLogin && Constants.userMode != null;
        YLog.d("===onCreate==oldLoginStatus=" + oldLoginStatus);
        // initWebView must run before any use of webView, and initHead before title_txt is set in
        // the type branch below, or those calls would hit null fields.
        initWebView();
        initHead();
        load_fail_lly = (LinearLayout) findViewById(R.id.load_fail_lly);
        load_fail_lly.setOnClickListener(this);
        rlLayout = (RelativeLayout) findViewById(R.id.rlLayout);
        imag_bg = (RelativeLayout) findViewById(R.id.imag_bg);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);

        comment_html = (RelativeLayout) findViewById(R.id.comment_html);
        comment_html.setOnClickListener(this);
        share_html = (RelativeLayout) findViewById(R.id.share_html);
        share_html.setOnClickListener(this);
        refresh_html = (RelativeLayout) findViewById(R.id.refresh_html);
        refresh_html.setOnClickListener(this);
        home_html = (RelativeLayout) findViewById(R.id.home_html);
        home_html.setOnClickListener(this);
        html_signup = (MyRectangleView) findViewById(R.id.html_signup);
        // The sign-up button starts hidden with tag "-1"; getSignUpStatus shows it only after
        // setting the tag to "0" or "1".
        html_signup.setVisibility(View.GONE);
        html_signup.setOnClickListener(this);
        html_signup.setTag("-1");
        wxUrl = getIntent().getStringExtra("wxUrl");
        url = getIntent().getStringExtra("htmlurl");
        YLog.i("html url = " + url);
        // For type=10 links the mobileId=-1 placeholder gets the user id only when logged in; for
        // example "...&mobileId=-1" with user id 88 loads as "...&mobileId=88", while a logged-out
        // user loads it unchanged.
        if (!TextUtils.isEmpty(url) && url.contains("type=10")) {
            if (Constants.isLogin && Constants.userMode != null) {//登陆状态，才把-1替换成用户id，否则不替换
                url = url.replace("mobileId=-1", "mobileId=" + Constants.userMode.getId());
            }
        }
        title = getIntent().getStringExtra("htmltitle");
        isWxType = getIntent().getBooleanExtra("isWxType", false);
        if (getIntent().hasExtra("ts_type")) {
            ts_type = getIntent().getStringExtra("ts_type");
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra("eventid")) {
            eventid = getIntent().getStringExtra("eventid");
        }
        if (getIntent().hasExtra("tvPlayTime")) {
            time = getIntent().getStringExtra("tvPlayTime");
        }
        content = getIntent().getStringExtra("content");

        // An empty description becomes a single space, so sharing always passes a non-empty
        // content string.
        if (StringUtils.isEmpty(content)) {
            content = " ";

        }
        // imgurl is also the share thumbnail and the picUrl handed to the comment screen.
        if (getIntent().hasExtra("imgurl")) {
            imgurl = getIntent().getStringExtra("imgurl");
            YPic.with(this)
                    .into(new ImageView(this))
                    .resize(50, 50)
                    .load(imgurl);
        }
        // Type "2" shows comments and falls back to the title 活动详情; "14" shows comments; every
        // other type hides them, "5" also hides share, and "25", "26" and "31" hide both.
        if (TYPE_EVENT.equals(type)) {
            comment_html.setVisibility(View.VISIBLE);
            title_txt.setText(TextUtils.isEmpty(title) ? "活动详情" : title);
        } else {
            if (TYPE_WEIXIN.equals(type)) {
                comment_html.setVisibility(View.VISIBLE);
            } else {
                comment_html.setVisibility(View.GONE);
            }
            title_txt.setText(title);
            if (type.equals(TYPE_DAMAI)) {
                share_html.setVisibility(View.GONE);
            }
            if (type.equals(String.valueOf(25)) || type.equals(String.valueOf(26)) || type.equals(String.valueOf(31))) {
                share_html.setVisibility(View.GONE);
                comment_html.setVisibility(View.GONE);
            }
        }
        // The hideComment extra is applied after the type rules, so it wins over them.
        if (getIntent().getBooleanExtra("hideComment", false)) {
            comment_html.setVisibility(View.GONE);
        }
        // With both comment and share hidden the whole bottom bar goes, e.g. for type "26".
        if ((comment_html.getVisibility() == View.GONE) && (share_html.getVisibility() == View.GONE)) {
            layoutBottom.setVisibility(View.GONE);
        }
        /*展示评论量*/
        if (comment_html.getVisibility() == View.VISIBLE) {
            getComment();
        }
        // Exposes InJavaScript to page scripts as window.injs, so a page calls
        // injs.runOnAndroidJavaScript with a command string.
        webView.addJavascriptInterface(new InJavaScript(), "injs");
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        // Set before the first loadWebView so the initial page already goes through
        // MyWebViewClient.
        webView.setWebViewClient(new MyWebViewClient());

        loadWebView(url);
        // Any touch on the page closes the imag_bg menu; returning false lets the WebView still
        // handle the touch.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        imag_bg.setVisibility(View.GONE);
                        break;
                }
                return false;
            }

        });
    }

    /**
     * Finds the header views; the right image opens the imag_bg menu, and the progress bar starts
     * visible for the first load.
     */
    private void initHead() {
        rightImg = (ImageView) findViewById(R.id.right_img);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(this);
        rightImg.setImageResource(R.drawable.play_song_more);

        findViewById(R.id.back_img).setOnClickListener(this);
        title_txt = (TextView) findViewById(R.id.title_txt);
        head_layout = findViewById(R.id.head_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a page-requested login, the user id goes in by one of three rules: the
        // linker2583781229caodan001 token is replaced if present, else mobileId=-1 for type=10
        // links, else the id is appended as a path segment, e.g. ".../detail" becomes
        // ".../detail/88".
        if (is_change) {
            if (Constants.isLogin && Constants.userMode != null) {
                if (url.contains("linker2583781229caodan001")) {
                    url = url.replace("linker2583781229caodan001", Constants.userMode.getId());// 重新加载一次
                } else if (url.contains("type=10")) {
                    url = url.replace("mobileId=-1", "mobileId=" + Constants.userMode.getId());
                } else {
                    url = url + "/" + Constants.userMode.getId();// 重新加载一次
                }
                loadWebView(url);
                // History is cleared a second after the reload starts, so Back leaves the activity
                // instead of returning to the logged-out version; the null check covers a destroy
                // within that second.
                webView.postDelayed(new Runnable() {//延迟执行 1秒清除当前webView历史浏览记录
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.clearHistory();
                        }
                    }
                }, 1000);
            }
            // Cleared even when the user came back without logging in, so later resumes do not
            // retry.
            is_change = false;
        }
        //活动需要获取报名状态
        if (TYPE_EVENT.equals(type)) {
            getSignUpStatus();
        }
        // Runs only once per login request, because ts_type moves to "3"; unlike the is_change
        // path it only substitutes the token and never appends the id.
        if (Constants.isLogin && Constants.userMode != null && ts_type.equals("2")) {
            ts_type = "3";
            boolean isOk = StringUtils.isHave(url, "linker2583781229caodan001");
            if (isOk) {
                url = url.replace("linker2583781229caodan001", Constants.userMode.getId());
            }
            loadWebView(url);
            webView.postDelayed(new Runnable() {//延迟执行 1秒清除当前webView历史浏览记录
                @Override
                public void run() {
                    if (webView != null) {
                        webView.clearHistory();
                    }
                }
            }, 1000);
        }
        //----微信矩阵----
        newLoginStatus = Constants.isLogin && Constants.userMode != null;
        YLog.d("===onResume==newLoginStatus=" + newLoginStatus);
        // For WeChat matrix links the URL is rebuilt from wxUrl whenever login state changed since
        // creation; the old flag then takes the new state so the reload does not repeat.
        if (oldLoginStatus != newLoginStatus) {
            if (isWxType) {//微信矩阵
                url = WechatMatrixUtil.getWeChatMatrix(wxUrl);//重新加载登陆后微信矩阵链接
                YLog.i("登陆后的微信矩阵地址url = " + url);
                loadWebView(url);
                oldLoginStatus = newLoginStatus;
            }
        }
    }

    /*获取活动报名状态*/
    private void getSignUpStatus() {
        String fromType = getIntent().getStringExtra("fromType");
        // Maps the server flags onto the button: signed up shows 已报名 in gray with tag "1";
        // otherwise ifCanSignUp "1" shows 我要报名 with tag "0", "0" shows 活动已结束 and "2" shows 活动未开始,
        // both gray with tag "1". Any other ifCanSignUp value leaves the tag unchanged.
        new ActivityApi().getSignUpStatus(this, eventid, fromType, UserInfo.getUser().getId(), new CallBack<ActivityInfoBean>(this) {
            @Override
            public void onResultOk(ActivityInfoBean result) {
                super.onResultOk(result);
                if (result.getIfUserSignUp().equals("1")) {//已报名
                    html_signup.settextStr("已报名");
                    html_signup.setTag("1");
                    html_signup.setRectangleColor(getResources().getColor(R.color.font_gray));
                    //  报名完成之后显示出 "未报名" -->"已报名"，以及活动页面 计数加一
                    if (clickSignUp) {
                        RedPointEvent.getInstance().setEventNum(RedPointEvent.getInstance().getEventNum() + 1);
                        EventBus.getDefault().post(RedPointEvent.getInstance());
                        // Reset so returning to this page again does not count the same sign-up
                        // twice.
                        clickSignUp = false;
                    }
                } else {//   未报名
                    if (result.getIfCanSignUp().equals("1")) {//报名开启
                        html_signup.settextStr("我要报名");
                        html_signup.setRectangleColor(getResources().getColor(R.color.colorPrimary));
                        html_signup.setTag("0");
                    } else if (result.getIfCanSignUp().equals("0")) {//0:已结束
                        html_signup.settextStr("活动已结束");
                        html_signup.setRectangleColor(getResources().getColor(R.color.font_gray));
                        html_signup.setTag("1");
                    } else if (result.getIfCanSignUp().equals("2")) {//2：未开始
                        html_signup.settextStr("活动未开始");
                        html_signup.setRectangleColor(getResources().getColor(R.color.font_gray));
                        html_signup.setTag("1");
                    }
                }
                // Tag "-1" keeps the button hidden; only tag "0" is clickable in onClick.
                if (html_signup.getTag().equals("1") || html_signup.getTag().equals("0")) {
                    html_signup.setVisibility(View.VISIBLE);
                } else {
                    html_signup.setVisibility(View.GONE);
                }
                html_signup.invalidate();
            }
        });
    }

    /**
     * Runs on the main thread through handler, so it may start activities and touch views.
     */
    private void handleJavaScriptMessage() {
       InputMethodUtils.hide(MusicHtmlActivity.this);
        if ("login".equals(retStr)) {//登录状态传过来的参数
            Intent intent = new Intent(this, LoginActivity.class);
            // A "1" ts_type moves to "2" and is handled by the ts_type block of onResume; any
            // other value uses the is_change block instead.
            if (ts_type.equals("1")) {
                ts_type = "2";
            } else {
                is_change = true;
            }
            startActivity(intent);
        } else if ("share".equals(retStr)) {//数据统计（分享）
            AppUserRecord.ObjType type;
            String curUrl;
            int curShareType = 5;
            if (TYPE_EVENT.equals(MusicHtmlActivity.this.type)) {//活动type存为2
                type = AppUserRecord.ObjType.EVENT;
                if (url.contains("type=10")) {
                    if (Constants.isLogin && Constants.userMode != null) {//登陆状态，才把id替换
                        curUrl = url.replace("mobileId=" + Constants.userMode.getId(), "mobileId=-1");
                    } else {
                        curUrl = url;
                    }
                } else {
                    curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/signUp?activityId=" + eventid + "&providerCode=13010";
                }

            } else {
                type = AppUserRecord.ObjType.IMG_TEXT;
                curUrl = getShareURL();
            }
            if (MusicHtmlActivity.this.type.equals(TYPE_EVENT)) {
                curShareType = 6;
            }
            // A final copy is needed so the anonymous listener can capture the chosen type.
            final AppUserRecord.ObjType type1 = type;
            PlayWxShareUtil.getInstance(MusicHtmlActivity.this).wxWebShare(curUrl, imgurl, title,
                    content, getIntent().getIntExtra("CHANNEL", 0), eventid,curShareType,
                    new ShareUtil.OnPlatformClickListener() {
                        @Override
                        public void onPlatformClick() {
                            // The share is recorded only when the user actually picks a platform.
                            AppUserRecord.record(MusicHtmlActivity.this, AppUserRecord.ActionType.SHARE, eventid, "", type1);
                        }
                    });
        } else if ("stop".equals(retStr)) {

            // The null check covers the player service not running, in which case there is nothing
            // to pause.
            if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1) {//播放中才需要暂停
                MyPlayer.getInstance(MusicHtmlActivity.this).mPause();
            }
        }
    }

    /**
     * Back first walks the page's own history and closes the activity only at its first page;
     * every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                b = true;
                break;

            default:
                b = false;
                break;
        }

        return b;
    }

    /**
     * 加载web数据
     */
    private void loadWebView(String url) {
        YLog.i("网页加载url = " + url);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**网页加载失败 */
            case R.id.load_fail_lly:
                // The failure panel is hidden before retrying so the WebView is visible for the
                // new attempt.
                load_fail_lly.setVisibility(View.GONE);
                loadWebView(url);
                break;

            case R.id.back_img:
                InputMethodUtils.hide(this);
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;

            case R.id.right_img:
                /* 点击话背景图标 */
                if (imag_bg.getVisibility() == View.GONE) {
                    imag_bg.setVisibility(View.VISIBLE);
                } else {
                    imag_bg.setVisibility(View.GONE);
                }
                break;

            case R.id.comment_html:
                /* 评论 */
                imag_bg.setVisibility(View.GONE);
                // The comment screen is keyed by eventid and type, and gets the title, picture,
                // time and channel for its header.
                Intent intent = new Intent(MusicHtmlActivity.this, WebCommentActivity.class);
                intent.putExtra("correlateId", eventid);
                intent.putExtra("type", type);
                intent.putExtra("picUrl", imgurl);
                intent.putExtra("songNameStr", title);
                intent.putExtra("tvPlayTime", time);
                intent.putExtra("CHANNEL", getIntent().getIntExtra("CHANNEL", 0));
                startActivity(intent);
                break;

            case R.id.share_html:
                /* 分享 */
                imag_bg.setVisibility(View.GONE);
                AppUserRecord.ObjType type;
                String curUrl;
                if (TYPE_EVENT.equals(MusicHtmlActivity.this.type)) {
                    type = AppUserRecord.ObjType.EVENT;
                    if (url.contains("type=10")) {
                        if (Constants.isLogin && Constants.userMode != null) {//登陆状态，才把id替换
                            curUrl = url.replace("mobileId=" + Constants.userMode.getId(), "mobileId=-1");
                        } else {
                            curUrl = url;
                        }
                    } else {
                        curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/signUp?activityId=" + eventid + "&providerCode=13010";
                    }
                } else {
                    type = AppUserRecord.ObjType.IMG_TEXT;
                    curUrl = getShareURL();
                }
                int curShareType = 5;
                if (MusicHtmlActivity.this.type.equals(TYPE_EVENT)) {
                    curShareType = 6;
                }
                final AppUserRecord.ObjType type1 = type;
                PlayWxShareUtil.getInstance(MusicHtmlActivity.this).wxWebShare(curUrl, imgurl, title,
                        content, getIntent().getIntExtra("CHANNEL", 0), eventid,curShareType,
                        new ShareUtil.OnPlatformClickListener() {
                            @Override
                            public void onPlatformClick() {
                                AppUserRecord.record(MusicHtmlActivity.this, AppUserRecord.ActionType.SHARE, eventid, "", type1);
                            }
                        });
                break;
            case R.id.refresh_html:
                /* 刷新 */
                clickRefresh = true;
                imag_bg.setVisibility(View.GONE);
                loadWebView(url);
                break;
            case R.id.home_html:
                /* 返回首页 */
                Intent intent2 = new Intent(this, MainActivitys.class);
                // CLEAR_TOP returns to an existing MainActivitys instance, and popOtherActivity
                // removes the other activities the stack manager tracks.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                ActivityStackManager.getInstance().popOtherActivity(MainActivitys.class);
                break;
            case R.id.html_signup:
                // Only tag "0" (我要报名) acts; a logged-out user goes to login first, and the status
                // refresh in onResume then updates the button.
                if (html_signup.getTag().equals("0")) {
                    if (Constants.isLogin && Constants.userMode != null) {
                        Intent signupintent = new Intent(this, SignupActivity.class);
                        signupintent.putExtra("eventId", eventid);
                        startActivity(signupintent);
                        clickSignUp = true;
                    } else {//未登录状态
                        Intent intent1 = new Intent(this, LoginActivity.class);
                        startActivity(intent1);
                    }
                }
                break;
        }
    }

    /**
     * Strips user-specific parts before sharing: the linker2583781229caodan001 token becomes -1,
     * and for WeChat matrix links WX_JUZHEN_USERID becomes -1 and "&username=" plus the logged-in
     * nickname is removed, e.g. "...&username=Ann" loses that pair.
     */
    public String getShareURL() {
        String urls = url.replace("linker2583781229caodan001", "-1");
        if (isWxType) {//如果是微信公众号的链接，分享的时候不携带 username
            if (!TextUtils.isEmpty(Constants.WX_JUZHEN_USERID)) {
                urls = urls.replace(Constants.WX_JUZHEN_USERID, "-1");
            }
            if (Constants.userMode != null && Constants.isLogin) {//登陆状态，才把usrname 去掉
                urls = urls.replace("&username=" + Constants.userMode.getNickName(), "");
            }
        }
        YLog.i("===分享url = " + urls);
        return urls;
    }

    //----微信矩阵----
    /***
     * 上一次登陆登出状态
     */
    private boolean oldLoginStatus, newLoginStatus;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is paused, stopped and destroyed, then nulled so the delayed clearHistory
        // runnables see null and skip.
        if (webView != null) {
            webView.onPause();// 暂停网页中所有正在播放的音频、视频
            webView.stopLoading();// 停止
            webView.destroy();
            webView = null;
        }
        type = "0";
    }

    final class InJavaScript {
        @JavascriptInterface
        public void runOnAndroidJavaScript(final String str) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    retStr = str;
                    Message msg = new Message();
                    msg.what = YOUKU;
                    handler.sendMessage(msg);
                }
            }).start();

        }
    }

    /**
     * Created during construction on the main thread with no Looper argument, so it binds to the
     * main looper and handleJavaScriptMessage runs there.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case YOUKU:
                    handleJavaScriptMessage();
                    break;
                default:
                    break;

            }
        }

    };


    private int currentProgress;

    @Override
    protected void progressChanged(WebView view, int newProgress) {
        super.progressChanged(view, newProgress);
        // The bar's shown value is captured first so each animation starts where the previous one
        // is now.
        currentProgress = mProgressBar.getProgress();
        // The first report of 100 starts the fade; isAnimStart blocks further fades until that one
        // ends, and lower values animate the bar forward.
        if (newProgress >= 100 && !isAnimStart) {
            // 防止调用多次动画
            isAnimStart = true;
            mProgressBar.setProgress(newProgress);
            // 开启属性动画让进度条平滑消失
            startDismissAnimation(mProgressBar.getProgress());
        } else {
            // 开启属性动画让进度平滑增加
            startProgressAnimation(newProgress);
        }
    }

    @Override
    protected void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.showCustomView(view, callback);
        // A second fullscreen request while one is showing is answered at once with
        // onCustomViewHidden so the page closes it.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        head_layout.setVisibility(View.GONE);
        // The WebView is removed and the fullscreen view put in its place in rlLayout, with the
        // header hidden, a black background, fullscreen flags and landscape.
        rlLayout.removeView(webView);
        view.setBackgroundColor(Color.BLACK);
        rlLayout.addView(view);
        mCustomView = view;
        mCallBack = callback;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

    }

    @Override
    protected void hideCustomView() {
        super.hideCustomView();

        if (mCustomView != null) {
            head_layout.setVisibility(View.VISIBLE);
            rlLayout.removeView(mCustomView);
            mCustomView = null;
            rlLayout.addView(webView);
            // Tells the page its fullscreen view is gone, using the callback saved in
            // showCustomView.
            mCallBack.onCustomViewHidden();

            // 从全屏退出时，最好把当前的Activity设置成竖屏，否则有的时候会有问题
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, and no user prompt is offered.
            handler.cancel(); // 证书无效时不加载
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load every link itself instead of handing it to
            // another app.
            return false;
        }
    }

    /*获取活动评论*/
    private void getComment() {
        // Requests the comment list for eventid and type, and shows only the result's getDes text
        // in the count label.
        new CommentApi().getCommentList(this, eventid, "0", "0", "", type, UserInfo.getAnchorpersonUserId(),
                new CallBack<CommentBean>(this) {
                    @Override
                    public void onResultOk(CommentBean result) {
                        super.onResultOk(result);
                        tvCommentNum.setText(result.getDes());
                    }
                });
    }

    //进度条加载，属性动画进度增加
    private void startProgressAnimation(int newProgress) {
        // Lower values are ignored so the bar never moves backward, e.g. after 70 a report of 60
        // does nothing; oldProgress is raised first.
        if (newProgress >= oldProgress) {
            // 防止进度条回退
            oldProgress = newProgress;
            ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar,
                    "progress", currentProgress, newProgress);
            // Each step eases from the shown value to the new one over 300 ms.
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    // progressBar动画消失
    private boolean isAnimStart;
    private int oldProgress;

    private void startDismissAnimation(final int progress) {
        // Over 1500 ms the bar fades from opaque to clear while its value fills toward 100.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha",
                1.0f, 0.0f);
        anim.setDuration(1500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                int progressDiff = 100 - progress;
                // The fill is linear in the animated fraction, e.g. starting at 80 with fraction
                // 0.5 the bar shows 80 + 20 * 0.5 = 90.
                mProgressBar.setProgress((int) (progress + progressDiff * fraction));
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the bar is emptied and hidden, and isAnimStart is cleared so a later
                // load can fade again.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();

    }

}
