/*
 * Shows an event page: a web view loaded from the intent's URL is the first header of a list whose
 * rows are comments, with a bottom bar to comment, share and sign up. Page scripts call two
 * JavaScript interfaces, whose methods hop to a new thread and post to the main-thread handler.
 * The handler then runs either the action string in retStr or a JSManager request, and its result
 * goes back to the page as javascript. Comments are paged with fId, lastId and lastReplyTime;
 * these are reset to 0, "0" and "" before a fresh load and advanced from each response. On every
 * resume the login state is compared so the URL can be rewritten with the user id, the page
 * reloaded and the sign-up status fetched again. The activity is registered on EventBus from
 * onCreate to onDestroy and receives reply-target and sign-up events.
 */
package com.dravovel.xlyt.components.webinfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.activity.ActivityApi;
import com.dravovel.xlyt.Api.activity.ActivityInfoBean;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentGetFirstEvent;
import com.dravovel.xlyt.events.CommentGetSecondEvent;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.module.comment.CommentAdapter;
import com.dravovel.xlyt.module.homepage.MainActivitys;
import com.dravovel.xlyt.module.mine.RedPointEvent;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.qa.event.VoiceEvent;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.util.WechatMatrixUtil;
import com.dravovel.xlyt.util.js.JSManager;
import com.dravovel.xlyt.view.CommonWebView;
import com.dravovel.xlyt.view.CommonWebViewClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles every click itself in onClick by switching on the view id; the web view is handed to the
 * parent through setWebView.
 */
public class EventWebActivity extends FilePickWebActivity implements View.OnClickListener {
    private Context context;
    private String eventId, imgUrl, title, linkUrl;
    private ListView listView;
    private TextView titleTxt, tvTabCommentNum, tvBottomCommentNum;
    private TextView tvSignUp;
    private ImageView rightImg;
    private View backImg;
    private ProgressBar mProgressBar;
    private PtrClassicFrameLayout ptrFrameLayout;

    private View viewInput, viewEdit;
    private EditText editText;
    private TextView tvSend;

    private CommonWebView webView;
    private JSManager jsManager;
    /**
     * Passed to the CommentAdapter when it is created; all later page appends and clears go
     * through commentAdapter.getList().
     */
    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    private CommentAdapter commentAdapter;
    /**
     * Paging cursor taken from the response's getCurcount; 0 means the next request is a first
     * page, and load-more is refused while it is 0.
     */
    private int fId = 0;
    private String type, contentType;
    private String replyCommentId, replyUserId, replyUserName, beReplyCommentId;
    /**
     * Id and createTime of the last comment loaded, sent with the next request so the server
     * continues after it; "0" and "" mark the start.
     */
    private String lastId = "0";
    private String lastReplyTime = "";
    /**
     * Boxed and null until the first page sets it from the response; the delete callback then
     * adjusts it locally instead of reloading.
     */
    private Integer commentCount;
    /**
     * Written by InJavaScript on a worker thread and read by handleJavaScriptMessage on the main
     * thread after the JS_RESULT message arrives.
     */
    private String retStr;
    /**
     * Message codes for the handler: JS_RESULT carries its payload in retStr, JS_CALL carries it
     * in msg.obj.
     */
    private final int JS_RESULT = 0, JS_CALL = 1;
    /**
     * Progress bar value captured on each chrome progress callback; it is the start value of the
     * next progress animation.
     */
    private int currentProgress;
    /**
     * True once the keyboard has been detected, so the layout listener restores the bottom bar
     * only once, on the transition to closed.
     */
    private boolean isOpened;

    /**
     * Created on the main thread while the activity is built, so its no-argument constructor binds
     * it to the main looper; UI work posted from the JavaScript threads runs here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JS_RESULT:
                    handleJavaScriptMessage();
                    break;
                case JS_CALL:
                    // Context handed to JSManager with each page request: the CHANNEL extra (0 if
                    // absent), the event id and the EVENT object type.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("channel", String.valueOf(getIntent().getIntExtra("CHANNEL", 0)));
                    map.put("id", eventId);
                    map.put("type", String.valueOf(AppUserRecord.ObjType.EVENT));
                    jsManager.handleRequest(context, msg.obj
                            .toString(), map, new JSManager.CallBack() {
                        @Override
                        public void onCallBack(String result) {
                            YLog.i("javascript:" + result);
                            // Feeds JSManager's answer back into the page by loading it as a
                            // javascript: URL.
                            webView.loadUrl("javascript:" + result);
                        }
                    });
                    break;
            }
        }
    };
    /**
     * Set when the fade-out of the progress bar starts and cleared when it ends, so repeated 100%
     * callbacks start only one fade.
     */
    private boolean isAnimStart = false;
    private String wxUrl = "";
    private boolean isWxType = false;
    /**
     * Login state captured in onCreate; onResume compares it with the current state to decide
     * whether the page must be reloaded for the user.
     */
    private boolean oldLoginStatus = false;
    private boolean newLoginStatus = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_img_text_web);
        EventBus.getDefault().register(this);
        jsManager = JSManager.getInstance();
        oldLoginStatus = Constants.isLogin && Constants.userMode != null;
        // initView must run first: the root-view listener toggles viewInput, viewEdit and
        // editText, which initView assigns.
        initView();
        setListenerToRootView();
    }

    private void initHeader(String title) {
        rightImg = (ImageView) findViewById(R.id.right_img);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(this);
        rightImg.setImageResource(R.drawable.play_song_more);

        titleTxt = (TextView) findViewById(R.id.title_txt);
        // Falls back to a fixed title when the title extra is null or empty.
        titleTxt.setText(TextUtils.isEmpty(title) ? "活动详情" : title);
        backImg = findViewById(R.id.back_img);
        backImg.setOnClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Stays visible until the dismiss animation hides it at the end of the first full load.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @TargetApi(19)
    private void initView() {
        // Fixed comment type "2", passed to the list request, the send request and the adapter.
        type = "2";
        eventId = getIntent().getStringExtra("eventId");
        linkUrl = getIntent().getStringExtra("linkUrl");
        imgUrl = getIntent().getStringExtra("imgUrl");
        title = getIntent().getStringExtra("title");
        wxUrl = getIntent().getStringExtra("wxUrl");
        isWxType = getIntent().getBooleanExtra("isWxType", false);
        YLog.i("EventWebActivity linkUrl =  " + linkUrl);
        // For links containing type=10 and a logged-in user, the placeholder mobileId=-1 becomes
        // the user's id; for example "...type=10&mobileId=-1" with user 42 becomes
        // "...type=10&mobileId=42". share() reverses this before sharing.
        if (!TextUtils.isEmpty(linkUrl)) {
            if (linkUrl.contains("type=10")) {
                if (Constants.isLogin && Constants.userMode != null) {
                    linkUrl = linkUrl.replace("mobileId=-1", "mobileId=" + Constants.userMode.getId());
                }
            }
        }
        initHeader(title);
        listView = (ListView) findViewById(R.id.list_view);
        tvSignUp = (TextView) findViewById(R.id.tv_sign_up);
        // Tag "-1" means sign-up status unknown; getSignUpStatus sets "0" (can sign up) or "1"
        // (not possible), onClick acts only on "0", and the button is shown only for "0" or "1".
        tvSignUp.setTag("-1");
        tvSignUp.setOnClickListener(this);
        // The web view sits inside a list header so it scrolls together with the comments; the
        // comment header is added second, which puts it at list position 1.
        final View webHeader = View.inflate(context, R.layout.img_text_web_header, null);
        webView = (CommonWebView) webHeader.findViewById(R.id.web_view);
        setWebView(webView);
        View commentHeader = View.inflate(context, R.layout.img_text_comment_header, null);
        tvTabCommentNum = (TextView) commentHeader.findViewById(R.id.tv_tab_comment_num);
        listView.addHeaderView(webHeader);
        listView.addHeaderView(commentHeader);

        // Static WebView switch that exists from API 19, which is why initView carries
        // @TargetApi(19).
        webView.setWebContentsDebuggingEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                currentProgress = mProgressBar.getProgress();
                // The first callback at 100 pins the bar to 100 and fades it out; later 100
                // callbacks during the fade fall through to startProgressAnimation, which ignores
                // them unless they are not below the last value.
                if (newProgress >= 100 && !isAnimStart) {
                    // 防止调用多次动画
                    isAnimStart = true;
                    mProgressBar.setProgress(newProgress);
                    startDismissAnimation(mProgressBar.getProgress());
                } else {
                    startProgressAnimation(newProgress);
                }
            }

        });
        webView.setWebViewClient(new CommonWebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                YLog.i("webView.getContentHeight 1= " + webView.getContentHeight());
                // Content height is read again 400 ms after the page finishes; when it is still 0,
                // the view gets a fixed 400 dp height so the header is not collapsed, otherwise it
                // wraps its content.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //这里执行需要延迟的代码
                        YLog.i("webView.getContentHeight 2= " + webView.getContentHeight());
                        if (webView.getContentHeight() == 0) {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                                    .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.height = Util.dip2px(context, 400);
                            webView.setLayoutParams(params);
                        } else {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                                    .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            webView.setLayoutParams(params);
                        }
                    }
                }, 400);
            }
        });
        // The names "injs" and "ytBridge" are the globals the page script calls, so renaming them
        // breaks the page's calls into the app.
        webView.addJavascriptInterface(new InJavaScript(), "injs");
        webView.addJavascriptInterface(new JSBridge(), "ytBridge");
        webView.loadUrl(linkUrl);

        viewEdit = findViewById(R.id.view_edit);
        editText = (EditText) findViewById(R.id.et_input);
        tvSend = (TextView) findViewById(R.id.tv_send);
        // Send is enabled for any non-empty text, including blank spaces; publishToServer rejects
        // text that is empty after trim.
        editText.addTextChangedListener(new YTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tvSend.setEnabled(false);
                    tvSend.setTextColor(getResources().getColor(R.color.font_gray));
                } else {
                    tvSend.setEnabled(true);
                    tvSend.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });

        tvSend.setOnClickListener(this);

        viewInput = findViewById(R.id.view_input);
        tvBottomCommentNum = (TextView) viewInput.findViewById(R.id.tv_bottom_comment_num);
        viewInput.findViewById(R.id.rl_comment).setOnClickListener(this);
        viewInput.findViewById(R.id.ll_bottom_share).setOnClickListener(this);
        viewInput.findViewById(R.id.ll_bottom_comment).setOnClickListener(this);

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        // LOAD_MORE mode allows only the pull-up gesture, so onRefreshBegin below is not reached
        // by pulling down.
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.LOAD_MORE);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more needs both the list scrolled to its bottom and a non-zero fId, so it
                // stays disabled until a first page has returned a cursor.
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer) && fId != 0;
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getCommentList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh resets all three cursors so the request is treated as a first page and
                // the list is cleared on reply.
                fId = 0;
                lastId = "0";
                lastReplyTime = "";
                getCommentList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        // Sign-up status is requested right away, while the first comment page waits for the
        // delayed task below.
        getSignUpStatus();
        // The first comment page is requested 1500 ms after setup; getCommentList also creates the
        // adapter on reply, so an earlier load still has an adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //这里执行需要延迟的代码
                initCommentAdapter();
                fId = 0;
                lastId = "0";
                lastReplyTime = "";
                getCommentList();
            }
        }, 1500);

    }

    public void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
            activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Height of the whole root view minus the content area; for example 1920 -
                    // 1100 = 820, which is above 350, so the keyboard counts as open and the edit
                    // bar replaces the bottom bar.
                    int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                    if (heightDiff > 350) {
                        isOpened = true;
                        viewInput.setVisibility(View.GONE);
                        viewEdit.setVisibility(View.VISIBLE);
                    } else if (isOpened) {
                        viewInput.setVisibility(View.VISIBLE);
                        viewEdit.setVisibility(View.INVISIBLE);
                        editText.setHint("写评论");
                        isOpened = false;
                    }
                }
            });
    }

    private void initCommentAdapter() {
        // Created once; later calls from the delayed task or from getCommentList change nothing.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(context, dataList, UserInfo.getAnchorpersonUserId(), false, type);
            listView.setAdapter(commentAdapter);
            commentAdapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
                @Override
                public void onSucess(int position, boolean bSecondComent) {
                    // A deleted reply lowers the total by 1; a deleted top-level comment lowers it
                    // by itself plus its getDetailsCount replies, so 20 with 3 replies becomes 16.
                    if (bSecondComent) {
                        //删除2级评论
                        --commentCount;
                    } else {
                        commentCount = commentCount - commentAdapter.getList().get(position).getDetailsCount()
                                - 1;
                    }
                    tvTabCommentNum.setText("互动评论 (" + String.valueOf(commentCount) + "条)");
                    // Totals above 9999 are shown in units of ten thousand with one decimal and a
                    // "w" suffix; for example 12345 becomes "1.2w".
                    if (commentCount > 9999) {
                        String commentStr = String.format("%.1f", commentCount / 10000.0);
                        tvBottomCommentNum.setText(commentStr + "w");
                    } else
                        tvBottomCommentNum.setText(String.valueOf(commentCount));
                }
            });
            commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
                @Override
                public void play(String url) {
                    VoiceEvent event = new VoiceEvent();
                    event.setUrl(url);
                    EventBus.getDefault().post(event);
                    // The player is paused only when the service instance exists and reports state
                    // 1.
                    if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1)
                        MyPlayer.getInstance(context).mPause();
                }
            });
        }
    }

    /**
     * Replying to a top-level comment: the comment's own id is the reply target, and
     * beReplyCommentId is cleared because no second-level reply is being answered.
     */
    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        contentType = event.getComment().getContentType();
        String name = event.getComment().getDiscussantName();
        showInputLayout(name);
        replyCommentId = event.getComment().getId();
        beReplyCommentId = null;
        replyUserId = event.getComment().getReplyUserId();
        replyUserName = event.getComment().getReplyUserName();
    }

    /**
     * Replying to a second-level reply: replyCommentId is that reply's parent comment id,
     * beReplyCommentId is the reply itself, and the reply's author becomes the replied-to user.
     */
    @Subscribe
    public void onEvent(CommentGetSecondEvent event) {
        String name = event.getSecondComment().getDiscussantName();
        contentType = event.getSecondComment().getContentType();
        showInputLayout(name);
        replyCommentId = event.getSecondComment().getReplyCommentId();
        replyUserId = event.getSecondComment().getDiscussantId();
        replyUserName = event.getSecondComment().getDiscussantName();
        beReplyCommentId = event.getSecondComment().getId();
    }

    private void showInputLayout(String name) {
        // An empty name yields the anonymous-user label in the hint.
        if (StringUtils.isNotEmpty(name)) {
            editText.setHint("回复  " + name + ":");
        } else {
            editText.setHint("回复  " + "匿名用户" + ":");
        }
        // Focus must be granted and requested before InputMethodUtils.show so the keyboard
        // attaches to this field.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodUtils.show(this, editText);
    }

    /**
     * Requests one page using the current cursors; the response either resets the list (fId was 0)
     * or appends to it, and then advances the cursors.
     */
    private void getCommentList() {
        new CommentApi().getSpecialCommentList(context, "", "", eventId, String.valueOf(fId), lastId, lastReplyTime,
                type, UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(context) {
                    @Override
                    public void onResultOk(CommentBean result) {
                        super.onResultOk(result);
                        // Both outcomes stop the pull indicator and post a CommentRefreshEvent of
                        // type 2; onNull changes no list state.
                        ptrFrameLayout.refreshComplete();
                        CommentRefreshEvent event = new CommentRefreshEvent();
                        event.setType(2);
                        EventBus.getDefault().post(event);
                        initCommentAdapter();
                        // On a first page the list is cleared and the total is parsed from getDes,
                        // so a non-numeric getDes throws here.
                        if (fId == 0) {
                            commentAdapter.getList().clear();
                            commentCount = Integer.valueOf(result.getDes());
                            tvTabCommentNum.setVisibility(View.VISIBLE);
                            tvTabCommentNum.setText("互动评论 (" + result.getDes() + "条)");
                            if (commentCount > 9999) {
                                String commentStr = String.format("%.1f", commentCount / 10000.0);
                                tvBottomCommentNum.setText(commentStr + "w");
                            } else
                                tvBottomCommentNum.setText(String.valueOf(commentCount));
                        }
                        // fId is taken from the response before the content check; a response with
                        // curcount 0 therefore keeps load-more disabled.
                        fId = result.getCurcount();
                        if (result.getCon() != null && result.getCon().size() > 0) {
                            commentAdapter.getList().addAll(result.getCon());
                            // The last comment in the page supplies the id and createTime for the
                            // next request; an empty page leaves both unchanged.
                            lastId = result.getCon().get(result.getCon().size() - 1).getId();
                            lastReplyTime = result.getCon().get(result.getCon().size() - 1).getCreateTime();
                        }
                        commentAdapter.notifyDataSetChanged();
                        // Only on a later page (fId non-zero) does an empty result show the
                        // no-more-data toast.
                        if (fId != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                            YToast.shortToast(context, context.getResources().getString(R.string.no_more_date_to_load));
                        }
                    }

                    @Override
                    public void onNull() {
                        super.onNull();
                        ptrFrameLayout.refreshComplete();
                        CommentRefreshEvent event = new CommentRefreshEvent();
                        event.setType(2);
                        EventBus.getDefault().post(event);
                    }
                });
    }

    /**
     * Acts on the string the page last sent through injs: login, share, stop the player, or
     * "image,<url>", where the part after the first comma is the image to preview.
     */
    private void handleJavaScriptMessage() {
        InputMethodUtils.hide(context);
        if ("login".equals(retStr))
            loginInfo();
        else if ("share".equals(retStr))
            share();
        else if ("stop".equals(retStr)) {
            if (XlPlayerService.instance != null && XlPlayerService.instance.getState() == 1)
                MyPlayer.getInstance(this).mPause();
        } else if (retStr.startsWith("image")) {
            String imgUrl = retStr.split(",")[1];
            ImgListBean bean = new ImgListBean(imgUrl, "0");
            // A zero-size rectangle at the screen centre is used as the source bounds of the
            // preview.
            Rect bounds = new Rect(Screen.width / 2, Screen.height / 2, Screen.width / 2, Screen.height / 2);
            bean.setBounds(bounds);
            List<ImgListBean> list = new ArrayList<>();
            list.add(bean);
            PreviewImageUtil.startActivity(this, list, 0);
        }
    }

    /**
     * Picks the URL to share: for a non-isWxType type=10 link the user's mobileId is turned back
     * into -1; other non-isWxType links become a sign-up page built from the share host constant
     * and eventId; isWxType links go through getShareURL.
     */
    private void share() {
        String curUrl;
        if (!isWxType) {
            if (linkUrl.contains("type=10")) {
                if (Constants.isLogin && Constants.userMode != null) {
                    curUrl = linkUrl.replace("mobileId=" + Constants.userMode.getId(), "mobileId=-1");
                } else
                    curUrl = linkUrl;
            } else
                curUrl = HttpClentLinkNet.UMENG_SHARE_IP + "/signUp?activityId=" + eventId + "&providerCode=13010";
        } else
            curUrl = getShareURL();
        PlayWxShareUtil.getInstance(this).wxWebShare(curUrl, imgUrl, title, "", getIntent().getIntExtra("CHANNEL", 0), eventId, 6, new ShareUtil.OnPlatformClickListener() {
            @Override
            public void onPlatformClick() {
                // A SHARE action on this event is recorded each time a share platform is picked.
                AppUserRecord.record(EventWebActivity.this, AppUserRecord.ActionType.SHARE, eventId,
                        "", AppUserRecord.ObjType.EVENT);
            }
        });
    }
    /**
     * For isWxType pages, removes the user's identity from linkUrl: the WX_JUZHEN_USERID value
     * becomes -1 and "&username=<nickname>" is dropped; other pages get linkUrl unchanged.
     */
    public String getShareURL() {
        String urls = linkUrl;
        if (isWxType) {
            if (!TextUtils.isEmpty(Constants.WX_JUZHEN_USERID))//对微信矩阵地址userId替换成-1
                urls = urls.replace(Constants.WX_JUZHEN_USERID, "-1");
            if (Constants.userMode != null && Constants.isLogin) //对微信矩阵地址username去掉
                urls = urls.replace("&username=" + Constants.userMode.getNickName(), "");
        }
        return urls;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the reload only when the login state differs from the one last seen, for example
        // after returning from LoginActivity.
        newLoginStatus = Constants.isLogin && Constants.userMode != null;
        if (oldLoginStatus != newLoginStatus) {
            getSignUpStatus();
            if (isWxType) {
                // isWxType pages rebuild their whole URL from the original wxUrl extra through
                // WechatMatrixUtil.
                linkUrl = WechatMatrixUtil.getWeChatMatrix(wxUrl);
                YLog.i("登陆后的微信矩阵地址url = " + linkUrl);
            } else {
                // Other links get the user id put in by one of three rules: replace the fixed
                // token, replace mobileId=-1 for type=10 links, or append "/<id>", so ".../event"
                // with user 42 becomes ".../event/42".
                if (linkUrl.contains("linker2583781229caodan001"))
                    linkUrl = linkUrl.replace("linker2583781229caodan001", UserInfo.getUser().getId());
                else if (linkUrl.contains("type=10")) {
                    linkUrl = linkUrl.replace("mobileId=-1", "mobileId=" + UserInfo.getUser().getId());
                } else
                    linkUrl = linkUrl + "/" + UserInfo.getUser().getId();
                YLog.i("登陆后的地址url = " + linkUrl);
            }
            webView.loadUrl(linkUrl);
            // Both flags are then set to true, so a later resume with the user still logged in
            // skips this block.
            newLoginStatus = true;
            oldLoginStatus = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                // Sending requires a logged-in user; otherwise the login screen opens and the text
                // stays in the field.
                if (Constants.isLogin && Constants.userMode != null) {
                    InputMethodUtils.hide(context);
                    publishToServer(editText.getText().toString());
                } else {
                    loginInfo();
                }
                break;
            case R.id.back_img:
                // Back walks the web view's history first and closes the activity only when there
                // is none.
                if (webView.canGoBack())
                    webView.goBack();
                else
                    finish();
                break;
            case R.id.ll_bottom_comment:
                if (Constants.isLogin && Constants.userMode != null) {
                    viewEdit.setVisibility(View.VISIBLE);
                    viewInput.setVisibility(View.GONE);
                    editText.requestFocus();
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    InputMethodUtils.show(context, editText);
                } else {
                    loginInfo();
                }
                break;
            case R.id.tv_sign_up:
                // Acts only when the status call marked sign-up as open; tags "1" and "-1" ignore
                // the click.
                if (tvSignUp.getTag().equals("0")) {
                    if (Constants.isLogin && Constants.userMode != null) {
                        Intent intent = new Intent(this, SignupActivity.class);
                        intent.putExtra("eventId", eventId);
                        startActivity(intent);
                    } else
                        loginInfo();
                }
                break;
            case R.id.ll_bottom_share:
                // When the page has given JSManager share data, the share goes through JSManager
                // and its result is sent back to the page; otherwise the native share() is used.
                if (jsManager.getJsShareBean() != null) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("channel", String.valueOf(getIntent().getIntExtra("CHANNEL", 0)));
                    map.put("id", eventId);
                    map.put("type", String.valueOf(AppUserRecord.ObjType.EVENT));
                    jsManager.share(context, map, new JSManager.CallBack() {
                        @Override
                        public void onCallBack(String result) {
                            YLog.i("javascript:" + result);
                            webView.loadUrl("javascript:" + result);
                        }
                    });
                } else
                    share();
                break;
            case R.id.rl_comment:
                // Scrolls to the comment header at position 1 only while the web header is still
                // the first visible row.
                if (listView.getFirstVisiblePosition() < 1) {
                    listView.setSelection(1);
                }
                break;
            case R.id.right_img:
                WebPopupWinManager.showWindow(context, rightImg, new WebPopupWinManager.OnItemClickListener() {
                    @Override
                    public void onClick(ClickType cType) {
                        // Refresh reloads the page and restarts the comment list from its first
                        // page; Home brings MainActivitys forward and pops every other activity
                        // from the stack.
                        if (cType == ClickType.REFRESH) {
                            webView.reload();
                            fId = 0;
                            lastId = "0";
                            lastReplyTime = "";
                            getCommentList();
                        } else if (cType == ClickType.HOME) {
                            Intent intent = new Intent(EventWebActivity.this.context, MainActivitys.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            ActivityStackManager.getInstance().popOtherActivity(MainActivitys.class);
                        }

                    }
                });
                break;
        }
    }

    private void publishToServer(String text) {
        // The trim check catches the whitespace-only text that the text watcher still allows to be
        // sent.
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(context, "评论不能为空");
        } else {
            // Clicks on send stay blocked while the request is in flight; both callbacks unblock
            // them.
            tvSend.setClickable(false);
            // The reply fields hold whatever the last CommentGetFirstEvent or
            // CommentGetSecondEvent set, and are null before either event arrives.
            new CommentApi().sendComment(this, "", contentType, text, eventId, null, replyCommentId, replyUserId,
                    replyUserName, "", "13010", type, beReplyCommentId, "", "", "", "",
                    new CallBack<SendCommentBean>(this) {
                        @Override
                        public void onResultOk(SendCommentBean result) {
                            super.onResultOk(result);
                            YToast.shortToast(context, result.getDes());
                            // After a successful send the list is reloaded from its first page, so
                            // the new comment and the new total are shown.
                            fId = 0;
                            lastId = "0";
                            lastReplyTime = "";
                            getCommentList();
                            editText.setText("");
                            InputMethodUtils.hide(context);
                            tvSend.setClickable(true);
                        }

                        @Override
                        public void onNull() {
                            super.onNull();
                            tvSend.setClickable(true);
                        }
                    });
        }
    }

    private void loginInfo() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // The keyboard is hidden as the activity closes, so it does not stay on screen over the
        // next one.
        InputMethodUtils.hide(EventWebActivity.this);
    }

    @Override
    protected void onDestroy() {
        // The web view is paused and stopped before destroy; EventBus unregistration pairs with
        // the registration in onCreate.
        if (webView != null) {
            webView.onPause();
            webView.stopLoading();
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Bridge exposed as "injs"; its method is called off the main thread, so it only stores the
     * string and signals the handler.
     */
    final class InJavaScript {
        @JavascriptInterface
        public void runOnAndroidJavaScript(final String str) { // 不要删除参数 不要改参数类型 不要改函数名
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stored in a shared field rather than in the message, so
                    // handleJavaScriptMessage reads whatever value is current when it runs.
                    retStr = str;
                    Message msg = new Message();
                    msg.what = JS_RESULT;
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Bridge exposed as "ytBridge"; invoke forwards the page's request to the handler, and the
     * show methods only log what the page sends.
     */
    final class JSBridge {
        @JavascriptInterface
        public void invoke(final String params) { // 不要删除参数 不要改参数类型 不要改函数名
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = JS_CALL;
                    // The raw request travels in msg.obj, and the handler passes it to
                    // JSManager.handleRequest.
                    msg.obj = params;
                    handler.sendMessage(msg);
                }
            }).start();
        }

        @JavascriptInterface
        public void showSource(String html) {
            YLog.i("title=" + html);
        }

        @JavascriptInterface
        public void showContent(String html) {
            YLog.i("content=" + html);
        }

        @JavascriptInterface
        public void showImg(String html) {
            YLog.i("img=" + html);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key works like the back icon and is always consumed; every other key
        // returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack())
                webView.goBack();
            else
                finish();
            return true;
        }
        return false;
    }

    @Override
    int getWebViewId() {
        // The parent's id hook is given -1; the web view here comes from an inflated header and is
        // handed over through setWebView.
        return -1;
    }
    // ======================================================
    // 使用动画加载进度条

    private int oldProgress = 0;

    private void startProgressAnimation(int newProgress) {
        // Lower values are ignored, so after 60 a callback with 40 starts no animation.
        if (newProgress >= oldProgress) {
            oldProgress = newProgress;
            // Animates the bar's progress property from the last captured value to the new one
            // over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", currentProgress, newProgress);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    /**
     * Fades the bar out over 1500 ms while filling it from the given value to 100.
     */
    private void startDismissAnimation(final int progress) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);  // 动画时长
        anim.setInterpolator(new DecelerateInterpolator());     // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                // Progress follows the animated fraction; starting at 80, halfway through gives 80
                // + 20 * 0.5 = 90.
                int offset = 100 - progress;
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the fade the bar is reset and hidden, and isAnimStart is cleared so a
                // later full load can fade again.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();
    }

    private void getSignUpStatus() {
        String fromType = getIntent().getStringExtra("fromType");
        // Sends the fromType extra and the current user's id, so the answer reflects whoever is
        // logged in at call time.
        new ActivityApi().getSignUpStatus(this, eventId, fromType, UserInfo.getUser().getId(),
                new CallBack<ActivityInfoBean>(this) {
                    @Override
                    public void onResultOk(ActivityInfoBean result) {
                        super.onResultOk(result);
                        // Being signed up takes priority over the can-sign-up code; the codes "1",
                        // "0" and "2" each set their own label, background and tag.
                        if (result.getIfUserSignUp().equals("1")) {
                            tvSignUp.setText("已报名");
                            tvSignUp.setTag("1");
                            tvSignUp.setBackgroundDrawable(getResources().getDrawable(R.drawable
                                    .shape_corner_round_gray_dark));
                        } else if (result.getIfCanSignUp().equals("1")) {
                            tvSignUp.setText("我要报名");
                            tvSignUp.setBackgroundDrawable(getResources().getDrawable(R.drawable
                                    .shape_corner_round_primary));
                            tvSignUp.setTag("0");
                        } else if (result.getIfCanSignUp().equals("0")) {
                            tvSignUp.setText("活动已结束");
                            tvSignUp.setBackgroundDrawable(getResources().getDrawable(R.drawable
                                    .shape_corner_round_gray_dark));
                            tvSignUp.setTag("1");
                        } else if (result.getIfCanSignUp().equals("2")) {
                            tvSignUp.setText("活动未开始");
                            tvSignUp.setBackgroundDrawable(getResources().getDrawable(R.drawable
                                    .shape_corner_round_gray_dark));
                            tvSignUp.setTag("1");
                        }
                        // Codes other than those handled leave the tag at its previous value, so
                        // from the initial "-1" the button stays hidden.
                        if (tvSignUp.getTag().equals("1") || tvSignUp.getTag().equals("0")) {
                            tvSignUp.setVisibility(View.VISIBLE);
                        } else {
                            tvSignUp.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Subscribe
    public void onEvent(RedPointEvent event) {
        // A successful sign-up elsewhere marks the button as signed up without a new status
        // request.
        if (event.isSignUpSuccess()) {
            tvSignUp.setText("已报名");
            tvSignUp.setTag("1");
            tvSignUp.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_corner_round_gray_dark));
        }
    }
}
