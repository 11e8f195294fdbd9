/*
 * Shows an article web page at the top of a scrolling list with a paged comment list under it,
 * plus favourite, share, comment-posting and voice-playback controls. initView puts the WebView
 * and a comment-count header into the ListView as header views, loads the page with query
 * parameters appended, and after 1.5 seconds creates the adapter and fetches the first comment
 * page. The paging cursor (fId, lastId, lastReplyTime) is shared by pull-up loading, refresh, the
 * popup refresh and comment posting, and every restart resets all three before getCommentList.
 * EventBus comment events fill the reply-target fields that publishToServer sends. Page script
 * calls back through the injs bridge, and a Handler moves those calls onto the main thread.
 */
package com.dravovel.xlyt.components.webinfo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.util.ActivityStackManager;
import com.solvitor.sdk.util.StringUtils;
import com.solvitor.sdk.util.YLog;
import com.solvitor.sdk.util.YTextWatcher;
import com.solvitor.sdk.util.YToast;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.Api.comment.CommentApi;
import com.dravovel.xlyt.Api.comment.CommentBean;
import com.dravovel.xlyt.Api.comment.SendCommentBean;
import com.dravovel.xlyt.Api.favourite.FavouriteApi;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;
import com.dravovel.xlyt.components.service.XlPlayerService;
import com.dravovel.xlyt.components.useraction.AppUserRecord;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.events.CommentGetFirstEvent;
import com.dravovel.xlyt.events.CommentGetSecondEvent;
import com.dravovel.xlyt.events.CommentRefreshEvent;
import com.dravovel.xlyt.module.comment.CommentAdapter;
import com.dravovel.xlyt.module.homepage.MainActivitys;
import com.dravovel.xlyt.module.mine.favorite.FavouriteEvent;
import com.dravovel.xlyt.module.play.MyPlayer;
import com.dravovel.xlyt.module.user.login.LoginActivity;
import com.dravovel.xlyt.util.InputMethodUtils;
import com.dravovel.xlyt.util.PlayWxShareUtil;
import com.dravovel.xlyt.util.ShareUtil;
import com.dravovel.xlyt.util.Util;
import com.dravovel.xlyt.view.CommonWebView;
import com.dravovel.xlyt.view.CommonWebViewClient;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ImgTextWebActivity extends FilePickWebActivity implements View.OnClickListener {
    private View backImg, viewEdit, viewInput;
    private CommonWebView webView;
    private ListView listView;
    private ImageView rightImg, rightSecondImg;
    private TextView titleTxt, tvSend, tvTabCommentNum,tvBottomCommentNum;
    private ProgressBar mProgressBar;
    private EditText editText;
    /**
     * type is always set to "1" in initView and is passed to both the comment list and send calls;
     * linkUrl is extended with a query string there and reused for reloads and sharing.
     */
    private String linkUrl, type, correlateId, contentType,imgUrl,title;
    private Context context;
    private List<CommentBean.ConBean> dataList = new ArrayList<>();
    /**
     * Paging cursor: 0 means "first page", which makes getCommentList clear the list and recount;
     * otherwise it holds result.getCurcount() from the previous response.
     */
    private int fId = 0;
    /**
     * Total comment count, parsed from the first page's des string and then kept in step with
     * deletions by the adapter callback.
     */
    private Integer commentCount;
    /**
     * Reply targets sent with a new comment; ll_bottom_comment sets them all to null for a
     * top-level comment, and the EventBus handlers fill them for a reply.
     */
    private String replyCommentId, beReplyCommentId, replyUserId, replyUserName;
    /**
     * Taken from the last item of the previous page; "0" and "" mark a fresh start and are always
     * reset together with fId.
     */
    private String lastId = "0", lastReplyTime = "";
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Only state 1 (preparing) is checked, to ignore a repeated tap on the same voice clip while
     * it is still preparing.
     */
    private int mediaState = 0; // 0 空闲 1 准备中 2 播放中
    private String currentVoiceUrl = "";
    private CommentAdapter commentAdapter;
    /**
     * isOpened records that the keyboard was seen open, so closing restores the bars only once;
     * goToLogin makes onResume reload the page once after loginInfo.
     */
    private boolean isOpened, goToLogin;
    private PtrClassicFrameLayout ptrFrameLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_img_text_web);
        // Registered before any comment can be tapped; finish unregisters, and onDestroy only
        // unregisters if still registered, so the two paths never unregister twice.
        EventBus.getDefault().register(this);
        initView();
        // Must run after initView, because the layout listener reads viewInput, viewEdit and
        // editText, which initView assigns.
        setListenerToRootView();

    }

    private void initHeader() {
        rightImg = (ImageView) findViewById(R.id.right_img);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setOnClickListener(this);
        rightImg.setImageResource(R.drawable.play_song_more);
        rightSecondImg = (ImageView) findViewById(R.id.right_second_img);
        rightSecondImg.setVisibility(View.VISIBLE);
        rightSecondImg.setOnClickListener(this);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        titleTxt.setText("资讯详情");
        backImg = findViewById(R.id.back_img);
        backImg.setOnClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Stays visible until startDismissAnimation fades it out and sets it to GONE.
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void initView() {
        type = "1";
        correlateId = getIntent().getStringExtra("correlateId");
        linkUrl = getIntent().getStringExtra("linkUrl");
        imgUrl = getIntent().getStringExtra("imgUrl");
        title=getIntent().getStringExtra("title");
        // A "?" is always added, so linkUrl is expected to carry no query yet; onResume and the
        // share action later rely on it already having one and append with "&".
        if (Constants.isLogin && Constants.userMode != null) {
            linkUrl = linkUrl + "?appUserId=" + UserInfo.getUser().getId() + "&inApp=1&appVersion=3.4.6&providerCode=13010";
        } else {
            linkUrl = linkUrl + "?inApp=1&appVersion=3.4.6&providerCode=13010";
        }
        YLog.i("ImgTextWebActivity linkUrl =  " + linkUrl);

        initHeader();

        // 初始化 listView 布局
        listView = (ListView) findViewById(R.id.list_view);
        // The web page sits in a list header, so page and comments scroll as one list; adding it
        // first puts the comment header at list position 1, which rl_comment jumps to.
        View webHeader = View.inflate(context, R.layout.img_text_web_header, null);
        webView = (CommonWebView) webHeader.findViewById(R.id.web_view);
        setWebView(webView);
        View commentHeader = View.inflate(context, R.layout.img_text_comment_header, null);
        tvTabCommentNum = (TextView) commentHeader.findViewById(R.id.tv_tab_comment_num);
        listView.addHeaderView(webHeader);
        listView.addHeaderView(commentHeader);

        webView.setWebChromeClient(new WebChromeClient() {
            /*** 视频播放相关的方法 **/
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Taken from the bar itself so each step animates from the value currently shown
                // rather than from the last reported one.
                currentProgress = mProgressBar.getProgress();
                // isAnimStart stops repeated 100 reports from starting several fade-outs; it is
                // cleared only when the fade ends.
                if (newProgress >= 100 && !isAnimStart) {
                    // 防止调用多次动画
                    isAnimStart = true;
                    mProgressBar.setProgress(newProgress);
                    // 开启属性动画让进度条平滑消失
                    startDismissAnimation(mProgressBar.getProgress());
                } else {
                    // 开启属性动画让进度条平滑递增
                    startProgressAnimation(newProgress);
                }
            }
        });

        webView.setWebViewClient(new CommonWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                YLog.i("webView.getContentHeight 1= " + webView.getContentHeight());
                // Content height is checked again 400 ms after the page finishes; if it is still
                // 0, the WebView gets a fixed 400 dp height, otherwise it wraps its content.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YLog.i("webView.getContentHeight 2= " + webView.getContentHeight());
                        if (webView.getContentHeight() == 0) {
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            linearParams.height = Util.dip2px(context, 400);
                            webView.setLayoutParams(linearParams);
                        } else {
                            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            webView.setLayoutParams(linearParams);
                        }


                    }
                }, 400);

            }
        });
        // Exposes runOnAndroidJavaScript to page script under the name "injs".
        webView.addJavascriptInterface(new InJavaScript(), "injs");
        webView.loadUrl(linkUrl);

        viewEdit = findViewById(R.id.view_edit);
        editText = (EditText) findViewById(R.id.et_input);
        tvSend = (TextView) findViewById(R.id.tv_send);
        // Send is enabled only for non-empty text; whitespace-only text still enables it, and
        // publishToServer rejects it after trimming.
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
        tvBottomCommentNum=(TextView)viewInput.findViewById(R.id.tv_bottom_comment_num);
        viewInput.findViewById(R.id.rl_comment).setOnClickListener(this);
        viewInput.findViewById(R.id.ll_bottom_share).setOnClickListener(this);
        viewInput.findViewById(R.id.ll_bottom_comment).setOnClickListener(this);

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_layout);
        // LOAD_MORE mode: pulling up continues from the current cursor without resetting it, so
        // each pull fetches the page after the last item shown.
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.LOAD_MORE);
        ptrFrameLayout.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, listView, footer);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                getCommentList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refresh restarts paging, so the response clears and recounts the
                // list.
                fId = 0;
                lastId = "0";
                lastReplyTime = "";
                getCommentList();
            }
        });
        checkFavStatus();
        // The adapter and first comment request wait 1.5 s after the page load starts;
        // getCommentList also calls initCommentAdapter, so a response that arrives first is still
        // shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initCommentAdapter();
                fId = 0;
                lastId = "0";
                lastReplyTime = "";
                getCommentList();
            }
        }, 1500);
    }

    /**
     * Sets the favourite icon and stores "1" (favourited) or "0" in the view's tag, which onClick
     * passes to favouriteNews; any other des value leaves icon and tag unchanged.
     */
    private void checkFavStatus() {
        FavouriteApi favApi = new FavouriteApi();
        favApi.checkNewsCollected(context, correlateId, new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                if ("1".equals(result.getDes())) {
                    rightSecondImg.setImageResource(R.drawable.play_song_favourite);
                    rightSecondImg.setTag("1");
                } else if ("0".equals(result.getDes())) {
                    rightSecondImg.setImageResource(R.drawable.play_song_unfavourite);
                    rightSecondImg.setTag("0");
                }

            }

            @Override
            public void onNull() {
                super.onNull();
                rightSecondImg.setImageResource(R.drawable.play_song_unfavourite);

            }
        });
    }


    /**
     * favType is the current tag: "0" adds the favourite and "1" removes it; on success the tag
     * flips, the user's favourite-news count moves by one, and a FavouriteEvent is posted for
     * other screens.
     */
    private void favouriteNews(final String favType) {
        FavouriteApi favApi = new FavouriteApi();
        favApi.newsCollectInfo(context, correlateId, favType, new CallBack<BaseBean>(context) {
            @Override
            public void onResultOk(BaseBean result) {
                super.onResultOk(result);
                if ("0".equals(favType)) {
                    YToast.shortToast(context, "收藏成功");
                    rightSecondImg.setImageResource(R.drawable.play_song_favourite);
                    rightSecondImg.setTag("1");
                    // For example, a count of 4 becomes 5 here, and removing it again brings it
                    // back to 4.
                    Constants.userBean.getCon().getUserExtendInfo().setCollectNewsNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNewsNum() + 1);
                    FavouriteEvent event = new FavouriteEvent();
                    event.setFavNews(true);
                    EventBus.getDefault().post(event);
                } else if ("1".equals(favType)) {
                    YToast.shortToast(context, "已取消收藏");
                    rightSecondImg.setImageResource(R.drawable.play_song_unfavourite);
                    rightSecondImg.setTag("0");
                    Constants.userBean.getCon().getUserExtendInfo().setCollectNewsNum(Constants.userBean.getCon().getUserExtendInfo().getCollectNewsNum() - 1);
                    FavouriteEvent event = new FavouriteEvent();
                    event.setCancelFavNews(true);
                    EventBus.getDefault().post(event);
                }
                // onClick disables the button before the request, and both the success and error
                // callbacks enable it again, so only one request runs at a time.
                rightSecondImg.setEnabled(true);
            }

            @Override
            public void onResultError(BaseBean result) {
                super.onResultError(result);
                YToast.shortToast(context, result.getDes());
                rightSecondImg.setEnabled(true);
            }
        });
    }

    // 程序输入法开启、关闭监听
    public void setListenerToRootView() {
        // Detects the soft keyboard from the height gap between the window's root view and the
        // content view on every layout pass.
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, a 1920 px root and a 1100 px content view give 820, which is over
                // 350, so the keyboard counts as open and the edit bar replaces the bottom bar.
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 350) {
                    isOpened = true;
                    viewInput.setVisibility(View.GONE);
                    viewEdit.setVisibility(View.VISIBLE);
                } else {
                    // Only restores the bars on the first layout pass after the keyboard closes,
                    // and resets the hint to the plain comment prompt.
                    if (isOpened) {
                        viewInput.setVisibility(View.VISIBLE);
                        viewEdit.setVisibility(View.INVISIBLE);
                        editText.setHint("写评论");
                        isOpened = false;
                    }
                }
            }
        });
    }

    // 初始化评论消息
    private void initCommentAdapter() {
        // Guarded so the delayed start and each comment response can both call it while only one
        // adapter is ever created and set.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(context, dataList, UserInfo.getAnchorpersonUserId(), false, type);
            listView.setAdapter(commentAdapter);
            commentAdapter.setiDeleteCommentSuc(new CommentAdapter.IDeleteCommentSuc() {
                @Override
                public void onSucess(int position, boolean bSecondComent) {
                    // A deleted reply removes one comment; a deleted top-level comment removes
                    // itself and its replies, e.g. 120 total minus one with 3 replies gives 116.
                    if (bSecondComent) {
                        commentCount--;
                    } else {
                        commentCount = commentCount - commentAdapter.getList().get(position).getDetailsCount() - 1;
                    }
                    tvTabCommentNum.setText("互动评论 (" + String.valueOf(commentCount) + "条)");
                    // Counts above 9999 are shown in units of 10000: 12345 / 10000.0 = 1.2345,
                    // formatted as "1.2" and shown as "1.2w"; 9999 is shown as is.
                    if(commentCount>9999){
                        String  commentStr = String.format("%.1f", commentCount / 10000.0);
                        tvBottomCommentNum.setText(commentStr + "w");
                    }else{
                        tvBottomCommentNum.setText(String.valueOf(commentCount));
                    }
                }
            });
            commentAdapter.setiPlayVoice(new CommentAdapter.IPlayVoice() {
                @Override
                public void play(String url) {
                    playVoice(url);
                }
            });
        }
    }

    // 语音播放
    public void playVoice(final String url) {
        // A second tap on the clip that is preparing is ignored; any other call, including the
        // same URL once it is playing, resets the player and starts over.
        if (mediaState == 1 && currentVoiceUrl.equals(url)) {
            // 同一条语音正在准备中，不重复处理
        } else {
            // stopVoice releases the player and sets it to null, so a new one is created here on
            // the next play.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            try {
                currentVoiceUrl = url;
                mediaPlayer.reset();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepareAsync returns immediately; playback starts only when onPrepared runs and
                // calls start.
                mediaPlayer.prepareAsync(); // prepare 之后自动播放
                mediaState = 1;
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                        mediaState = 2;
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mediaState = 0;
                        // If the adapter paused the app's main player to play this clip, that
                        // player is resumed when the clip ends, and the flag is then cleared.
                        if (commentAdapter.isbPauseByCommentListern()) {
                            MyPlayer.getInstance(context).play();//开始播放
                        }
                        commentAdapter.setbPauseByCommentListern(false);
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        mediaState = 0;
                        // Returning false from onError makes MediaPlayer also call the completion
                        // listener, so the main player can be resumed after an error too.
                        return false;
                    }
                });
            } catch (Exception e) {
                // If setDataSource or prepareAsync throws, the exception is only logged and
                // mediaState is not set to 1.
                e.printStackTrace();
            }

        }

    }

    // 停止语音播放
    public void  stopVoice() {
        // Acts only while a clip is playing; the player is released and dropped so that playVoice
        // builds a new one next time.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            mediaState = 0;
            commentAdapter.setbPauseByCommentListern(false);
        }
    }


    // 交互评论
    @Subscribe
    public void onEvent(CommentGetFirstEvent event) {
        // Replying to a top-level comment: the tapped comment's id becomes replyCommentId, and its
        // reply-user fields are copied for the send call.
        contentType = event.getComment().getContentType();
        String name = event.getComment().getDiscussantName();
        showInputLayout(name);
        replyCommentId = event.getComment().getId();
        replyUserId = event.getComment().getReplyUserId();
        replyUserName = event.getComment().getReplyUserName();

    }

    // 二级评论
    @Subscribe
    public void onEvent(CommentGetSecondEvent event) {

        // Replying to a second-level comment: replyCommentId is that comment's parent id, the
        // reply goes to its author, and beReplyCommentId holds the tapped reply's own id.
        String name = event.getSecondComment().getDiscussantName();
        contentType = event.getSecondComment().getContentType();
        showInputLayout(name);
        replyCommentId = event.getSecondComment().getReplyCommentId();
        replyUserId = event.getSecondComment().getDiscussantId();
        replyUserName = event.getSecondComment().getDiscussantName();
        beReplyCommentId = event.getSecondComment().getId();
    }

    private void showInputLayout(String name) {
        // An empty name falls back to the anonymous-user hint; once the keyboard shows, the root
        // layout listener swaps the bottom bar for the edit bar.
        if (StringUtils.isNotEmpty(name)) {
            editText.setHint("回复  " + name + ":");
        } else {
            editText.setHint("回复  匿名用户:");
        }
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodUtils.show(this, editText);
    }


    // 获取评论列表
    private void getCommentList() {
        CommentApi commentApi = new CommentApi();
        // Sends the current cursor (fId, lastId, lastReplyTime); a reset cursor requests the first
        // page, and otherwise the page after the last item shown.
        commentApi.getSpecialCommentList(context, "", "", correlateId, String.valueOf(fId), lastId, lastReplyTime, type, UserInfo.getAnchorpersonUserId(), new CallBack<CommentBean>(context) {
            @Override
            public void onNull() {
                super.onNull();
                // The pull indicator is ended in both the empty and the success case, and a
                // CommentRefreshEvent with type 2 is posted each time.
                ptrFrameLayout.refreshComplete();
                CommentRefreshEvent event = new CommentRefreshEvent();
                event.setType(2);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onResultOk(CommentBean result) {
                super.onResultOk(result);
                ptrFrameLayout.refreshComplete();
                CommentRefreshEvent event = new CommentRefreshEvent();
                event.setType(2);
                EventBus.getDefault().post(event);

                // Makes sure the adapter exists when the response beats the delayed start.
                initCommentAdapter();
                // Only the first page replaces the list and updates the totals; later pages only
                // append.
                if (fId == 0) {
                    commentAdapter.getList().clear();
                    commentCount = Integer.valueOf(result.getDes());
                    tvTabCommentNum.setVisibility(View.VISIBLE);
                    tvTabCommentNum.setText("互动评论 (" + result.getDes() + "条)");
                    if(commentCount>9999){
                        String  commentStr = String.format("%.1f", commentCount / 10000.0);
                        tvBottomCommentNum.setText(commentStr + "w");
                    }else{
                        tvBottomCommentNum.setText(String.valueOf(commentCount));
                    }
                }
                // The server's curcount becomes the next cursor, so fId is no longer 0 after the
                // first page unless the server returns 0.
                fId = result.getCurcount();
                if (result.getCon() != null && result.getCon().size() > 0) {
                    commentAdapter.getList().addAll(result.getCon());
                    // The last item's id and create time are the cursor for the next request; an
                    // empty page leaves the previous values in place.
                    lastId = result.getCon().get(result.getCon().size() - 1).getId();
                    lastReplyTime = result.getCon().get(result.getCon().size() - 1).getCreateTime();
                }
                commentAdapter.notifyDataSetChanged();
                // The no-more-data toast appears only for an empty page after the first, not for
                // an article with no comments.
                if (fId != 0 && (result.getCon() == null || result.getCon().size() == 0)) {
                    YToast.shortToast(context, context.getResources().getString(R.string.no_more_date_to_load));
                }

            }
        });
    }

    /**
     * Holds the latest string from page script; the bridge sets it and the main-thread handler
     * reads it.
     */
    private String retStr;
    private final int JS_RESULT = 0;
    /**
     * Created while the activity is being constructed on the main thread, so handleMessage, and
     * with it handleJavaScriptMessage, runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JS_RESULT:
                    handleJavaScriptMessage();
                    break;
                default:
                    break;
            }

        }
    };

    // 供网页调用，把消息转到主线程处理
    final class InJavaScript {
        @JavascriptInterface
        public void runOnAndroidJavaScript(final String content) {
            // Bridge methods are called off the UI thread; the string is stored and a JS_RESULT
            // message is sent so all view work happens in the Handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    retStr = content;
                    Message msg = new Message();
                    msg.what = JS_RESULT;
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }


    /**
     * Understands three commands: "login" opens login, "stop" pauses the app player, and
     * "image,<url>" opens a full-screen preview of that image.
     */
    private void handleJavaScriptMessage() {
        InputMethodUtils.hide(context);
        if ("login".equals(retStr)) {
            loginInfo();
        } else if ("stop".equals(retStr)) {
            if (XlPlayerService.instance != null) {
                // The app player is paused only when the service exists and reports state 1.
                if (XlPlayerService.instance.getState() == 1) {
                    MyPlayer.getInstance(this).mPause();
                }
            }
        } else if (retStr.startsWith("image")) {
            // The URL is the second comma-separated field; for "image,X" this gives "X", so a URL
            // that itself holds a comma is cut at that comma.
            String imgUrl = retStr.split(",")[1];
            ImgListBean bean = new ImgListBean(imgUrl,"0");
            // A zero-size rectangle at the screen centre serves as the preview's start bounds,
            // because the image's on-page position is not known here.
            Rect bounds = new Rect(Screen.width / 2, Screen.height / 2, Screen.width / 2, Screen.height / 2);
            bean.setBounds(bounds);
            List<ImgListBean> list = new ArrayList<>();
            list.add(bean);
            PreviewImageUtil.startActivity(this, list, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a login started by loginInfo, the page is reloaded with the user id appended using
        // "&", since linkUrl already holds a query, and the favourite state is checked again.
        if (goToLogin && Constants.isLogin && Constants.userMode != null) {
            goToLogin = false;
            String newUrl = linkUrl + "&appUserId=" + UserInfo.getUser().getId();
            YLog.i("ImgTextWebActivity newUrl =  " + newUrl);
            webView.loadUrl(newUrl);
            // History is cleared 200 ms after the reload starts, so canGoBack and back navigation
            // do not return to the page loaded before login.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            }, 200);
            checkFavStatus();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                // The back icon steps back through web history first and closes the screen only
                // when there is none; onKeyDown does the same for the hardware back key.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.right_img:
                WebPopupWinManager.showWindow(context, rightImg, new WebPopupWinManager.OnItemClickListener() {
                    @Override
                    public void onClick(ClickType cType) {
                        // Refresh reloads the page and restarts comment paging from the first
                        // page.
                        if (cType == ClickType.REFRESH) {
                            webView.reload();
                            fId = 0;
                            lastId = "0";
                            lastReplyTime = "";
                            getCommentList();
                        } else if (cType == ClickType.HOME) {
                            // CLEAR_TOP brings an existing main screen to the front, and
                            // popOtherActivity finishes the other activities on the stack.
                            Intent intent = new Intent(context, MainActivitys.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            ActivityStackManager.getInstance().popOtherActivity(MainActivitys.class);
                        }
                    }
                });
                break;
            case R.id.right_second_img:
                if (Constants.isLogin && Constants.userMode != null) {
                    InputMethodUtils.hide(context);
                    // A null tag means the favourite state is not known yet, so nothing is sent;
                    // disabling the button blocks repeat taps until favouriteNews re-enables it.
                    if (rightSecondImg.getTag() != null) {
                        rightSecondImg.setEnabled(false);
                        favouriteNews(rightSecondImg.getTag().toString());
                    }
                } else {
                    loginInfo();
                }
                break;
            case R.id.ll_bottom_comment:
                if (Constants.isLogin && Constants.userMode != null) {
                    // Clearing the reply targets makes the next send a top-level comment on the
                    // article.
                    replyCommentId = null;
                    beReplyCommentId = null;
                    replyUserId = null;
                    replyUserName = null;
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
            case R.id.ll_bottom_share:
                // The shared link switches inApp=1 to inApp=0 and adds openType=1, e.g.
                // "?inApp=1&appVersion=..." becomes "?inApp=0&appVersion=...&openType=1"; when a
                // login changed the URL in onResume, the user id from initView stays in it.
                String shareUrl = linkUrl.replace("inApp=1", "inApp=0") + "&openType=1";
                PlayWxShareUtil.getInstance(this).wxWebShare(shareUrl, imgUrl, title, " ", 0, correlateId, 5, new ShareUtil.OnPlatformClickListener() {
                    @Override
                    public void onPlatformClick() {
                        AppUserRecord.record(context,AppUserRecord.ActionType.SHARE,correlateId,"",AppUserRecord.ObjType.IMG_TEXT);
                    }
                });
                break;
            case R.id.rl_comment:
                // Position 1 is the comment header (after the web header), so this jumps from the
                // article to the comments and does nothing once they are in view.
                if (listView.getFirstVisiblePosition() < 1) {
                    listView.setSelection(1);
                }
                break;
            case R.id.tv_send:
                if (Constants.isLogin && Constants.userMode != null) {
                    InputMethodUtils.hide(context);
                    publishToServer(editText.getText().toString());
                } else {
                    loginInfo();
                }
                break;
        }
    }


    /**
     * The send button stays unclickable until one of the callbacks runs; on success the list
     * reloads from the first page so the new comment appears, and the input is cleared.
     */
    private void publishToServer(String text) {
        if (TextUtils.isEmpty(text.trim())) {
            YToast.shortToast(context, "评论不能为空");
        } else {
            tvSend.setClickable(false);
            CommentApi commentApi = new CommentApi();
            commentApi.sendComment(this, "", contentType, text, correlateId,
                    null, replyCommentId,
                    replyUserId, replyUserName, "",
                    "13010", type, beReplyCommentId, "", "", "", "",
                    new CallBack<SendCommentBean>(this) {
                        @Override
                        public void onResultOk(SendCommentBean result) {
                            super.onResultOk(result);
                            YToast.shortToast(context, result.getDes());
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

                        @Override
                        public void onResultError(SendCommentBean result) {
                            super.onResultError(result);
                            YToast.shortToast(ImgTextWebActivity.this, result.getDes());
                            tvSend.setClickable(true);
                        }
                    });
        }
    }


    /**
     * Sets goToLogin so that onResume reloads the page with the user id once the user comes back
     * logged in.
     */
    private void loginInfo() {
        goToLogin = true;
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        InputMethodUtils.hide(this);
        if (webView != null) {
            webView.onPause();
            webView.stopLoading();
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        stopVoice();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    int getWebViewId() {
        return -1;
    }

    private boolean isAnimStart = false;
    private int currentProgress;
    /**
     * oldProgress only ever rises, so a lower progress report than one already shown starts no
     * animation.
     */
    private int oldProgress = 0;

    /**
     * Animates the bar's progress from the value it shows to newProgress over 300 ms, slowing down
     * towards the end.
     */
    private void startProgressAnimation(int newProgress) {
        if (newProgress >= oldProgress) {
            oldProgress = newProgress;
            ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress",
                    currentProgress, newProgress);
            animator.setDuration(300);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }
    }

    /**
     * progress 消失的动画
     * 提示：1.0f ～0.0f 表示透明度 从完全不透明到完全透明
     *
     * @param progress
     */
    private void startDismissAnimation(final int progress) {
        // Fades the bar out over 1.5 s while filling its progress to 100: starting from 80, at
        // fraction 0.5 it shows 80 + 20 * 0.5 = 90; from 100 the offset is 0.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mProgressBar, "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                int offset = 100 - progress;
                mProgressBar.setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end the bar is hidden and reset to 0, and isAnimStart is cleared so a
                // later full load can start another fade-out.
                mProgressBar.setProgress(0);
                mProgressBar.setVisibility(View.GONE);
                isAnimStart = false;
            }
        });
        anim.start();
    }
}
