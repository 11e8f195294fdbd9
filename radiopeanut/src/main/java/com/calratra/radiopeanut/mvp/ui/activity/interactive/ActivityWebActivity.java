package com.calratra.radiopeanut.mvp.ui.activity.interactive;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.markmjw.platform.util.ImageUtil;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.applog.tracker.Tracker;
import com.gyf.immersionbar.ImmersionBar;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.base.BaseActivity;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.CollectChangeEvent;
import com.calratra.radiopeanut.event.LikePhotoEvent;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.ActionSignResult;
import com.calratra.radiopeanut.mvp.modle.City;
import com.calratra.radiopeanut.mvp.modle.CommentResult;
import com.calratra.radiopeanut.mvp.modle.TypeEnum;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentList;
import com.calratra.radiopeanut.mvp.modle.comment.CommentUser;
import com.calratra.radiopeanut.mvp.modle.interaction.ActivityInfo;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadSig;
import com.calratra.radiopeanut.mvp.presenter.InteractivePresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.qr.CaptureActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.MusicDetailActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.NewsPageActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoAlbumActivity;
import com.calratra.radiopeanut.mvp.ui.first.activity.VideoDetailActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.VideoWorkProgressFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.upload.TXUGCPublish;
import com.calratra.radiopeanut.mvp.ui.tcvideo.upload.TXUGCPublishTypeDef;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.CommonUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.tracker.BytedanceTrackerUtil;
import com.calratra.radiopeanut.widget.CommentPopWindow;
import com.calratra.radiopeanut.widget.dialog.CommentDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.rtmp.TXLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.PermissionUtil;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

import timber.log.Timber;

/**
 * Acts as the listener for both comment widgets. CommentPopWindow reports item clicks, load-more,
 * comment likes and refresh; CommentDialog reports a comment to send. All of these end in
 * presenter calls whose replies come back through handleMessage.
 */
public class ActivityWebActivity extends BaseActivity<InteractivePresent> implements CommentPopWindow.CommentItemListener, CommentDialog.CommentClickListener {

    /**
     * Extra key written only by the four-argument launch. initData shows its value in tip1 when
     * not in order mode, until onReceivedTitle replaces it with the page title.
     */
    private static final String KEY_REQUEST_ID = "REQUEST_ID";
    /**
     * The fullscreen video view and its callback from the WebChromeClient. customView is non-null
     * only while that view is attached to the decor view, and showCustomView uses that to turn
     * away a second one.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View customView;
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.editorTv)
    TextView editorTv;
    @BindView(R.id.headImg)
    ImageView headImg;
    @BindView(R.id.moreImg)
    ImageView moreImg;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.ll_page_bottom_total)
    View bottom;
    @BindView(R.id.sexImg)
    ImageView sexImg;

    @BindView(R.id.iv_comment)
    ImageView commentImg;
    @BindView(R.id.tv_comment_num)
    TextView commentNumTv;
    @BindView(R.id.iv_like)
    ImageView praiseImg;
    @BindView(R.id.tv_like_num)
    TextView praiseNumTv;
    @BindView(R.id.iv_collect)
    ImageView collectImg;
    @BindView(R.id.iv_share)
    ImageView shareImg;

    private ShareDialog mShareDialog;
    /**
     * Current comment page. reqData, onRefresh and reqComments(true) reset it to 1, and loadMore
     * raises it. The comment reply reads it to decide between replacing and appending, so it must
     * not change between a request and its reply.
     */
    private int mPage = 1;
    /**
     * Page size, sent to the server as "pcount" with every comment request.
     */
    private int COUNT = 20;
    /**
     * Content type given to CommentDialog and sent as "type" by sendComment. reqComments writes
     * the same value as the literal "21".
     */
    private int mCommentType = 21;
    private CommentDialog mCommentDlg;
    /**
     * Holds only the first comment page. Later pages go straight into the popup, so
     * commentList.total and commentList.data always come from page 1.
     */
    private CommentList commentList;
    private String mUrl;
    private String id;
    private String aid = "0";
    /**
     * Scan result from request code 1001, with its "activity_" prefix removed.
     */
    String result;

    private CommentPopWindow commentPopWindow;
    /**
     * Row index from the latest comment like. The like reply uses it to update that row, and
     * sendComment uses it to look up the quoted comment.
     */
    private int commentPos;
    private boolean isCollect;
    private boolean isLike;
    private int likeNum;
    private ImageManager imageManager;
    /**
     * Tells the shared like reply (arg1 7) which like it belongs to. requestLike sets it to true
     * for the content like. like() leaves it false, so the reply is treated as a comment like.
     */
    private boolean isPost;
    private City city;
    private LoginManager loginManager;
    /**
     * Author id taken from the detail reply. It is passed to CommentDialog and sent as
     * "create_uid" with every comment, so it stays 0 until the detail has loaded.
     */
    private int userId;
    private ActivityInfo detailInfo;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending file-chooser callback from the WebView, kept between openFileChooserImplForAndroid5
     * and onActivityResult. The WebView waits until it receives a value, so each path answers it,
     * with null on cancel, and then clears it.
     */
    private ValueCallback<Uri[]> mUploadMessageLolipop;
    private final static int REQUEST_CODE_LOLIPOP = 100;
    private final static int REQUEST_CODE_VIDEO = 200;
    /**
     * "file:"-prefixed paths of the camera photo and video targets. onActivityResult parses them
     * as URIs when the capture app returns no data Intent.
     */
    private String mCameraPhotoPath;
    private String mCameraPhotoPath1;
    File photoFile;

    @BindView(R.id.titleLayout)
    View titleLayout;
    private boolean isOwn;

    @BindView(R.id.ll_header_view)
    View headerView;

    private VideoWorkProgressFragment mWorkLoadingProgress;

    /**
     * Order mode, set by the boolean launch overload. In this mode tip1 shows id, no detail or
     * comments are requested, and parseIntent accepts an empty id.
     */
    private boolean isOrder;
    private boolean isPayOk;
    private IWXAPI api;
    private String mRequestId;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_activity_web;
    }

    /**
     * Order matters here. parseIntent must pass first, because the rest needs id and mUrl.
     * loginManager must be set before loadData reads it. initWebView must run before the first
     * load so the clients, the JavaScript object and the user agent apply to that page.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (!parseIntent()) {
            finish();
            return;
        }
        if (isOrder) {
            tip1.setText(id);
        } else {
            tip1.setText(mRequestId);
        }
        // api is created once here and reused by wxpay and share. The mini-program branch in
        // MyWebViewClient creates its own instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        imageManager = new ImageManager(this);
        loginManager = LoginManager.getInstance();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initWebView();
        if (!isOrder) {
            reqData();
        }
        loadData(mUrl);
    }

    /**
     * 加载web页面
     */
    private void loadData(String url) {
        // devID and version are sent on every load. Session id, uid, phone and nickname are added
        // only when the login is valid and isOwnHost accepts the URL, so a page on any other host
        // receives just the two device headers.
        Map extraHeaders = new HashMap();
        extraHeaders.put("devID", "" + AppUtil.getReqDeviceId());
        extraHeaders.put("version", "" + AppUtil.getAppVersion());
        if (loginManager.isLoginValid() && isOwnHost(url)) {
            extraHeaders.put("sessionid", loginManager.getUser().sessionid);
            extraHeaders.put("uid", loginManager.getUser().id);
            extraHeaders.put("telephone", "" + loginManager.getUser().phone);
            extraHeaders.put("nickname", "" + loginManager.getUser().nickname);
        }
        Tracker.loadUrl(mWebView, url, extraHeaders);
    }

    /**
     * Compares hosts case-insensitively against both the launch URL's host and the host of
     * Constants.URL_WEB_HOST. A URL that differs from mUrl only in the letter case of its host
     * matches. A relative or schemeless string has no host and returns false, as do null and empty
     * input.
     */
    private boolean isOwnHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return (mUrl != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost()))
                || host.equalsIgnoreCase(Uri.parse(Constants.URL_WEB_HOST).getHost());
    }

    private void reqData() {
        mPage = 1;

        CommonParam param = new CommonParam();
        param.put("cid", id);
        mPresenter.getActivityDetail(Message.obtain(this), param);
        reqComments(true);
    }

    /**
     * With isRefresh false the current mPage is sent as is, so loadMore must raise it first. Page
     * and pcount go out as strings, while the type is always "21" no matter what mCommentType
     * holds.
     */
    private void reqComments(boolean isRefresh) {
        CommonParam param = new CommonParam();
        param.put("cid", id);
        if (isRefresh) {
            mPage = 1;
        }
        param.put("page", "" + mPage);
        param.put("type", "21");
        param.put("pcount", "" + COUNT);
        mPresenter.getCommentList(Message.obtain(this, 12), param);
    }

    /**
     * The intent is valid when mUrl is non-empty and either id is non-empty or isOrder is true.
     * For example, id "" with isOrder true and a URL passes, while id "" with isOrder false fails.
     * Because missing extras default to "", a missing extra counts the same as an empty one.
     */
    private boolean parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return false;
        }
        id = bundle.getString("extra_id", "");
        mUrl = bundle.getString("extra_stringinfo", "");
        mRequestId = bundle.getString(KEY_REQUEST_ID);
        isOrder = bundle.getBoolean("isOrder");
        return !(TextUtils.isEmpty(id) && !isOrder) && !TextUtils.isEmpty(mUrl);
    }

    /**
     * Sets no FLAG_ACTIVITY_NEW_TASK, so callers are expected to pass an Activity as the Context.
     * The three overloads differ only in the extra they add: none, a request id, or the order
     * flag.
     */
    public static void launch(Context activity, String id, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putString("extra_stringinfo", url);

        Intent intent = new Intent(activity, ActivityWebActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void launch(Context activity, String id, String url, String requestId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putString("extra_stringinfo", url);
        bundle.putString(KEY_REQUEST_ID, requestId);

        Intent intent = new Intent(activity, ActivityWebActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    public static void launch(Context activity, String id, String url, boolean isOrder) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_id", id);
        bundle.putString("extra_stringinfo", url);
        bundle.putBoolean("isOrder", isOrder);

        Intent intent = new Intent(activity, ActivityWebActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public InteractivePresent obtainPresenter() {
        return new InteractivePresent(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showMessage(String message) {
    }


    /**
     * 定位成功的事件
     *
     * @param value
     */
    @Subscriber(tag = "1")
    public void locateSuccess(String value) {
    }

    /**
     * Handler for the EventBus event tagged "2". It only shows a toast asking the user to turn on
     * location.
     */
    @Subscriber(tag = "2")
    public void locateFailed(String value) {
        shortToast("获取位置失败，请开启手机定位");
    }


    /**
     * Only what == 1001 counts as success, and arg1 picks the branch. Any other what hides the
     * loading dialog. For arg1 14 it also shows message.obj as an error string.
     */
    @Override
    public void handleMessage(Message message) {
        if (message.what == 1001) {
            if (message.arg1 == 11) {
                detailInfo = (ActivityInfo) message.obj;
                // A null detail returns before any view changes, so the bar keeps its earlier
                // state.
                if (detailInfo == null) {
                    return;
                }
                if (!TextUtils.isEmpty(detailInfo.user.photo)) {
                    imageManager.showCircleImage(detailInfo.user.photo, headImg);
                }
                // Zero hides the count with INVISIBLE, which keeps its space in the row. Counts of
                // 1000 or more are capped, so 999 shows "999" and 1000 shows "999+".
                if (detailInfo.comments == 0) {
                    commentNumTv.setVisibility(View.INVISIBLE);
                } else {
                    commentNumTv.setVisibility(View.VISIBLE);
                }
                if (detailInfo.comments < 1000) {
                    commentNumTv.setText(detailInfo.comments + "");
                } else {
                    commentNumTv.setText("999+");
                }
                if (detailInfo.loves < 1000) {
                    praiseNumTv.setText(detailInfo.loves + "");
                } else {
                    praiseNumTv.setText("999+");
                }

                // Starts the local like counter that the like replies then adjust by one.
                likeNum = detailInfo.loves;
                if (likeNum == 0) {
                    praiseNumTv.setVisibility(View.INVISIBLE);
                } else {
                    praiseNumTv.setVisibility(View.VISIBLE);
                }

                // Both icons are only switched to the active state here. They are never reset to
                // inactive in this branch, because the layout's default is taken as the inactive
                // state.
                if (detailInfo.is_love == 1) {
                    praiseImg.setImageResource(R.mipmap.icon_praised);
                }
                if (detailInfo.is_faved == 1) {
                    collectImg.setImageResource(R.mipmap.icon_collect_pressed);
                }

                isLike = detailInfo.is_love == 1;
                isCollect = detailInfo.is_faved == 1;

                userId = detailInfo.user.userid;
                nameTv.setText(detailInfo.user.nickname);
                if ("f".equals(detailInfo.user.gender)) {
                    sexImg.setVisibility(View.VISIBLE);
                    sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_female);
                } else if ("m".equals(detailInfo.user.gender)) {
                    sexImg.setVisibility(View.VISIBLE);
                    sexImg.setImageResource(R.mipmap.icon_vote_top_topic_video_male);
                } else {
                    sexImg.setVisibility(View.INVISIBLE);
                }

                // An empty level hides the label with GONE. A non-empty level only sets the text,
                // so visibility is not restored here.
                if (TextUtils.isEmpty(detailInfo.user.level)) {
                    editorTv.setVisibility(View.GONE);
                } else {
                    editorTv.setText(detailInfo.user.level);
                }
            } else if (message.arg1 == 12) {
                // Page 1 replaces commentList. Later pages update only the popup, so the count
                // shown below still comes from page 1's total.
                CommentList data = (CommentList) message.obj;
                if (mPage == 1) {
                    commentList = data;
                }
                if (commentList.total == 0) {
                    commentNumTv.setVisibility(View.INVISIBLE);
                } else {
                    commentNumTv.setVisibility(View.VISIBLE);
                }

                if (commentList.total < 1000) {
                    commentNumTv.setText(commentList.total + "");
                } else {
                    commentNumTv.setText("999+");
                }
                // The popup is touched only while it is showing. Page 1 replaces its data and
                // later pages are appended. A reply that arrives while the popup is closed is
                // stored only in commentList.
                if (commentPopWindow != null && commentPopWindow.isShowing() && mPage == 1) {
                    commentPopWindow.setData(commentList);
                } else if (commentPopWindow != null && commentPopWindow.isShowing()) {
                    commentPopWindow.addData(data);
                }
            } else if (message.arg1 == 7) {
                hideLoading();
                // arg1 7 is shared by content likes and comment likes, and isPost decides which
                // one this is. For a content like, the state flips. For example, with isLike true
                // and likeNum 5, the icon reverts, likeNum becomes 4 and "4" is shown.
                if (isPost) {
                    isPost = false;
                    if (isLike) {
                        praiseImg.setImageResource(R.mipmap.post_detail_no_like);
                        shortToast("取消点赞成功");
                        isLike = false;
                        likeNum -= 1;
                        if (likeNum < 1000) {
                            praiseNumTv.setText(likeNum + "");
                        } else {
                            praiseNumTv.setText("999+");
                        }
                        // The like event carries id as an int. A non-numeric id throws
                        // NumberFormatException, which is caught, so no event is posted and the UI
                        // change stays.
                        try {
                            int cid = Integer.valueOf(id);
                            EventBusManager.getInstance().post(new LikePhotoEvent(cid, false));
                        } catch (NumberFormatException e) {
                        }
                    } else {
                        praiseImg.setImageResource(R.mipmap.icon_praised);
                        shortToast("点赞成功");
                        isLike = true;
                        likeNum += 1;
                        if (likeNum < 1000) {
                            praiseNumTv.setText(likeNum + "");
                        } else {
                            praiseNumTv.setText("999+");
                        }
                        try {
                            int cid = Integer.valueOf(id);
                            EventBusManager.getInstance().post(new LikePhotoEvent(cid, true));
                        } catch (NumberFormatException e) {
                        }
                    }
                    if (likeNum == 0) {
                        praiseNumTv.setVisibility(View.INVISIBLE);
                    } else {
                        praiseNumTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A comment like: the popup updates the row saved in commentPos when like()
                    // was called.
                    commentPopWindow.updateLike(commentPos);
                }
            } else if (message.arg1 == 1) {
                hideLoading();
                collectImg.setImageResource(R.mipmap.icon_collect_pressed);
                shortToast("收藏成功");

                isCollect = true;
                // Both add and remove post CollectChangeEvent(2), so any favourites list listening
                // for it refreshes either way.
                EventBusManager.getInstance().post(new CollectChangeEvent(2));
            } else if (message.arg1 == 2) {
                hideLoading();
                collectImg.setImageResource(R.mipmap.icon_collect_black);
                shortToast("取消收藏成功");
                isCollect = false;
                EventBusManager.getInstance().post(new CollectChangeEvent(2));
            } else if (message.arg1 == 3) {
                CommentResult data = (CommentResult) message.obj;
                // An empty server message falls back to the comment_success string. The list is
                // then reloaded from page 1 so the new comment appears.
                if (TextUtils.isEmpty(data.msg)) {
                    data.msg = getString(R.string.comment_success);
                }
                shortToast(data.msg);
                reqComments(true);
            } else if (message.arg1 == 13) {
                // Posts an event with tag "22" before closing, so subscribers learn of it while
                // this screen is still alive.
                EventBusManager.getInstance().post("22", "22");
                finish();
            } else if (message.arg1 == 14) {
                ActionSignResult result = (ActionSignResult) message.obj;
                shortToast(result.error_msg);
                loadData(result.url);
            } else if (message.arg1 == 15) {
                hideLoading();
                UploadResult result = (UploadResult) message.obj;
                // Passes the uploaded image's URL, width and height to the page's returnPhotoURL.
                // It then drops the head of the queue and uploads the next one. With three paths
                // queued this makes three round trips and three returnPhotoURL calls, and the
                // chain stops once images is empty.
                mWebView.evaluateJavascript("javascript:returnPhotoURL('" + result.getUrl() + "','" + result.getWidth() + "','" + result.getHeight() + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                images.remove(0);
                uploadImages();
            } else if (message.arg1 == 21) {
                // The upload signature reply. It goes straight into uploadVideo, which reads
                // videoUrl as stored from request code 6432.
                UploadSig uploadSig = (UploadSig) message.obj;
                uploadVideo(uploadSig.sign);
            }

        } else {
            hideLoading();
            if (message.arg1 == 14) {
                shortToast((String) message.obj);
            }
        }
    }


    private void initWebView() {
        LoginManager.getInstance().syncSessionId(mUrl);

        WebSettings settings = mWebView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setGeolocationEnabled(true);
        settings.setTextZoom(100);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new SonicJavaScriptInterface(), "app");
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //User-Agent添加后缀/fs/版本号/android/安卓版本
        String ua = mWebView.getSettings().getUserAgentString();
        settings.setUserAgentString(ua + "/fs/" + AppUtil.getAppVersion() + "/android/" + AppUtil.getOSVersion());

        mWebView.setWebViewClient(new MyWebViewClient());

        mWebView.setWebChromeClient(new MyWebChromeClient());


        settings.setAppCacheEnabled(false);
        //开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        settings.setBlockNetworkImage(false);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //禁止访问文件
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);


        settings.setAppCacheEnabled(true);
    }


    /**
     * Replying needs a login. When logged out, the dialog opens only from the login success
     * callback, for the same comment.
     */
    @Override
    public void onItemClick(Comment comment) {
        if (LoginManager.getInstance().isLoginValid()) {
            showCommentView(comment);
        } else {
            LoginActivity.launch(this, new LoginManager.DefaultListener() {
                @Override
                public void onSuccess(Context context) {
                    showCommentView(comment);
                }
            });
        }
    }

    @Override
    public void onBottomClick() {
        showCommentView();
    }

    /**
     * Raises the page before the request, and does not reset it, so page N+1 is fetched and
     * appended by the arg1 12 branch.
     */
    @Override
    public void loadMore() {
        mPage += 1;
        reqComments(false);
    }

    /**
     * Saves the row position before the request, because the reply carries no position. Type 3
     * marks a comment like, and requestLike uses 15 for the content. isPost stays false, so the
     * reply goes to updateLike.
     */
    @Override
    public void like(int pos, int commentId) {
        Log.e("tag", "------------addLike " + pos);
        commentPos = pos;
        CommonParam param = new CommonParam();
        param.put("cid", commentId);
        param.put("type", 3);
        mPresenter.addLikeComment(Message.obtain(this), param);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        reqComments(true);
    }

    /**
     * The dialog is created once and reused, and its data is reset on each open. id must parse as
     * an int here, or Integer.valueOf throws.
     */
    protected void showCommentView(Comment comment) {
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        mCommentDlg.initData(Integer.valueOf(id), comment.id, comment.user.name, mCommentType, userId);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    /**
     * Returns when id is empty, which order mode allows. The -1L reply id marks a top-level
     * comment, which sendComment then sends without a replyId.
     */
    protected void showCommentView() {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (mCommentDlg == null) {
            mCommentDlg = CommentDialog.create(this);
        }
        mCommentDlg.initData(Integer.valueOf(id), -1L, mCommentType, userId);
        mCommentDlg.setCommentClickListener(this);
        mCommentDlg.show();
    }

    /**
     * The request goes out first. The tracking block after it is wrapped in a try, so a missing
     * detailInfo or comment list cannot undo or block the comment. For a reply (replyId > 0), the
     * quoted text and author come from page 1 at commentPos.
     */
    @Override
    public void sendComment(String content, long replyId) {
        CommonParam param = new CommonParam();
        param.put("cid", "" + id);
        param.put("content", "" + content);
        if (replyId != -1) {
            param.put("replyId", "" + replyId);
        }
        Log.d("request_id","comment.request_id="+param.get("request_id"));

        param.put("type", mCommentType);
        param.put("create_uid", userId);
        mPresenter.sendComment(Message.obtain(this), param);

        try {
            String metricName = "直接评论";
            String metricContentType = Constants.TRACK_CONTENT_TYPE;
            String metricReplyText = content;
            String metricCommentId = "";
            String metricReferReplyedText = "";
            String metricReferReplyedAuthorUid = "";

            if (replyId > 0) {
                Comment comment = commentList.data.get(commentPos);
                metricName = "引用评论";
                metricCommentId = String.valueOf(comment.id);
                metricReferReplyedAuthorUid = String.valueOf(comment.user.userid);
                metricReferReplyedText = comment.content;
            }
            List<String> tagList = new ArrayList<>();
            tagList.add(detailInfo.user.nickname);
            List<String> userIds = new ArrayList<>();
            userIds.add(String.valueOf(detailInfo.user.userid));

            BytedanceTrackerUtil.sendComment(metricName, detailInfo.title, id, metricContentType, tagList, userIds, "", "", metricReplyText, metricCommentId, metricReferReplyedText, metricReferReplyedAuthorUid);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * setFlags with FLAG_FULLSCREEN as the mask changes only that flag: a value of 0 clears it,
     * and the flag itself sets it.
     */
    private void setStatusBarVisibility(Boolean isVisable) {
        int flagFullScreen = isVisable ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flagFullScreen, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Switches to landscape before the checks. When a view is already shown, or the new view
     * already has a parent, the callback is told at once that it was hidden, so the WebView does
     * not wait for it. Otherwise the view fills the decor FrameLayout and the status bar is
     * hidden.
     */
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (view.getParent() != null) {
            callback.onCustomViewHidden();
            return;
        }

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * 隐藏视频全屏
     */
    private void hideCustomView() {
        // Returns to portrait even when nothing is shown. Then it undoes showCustomView in
        // reverse, restoring the status bar and detaching the view. The callback is called last so
        // the WebView takes its video back.
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customView);
        customView = null;

        customViewCallback.onCustomViewHidden();
        mWebView.setVisibility(View.VISIBLE);
    }

    /**
     * When camera or storage permission is missing, both callbacks are answered with null,
     * permissions are requested and nothing opens, so the page must start the chooser again after
     * the grant. Otherwise any older pending callback is ended with null and replaced. A camera or
     * recorder intent is added beside the picker only if a capture app exists and its file could
     * be made.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg, String accept) {
        List<String> permissions = new ArrayList<>();
        if (!checkPermission(Manifest.permission.CAMERA)) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (permissions.size() > 0) {

            if (mUploadMessageLolipop != null) {
                mUploadMessageLolipop.onReceiveValue(null);
            }
            if (uploadMsg != null) {
                uploadMsg.onReceiveValue(null);
            }
            String[] permissionsArray = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                permissionsArray[i] = permissions.get(i);
            }
            PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                @Override
                public void onRequestPermissionSuccess() {

                }

                @Override
                public void onRequestPermissionFailure(List<String> permissions) {


                }

                @Override
                public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

                }
            }, rxPermissions, ArtUtils.obtainAppComponentFromContext(this).rxErrorHandler(), permissionsArray);
            return;
        }
        if (mUploadMessageLolipop != null) {
            mUploadMessageLolipop.onReceiveValue(null);
        }
        mUploadMessageLolipop = uploadMsg;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        boolean haveImageCaptureIntent = takePictureIntent.resolveActivity(getPackageManager()) != null;
        if (haveImageCaptureIntent) {
            // Create the File where the photo should go
            photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e(TAG, "Unable to create Image File", ex);
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The "file:" prefix lets onActivityResult turn the path back into a URI when the
                // camera returns no data.
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();

                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, "com.calratra.radiopeanut.fileprovider", photoFile);
                    takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(photoFile);
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        uri);
            } else {
                takePictureIntent = null;
            }
        }


        Intent takeVidioIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        boolean haveImageVideoIntent = takeVidioIntent.resolveActivity(getPackageManager()) != null;

        if (haveImageVideoIntent) {

            File videoFile = null;
            try {
                videoFile = createVideoFile();
                takeVidioIntent.putExtra("videoPath", mCameraPhotoPath1);
            } catch (IOException ex) {
                // Error occurred while creating the File
                Log.e(TAG, "Unable to create Image File", ex);
            }

            // Continue only if the File was successfully created
            if (videoFile != null) {
                mCameraPhotoPath1 = "file:" + videoFile.getAbsolutePath();

                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(this, "com.calratra.radiopeanut.fileprovider", videoFile);
                    takeVidioIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    uri = Uri.fromFile(videoFile);
                }
                takeVidioIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        uri);
            } else {
                takeVidioIntent = null;
            }
        }
        if (takeVidioIntent != null) {
            // EXTRA_VIDEO_QUALITY 1 asks the recorder for high quality.
            takeVidioIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        }


        Intent contentSelectionIntent2 = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent2.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent2.setType("video/*");

        Intent[] intentArray2;
        if (takeVidioIntent != null) {
            intentArray2 = new Intent[]{takeVidioIntent};
        } else {
            intentArray2 = new Intent[0];
        }

        Intent videoChooserIntent = new Intent(Intent.ACTION_CHOOSER);
        videoChooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent2);
        videoChooserIntent.putExtra(Intent.EXTRA_TITLE, "Vidoe Chooser");
        videoChooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray2);


        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[0];
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        Intent recorderIntent = new Intent(Intent.ACTION_GET_CONTENT);
        recorderIntent.addCategory(Intent.CATEGORY_OPENABLE);

        if (!TextUtils.isEmpty(accept)) {
            if (accept.contains("image")) {
                startActivityForResult(chooserIntent, REQUEST_CODE_LOLIPOP);
            } else if (accept.contains("video")) {
                startActivityForResult(videoChooserIntent, REQUEST_CODE_VIDEO);
            } else {
                startActivityForResult(chooserIntent, REQUEST_CODE_LOLIPOP);
            }
        } else {
            startActivityForResult(chooserIntent, REQUEST_CODE_LOLIPOP);
        }


    }

    /**
     * createTempFile adds a random part after the timestamp prefix, so two captures in the same
     * second still get different files. It throws IOException if the target directory is missing
     * or cannot be written.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(FileUtil.getPathByType(8));
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        return imageFile;
    }

    private File createVideoFile() throws IOException {
        // Create a video file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "MP4_" + timeStamp + "_";
        File storageDir = new File(FileUtil.getPathByType(8));
        File videoFile = File.createTempFile(imageFileName, ".mp4", storageDir);
        return videoFile;
    }

    /**
     * Queue of local image paths from request code 6431. Only the head is uploaded, and it is
     * removed when its reply arrives.
     */
    private ArrayList<String> images;

    /**
     * Starts or continues the upload chain. An empty or null queue does nothing, which is how the
     * chain stops.
     */
    private void uploadImages() {
        if (images != null && !images.isEmpty()) {
            uploadImage(images.get(0));
        }
    }

    /**
     * Sends one multipart request with the file as "Filedata" plus pic_name, thumb_w, sessionid
     * and thumb_limit. arg1 is preset to 15 so the reply reaches the upload branch of
     * handleMessage. The loading dialog opens again for each image and closes with each reply.
     */
    private void uploadImage(String s) {
        showLoading("图片上传中");
        File imageFile = new File(s);

        MultipartBody.Part nameBody = MultipartBody.Part.createFormData("pic_name", "Filedata");
        MultipartBody.Part wBody = MultipartBody.Part.createFormData("thumb_w", "750");
        MultipartBody.Part wBody2 = MultipartBody.Part.createFormData("sessionid", LoginManager.getInstance().getUserSession());
        MultipartBody.Part thumb_limitBody2 = MultipartBody.Part.createFormData("thumb_limit", "1");
        RequestBody surveyBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
        MultipartBody.Part surveyPart = MultipartBody.Part.createFormData("Filedata", imageFile.getName(), surveyBody);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(nameBody);
        parts.add(surveyPart);
        parts.add(wBody);
        parts.add(wBody2);
        parts.add(thumb_limitBody2);
        Message msg = Message.obtain(ActivityWebActivity.this);
        msg.arg1 = 15;
        mPresenter.upLoadImage(msg, parts);
    }

    private TXUGCPublish mVideoPublish;
    private String videoUrl;
    private String videoThumb;
    /**
     * The progress fragment is built once and reused, and is reset to 0 on every show. Its stop
     * button cancels the publish, deletes the thumbnail file if one exists and clears both paths,
     * so a later pick starts fresh.
     */
    private void initWorkLoadingProgress(String title) {
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance(title);
            mWorkLoadingProgress.setOnClickStopListener(v -> {
                Tracker.onClick(v);
                mVideoPublish.canclePublish();
                if (!TextUtils.isEmpty(videoThumb)){
                    File f = new File(videoThumb);
                    if (f.exists()) {
                        f.delete();
                    }
                }
                videoThumb = null;
                videoUrl = null;
                mWorkLoadingProgress.dismiss();
            });
        }
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.show(getSupportFragmentManager(), "image_reward");
    }

    /**
     * The width, height and rotation are read only for the log. The listener posts progress to the
     * UI thread with runOnUiThread. The percentage is uploadBytes/totalBytes*100, so 512 of 2048
     * bytes shows 25. On success the page gets the video URL, video id and cover URL through
     * returnVideoURL.
     */
    private void uploadVideo(String sign) {
        initWorkLoadingProgress("视频上传中");
        //发布配置
        // 获取分辨率
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(videoUrl);
        String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);        // 宽
        String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);     // 高
        String rotation = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION); // 视频旋转方向
        Log.d("video_meta_data", "width=" + width + ",height=" + height + ",rotation=" + rotation);

        mVideoPublish = new TXUGCPublish(getApplicationContext());
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {

                TXLog.d(TAG, "onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");
                runOnUiThread(() -> mWorkLoadingProgress.setProgress((int) ((uploadBytes * 1.0f / totalBytes) * 100)));
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                TXLog.d(TAG, "onPublishComplete [" + result.retCode + "/" + (result.retCode == 0 ? result.videoURL : result.descMsg) + "]");

                if (result.retCode == 0) {
                    hideLoading();
                    mWorkLoadingProgress.dismiss();
                    // 腾讯云上传视频成功
                    mWebView.evaluateJavascript("javascript:returnVideoURL('" + result.videoURL + "','" + result.videoId + "','" + result.coverURL + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    videoThumb = null;
                    videoUrl = null;
                    if (!TextUtils.isEmpty(videoThumb)){
                        File f = new File(videoThumb);
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                } else {
                    hideLoading();
                    // Connection and unknown-host failures get their own toast. Every other
                    // failure shows its code and message, except retCode 1017, which shows
                    // nothing.
                    if (result.descMsg.contains("java.net.UnknownHostException") || result.descMsg.contains("java.net.ConnectException")) {
                        shortToast("网络连接断开，视频上传失败" + result.descMsg);
                    } else if (result.retCode != 1017) {
                        shortToast("上传失败，errCode = " + result.retCode + ", msg = " + result.descMsg);
                    }
                }
            }
        });

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = sign;
        param.videoPath = videoUrl;
        param.coverPath = videoThumb;
        mVideoPublish.publishVideo(param);
    }

    /**
     * Requests a signature with sign=2. The reply comes back under arg1 21, which starts
     * uploadVideo.
     */
    private void getUploadSig() {
        CommonParam params = new CommonParam();
        params.put("sign", 2);
        mPresenter.getUploadSig(Message.obtain(ActivityWebActivity.this), params);

    }

    /**
     * Routes by request code. 6431 brings the picked image paths, 6432 the video and its
     * thumbnail, and 1001 a scan result. The two chooser codes answer the WebView's pending file
     * callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6431) {
            // A null data Intent makes getStringArrayListExtra throw. The catch leaves images as
            // it was, and the check below then decides whether to upload.
            try {
                images = data.getStringArrayListExtra("images");
            } catch (Exception e) {

            }
            if (images != null && !images.isEmpty()) {
                uploadImages();
            }
        } else if (requestCode == 6432) {
            if (data == null) {
                return;
            }
            videoUrl = data.getStringExtra("video");
            videoThumb = data.getStringExtra("image");
            // With no thumbnail from the picker, Glide loads a frame from the video and saves it.
            // That runs asynchronously, so videoThumb is set only when the load finishes.
            if (TextUtils.isEmpty(videoThumb)){
                Glide.with(this)
                        .load(videoUrl)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                videoThumb = ImageUtil.savePhotoToSD(ImageUtil.drawableToBitmap(resource));
                            }
                        });
            }

            if (!TextUtils.isEmpty(videoUrl)) {
                getUploadSig();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            if (data != null) {
                result = data.getStringExtra("result");
                // Only "activity_" results are handled, and the 9-character prefix is removed, so
                // "activity_42" becomes "42".
                if (result.startsWith("activity_")) {
                    //活动
                    result = result.substring(9);
                    reqSign();
                }
            }
        } else if (requestCode == REQUEST_CODE_LOLIPOP) {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Multiple picks come as ClipData. A single data string then replaces them
                    // with a one-item array. With no data Intent the camera path is used, after
                    // readPictureDegree has processed the temp photo.
                    String dataString = data.getDataString();
                    ClipData clipData = null;
                    if (Build.VERSION.SDK_INT >= 16) {
                        clipData = data.getClipData();
                    }
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                } else {
                    if (mCameraPhotoPath != null) {
                        if (photoFile != null) {
                            String tempFilePath = photoFile.getPath();
                            String imagePath = ImageUtil.readPictureDegree(tempFilePath);
                            File imageFile = new File(imagePath);

                            results = new Uri[]{Uri.parse("file:" + imageFile.getAbsolutePath())};
                            photoFile = null;
                        } else {
                            results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                        }
                    }
                }
            }

            // The callback is always answered, with null on cancel, and then cleared, so the
            // WebView can open another chooser later.
            if (mUploadMessageLolipop != null) {
                mUploadMessageLolipop.onReceiveValue(results);
            }
            mUploadMessageLolipop = null;

        } else if (requestCode == REQUEST_CODE_VIDEO) {
            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = null;
                    if (Build.VERSION.SDK_INT >= 16) {
                        clipData = data.getClipData();
                    }
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                } else {
                    if (mCameraPhotoPath1 != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath1)};
                    }
                }
            }

            if (mUploadMessageLolipop != null) {
                mUploadMessageLolipop.onReceiveValue(results);
                mUploadMessageLolipop = null;
            }
        } else if (requestCode == REQUEST_CODE_VIDEO || requestCode == REQUEST_CODE_LOLIPOP) {
            if (mUploadMessageLolipop != null) {
                mUploadMessageLolipop.onReceiveValue(null);
                mUploadMessageLolipop = null;
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        // Pads headerView under the status bar and uses dark status-bar icons and a black
        // navigation bar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(headerView).navigationBarColor(R.color.black).statusBarDarkFont(true).init();
    }

    @OnClick({R.id.iv_back, R.id.iv_comment, R.id.tv_comment_num, R.id.iv_like, R.id.tv_like_num, R.id.iv_collect, R.id.iv_share, R.id.moreImg, R.id.tv_comment})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_comment:
            case R.id.tv_comment_num:
                showPoPwindow();
                break;
            case R.id.iv_like:
            case R.id.tv_like_num:
                requestLike();
                break;
            case R.id.iv_collect:
                requestCollect();
                break;
            case R.id.iv_share:
            case R.id.moreImg:
                if (detailInfo != null) {
                    showShareDialog(detailInfo.title, detailInfo.image, detailInfo.desc, detailInfo.share_url);
                }
                break;
            case R.id.tv_comment:
                if (LoginManager.getInstance().isLoginValid()) {
                    showCommentView();
                } else {
                    LoginActivity.launch(this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Before any comment page has loaded, a tap only sends the request. The reply does not open
     * the popup, so a second tap is needed. While the popup is open the window is dimmed to 0.6,
     * and the dismiss listener restores it.
     */
    private void showPoPwindow() {
        if (commentList == null) {
            reqComments(true);
            return;
        }
        if (commentPopWindow == null) {
            commentPopWindow = new CommentPopWindow(this, null);
        }
        commentPopWindow.setCommentItemListener(this);
        commentPopWindow.setData(commentList);
        commentPopWindow.showAtLocation(commentNumTv, Gravity.BOTTOM, 0, 0);
        bgAlpha(0.6f);
        commentPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

    /**
     * Runs only when CommonUtil.beLogined returns true. isPost is set so the arg1 7 reply is read
     * as a content like rather than a comment like.
     */
    private void requestLike() {
        if (CommonUtil.beLogined(this)) {
            isPost = true;
            showLoading("处理中...");
            CommonParam param = new CommonParam();
            param.put("cid", id);
            param.put("type", 15);
            mPresenter.addLikeComment(Message.obtain(this), param);
        }
    }

    private void requestCollect() {
        if (CommonUtil.beLogined(this)) {
            showLoading("处理中...");
            CommonParam param = new CommonParam();
            param.put("cid", id);
            param.put("type", TypeEnum.FavType.ACTIVE.getValue());
            Log.d("request_id","like.request_id="+param.get("request_id"));
            // The current isCollect chooses the call, and its reply (arg1 2 for remove, 1 for add)
            // flips the flag.
            if (isCollect) {
                mPresenter.delCollect(Message.obtain(this), param);
            } else {
                mPresenter.collect(Message.obtain(this), param);
            }
        }
    }

    private void bgAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Set on every intercepted navigation. It is true only for a URL ending in
     * "activity-outdoor-sign/success", and then back closes the screen instead of walking back in
     * history.
     */
    private boolean goback;

    @Override
    public void onBackPressed() {
        if (null != mWebView && mWebView.canGoBack() && !goback) {

            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears history, form data and cache before destroy, then detaches the WebView from
        // container.
        if (mWebView != null) {
            mWebView.clearHistory();

            mWebView.removeAllViews();
            mWebView.clearFormData();

            mWebView.clearCache(true);
            CookieSyncManager.createInstance(mWebView.getContext());
            mWebView.destroy();
            container.removeView(mWebView);
        }
        super.onDestroy();
    }


    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // goback is updated for every intercepted URL, so it reflects only the latest
            // navigation.
            if (url.endsWith("activity-outdoor-sign/success")) {
                goback = true;
            } else {
                goback = false;
            }

            Timber.e("---------------------url " + url);
            if (url.startsWith("xmnews://")) {
                Uri uri = Uri.parse(url);
                int m = url.indexOf('?');
                String path = "";
                if (m > -1) {
                    path = url.substring(9, m);
                } else {
                    path = url.substring(9);
                }

                // Reads appid, username and path from the query and launches the release build of
                // a mini program through a fresh IWXAPI. Only username and path go into the
                // request.
                if (url.startsWith("xmnews://mini")) {
                    Uri uri2 = Uri.parse(url);
                    String miniProgramAppId = uri2.getQueryParameter("appid");// 填应用AppId
                    String miniProgramUsername = uri2.getQueryParameter("username");// 填小程序原始id
                    String miniPath = uri2.getQueryParameter("path");// 拉起小程序页面的可带参路径，不填默认拉起小程序首页
                    IWXAPI api = WXAPIFactory.createWXAPI(ActivityWebActivity.this, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = miniProgramUsername;
                    req.path = miniPath;
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版本
                    api.sendReq(req);
                    return true;
                } else if (url.startsWith("xmnews://recommend")) {
                    String[] tempArr = path.split("/");
                    // The segments are ["recommend", id, type]. "recommend/55/3" calls
                    // launchCardClick(3, 55, URL_WEB_HOST + "55"), and fewer than three segments
                    // do nothing.
                    if (tempArr.length >= 3) {
                        CardManager.launchCardClick(Integer.valueOf(tempArr[2]), Long.valueOf(tempArr[1]), Constants.URL_WEB_HOST + tempArr[1], "", ActivityWebActivity.this);
                    }
                    return true;
                } else if (url.startsWith("xmnews://fs/")) {
                    String[] tempArr = path.split("/");
                    // The redirect target is everything after the first '=' in the link,
                    // URL-decoded, and the second path segment is the news id.
                    String redirectUrl = url.substring(url.indexOf('=') + 1);
                    NewsPageActivity.launch(ActivityWebActivity.this, Long.valueOf(tempArr[1]), URLDecoder.decode(redirectUrl));
                    return true;
                } else if (url.startsWith("xmnews://get/user")) {
                    //登录操作
                    if (loginManager.isLoginValid()) {
                        // Reloads the current page through loadData, so the session headers are
                        // added once the login is valid, whether it already was or the login
                        // screen just finished.
                        loadData(mWebView.getUrl());
                    } else {
                        LoginActivity.launch(ActivityWebActivity.this, new LoginManager.DefaultListener() {

                            @Override
                            public void onSuccess(Context context) {
                                loadData(mWebView.getUrl());
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    }
                    return true;
                } else if (url.startsWith("xmnews://common/openQR/")) {
                    /**
                     * 打开扫一扫
                     */
                    String id = url.substring(23);
                    if (id.contains("/")) {
                        String splitStr[] = id.split("/");
                        id = splitStr[0];
                        aid = splitStr[1];
                    }
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                        if (ContextCompat.checkSelfPermission(ActivityWebActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
                        } else {
                            CaptureActivity.launchResult(ActivityWebActivity.this, Integer.valueOf(id));
                        }
                    } else {
                        CaptureActivity.launchResult(ActivityWebActivity.this, Integer.valueOf(id));
                    }
                    return true;
                } else if (url.startsWith("xmnews://common/close")) {
                    finish();
                    return true;
                } else if (url.startsWith("xmnews://space/content/")) {
                    //个人空间的web活动详情页
                    String cid = url.substring(23);
                    id = cid;
                    loadData(Constants.URL_WEB_HOST + "space/content/" + id);
                    reqData();
                    return true;
                } else if (url.startsWith("xmnews://image/") || (url.startsWith("xmnews://video/") && !url.startsWith("xmnews://video/detail/"))) {
                    return true;
                } else if (url.startsWith("xmnews://user/index")) {
                    if (loginManager.isLoginValid()) {
                        String[] tempArr = path.split("/");
                        // The user id is the last path segment. When logged out, only the login
                        // screen opens.
                        String uid = tempArr[tempArr.length - 1];
                        PersonHomeActivity.launch(ActivityWebActivity.this, Long.parseLong(uid), null);
                    } else {
                        LoginActivity.launch(ActivityWebActivity.this);
                    }
                    return true;
                } else if (url.startsWith("xmnews://detail/radiopeanut/comment")) {
                    String cname = "";
                    if (url.contains("?")) {
                        String[] tempArr2 = url.substring(m + 1).split("=");
                        cname = tempArr2[1];
                    }
                    String id = m > -1 ? url.substring(35, m) : url.substring(35);
                    String[] tempArr = id.split("/");
                    Comment comment = new Comment();
                    comment.id = Integer.valueOf(tempArr[1]);
                    comment.user = new CommentUser();
                    comment.user.name = URLDecoder.decode(cname);
                    return true;
                } else if (url.startsWith("xmnews://phone/")) {
                    // The number is the second path segment, as in "phone/12345". A device with no
                    // dialer throws, and the catch turns that into the no_call_app toast.
                    Uri mobileUri = Uri.parse("tel:" + path.split("/")[1]);
                    Intent intent = new Intent(Intent.ACTION_DIAL, mobileUri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        shortToast(R.string.no_call_app);
                    }
                    return true;
                } else if (url.startsWith("xmnews://comment/report/")) {
                    String id = url.substring(24);
                    if (!LoginManager.getInstance().isLoginValid()) {
                        LoginActivity.launch(ActivityWebActivity.this);
                    }
                    return true;
                } else if (url.startsWith("xmnews://content_image")) {
                    String[] tempArr = path.split("/");
                    return true;
                } else if (url.startsWith("xmnews://common/shareWM/")) {
                    String id = url.substring(24);
                    share(id);
                    return true;
                } else if (url.startsWith("xmnews://video/detail/")) {
                    String id = url.substring(22);
                    String[] tempArr = id.split("/");
                    if (tempArr.length == 2) {
                        if (Integer.valueOf(tempArr[0]) == 4) {
                            VideoDetailActivity.launchActivity(ActivityWebActivity.this, tempArr[1]);
                        } else {
                            VideoAlbumActivity.launch(ActivityWebActivity.this, tempArr[1], 0, 0);
                        }
                    } else if (tempArr.length == 3) {
                        if (Integer.valueOf(tempArr[0]) == 4) {
                            VideoDetailActivity.launchActivity(ActivityWebActivity.this, tempArr[1]);
                        } else {
                            VideoDetailActivity.launchActivity(ActivityWebActivity.this, tempArr[2], tempArr[1], 0);
                        }
                    }
                } else if (url.startsWith("xmnews://audio/detail/")) {
                    // The same layout as the video branch, with 15 as the type that opens
                    // MusicDetailActivity directly. Other types open the album, or with three
                    // segments the detail under that album.
                    String id = url.substring(22);
                    String[] tempArr = id.split("/");
                    if (tempArr.length == 2) {
                        if (Integer.valueOf(tempArr[0]) == 15) {
                            MusicDetailActivity.launchActivity(ActivityWebActivity.this, tempArr[1]);
                        } else {
                            MusicAlbumActivity.launch(ActivityWebActivity.this, tempArr[1], 0);
                        }
                    } else if (tempArr.length == 3) {
                        if (Integer.valueOf(tempArr[0]) == 15) {
                            MusicDetailActivity.launchActivity(ActivityWebActivity.this, tempArr[1]);
                        } else {
                            MusicDetailActivity.launchActivity(ActivityWebActivity.this, tempArr[2], tempArr[1], 0);
                        }
                    }
                }
                return true;
            }

            // PayTask.payInterceptorWithUrl decides whether the URL is a web payment it can take
            // over. When it does, the returned URL is loaded on the UI thread once payment ends.
            // If it does not, a WeChat pay link goes to an external app, http and https links load
            // through loadData, and the WebView never loads the URL itself.
            PayTask wxpay = new PayTask(ActivityWebActivity.this);
            boolean isIntercepted = wxpay.payInterceptorWithUrl(url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    // 支付结果返回
                    final String url = result.getReturnUrl();
                    if (!TextUtils.isEmpty(url)) {
                        ActivityWebActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isPayOk = true;
                                Tracker.loadUrl(view, url);
                            }
                        });
                    }
                }
            });
            if (!isIntercepted) {
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http")) {
                    loadData(url);
                }
                return true;
            }
            // This block is reached only for URLs PayTask took over. Those starting with "https"
            // load in the WebView, and any other scheme is handed to the system with ACTION_VIEW.
            if (url.startsWith("http") && url.startsWith("https")) {
                Tracker.loadUrl(view, url);
                return true;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bottom bar shows only on the first page of history and on vote player pages.
            // Once canGoBack is true for any other page, the bar is hidden.
            if (view.canGoBack() && !url.contains("activity-vote/player")) {
                bottom.setVisibility(View.GONE);
            } else {
                bottom.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so such pages do not display.
            handler.cancel();
        }
    }

    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A non-empty page title replaces the id or request id that initData put in tip1.
            if (!TextUtils.isEmpty(title)) {
                tip1.setText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, final int newProgress) {
            Tracker.onProgressChanged(this, view, newProgress);
            // The isFinishing check stops a closing screen's views from being updated. At 100 the
            // bar is hidden and reset to 0, ready for the next load.
            if (isFinishing())
                return;
            progressBar.setVisibility(View.VISIBLE);

            progressBar.setProgress(newProgress);
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only the first accept type is passed on. Returning true tells the WebView that this
            // activity now owns filePathCallback and will answer it.
            openFileChooserImplForAndroid5(filePathCallback, fileChooserParams.getAcceptTypes()[0]);
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            showCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            hideCustomView();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        }
    }

    /**
     * 分享弹窗
     */
    protected void showShareDialog(String title, String imageUrl, String content, String url) {
        if (mShareDialog == null) {
            mShareDialog = ShareDialog.create(this, 0, isCollect ? 1 : 0, isLike ? 1 : 0);
        }
        String content1 = "";
        if (detailInfo != null) {
            content1 = detailInfo.xcx_url;
        }
        CommonUtil.showShareDialog(this, mShareDialog, title, imageUrl, content, url, content1, this::onActivePlatformClick, 118);
        mShareDialog.setStatus(isCollect ? 1 : 0, isLike ? 1 : 0);
    }

    /**
     * @param platform 收藏：collect，点赞 | 取消点赞：like
     */
    private void onActivePlatformClick(String platform) {
        switch (platform) {
            case "like":
                requestLike();
                break;
            case "collect":
                requestCollect();
                break;
        }

    }

    public class SonicJavaScriptInterface {

        @JavascriptInterface
        public void wxpay(String reponse) {
            try {
                System.out.println("payTask:::" + reponse);
                // Expects responseData.app_response. A response with "retcode" is treated as no
                // order and nothing is sent. Any JSON or SDK exception is swallowed, so the page
                // gets no error back.
                JSONObject json = new JSONObject(reponse);
                JSONObject jsondata = json.getJSONObject("responseData");
                JSONObject wxresponse = jsondata.getJSONObject("app_response");
                if (!(null == wxresponse || wxresponse.has("retcode"))) {
                    PayReq request = new PayReq();
                    request.appId = wxresponse.getString("appid");
                    request.partnerId = wxresponse.getString("partnerid");
                    request.prepayId = wxresponse.getString("prepayid");
                    request.nonceStr = wxresponse.getString("noncestr");
                    request.timeStamp = wxresponse.getString("timestamp");
                    request.packageValue = wxresponse.getString("package");
                    request.sign = wxresponse.getString("sign");
                    request.extData = "app data"; // optional
                    api.sendReq(request);
                }
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void alipay(String orderInfo) {
            // Turns HTML-escaped "&amp;" back into "&" before paying. PayTask.pay blocks, so it
            // runs on its own thread and reports to mHandler: 1 for success, 2 for any other
            // retcode, 6 when the result is not JSON.
            final String order = orderInfo.replaceAll("&amp;", "&");
            final PayTask alipay = new PayTask(ActivityWebActivity.this);
            if (!TextUtils.isEmpty(order)) {
                Thread payThread = new Thread(new Runnable() {
                    public void run() {
                        String result = alipay.pay(order, true);
                        System.out.println("resultStrAli__" + result);
                        // "{\"retcode\":0}" posts 1 here. "{\"retcode\":5}" falls through to the
                        // second parse and posts 2. Text that is not JSON fails that parse and
                        // posts 6.
                        if (result.toLowerCase().endsWith("#}") || result.startsWith("{")) {
                            try {
                                JSONObject json = new JSONObject(result);
                                if (json.has("retcode") && json.getInt("retcode") == 0) {
                                    mHandler.sendEmptyMessage(1);
                                    return;
                                }
                            } catch (JSONException e) {
                                mHandler.sendEmptyMessage(6);
                                return;
                            }

                        }
                        String resultStatus = null;
                        try {
                            resultStatus = String.valueOf(new JSONObject(result).optInt("retcode"));
                            if (TextUtils.equals(resultStatus, "0")) {
                                mHandler.sendEmptyMessage(1);
                            } else {
                                mHandler.sendEmptyMessage(2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mHandler.sendEmptyMessage(6);
                        }
                    }
                });
                payThread.start();
            }
        }

        private String toJsString(String strVal) {
            if (strVal == null)
                return "null";
            StringBuilder sb = new StringBuilder(1024);
            for (int i = 0, length = strVal.length(); i < length; i++) {
                char c = strVal.charAt(i);
                switch (c) {
                    case '"':
                    case '\\':
                    case '/':
                        sb.append('\\').append(c);
                        break;
                    case '\t':
                        sb.append("\\t");
                        break;
                    case '\b':
                        sb.append("\\b");
                        break;
                    case '\n':
                        sb.append("\\n");
                        break;
                    case '\r':
                        sb.append("\\r");
                        break;
                    case '\f':
                        sb.append("\\f");
                        break;
                    default:
                        if (c <= '\u001f') {
                            sb.append(String.format("\\u%04x", (int)c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            return sb.toString();
        }

        @JavascriptInterface
        /** 问题订单删除的js回调
         */
        public void delete_order(){
            // Reloads the order list from URL_WEB_HOST on the UI thread after the page deletes an
            // order.
            ActivityWebActivity.this.runOnUiThread(() -> {
                Tracker.loadUrl(mWebView, Constants.URL_WEB_HOST+"shop/myOrders");
            });
        }

        @JavascriptInterface
        public void pop() {
            shortToast("举报成功");
            finish();
        }

        /**
         * The page passes the description before the image, while showShareDialog takes the image
         * first, so the arguments are reordered here.
         */
        @JavascriptInterface
        public void showShareView(final String title, final String des, final String imageURL, final String shareUrl) {
            ActivityWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(title, imageURL, des, shareUrl);
                }
            });
        }

        @JavascriptInterface
        public void showShareButton(final String title, final String shareContent, final String imageURL, final String shareUrl) {
            ActivityWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(title, imageURL, shareContent, shareUrl);
                }
            });
        }

        @JavascriptInterface
        public void returnMedia() {
            finish();
        }

        /**
         * The no-argument form picks one image. Both forms launch the picker with request code
         * 6431, whose result feeds the upload queue.
         */
        @JavascriptInterface
        public void showPhotoView() {
            ActivityWebActivity.this.runOnUiThread(() -> {
                showPhotoView(1);
            });
        }

        @JavascriptInterface
        public void showPhotoView(final int selectlimitNum) {
            ActivityWebActivity.this.runOnUiThread(() -> {
                ChooseImageOrTakePhotoActivity.launchForResult(ActivityWebActivity.this, null, 6431, selectlimitNum);
            });
        }

        /**
         * The limits go straight to the video picker under request code 6432. The no-argument form
         * uses 1000 and 15000.
         */
        @JavascriptInterface
        public void showVideoView(final int minTime, final int maxTime) {
            ActivityWebActivity.this.runOnUiThread(() -> {
                ChooseOrTakeVideoActivity.launchForResult(ActivityWebActivity.this, 6432, minTime, maxTime);
            });
        }

        @JavascriptInterface
        public void showVideoView() {
            showVideoView(1000,15000);
        }
    }

    private void share(final String imagePath) {
        // Loads the image asynchronously and shares it to the WeChat timeline scene. The thumbnail
        // is scaled to 100x100 only when both sides exceed 100. The transaction is "0" plus the
        // current time in milliseconds.
        Glide.with(this).asBitmap().load(imagePath).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                WXImageObject imageObject = new WXImageObject(resource);

                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imageObject;
                Bitmap thumb = resource;

                if (resource.getHeight() > 100 && resource.getWidth() > 100)
                    thumb = Bitmap.createScaledBitmap(resource, 100, 100, true);

                msg.thumbData = bitmapBytes(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "0" + String.valueOf(System.currentTimeMillis());
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                req.userOpenId = "YOUR_WECHAT_APP_ID";
                api.sendReq(req);
            }
        });
    }


    /**
     * Crops a square with the shorter side's length from the top-left corner, so a 300x200 bitmap
     * gives 200x200. It redraws that square as RGB_565 and encodes it as JPEG at quality 100. With
     * needRecycle true the source bitmap is recycled, so callers must not use it afterwards.
     */
    public byte[] bitmapBytes(Bitmap bitmap, boolean needRecycle) {
        int i;
        int j;
        if (bitmap.getHeight() > bitmap.getWidth()) {
            i = bitmap.getWidth();
            j = bitmap.getWidth();
        } else {
            i = bitmap.getHeight();
            j = bitmap.getHeight();
        }

        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.RGB_565);
        Canvas localCanvas = new Canvas(localBitmap);

        while (true) {
            localCanvas.drawBitmap(bitmap, new Rect(0, 0, i, j), new Rect(0, 0, i, j), null);
            if (needRecycle)
                bitmap.recycle();
            ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 100, localByteArrayOutputStream);
            localBitmap.recycle();
            byte[] arrayOfByte = localByteArrayOutputStream.toByteArray();
            try {
                localByteArrayOutputStream.close();
                return arrayOfByte;
            } catch (Exception e) {
                j = bitmap.getHeight();
                i = bitmap.getHeight();
            }
        }
    }

    private void reqSign() {
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built, so it uses the
     * main looper. This lets the payment thread's codes show toasts on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    shortToast("支付成功");
                    break;
                case 2:
                    shortToast("正在处理中");
                    break;
                case 3:
                    shortToast("支付失败");
                    break;
                case 4:
                    shortToast("支付取消");
                    break;
                case 5:
                    shortToast("网络连接出错");
                    break;
                case 6:
                    shortToast("支付失败");
                    break;
                default:
                    break;
            }
        }
    };

}
