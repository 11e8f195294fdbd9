/*
 * Shows a news article as a web page inside a Tencent X5 WebView and connects that page to native
 * features. Launch extras give the content id and page URL. `initData` sets up the WebView, starts
 * the first page load and requests the news detail from the presenter at the same time; the
 * content state is shown once both have finished. Links with custom schemes are caught in
 * `shouldOverrideUrlLoading` and turned into native screens, shares, rewards or comments. Page
 * file inputs are served by choosers, and uploaded image and video results go back to the page
 * through JavaScript calls. Font step and reading gender live in `TinyPref`, so pinches, dialogs,
 * events and later loads all read the same values.
 */
package com.calratra.radiopeanut.mvp.ui.first.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.markmjw.platform.ShareModel;
import cn.markmjw.platform.util.GsonUtil;
import cn.markmjw.platform.util.ImageUtil;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.badoo.mobile.util.WeakHandler;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.app.Constants;
import com.calratra.radiopeanut.app.GlobalVariable;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.event.RewardEvent;
import com.calratra.radiopeanut.index.util.IndexTracker;
import com.calratra.radiopeanut.manager.CardManager;
import com.calratra.radiopeanut.manager.LiveManager;
import com.calratra.radiopeanut.manager.LocateManager;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.manager.ShareManager;
import com.calratra.radiopeanut.manager.provider.IShareContentProvider;
import com.calratra.radiopeanut.manager.provider.OnPlatformClickListener;
import com.calratra.radiopeanut.mvp.modle.AdvLiveData;
import com.calratra.radiopeanut.mvp.modle.UploadResult;
import com.calratra.radiopeanut.mvp.modle.comment.Comment;
import com.calratra.radiopeanut.mvp.modle.comment.CommentUser;
import com.calratra.radiopeanut.mvp.modle.info.detail.NewsDetail;
import com.calratra.radiopeanut.mvp.modle.interaction.UploadSig;
import com.calratra.radiopeanut.mvp.presenter.IndexPresent;
import com.calratra.radiopeanut.mvp.ui.activity.LoginActivity;
import com.calratra.radiopeanut.mvp.ui.activity.MainActivity;
import com.calratra.radiopeanut.mvp.ui.activity.ReportActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.BigImageViewActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.CommentListActivity;
import com.calratra.radiopeanut.mvp.ui.activity.qr.CaptureActivity;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.VideoWorkProgressFragment;
import com.calratra.radiopeanut.mvp.ui.tcvideo.upload.TXUGCPublish;
import com.calratra.radiopeanut.mvp.ui.tcvideo.upload.TXUGCPublishTypeDef;
import com.calratra.radiopeanut.mvp.ui.video.RewardPersonActivity;
import com.calratra.radiopeanut.util.AppUtil;
import com.calratra.radiopeanut.util.FileUtil;
import com.calratra.radiopeanut.util.SPUtils;
import com.calratra.radiopeanut.util.tracker.AliQtTracker;
import com.calratra.radiopeanut.util.tracker.PageTrackParams;
import com.calratra.radiopeanut.util.tracker.TrackParamUtil;
import com.calratra.radiopeanut.widget.TitleBar;
import com.calratra.radiopeanut.widget.dialog.NewPageSettingDialog;
import com.calratra.radiopeanut.widget.dialog.NewsSettingDialog;
import com.calratra.radiopeanut.widget.dialog.RewardDialog;
import com.calratra.radiopeanut.widget.dialog.SetReadDialog;
import com.calratra.radiopeanut.widget.dialog.ShareDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.rtmp.TXLog;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.NetworkUtil;
import me.jessyan.art.utils.PermissionUtil;
import me.jessyan.art.utils.TinyPref;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.simple.eventbus.Subscriber;

/**
 * 资讯详情—h5
 */
public class NewsPageActivity extends CommonBottomActivity implements SetReadDialog.onReadSexChooseLister {



    /**
     * Request code for the image chooser opened for page file inputs; its result is delivered to
     * `mUploadMessageLolipop`.
     */
    private static final int REQUEST_CODE_LOLIPOP = 0x24;
    /**
     * Local cover image path for the video being uploaded. It is set from the picker result or
     * from a Glide frame, then read by `uploadVideo`.
     */
    private String videoThumb;
    /**
     * Local path of the video picked for upload; a non-empty value is what triggers the upload
     * signature request.
     */
    private String videoUrl;
    IWXAPI api;

    /**
     * "file:"-prefixed path of the file handed to the video camera. It is the result when the
     * camera returns no intent data.
     */
    private String mCameraPhotoPath1;
    /**
     * Finger distance in pixels at the start of the current pinch step; it is updated each time
     * the font steps.
     */
    private double nLenStart;

    /**
     * Latest two-finger distance in pixels, compared against `nLenStart` while moving.
     */
    private double nLenEnd;
    /**
     * Extras key for the search request id. The same value is sent as `request_id` in `reqNews`.
     */
    private static final String KEY_REQUEST_ID = "REQUEST_ID";
    /**
     * Tracking parameters for this page, shared with the reward dialog and share tracking.
     */
    private final PageTrackParams mPageParams = PageTrackParams.getParams(12);

    /**
     * Request id from the launch extras; it stays null when the launching overload does not supply
     * one.
     */
    private String mRequestId;
    private long mCId;//内容id
    /**
     * Page URL from the extras. Its host decides which later loads in `loadData` receive the login
     * and location headers.
     */
    private String mUrl;
    @BindView(R.id.iv_user_image)
    ImageView mUserImage;
    @BindView(R.id.tv_user_name)
    TextView mUserName;
    @BindView(R.id.news_reporter)
    TextView mNewsReporterTxt;
    @BindView(R.id.rl_add_coin)
    RelativeLayout mCoin;
    private boolean isPayOk;
    @BindView(R.id.web_view)
    WebView mWebView;
    /**
     * False from the moment `reqNews` sends the request until its response is handled; used with
     * `loadFinish` to decide when to call `stateMain`.
     */
    private boolean isReqFinished;
    @BindView(R.id.web_view_layout)
    RelativeLayout mContainer;
    /**
     * False from `onPageStarted` until `onPageFinished` for each navigation.
     */
    private boolean loadFinish;
    /**
     * Set when the page asks to hide the comment bar. The title-bar back action or the next
     * finished page clears it and shows the bar again.
     */
    private boolean goback;
    /**
     * Null until the news response arrives. Many link handlers and the share dialog read its
     * fields directly.
     */
    private NewsDetail mNewsDetail;
    /**
     * Set by the first `onPageFinished` and never reset; `setFont` waits on it.
     */
    private boolean isLoaded;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    String result;

    /**
     * One header map reused for every load. `loadData` clears it first, so headers from an earlier
     * page never carry over.
     */
    private HashMap<String, String> mHeader = new HashMap<>();
    @BindView(R.id.font)
    ImageView mFontImage;
    private NewPageSettingDialog mPageSettingDialog;
    /**
     * Last font step read from preferences, in the range 0..3.
     */
    private int mFont;

    /**
     * Reading gender dialog, created on first use and shared by the settings menu and the share
     * dialog's "speed" entry.
     */
    private SetReadDialog setReadDailog;
    private NewsSettingDialog mNewsSettingDialog;
    @BindView(R.id.rl_title1)
    TitleBar titleBar;
    private String mTitle;
    /**
     * "file:"-prefixed path of the photo file handed to the camera; it is used when the camera
     * returns no intent data.
     */
    private String mCameraPhotoPath;
    /**
     * Request code for the plain chooser opened by the `openFileChooser` overloads.
     */
    private final int FILE_CHOOSER_RESULT_CODE = 10001;

    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-file callback for the image and video choosers. Each result path answers it
     * with URIs or null and then clears it.
     */
    private ValueCallback<Uri[]> mUploadMessageLolipop;
    /**
     * Single-file callback saved by `openFileChooser` and answered under
     * `FILE_CHOOSER_RESULT_CODE`.
     */
    com.tencent.smtt.sdk.ValueCallback<Uri> uploadMessage;
    /**
     * Callback saved by `onShowFileChooser`. It is also passed on as `mUploadMessageLolipop`,
     * which is the one answered by the chooser results.
     */
    com.tencent.smtt.sdk.ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Queue of local image paths to upload. The head is removed after each successful upload.
     */
    private ArrayList<String> images;
    /**
     * Holds the video capture file while the chooser intents are being built.
     */
    File photoFile;

    /**
     * Fullscreen video view added to the decor view; null whenever no fullscreen video is shown.
     */
    private View customView;
    /**
     * Callback for the fullscreen view. It is told when the view is hidden so the page can restore
     * its player.
     */
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Tencnet Video
     */
    private TXUGCPublish mVideoPublish;
    /**
     * Upload progress dialog, created once and reused for every video upload.
     */
    private VideoWorkProgressFragment mWorkLoadingProgress;
    /**
     * Request code for the video chooser; its result goes to `mUploadMessageLolipop`.
     */
    private static final int REQUEST_CODE_VIDEO = 72;

    /**
     * Opens the page with comment type 0 and the flag extra set to true.
     */
    public static void launch(Context context, long cid, String url) {
        launch(context, cid, url, 0);
    }

    /**
     * Passes the flag extra as true.
     */
    public static void launch(Context context, long id, String url, int commentType) {
        launch(context, id, url, commentType, true);
    }

    /**
     * Passes comment type 0 with the given flag.
     */
    public static void launch(Context context, long id, String url, boolean notchlm) {
        launch(context, id, url, 0, notchlm);
    }

    /**
     * All the shorter overloads end here. The keys written below are the ones `parseIntent` reads.
     */
    public static void launch(Context context, long id, String url, int commentType, boolean notchlm) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_id", id);
        bundle.putString("extra_url", url);
        bundle.putInt("extra_type", commentType);
        bundle.putBoolean("extra_booleninfo", notchlm);
        Intent intent = new Intent(context, NewsPageActivity.class);
        // `NEW_TASK` lets callers pass a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Search-result entry point: comment type is fixed at 0, the search flag is stored under the
     * same boolean key, and the request id travels under `KEY_REQUEST_ID`.
     */
    public static void launch(Context context, long id, String url, String title, boolean isFromSearch, String requestId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra_id", id);
        bundle.putString("extra_url", url);
        bundle.putString("extra_title", title);
        bundle.putInt("extra_type", 0);
        bundle.putBoolean("extra_booleninfo", isFromSearch);
        bundle.putString(KEY_REQUEST_ID, requestId);

        Intent intent = new Intent(context, NewsPageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Called from both `initView` and `initData`. It only assigns fields, so running it twice
     * gives the same state. Missing extras leave the fields unchanged and normally make the URL
     * check fail.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mCId = bundle.getLong("extra_id");
                mUrl = bundle.getString("extra_url");
                mRequestId = bundle.getString(KEY_REQUEST_ID);
                mCommentType = bundle.getInt("extra_type");
                // The request id is handed to the base class only when one was supplied, so plain
                // launches leave the base state untouched.
                if (!TextUtils.isEmpty(mRequestId)) {
                    setRequestId(mRequestId);
                }
            }
        }
        // Only URLs starting with "http" are accepted; anything else makes both `initView` and
        // `initData` finish the activity.
        return !TextUtils.isEmpty(mUrl) && mUrl.startsWith("http");
    }

    /**
     * Runs from `initData` before `initListener`, so the settings, clients and JS bridge are all
     * in place before the first `loadData`.
     */
    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {

        // The session is synced for the target URL before any settings or loads, so the first
        // request carries it.
        LoginManager.getInstance().syncSessionId(mUrl);
        WebSettings websetting = mWebView.getSettings();
        websetting.setLoadWithOverviewMode(true);
        websetting.setGeolocationEnabled(true);
        /********字体设置***********/
        websetting.setTextZoom(100);
        websetting.setPluginState(WebSettings.PluginState.ON);
        websetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        websetting.setUseWideViewPort(true);
        websetting.setLoadWithOverviewMode(true);
        websetting.setJavaScriptEnabled(true);
        // The page reaches the methods of `InJavaScriptLocalObj` as `window.app.*`. Those calls do
        // not arrive on the UI thread, which is why each method posts its work with
        // `runOnUiThread`.
        mWebView.addJavascriptInterface(new InJavaScriptLocalObj(), "app");
        websetting.setSupportZoom(false);
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);
        String userAgent = mWebView.getSettings().getUserAgentString();
        // The app version and OS version are appended to the default user agent in the form
        // "/fs/<app>/android/<os>".
        userAgent += "/fs/" + AppUtil.getAppVersion() + "/android/" + AppUtil.getOSVersion();
        websetting.setUserAgentString(userAgent);
        // The custom clients route links, progress, file choosers and fullscreen video through
        // this activity.
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // 开启DOM storage API 功能

        websetting.setAppCacheEnabled(false);
        websetting.setDomStorageEnabled(true);
        websetting.setDatabaseEnabled(true);
        websetting.setBlockNetworkImage(false);
        // `LOAD_NO_CACHE` makes every load go to the network, so the article always reflects the
        // server's current state.
        websetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // File access is turned off, so pages cannot read local files through `file:` URLs.
        websetting.setAllowFileAccess(false);
        websetting.setAllowFileAccessFromFileURLs(false);
        websetting.setAllowUniversalAccessFromFileURLs(false);
        websetting.setAppCacheEnabled(true);

        // Two-finger distance is tracked here to step the font size, separately from the page's
        // own zoom, which is turned off.
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The pointer index is masked off so `ACTION_POINTER_DOWN` and `ACTION_POINTER_UP`
                // match for any finger.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {

                    // A second finger going down sets the starting distance. For example, fingers
                    // at (100,100) and (400,500) give dx 300 and dy 400, so the distance is 500.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        if (event.getPointerCount() == 2) {
                            int nXDistance = Math.abs((int) event.getX(0) - (int) event.getX(1));
                            int nYDistance = Math.abs((int) event.getY(0) - (int) event.getY(1));
                            nLenStart = Math.sqrt((double) (nXDistance * nXDistance) + (double) (nYDistance * nYDistance));
                        }
                        break;
                    // Moves with any finger count other than two are ignored.
                    case MotionEvent.ACTION_MOVE:
                        if (event.getPointerCount() == 2) {
                            int nXDistance = Math.abs((int) event.getX(0) - (int) event.getX(1));
                            int nYDistance = Math.abs((int) event.getY(0) - (int) event.getY(1));
                            nLenEnd = Math.sqrt((double) (nXDistance * nXDistance) + (double) (nYDistance * nYDistance));

                            // A pinch steps the font once for every 150 px of change in finger
                            // distance. Resetting `nLenStart` lets one long pinch step several
                            // times, e.g. spreading from 200 to 520 px gives two increases.
                            if (nLenEnd - nLenStart >= 150) {
                                nLenStart = nLenEnd;
                                setFont(true);
                            } else if (nLenEnd - nLenStart <= -150) {
                                nLenStart = nLenEnd;
                                setFont(false);
                            }

                        }
                        break;

                    // Lifting a finger only records the final distance; the font is not changed
                    // here.
                    case MotionEvent.ACTION_POINTER_UP:
                        if (event.getPointerCount() == 2) {
                            int nXDistance = Math.abs((int) event.getX(0) - (int) event.getX(1));
                            int nYDistance = Math.abs((int) event.getY(0) - (int) event.getY(1));
                            nLenEnd = Math.sqrt((double) (nXDistance * nXDistance) + (double) (nYDistance * nYDistance));
                        }
                        break;
                    default:
                        break;
                }

                // Returning false leaves the touch to the WebView, so scrolling and taps still
                // work alongside the pinch tracking.
                return false;
            }
        });
    }

    /**
     * `font` true means larger and false means smaller. The new step is stored in preferences
     * before the page is told, so later loads and the settings dialog see the same value.
     */
    public void setFont(boolean font) {
        // Font changes are ignored until the first page has finished loading, because the JS
        // `font()` function must exist.
        if (!isLoaded) return;

        // The stored font step stays within 0..3. The page's `font()` receives step + 1, so 1..4;
        // at either end the call returns without writing or notifying the page.
        mFont = TinyPref.getInstance().getInt("page_setting_font", 3);
        // For example, a stored 2 with `font` true becomes 3, is stored, and the page receives
        // `font('4')`.
        if (font) {
            if (mFont == 3) {
                return;
            } else {
                ++mFont;
            }
        } else {
            if (mFont == 0) {
                return;
            } else {
                --mFont;
            }
        }

        TinyPref.getInstance().putInt("page_setting_font", mFont);
        // The `javascript:` URL calls the page's `font` function with a one-based size.
        Tracker.loadUrl(mWebView, "javascript:" + "font('" + (mFont + 1) + "')");
    }

    /**
     * Wires the title-bar back button and the coin button, then starts the first page load.
     */
    private void initListener() {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (mWebView == null) return;
                // Going back also restores the bottom bar hidden by the page.
                if (goback) {
                    goback = false;
                    mPageBottomBar.setVisibility(View.VISIBLE);
                }
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Tapping the coin adds score only for a logged-in user; otherwise the tap does nothing.
        mCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (loginManager.isLoginValid()) addScore();
            }
        });

        // With no connection the page load is not started here; the news request in `initData`
        // still runs.
        if (NetworkUtil.isConnected()) {
            loadData(mUrl);
        }
    }


    /**
     * The order matters: the intent is checked first, then tracking and the menu are set up, then
     * the WebView is configured before `initListener` loads it. `reqNews` runs last, and the page
     * load and the request then finish in either order.
     */
    @Override
    public void initData(Bundle extras) {
        super.initData(extras);
        if (!parseIntent()) {
            finish();
            return;
        }

        TrackParamUtil.setTrackNode(this, mPageParams);
        // Share type 3 is used by the base class. `mCommentType` is reset to 0 here, replacing the
        // value `parseIntent` read from the extras.
        shareType = 3;
        mCommentType = 0;
        // The more menu does nothing until the news detail has arrived.
        TitleBar.ImageAction imageAction = new TitleBar.ImageAction(R.mipmap.icon_detail_more) {
            @Override
            public void performAction(View view) {

                if (mNewsDetail == null) return;
                if (mNewsSettingDialog == null)
                    mNewsSettingDialog = NewsSettingDialog.create(NewsPageActivity.this);

                // The settings menu returns 1 for page settings, 2 for the reading gender dialog
                // and 3 for sharing the article with its own title, image, description and share
                // URL.
                mNewsSettingDialog.initData(mNewsDetail.id, new NewsSettingDialog.OnClickSettingFontListener() {
                    @Override
                    public void onClick(int type) {
                        if (type == 1) {
                            toSetting();
                        } else if (type == 2) {
                            if (setReadDailog == null)
                                setReadDailog = SetReadDialog.create(NewsPageActivity.this);

                            setReadDailog.setLister(NewsPageActivity.this);
                            setReadDailog.show();
                        } else if (type == 3) {
                            if (mNewsDetail == null) return;
                            showShareDialog(mNewsDetail.title, mNewsDetail.image, mNewsDetail.desc, mNewsDetail.share_url);
                        }
                    }
                });
                mNewsSettingDialog.show();
            }
        };
        titleBar.addAction(imageAction);
        // The translucent window format is also set in `initView`.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initWebView();
        initListener();
        reqNews();
    }

    /**
     * The page settings dialog is created on first use and then reused.
     */
    public void toSetting() {
        if (mPageSettingDialog == null)
            mPageSettingDialog = NewPageSettingDialog.create(this);

        mPageSettingDialog.show();
    }

    /**
     * The response comes back through `handleMessage` with `what` 1001. `isReqFinished` is cleared
     * first so `onPageFinished` cannot call `stateMain` on a stale value.
     */
    private void reqNews() {
        isReqFinished = false;
        Message message = Message.obtain(this);
        // `arg1` tags the request so `handleMessage` can route the response to case 100.
        message.arg1 = 100;
        CommonParam commonParam = new CommonParam();
        // The content id is sent as a string parameter named `cid`.
        commonParam.put("cid", mCId + "");
        if (!TextUtils.isEmpty(mRequestId)) {
            commonParam.put("request_id", mRequestId);
        }
        mPresenter.getNews(message, commonParam);
    }

    private boolean isPageHost(String url) {
        if (url == null || mUrl == null) return false;
        String host = Uri.parse(url).getHost();
        String pageHost = Uri.parse(mUrl).getHost();
        return host != null && host.equalsIgnoreCase(pageHost);
    }

    private void loadData(String url) {
        mHeader.clear();
        // The app version header goes with every load, on-host or off-host.
        mHeader.put("version", "" + AppUtil.getAppVersion());
        // The host comparison is case-insensitive. A null URL or null host counts as off-host.
        if (!isPageHost(url)) {
            int font = TinyPref.getInstance().getInt("page_setting_font", 1);
            String sex = TinyPref.getInstance().getString("page_setting_sex", "m");
            // Off-host URLs get only the version header, so session, phone, location and device id
            // are sent only to the host the activity was opened with. Font is passed as stored
            // step + 1; e.g. a stored 1 becomes `font=2`.
            Tracker.loadUrl(mWebView, url + (url != null && url.contains("?") ? "&" : "?") + "font=" + (font + 1) + "&gender=" + sex, mHeader);
            return;
        }
        // The device id header is added only after the stored permission flag has been set.
        if (SPUtils.getAnyByKey("foshan_pref_shenmegui_permission_grand", false)) {
            mHeader.put("devID", "" + AppUtil.getReqDeviceId());
        }
        // Session, user id, phone and nickname headers are added only while the login is valid; a
        // logged-out load sends none of them.
        if (loginManager.isLoginValid()) {
            mHeader.put("sessionid", loginManager.getUser().sessionid);
            mHeader.put("uid", loginManager.getUser().id);
            mHeader.put("telephone", "" + loginManager.getUser().phone);
            mHeader.put("nickname", "" + loginManager.getUser().nickname);
        }

        // `locationStatus` is 1 when location is available and a city is known, 2 when services
        // are on but no city is stored, and 3 when services are off.
        if (AppUtil.isLocationServicesAvailable(this)) {
            if (TinyPref.getInstance().getBoolean("is_located") && LocateManager.getInstance().getCity() != null) {
                mHeader.put("lat", "" + LocateManager.getInstance().getCity().lat);
                mHeader.put("lon", "" + LocateManager.getInstance().getCity().lng);
                mHeader.put("locationStatus", "1");
            } else {
                mHeader.put("locationStatus", "2");
            }
        } else {
            mHeader.put("locationStatus", "3");
        }
        // On-host loads get the same font and gender query as off-host loads; the default font
        // step here is 1.
        int font = TinyPref.getInstance().getInt("page_setting_font", 1);
        String sex = TinyPref.getInstance().getString("page_setting_sex", "m");
        Tracker.loadUrl(mWebView, url + (url != null && url.contains("?") ? "&" : "?") + "font=" + (font + 1) + "&gender=" + sex, mHeader);

    }

    /**
     * After a reward, the page's `rewardRefresh` is called with the article id; this needs
     * `mNewsDetail` to be loaded already.
     */
    @Subscriber
    public void onEvent(RewardEvent event) {
        Tracker.loadUrl(mWebView, "javascript:rewardRefresh('" + mNewsDetail.id + "')");
    }

    @Subscriber(tag = "6")
    public void onEvent(String str) {
        // The event carries the stored font step. It is saved as-is, and the page receives step +
        // 1.
        int font = Integer.valueOf(str);
        ++font;
        TinyPref.getInstance().putInt("page_setting_font", Integer.valueOf(str));
        Tracker.loadUrl(mWebView, "javascript:" + "font('" + font + "')");

    }

    /**
     * Sets the global content type label, starts page-time tracking and resumes the WebView and
     * its JavaScript timers.
     */
    @Override
    public void onResume() {
        super.onResume();
        Constants.TRACK_CONTENT_TYPE = "文章";
        AliQtTracker.onPageStart("hs_info_detail_page");
        mWebView.onResume();
        mWebView.resumeTimers();
        // Page-view tracking uses the last main tab and three saved arguments from preferences,
        // with defaults when they are absent.
        AliQtTracker.trackInfoDetailPage(TinyPref.getInstance().getString("pre_main_tab_click", "首页"),
                TinyPref.getInstance().getString("pre_temp_args1", ""),
                TinyPref.getInstance().getString("pre_temp_args2", ""),
                TinyPref.getInstance().getString("pre_temp_args3", ""));
    }

    /**
     * Page tracking ends before the WebView's timers and rendering are paused; `onResume` undoes
     * both steps.
     */
    @Override
    public void onPause() {
        super.onPause();
        AliQtTracker.onPageEnd("hs_info_detail_page");
        mWebView.pauseTimers();
        mWebView.onPause();
    }

    /**
     * The WebView is cleared before `super.onDestroy()` so it is released while the activity is
     * still intact.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            AppUtil.clearWebView(mWebView);
        }
        super.onDestroy();

    }

    /**
     * Back first walks the WebView history, and only on the first page leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (mWebView == null) {
            super.onBackPressed();
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void showMessage(String message) {

    }

    public void toIndex() {

    }

    /**
     * Returns the layout id for the base class to inflate, or 0 after `finish()` when the URL is
     * invalid.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        // The intent is parsed here as well as in `initData`, so an invalid URL finishes the
        // activity before a layout is inflated.
        if (!parseIntent()) {
            finish();
            return 0;
        }
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.activity_news_page;
    }

    /***************************
     * Activity <-------------> JS 接口
     ***************************/
    final class InJavaScriptLocalObj {
        /**
         * 分享接口
         */
        @JavascriptInterface
        public void showShareView(final String title, final String desc, final String imageURL, final String url) {
            // The page passes (title, desc, imageURL, url), and `showShareDialog` takes (title,
            // image, desc, url), so the arguments are reordered here.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(title, imageURL, desc, url);
                }
            });
        }


        /**
         * 分享接口
         *
         * @param desc     分享描述
         * @param imageURL 图标 URL
         * @param title    分享标题
         * @param url      分享URL
         */
        @JavascriptInterface
        public void showShareButton(final String title, final String desc, final String imageURL, final String url) {
            // Same reordering as `showShareView`; both bridge methods open the same dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showShareDialog(title, imageURL, desc, url);
                }
            });
        }


        /**
         * 扫一扫接口
         */
        @JavascriptInterface
        public void openQR(final String id) {
            // Opens the scanner with the page-supplied id. Without camera permission it asks first
            // and opens the scanner only if the user grants it; a denial does nothing.
            runOnUiThread(() -> {
                if (checkPermission(Manifest.permission.CAMERA)) {
                    CaptureActivity.launch(NewsPageActivity.this, true, id);
                } else {
                    PermissionUtil.requestPermission(new PermissionUtil.RequestPermission() {
                        @Override
                        public void onRequestPermissionSuccess() {
                            CaptureActivity.launch(NewsPageActivity.this, true, id);
                        }

                        @Override
                        public void onRequestPermissionFailure(List<String> permissions) {
                        }

                        @Override
                        public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {

                        }
                    }, rxPermissions, ArtUtils.obtainAppComponentFromContext(NewsPageActivity.this).rxErrorHandler(), Manifest.permission.CAMERA);
                }
            });
        }

    }


    /**
     * Implements the reading gender callback from `SetReadDialog`.
     */
    @Override
    public void setRead(String sex) {
        // The gender is sent to the page at once and stored for the query of later loads.
        Tracker.loadUrl(mWebView, "javascript:" + "gender('" + sex + "')");
        TinyPref.getInstance().putString("page_setting_sex", sex);
    }

    /**
     * A new `LiveManager` is created for each request; it fetches the live room by id with the
     * `false` flag.
     */
    private void getLiveDetail(String liveId) {
        LiveManager liveManager = new LiveManager(NewsPageActivity.this);
        liveManager.reqData(liveId, false);
    }

    private boolean isInstallByread(String packageName) {
        // Installation is judged by whether the package's data directory exists.
        return new File("/data/data/" + packageName).exists();
    }

    private void setStatusBarVisibility(Boolean isVisible) {
        // Passing 0 with the `FULLSCREEN` mask clears the flag, and passing the flag sets it.
        int flag = isVisible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 视频播放全屏
     **/
    private void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // While a fullscreen view is already shown, or the new view already has a parent, the new
        // request is ended at once through its callback.
        if (customView != null || view.getParent() != null) {
            // Ending the rejected view through its callback lets the page restore its inline
            // player instead of waiting.
            callback.onCustomViewHidden();
            return;
        }
        // The video view is added to the decor view at full size, so it covers the title bar and
        // the WebView.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        decor.addView(view, layoutParams);
        // The view and its callback are stored so `hideCustomView` can remove the view and notify
        // the page.
        this.customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * 隐藏视频全屏
     */
    private void hideCustomView() {
        // Portrait orientation is requested even when no fullscreen view exists, so leaving
        // fullscreen always returns to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (customView == null) {
            return;
        }
        // The status bar is restored and the view removed before the page is told, so the page
        // redraws into the normal layout.
        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(customView);
        customView = null;
        customViewCallback.onCustomViewHidden();
        // Show the content view.
        mWebView.setVisibility(View.VISIBLE);
    }


    /**
     * Handles page load progress, file inputs and fullscreen video for the WebView.
     */
    private class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(mTitle) && !title.contains("html") && !title.contains("/")) {
                title.contains("?");
            }
        }

        /**
         * Progress runs from 0 to 100. Any update shows the bar, and 100 hides it and resets it to
         * 0 so the next load starts empty.
         */
        @Override
        public void onProgressChanged(WebView webView, int i) {
            Tracker.onProgressChanged(this, webView, i);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(i);
            if (i == 100) {
                progressBar.setVisibility(View.GONE);
                progressBar.setProgress(0);
            }
            super.onProgressChanged(webView, i);
        }

        /**
         * Older single-file input: the callback is saved and a chooser for any file type opens,
         * with the result under `FILE_CHOOSER_RESULT_CODE`.
         */
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback) {
            uploadMessage = valueCallback;
            openImageChooserActivity("");
        }

        /**
         * The accept type picks the chooser filter in `openImageChooserActivity`; the third
         * argument is not used.
         */
        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String s2) {
            uploadMessage = valueCallback;
            openImageChooserActivity(acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            // Only the first accept type from the page is used to choose between the image and
            // video pickers.
            openFileChooserImplForAndroid5(filePathCallback, fileChooserParams.getAcceptTypes()[0]);
            // Returning true tells the WebView this activity will deliver the result through the
            // callback.
            return true;
        }

        /**
         * The default handling runs first, then the view is shown fullscreen here.
         */
        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            showCustomView(view, callback);
        }


        /**
         * The default handling runs first, then the fullscreen view is removed.
         */
        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            hideCustomView();
        }

    }

    /**
     * Decides for each navigation whether the WebView loads it, a native screen handles it, or
     * another app opens it.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            {
                // Links to these two panorama hosts are handed to the system with `ACTION_VIEW`
                // instead of loading in this WebView.
                if (url.contains("https://test-geo.720yun.com") || url.contains("https://pano-geo.720yun.com")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    return true;
                } else if (url.startsWith("tel://")) {
                    String phone = url.substring(5);
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    i.setData(Uri.parse("tel:" + phone));
                    startActivity(i);
                    return true;
                } else if (url.startsWith("zgdnativebrowser://")) {
                    String data = url.substring(19);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(data);
                    intent.setData(content_url);
                    startActivity(intent);
                    return true;
                } else if (url.endsWith("xlsx") || url.endsWith("docx") || url.endsWith("pptx")) {
                    Tracker.loadUrl(mWebView, "https://view.officeapps.live.com/op/view.aspx?src=" + url);
                    return true;
                } else if (url.contains("https://test-geo.720yun.com") || url.contains("https://pano-geo.720yun.com")) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                    return true;
                } else if (url.startsWith("tel://")) {
                    String phone = url.substring(5);
                    Intent i = new Intent(Intent.ACTION_DIAL);
                    i.setData(Uri.parse("tel:" + phone));
                    startActivity(i);
                    return true;
                } else if (url.startsWith("baidumap")) {
                    if (isInstallByread("com.baidu.BaiduMap")) {
                        Uri uri = Uri.parse(url);
                        Intent intent = null;
                        try {
                            intent = Intent.getIntent("intent://map/place/detail?uid="
                                    + uri.getQueryParameter("uid")
                                    + "&src=thirdapp.detail."
                                    + "yourCompanyName"//公司名称
                                    + ".demoapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        startActivity(intent);
                    } else {
                        shortToast("您未安装百度地图");
                    }
                    return true;
                } else if (url.startsWith("androidamap")) {
                    if (isInstallByread("com.autonavi.minimap")) {
                        Uri uri = Uri.parse(url);
                        String p = uri.getQueryParameter("p");
                        String[] strings = p.split(",");
                        uri = Uri.parse("amapuri://route/plan/?dlat=" + strings[1] +
                                "&dlon=" + strings[2] + "&dname=" +
                                strings[3] + "&dev=0&t=0");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        shortToast("您未安装高德地图");
                    }
                    return true;
                } else if (url.startsWith("xmnews://")) {
                    int typeIndex = url.indexOf('?');
                    String action;
                    if (typeIndex > -1) {
                        action = url.substring("xmnews://".length(), typeIndex);
                    } else {
                        action = url.substring("xmnews://".length());
                    }
                    Uri uri = Uri.parse(url);
                    // The bottom bar is hidden and `goback` records it so the back button or the
                    // next finished page shows the bar again.
                    if (url.startsWith("xmnews://hiddenCommentButton")) {
                        mPageBottomBar.setVisibility(View.GONE);
                        goback = true;
                        return true;
                    } else if (url.startsWith("xmnews://space/detail/")) {
                        String userId = url.substring("xmnews://space/detail/".length());
                        return true;
                    } else if (url.startsWith("xmnews://liveshow/index")) {
                        MainActivity.launch(NewsPageActivity.this, 1);
                        NewsPageActivity.this.finish();
                        return true;
                    } else if (url.startsWith("xmnews://liveroom/detail/")) {
                        if (LoginManager.getInstance().isLoginValid()) {
                            String id = url.substring("xmnews://liveroom/detail/".length());
                            getLiveDetail(id);
                            return true;
                        } else {
                            LoginActivity.launch(NewsPageActivity.this);
                            return true;
                        }
                    } else if (url.startsWith("xmnews://showCommentButton")) {
                        mPageBottomBar.setVisibility(View.VISIBLE);
                        return true;
                    } else if (url.equals("xmnews://new_score")) {
                        // Rewarding requires a valid login. Without one the link is consumed
                        // silently.
                        if (!LoginManager.getInstance().isLoginValid()) return true;
                        // Reward dialog mode: 1 when no config is loaded or both coin and score
                        // are enabled, 2 for coin only, 3 for score only. With neither enabled, no
                        // dialog is shown.
                        if (GlobalVariable.REWARD_CONFIG_INFO == null) {
                            // This path needs `mNewsDetail` loaded and its author id numeric.
                            // Every branch uses reward type 4 and the article id and differs only
                            // in the last argument.
                            RewardDialog dialog = RewardDialog.newInstance(false,
                                    4, Integer.valueOf(mNewsDetail.user.id), (int) mNewsDetail.id, 1);
                            dialog.setPageTrackParams(mPageParams);
                            dialog.show(getSupportFragmentManager(), "news_reward");
                        } else if (GlobalVariable.REWARD_CONFIG_INFO.article.coin == 1
                                && GlobalVariable.REWARD_CONFIG_INFO.article.score == 1) {
                            RewardDialog dialog = RewardDialog.newInstance(false,
                                    4, Integer.valueOf(mNewsDetail.user.id), (int) mNewsDetail.id, 1);
                            dialog.setPageTrackParams(mPageParams);
                            dialog.show(getSupportFragmentManager(), "news_reward");
                        } else if (GlobalVariable.REWARD_CONFIG_INFO.article.coin == 1) {
                            RewardDialog dialog = RewardDialog.newInstance(false,
                                    4, Integer.valueOf(mNewsDetail.user.id), (int) mNewsDetail.id, 2);
                            dialog.setPageTrackParams(mPageParams);
                            dialog.show(getSupportFragmentManager(), "news_reward");
                        } else if (GlobalVariable.REWARD_CONFIG_INFO.article.score == 1) {
                            RewardDialog dialog = RewardDialog.newInstance(false,
                                    4, Integer.valueOf(mNewsDetail.user.id), (int) mNewsDetail.id, 3);
                            dialog.setPageTrackParams(mPageParams);
                            dialog.show(getSupportFragmentManager(), "news_reward");
                        }
                        return true;
                    } else if (url.equals("xmnews://new_scoreList")) {
                        // Opens the list of people who rewarded this article, with type 4 and the
                        // article id.
                        RewardPersonActivity.launch(NewsPageActivity.this, 4, (int) mNewsDetail.id);
                        return true;
                    } else if (url.startsWith("xmnews://fs/")) {

                        String[] sections = action.split("/");
                        // Index 1 of the action is the content id. The target URL is everything
                        // after the first '=' in the whole link, URL-decoded.
                        NewsPageActivity.launch(NewsPageActivity.this, Long.valueOf(sections[1]),
                                URLDecoder.decode(url.substring(url.indexOf('=') + 1)));
                        return true;
                    }
                    // strategy/image/video 开头的链接跳过这一组，交给后面的分支
                    if (!url.startsWith("xmnews://strategy/") && !url.startsWith("xmnews://image/")
                            && !url.startsWith("xmnews://video/")) {
                        // This group handles comment, share, phone, report, image and score links.
                        // Links it leaves unmatched go on to the next group below.
                        if (url.startsWith("xmnews://user/index")) {
                            return true;
                        } else if (url.startsWith("xmnews://detail/radiopeanut/comment")) {
                            // The user name is the value after the first '=' following '?'. The
                            // comment id is the second '/' segment of the path after the prefix.
                            String userName = url.contains("?") ? url.substring(typeIndex + 1).split("=")[1] : "";
                            String path = typeIndex > -1
                                    ? url.substring("xmnews://detail/radiopeanut/comment".length(), typeIndex)
                                    : url.substring("xmnews://detail/radiopeanut/comment".length());
                            String[] sections = path.split("/");
                            Comment comment = new Comment();
                            comment.id = Integer.valueOf(sections[1]);
                            comment.user = new CommentUser();
                            comment.user.name = URLDecoder.decode(userName);
                            showCommentView(comment);
                            return true;
                        } else if (url.startsWith("xmnews://comments/")) {
                            // For example, action "comments/88" opens the comment list for id 88
                            // with type 0.
                            String[] sections = action.split("/");
                            CommentListActivity.launch(NewsPageActivity.this, Long.valueOf(sections[1]), 0);
                            return true;
                        } else if (url.startsWith("xmnews://browser?url=")) {
                            // 交给后面的分支处理
                        } else if (url.startsWith("xmnews://share/sina")) {
                            // Each share link picks a platform name and shares the loaded detail
                            // directly, without opening the share dialog.
                            share("weibo", mNewsDetail);
                            return true;
                        } else if (url.startsWith("xmnews://share/wxfriend")) {
                            share("wechat_timeline", mNewsDetail);
                            return true;
                        } else if (url.startsWith("xmnews://share/weixin")) {
                            share("wechat", mNewsDetail);
                            return true;
                        } else if (url.startsWith("xmnews://share/qq")) {
                            share("qq", mNewsDetail);
                            return true;
                        } else if (url.startsWith("xmnews://phone/")) {
                            // For example, action "phone/12345" dials "tel:12345". Any exception
                            // from `startActivity`, such as when no dialer app exists, is
                            // swallowed.
                            Uri telnumber = Uri.parse("tel:" + action.split("/")[1]);
                            Intent intent = new Intent(Intent.ACTION_DIAL, telnumber);
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                            return true;
                        } else if (url.startsWith("xmnews://map/")) {
                            String[] sections = action.split("/");
                            return true;
                        } else if (url.startsWith("xmnews://comment/report/")) { // 评论举报
                            // The reported comment id is everything after the prefix, and
                            // reporting needs a login.
                            String id = url.substring("xmnews://comment/report/".length());
                            if (LoginManager.getInstance().isLoginValid()) {
                                ReportActivity.launch(NewsPageActivity.this, 2,id);
                            } else {
                                LoginActivity.launch(NewsPageActivity.this);
                            }
                            return true;
                        } else if (url.startsWith("xmnews://love/")) {

                            return true;
                        } else if (url.startsWith("xmnews://notLove/")) {

                            return true;
                        } else if (url.startsWith("xmnews://shop/")) {
                            // 交给后面的分支处理
                        } else if (url.equals("xmnews://addScore")) {
                            // Unlike the coin button, this link calls `addScore` without checking
                            // the login here.
                            addScore();
                            return true;
                        } else if (url.startsWith("xmnews://content_image")) {
                            String[] sections = action.split("/");
                            if (sections.length >= 2) {
                                ArrayList<String> photos = new ArrayList();
                                if (mNewsDetail != null && mNewsDetail.imgs != null && !mNewsDetail.imgs.isEmpty()) {
                                    photos.addAll(mNewsDetail.imgs);
                                }
                                BigImageViewActivity.launch(NewsPageActivity.this, photos, Integer.valueOf(sections[1]), true);
                            } else {
                                ArrayList<String> photos = new ArrayList();
                                if (mNewsDetail != null && mNewsDetail.imgs != null && !mNewsDetail.imgs.isEmpty()) {
                                    photos.addAll(mNewsDetail.imgs);
                                }
                                BigImageViewActivity.launch(NewsPageActivity.this, photos, 0, true);
                            }
                            return true;
                        }
                    }
                    // This group is reached by strategy, image and video links, the browser and
                    // shop links, and any link the group above did not match.
                    if (url.equals("xmnews://addScoreList")) {
                        return true;
                    } else if (url.startsWith("xmnews://recommend")) {
                        if (!isFastClick()) {
                            String[] sections = action.split("/");
                            if (sections.length >= 3) {
                                // In the action, index 1 is the content id and index 2 is the card
                                // type passed as the first argument.
                                CardManager.launchCardClick(Integer.valueOf(sections[2]), Long.valueOf(sections[1]), Constants.URL_WEB_HOST + sections[1], "", NewsPageActivity.this);
                            }
                        }
                        return true;
                    } else if (url.startsWith("xmnews://video/detail/")) {
                        String userId = url.substring("xmnews://video/detail/".length());
                        // For example, "4/99" opens video 99 directly, and "2/10/99" opens video
                        // 99 inside album 10. This branch has no return of its own and reaches the
                        // final `return true`.
                        String[] sections = userId.split("/");
                        if (sections.length == 2) {
                            // Leading section 4 opens a single video detail; any other value opens
                            // an album, or with three sections a detail inside an album.
                            if (Integer.valueOf(sections[0]) == 4) {
                                VideoDetailActivity.launchActivity(NewsPageActivity.this, sections[1]);
                            } else {
                                VideoAlbumActivity.launch(NewsPageActivity.this, sections[1], 0, 0);
                            }
                        } else if (sections.length == 3) {
                            if (Integer.valueOf(sections[0]) == 4) {
                                VideoDetailActivity.launchActivity(NewsPageActivity.this, sections[1]);
                            } else {
                                VideoDetailActivity.launchActivity(NewsPageActivity.this, sections[2], sections[1], 0);
                            }
                        }

                    } else if (url.startsWith("xmnews://audio/detail/")) {
                        String userId = url.substring("xmnews://audio/detail/".length());
                        // Same layout as the video links, with 15 marking a single audio item. For
                        // example, "7/10/99" opens audio 99 inside album 10.
                        String[] sections = userId.split("/");
                        if (sections.length == 2) {
                            // Leading section 15 opens a single audio detail; other values open an
                            // album, or with three sections a detail inside an album.
                            if (Integer.valueOf(sections[0]) == 15) {
                                MusicDetailActivity.launchActivity(NewsPageActivity.this, sections[1]);
                            } else {
                                MusicAlbumActivity.launch(NewsPageActivity.this, sections[1], 0);
                            }
                        } else if (sections.length == 3) {
                            if (Integer.valueOf(sections[0]) == 15) {
                                MusicDetailActivity.launchActivity(NewsPageActivity.this, sections[1]);
                            } else {
                                MusicDetailActivity.launchActivity(NewsPageActivity.this, sections[2], sections[1], 0);
                            }
                        }
                    } else if (url.startsWith("xmnews://live/deteil/")) {
                        String userId = url.substring("xmnews://live/deteil/".length());
                        // Live links open card type 20 with the id after the prefix.
                        CardManager.launchCardClick(20, Long.valueOf(userId), Constants.URL_WEB_HOST, "", NewsPageActivity.this);
                        return true;
                    } else if (url.startsWith("xmnews://record/deteil/")) {
                        String userId = url.substring("xmnews://record/deteil/".length());
                        // Record links use the same card type 20 as live links.
                        CardManager.launchCardClick(20, Long.valueOf(userId), Constants.URL_WEB_HOST, "", NewsPageActivity.this);
                        return true;
                    } else if (url.startsWith("xmnews://audio/")) {
                        String userId = url.substring("xmnews://audio/".length());
                        Log.e("tag", "---------------url " + url + "  " + userId);
                        String[] sections = userId.split("/");
                        // The sections are type, id and a third value, passed in that order to the
                        // card launcher.
                        CardManager.launchCardClick(Integer.valueOf(sections[0]), Long.valueOf(sections[1]), sections[2], "", "", NewsPageActivity.this);
                        return true;
                    } else if (url.startsWith("xmnews://detail/zdg/comment")) {
                        // The comment editor opens without a target comment; the reply id and user
                        // name are read but not passed on.
                        String[] sections = action.split("/");
                        String id = "";
                        String userName = "";
                        if (sections.length > 3) id = sections[3];
                        userName = uri.getQueryParameter("username");
                        // Commenting is allowed for logged-in users, or for guests when the
                        // article sets `comment_tourist` to 1.
                        if (loginManager.isLoginValid() || mNewsDetail.comment_tourist == 1) {
                            showCommentView();
                        }
                        return true;
                    } else if (url.startsWith("xmnews://get/user")) {
                        // Logged-out users are sent to login, and the page is neither called nor
                        // reloaded.
                        if (!loginManager.isLoginValid()) {
                            LoginActivity.launch(NewsPageActivity.this);
                            return true;
                        }
                        // The user id, phone, nickname and app hash are passed to the page, and
                        // the current page is then reloaded so the login headers from `loadData`
                        // are sent.
                        Tracker.loadUrl(mWebView, "javascript:" + "revelationid(" + JSONObject.quote(String.valueOf(loginManager.getUser().id)) + "," +
                                JSONObject.quote(String.valueOf(loginManager.getUser().phone)) + "," + JSONObject.quote(String.valueOf(loginManager.getUser().nickname)) + "," +
                                JSONObject.quote(String.valueOf(AppUtil.getHash())) + ")");
                        loadData(mWebView.getUrl());
                    } else if (url.startsWith("xmnews://score")) {
                        if (url.equals("xmnews://score")) {
                            if (mNewsDetail == null) return true;
                            // This only reports an earlier reward; nothing is opened here.
                            if (loginManager.isLoginValid() && mNewsDetail.is_reward == 1) {
                                shortToast("您已经打赏过该文章");
                            }
                            return true;
                        }

                    } else if (url.startsWith("xmnews://scoreList")) {
                        return true;
                    } else if (url.startsWith("xmnews://mini")) {
                        // Opens a WeChat mini program using the `username` and `path` query
                        // values, with program type 0.
                        Uri miniUri = Uri.parse(url);
                        miniUri.getQueryParameter("appid");
                        String userName = miniUri.getQueryParameter("username");
                        String path = miniUri.getQueryParameter("path");
                        IWXAPI wxApi = WXAPIFactory.createWXAPI(NewsPageActivity.this, "YOUR_WX_APP_ID");
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = userName;
                        req.path = path;
                        req.miniprogramType = 0;
                        wxApi.sendReq(req);
                    }
                    return true;
                }
            }
            // When the payment page finishes, its return URL is loaded in the same WebView on the
            // UI thread. An empty return URL leaves the page as it is.
            H5PayCallback callback = new H5PayCallback() {
                @Override
                public void onPayResult(H5PayResultModel h5PayResultModel) {
                    final String returnUrl = h5PayResultModel.getReturnUrl();
                    if (!TextUtils.isEmpty(returnUrl)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Tracker.loadUrl(view, returnUrl);
                
                            }
                        });
                    }
                }
            };

            final PayTask task = new PayTask(NewsPageActivity.this);
            // Alipay gets the first chance at every URL that reaches here. When it intercepts, the
            // callback later loads the returned URL on the UI thread.
            boolean isIntercepted = task.payInterceptorWithUrl(url, true, callback);
            if (!isIntercepted) {
                // WeChat payment links are handed to the system so the WeChat app can handle them.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("http")) {
                    // The http page is reloaded through `loadData` so the custom headers and
                    // font/gender query are applied. The link is then handed to the default
                    // handling below.
                    loadData(url);
                } else {
                    // Non-http schemes that are not recognised are consumed so the WebView does
                    // not try to load them.
                    return true;
                }
            }
            if (url.startsWith("http")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Payment-intercepted links that are not http are consumed.
            return true;

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            // The request-object variant delegates to the string variant. Returning null there
            // lets the WebView load every resource normally.
            return shouldInterceptRequest(webView, webResourceRequest.getUrl().toString());
        }

        /**
         * Returns null so every resource, including those passed on by the request-object variant,
         * loads normally.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return null;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Cleared on every navigation, so a later page finishing first cannot be mistaken for
            // the one the news response waits for.
            loadFinish = false;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // `isLoaded` becomes true only once and stays true. It gates pinch font changes.
            isLoaded = true;
            loadFinish = true;
            // The page is shown only when both the page load and the news request have finished.
            // Whichever finishes second calls `stateMain()`; the same check runs in
            // `handleMessage` case 100.
            if (isReqFinished) stateMain();
            // A page finishing after the bar was hidden shows it again, so hiding lasts only until
            // the next completed load.
            if (goback) {
                mPageBottomBar.setVisibility(View.VISIBLE);
                goback = false;
            }

        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load instead of proceeding.
            handler.cancel();

        }
    }

    /**
     * The coin entry is shown only when the detail carries a score value; a null score hides it.
     */
    private void updateTopView() {
        if (mNewsDetail.score != null) {
            mCoin.setVisibility(View.VISIBLE);
        } else {
            mCoin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showShareDialog(String title, String image, String desc, String shareUrl) {
        // The share dialog is created once. Later calls only refresh its favourite and like state
        // from the current detail.
        if (mShareDialog == null) {
            // `mNewsDetail` must be loaded here, because the favourite and like flags are read
            // from it on every call.
            mShareDialog = ShareDialog.create(this, 3, mNewsDetail.is_faved, mNewsDetail.is_love);
        } else {
            mShareDialog.setStatus(mNewsDetail.is_faved, mNewsDetail.is_love);
        }

        // A blank description falls back to the title. A blank title with a description falls back
        // to the app name.
        if ((" ".equalsIgnoreCase(desc) || TextUtils.isEmpty(desc)) && !TextUtils.isEmpty(title)) {
            desc = title;
        } else if (!TextUtils.isEmpty(desc) && (" ".equalsIgnoreCase(title) || TextUtils.isEmpty(title))) {
            title = getString(R.string.app_name);
        }

        final String shareDesc = desc;
        final String shareTitle = title;

        // The listener is replaced on every call, so it always captures the strings and URL passed
        // this time.
        mShareDialog.setOnPlatformClickListener(new OnPlatformClickListener() {
            @Override
            public void onPlatformClick(String platform) {
                mShareDialog.dismiss();
                // These entries are menu actions rather than share targets; each handles its
                // action and returns before any sharing.
                if (platform.equals("speed")) {
                    if (setReadDailog == null)
                        setReadDailog = SetReadDialog.create(NewsPageActivity.this);

                    setReadDailog.setLister(NewsPageActivity.this);
                    setReadDailog.show();
                    return;
                } else if (platform.equals("collect")) {
                    collectClick();
                    return;
                } else if (platform.equals("like")) {
                    likeClick();
                    return;
                } else if (platform.equals("report")) {
                    if (LoginManager.getInstance().isLoginValid()) {
                        ReportActivity.launch(NewsPageActivity.this, 2, "" + mNewsDetail.id);
                    } else {
                        LoginActivity.launch(NewsPageActivity.this);
                    }
                    return;
                } else if (platform.equals("time")) {
                    toSetting();
                    return;
                }

                // The share URL is rewritten per platform before any share model is built, so
                // every model below (except Weibo's text) carries the converted link rather than
                // the raw `shareUrl`.
                final String shareUrl2 = IndexTracker.convertShareUrl(shareUrl, platform, mBaseDetail);
                IndexTracker.trackShareIconClick(mPageParams.getSource(), mBaseDetail, platform);
                // A new share manager is created per click. It asks the provider below for the
                // model of the chosen platform.
                ShareManager shareManger = new ShareManager(NewsPageActivity.this);
                shareManger.setShareContentProvider(new IShareContentProvider() {
                    @Override
                    public ShareModel getWeiboShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setText(shareDesc + shareUrl);
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getWeChatShareModel() {
                        // The WeChat model takes its image and mini-program URL from the base
                        // detail instead of the `image` argument.
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setXcxUrl(mBaseDetail.xcx_url);
                        shareModel.setShareUrl(shareUrl2);
                        shareModel.setImageUrl(mBaseDetail.share_image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQQShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(shareUrl2);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public ShareModel getQzoneShareModel() {
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(shareTitle);
                        if (!TextUtils.isEmpty(shareDesc))
                            shareModel.setDescription(shareDesc.substring(0, Math.min(shareDesc.length(), 140)));
                        shareModel.setShareUrl(shareUrl2);
                        shareModel.setImageUrl(image);
                        shareModel.setImageUri("");
                        return shareModel;
                    }

                    @Override
                    public String copy() {
                        // Copying the link gives the platform-converted URL.
                        return shareUrl2;
                    }

                    @Override
                    public ShareModel generatePoster() {
                        // Posters use the base detail's title and image, with model type 1.
                        ShareModel shareModel = new ShareModel();
                        shareModel.setTitle(mBaseDetail.title);
                        shareModel.setShareUrl(shareUrl2);
                        shareModel.setImageUri(mBaseDetail.image);
                        shareModel.model = 1;
                        return shareModel;
                    }
                });
                shareManger.shareTo(platform);
            }
        });
        mShareDialog.show();

    }


    /**
     * Does nothing on a null or empty list, which ends the chain that `handleMessage` restarts
     * after each upload.
     */
    private void uploadImages() {
        if (images == null || images.isEmpty()) return;
        // Only the head of the list is uploaded here; the response handler calls back for the
        // rest.
        String imageUrl = images.get(0);
        uploadImage(imageUrl);
    }

    private void uploadImage(String url) {
        showLoading("图片上传中");
        File file = new File(url);
        // The multipart form sends the file under "Filedata", a thumbnail width of 750 and the
        // session id. The response arrives in `handleMessage` with `arg1` 15.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("pic_name", "Filedata");
        MultipartBody.Part wPart = MultipartBody.Part.createFormData("thumb_w", "750");
        MultipartBody.Part sessionPart = MultipartBody.Part.createFormData("sessionid",
                LoginManager.getInstance().getUserSession());
        MultipartBody.Part limitPart = MultipartBody.Part.createFormData("thumb_limit", "1");
        // The file body is sent with a generic multipart media type under the part name "Filedata"
        // and the file's own name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("Filedata", file.getName(), requestBody);
        List<MultipartBody.Part> imgParts = new ArrayList<>();
        imgParts.add(filePart);
        imgParts.add(body);
        imgParts.add(wPart);
        imgParts.add(sessionPart);
        imgParts.add(limitPart);
        // `arg1` 15 routes the upload result to the image case in `handleMessage`, which calls the
        // page and moves to the next image.
        Message message = Message.obtain(this);
        message.arg1 = 15;
        mPresenter.upLoadImage(message, imgParts);
    }

    private void initWorkLoadingProgress(String title) {
        // The progress fragment is created once and reused; each upload resets its progress to 0.
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance(title);
            mWorkLoadingProgress.setOnClickStopListener(view -> {
                Tracker.onClick(view);
                // Stopping cancels the publish, deletes the cover file and clears both paths, so a
                // later result starts fresh.
                mVideoPublish.canclePublish();
                if (!TextUtils.isEmpty(videoThumb)) {
                    File file = new File(videoThumb);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                videoThumb = null;
                videoUrl = null;
                mWorkLoadingProgress.dismiss();
            });
        }
        mWorkLoadingProgress.setProgress(0);
        // The dialog is shown again on each upload with its progress reset to 0.
        mWorkLoadingProgress.show(getSupportFragmentManager(), "image_reward");
    }

    /**
     * Runs after the upload signature arrives. A new publisher is built on the application context
     * for each upload, and the video and cover paths are read from the fields when publishing
     * starts.
     */
    private void uploadVideo(String sign) {
        initWorkLoadingProgress("视频上传中");
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(videoUrl);
        retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        mVideoPublish = new TXUGCPublish(this.getApplicationContext());
        mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                TXLog.d(TAG, "onPublishProgress [" + uploadBytes + "/" + totalBytes + "]");
                // Progress percent is uploaded bytes over total bytes, e.g. 512 of 2048 bytes
                // gives 25.
                runOnUiThread(() -> mWorkLoadingProgress.setProgress((int) (uploadBytes * 1.0F / totalBytes * 100F)));
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                TXLog.d(TAG, "onPublishComplete [" + result.retCode + "/" +
                        (result.retCode == 0 ? result.videoURL : result.descMsg) + "]");
                // On success (code 0), the page's `returnVideoURL` receives the video URL, video
                // id and cover URL, and both local paths are cleared.
                if (result.retCode == 0) {
                    hideLoading();
                    mWorkLoadingProgress.dismiss();
                    mWebView.evaluateJavascript("javascript:returnVideoURL('"
                            + result.videoURL + "','" + result.videoId + "','" + result.coverURL + "')", value -> {
                            });
                    videoThumb = null;
                    videoUrl = null;
                    if (!TextUtils.isEmpty(videoThumb)) {
                        File file = new File(videoThumb);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                } else {
                    hideLoading();
                    // Network failures show a connection message. Code 1017 shows no toast, and
                    // other codes show the code and message.
                    if (result.descMsg.contains("java.net.UnknownHostException") ||
                            result.descMsg.contains("java.net.ConnectException")) {
                        shortToast("网络连接断开，视频上传失败" + result.descMsg);
                    } else if (result.retCode != 1017) {
                        shortToast("上传失败，errCode = " + result.retCode + ", msg = " + result.descMsg);
                    }
                }

            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        // The signature from the server authorises the upload; the cover path may still be empty
        // if the Glide frame has not been saved yet.
        param.signature = sign;
        param.videoPath = videoUrl;
        param.coverPath = videoThumb;
        mVideoPublish.publishVideo(param);
    }

    /**
     * Requests an upload signature with `sign` set to 2; the response is expected in
     * `handleMessage` case 21, which starts `uploadVideo`.
     */
    private void getUploadSig() {
        CommonParam commonParam = new CommonParam();
        commonParam.put("sign", 2);
        Message message = Message.obtain(this);
        mPresenter.getUploadSig(message, commonParam);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * The `permission` argument is the accept type from `onShowFileChooser`. Camera and storage
     * permissions are checked first, then a camera-plus-picker chooser opens for either images or
     * videos.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg, String permission) {
        List<String> permissions = new ArrayList<>();

        if (!checkPermission(Manifest.permission.CAMERA)) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // When camera or storage permission is missing, the pending callbacks are answered with
        // null so the page's file input is released. The chooser is not opened this time; the user
        // must tap again after granting.
        if (permissions.size() > 0) {
            // 结束上一次的文件选择回调
            if (this.mUploadMessageLolipop != null) {
                this.mUploadMessageLolipop.onReceiveValue(null);
            }

            if (uploadMsg != null) {
                uploadMsg.onReceiveValue(null);
            }

            // The missing permissions are copied into an array in the order checked: camera first,
            // then storage.
            String[] permissionsArray = new String[permissions.size()];
            for (int i = 0; i < permissions.size(); i++) {
                permissionsArray[i] = permissions.get(i);
            }
            // The callbacks are empty, so granting permission opens nothing; the page has to ask
            // for a file again.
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


        // 结束上一次的文件选择回调
        if (this.mUploadMessageLolipop != null) {
            this.mUploadMessageLolipop.onReceiveValue(null);
        }

        // Now we store the value callback.
        this.mUploadMessageLolipop = uploadMsg;

        // When some app can take pictures, a temporary file is created for the capture; if that
        // fails, the camera option is dropped from the chooser.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the file where the photo should go.
            File photoFile = null;
            try {
                photoFile = createImageFile();
                takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
            } catch (IOException ex) {
                // Error occurred while creating the File.
            }

            // Continue only if the File was successfully created.
            if (photoFile != null) {
                // The "file:" prefix makes the stored path parseable as a Uri when the camera
                // returns no intent data.
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }
        // Video capture is prepared the same way, with its own file and path field, so a picture
        // and a video path can exist together.
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            photoFile = null;
            try {
                photoFile = createVideoFile();
                takeVideoIntent.putExtra("videoPath", mCameraPhotoPath);
            } catch (IOException e) {

            }
            if (photoFile != null) {
                // The video file path is kept in `mCameraPhotoPath1`, apart from the photo path.
                mCameraPhotoPath1 = "file:" + photoFile.getAbsolutePath();
                takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                takeVideoIntent = null;
            }

        }
        if (takeVideoIntent != null) {
            // Video quality 1 asks the camera for high quality.
            takeVideoIntent.putExtra("android.intent.extra.videoQuality", 1);
        }
        // The video chooser offers the video picker, with the camera as an extra choice when
        // available.
        Intent videoIntent = new Intent(Intent.ACTION_GET_CONTENT);
        videoIntent.addCategory(Intent.CATEGORY_OPENABLE);
        videoIntent.setType("video/*");


        Intent[] videoIntents;
        if (takeVideoIntent != null) {
            videoIntents = new Intent[]{takeVideoIntent};
        } else {
            videoIntents = new Intent[]{};
        }

        Intent videoChooserIntent = new Intent(Intent.ACTION_CHOOSER);
        videoChooserIntent.putExtra(Intent.EXTRA_INTENT, videoIntent);
        videoChooserIntent.putExtra(Intent.EXTRA_TITLE, "Vidoe Chooser");
        videoChooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, videoIntents);


        // The image chooser offers the image picker, with the camera as an extra choice when
        // available.
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent[] intentArray;
        if (takePictureIntent != null) {
            intentArray = new Intent[]{takePictureIntent};
        } else {
            intentArray = new Intent[]{};
        }

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);


        Intent fileIntent = new Intent(Intent.ACTION_GET_CONTENT);
        fileIntent.addCategory(Intent.CATEGORY_OPENABLE);


        // The accept type picks the chooser: types containing "video" open the video chooser, and
        // everything else, including an empty type, opens the image chooser.
        if (!TextUtils.isEmpty(permission)) {
            if (permission.contains("image")) {
                startActivityForResult(chooserIntent, REQUEST_CODE_LOLIPOP);
            } else if (permission.contains("video")) {
                startActivityForResult(videoChooserIntent, REQUEST_CODE_VIDEO);
            } else {
                startActivityForResult(chooserIntent, REQUEST_CODE_LOLIPOP);
            }
        } else {
            startActivityForResult(chooserIntent, REQUEST_CODE_LOLIPOP);
        }


    }

    private File createVideoFile() throws IOException {
        // Create a video file name
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // `createTempFile` appends a unique number to the prefix, e.g.
        // "MP4_20240101_120000_123.mp4", so two captures in the same second do not clash.
        String videoFileName = "MP4_" + timeStamp + "_";
        // Video and image captures go into the same directory, given by `FileUtil` for type 8.
        File storageDir = new File(FileUtil.getPathByType(8));
        File vidoeFile = File.createTempFile(
                videoFileName,  /* prefix */
                ".mp4",         /* suffix */
                storageDir      /* directory */
        );
        return vidoeFile;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = new File(FileUtil.getPathByType(8));
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    private void openImageChooserActivity(String acceptType) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (!TextUtils.isEmpty(acceptType)) {
            if (acceptType.contains("image")) {
                i.setType("image/*");
            } else if (acceptType.contains("video")) {
                i.setType("video/*");
            } else {
                i.setType("*/*");
            }
        } else {
            i.setType("*/*");
        }
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // 6431 returns a list of picked image paths to upload, and 6432 returns a video path plus
        // an optional cover image.
        if (requestCode == 6431) {
            // A null intent makes the call throw inside the try, and `images` keeps its earlier
            // value.
            try {
                images = intent.getStringArrayListExtra("images");
            } catch (Exception e) {

            }
            if (images != null && !images.isEmpty()) {
                uploadImages();
            }
            return;
        } else if (requestCode == 6432) {
            // A null intent leaves the video fields unchanged and starts no upload.
            if (intent == null) return;
            videoUrl = intent.getStringExtra("video");
            videoThumb = intent.getStringExtra("image");
            // With no cover supplied, a frame is loaded through Glide and saved asynchronously.
            // The upload signature request below does not wait for it.
            if (TextUtils.isEmpty(videoThumb)) {
                Glide.with(this).load(videoUrl).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        videoThumb = ImageUtil.savePhotoToSD(ImageUtil.drawableToBitmap(resource));
                    }
                });
            }
            // Only a non-empty video path starts the signature request; either way the method
            // returns here.
            if (!TextUtils.isEmpty(videoUrl)) {
                getUploadSig();
                return;
            } else {
                return;
            }

        }
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            if (null == this.uploadMessage && null == this.uploadMessageAboveL) return;
            // A cancelled or empty result becomes null, which still completes the WebView
            // callback.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The multi-file callback is answered before the single-file one;
            // `onActivityResultAboveL` reads the URIs itself.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_VIDEO) {
            Uri[] results = null;
            if (resultCode == -1) {
                if (intent == null) {
                    if (mCameraPhotoPath1 != null)
                        results = new Uri[]{Uri.parse(mCameraPhotoPath1)};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        clipData = intent.getClipData();
                    }
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    // When both are present, the single data string replaces the clip list.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            if (mUploadMessageLolipop != null)
                mUploadMessageLolipop.onReceiveValue(results);
            mUploadMessageLolipop = null;
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_LOLIPOP) {
            Uri[] results = null;
            if (resultCode == -1) {
                if (intent == null) {
                    if (mCameraPhotoPath != null)
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        clipData = intent.getClipData();
                    }
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    // For example, a result with three clip items and a data string yields only
                    // the data string's URI.
                    if (dataString != null)
                        results = new Uri[]{Uri.parse(dataString)};
                }
            }
            if (mUploadMessageLolipop != null)
                mUploadMessageLolipop.onReceiveValue(results);
            mUploadMessageLolipop = null;
        } else if (requestCode == REQUEST_CODE_VIDEO) {
            Uri[] results = null;
            if (resultCode == -1) {
                if (intent == null) {
                    if (mCameraPhotoPath1 != null)
                        results = new Uri[]{Uri.parse(mCameraPhotoPath1)};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        clipData = intent.getClipData();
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
                }
            }
            if (mUploadMessageLolipop != null) {
                mUploadMessageLolipop.onReceiveValue(results);
                mUploadMessageLolipop = null;
            }
        } else if (requestCode == REQUEST_CODE_VIDEO || requestCode == REQUEST_CODE_LOLIPOP) {
            if (mUploadMessageLolipop != null) {
                mUploadMessageLolipop.onReceiveValue(null);
                this.mUploadMessageLolipop = null;
            }
        }

    }

    /**
     * Same collection rules as the chooser results above, without a camera fallback. A cancel
     * still completes the callback, with null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Only `what` 1001 responses are handled. `arg1` identifies the request: 100 is news
        // detail, 15 is image upload, 21 is the video upload signature, and 4 reloads the page.
        if (message.what == 1001) {
            switch (message.arg1) {
                case 100:
                    isReqFinished = true;
                    // This mirrors `onPageFinished`: if the web page finished first, the content
                    // state is switched here. Otherwise `onPageFinished` does it once
                    // `isReqFinished` is true.
                    if (loadFinish) stateMain();
                    // The detail is stored before the views are updated, and `setBaseDetail` gives
                    // the base class the same object for sharing and comments.
                    mNewsDetail = (NewsDetail) message.obj;
                    setBaseDetail(mNewsDetail);
                    if (isJustComment) {
                        mPageBottomBar.updateCommentsNum(mNewsDetail.comments);
                        isJustComment = false;
                    } else {
                        // A refresh triggered just by commenting updates only the comment count. A
                        // full load also updates the coin view and shows any `view_content`
                        // notice.
                        updateTopView();
                        if (!TextUtils.isEmpty(mNewsDetail.view_content))
                            shortToast(mNewsDetail.view_content);
                    }
                    // The latest detail is also stored globally as JSON for other screens to read.
                    Constants.news_detail_info_json = GsonUtil.toJson(mNewsDetail);
                    break;
                case 4:
                    // Reloads the current page, for example after an action changes what the
                    // server returns.
                    mWebView.reload();
                    break;
                case 15:
                    hideLoading();
                    UploadResult res = ((UploadResult) message.obj);
                    // The page's `returnPhotoURL` gets the uploaded URL with its width and height.
                    mWebView.evaluateJavascript("javascript:returnPhotoURL('"
                            + res.getUrl() + "','" + res.getWidth() + "','" + res.getHeight() + "')", value -> {
                    });
                    // Images upload one at a time. After each success the head is removed and the
                    // next upload starts, until the list is empty.
                    images.remove(0);
                    uploadImages();
                    break;
                case 21:

                    // The upload signature starts the video upload; `videoUrl` must already be set
                    // from the picker result.
                    String token = ((UploadSig) message.obj).sign;
                    uploadVideo(token);
                    break;
                case 110:
                    AdvLiveData advLiveData = (AdvLiveData) message.obj;
                    break;
                default:
                    break;
            }
        }
    }
}
