/*
 * Shows a web page in the WebView set up by BaseWebActivity, with a title, close button, back and
 * forward arrows and an optional share button. parseIntent reads the URL, title, back mode and
 * content id from the extras and is called from both initView and initData. URLs that start with
 * an app scheme such as taobao are passed to the system and the screen closes. With a content id
 * above 0, reqData asks the presenter for link details, and a reply with what 1001 and arg1 20
 * becomes share data that reveals the share button. ShopWebClient recolours the arrows after each
 * page load and holds JavaScript-annotated methods that open photo and video pickers.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseImageOrTakePhotoActivity;
import com.calratra.radiopeanut.mvp.ui.activity.interactive.ChooseOrTakeVideoActivity;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.NetworkUtil;

public class ShopWebActivity extends BaseWebActivity {
    private static final String TAG = "ShopWebActivity";
    @BindView(R.id.iv_back)
    ImageView mBack;

    @BindView(R.id.rootView)
    RelativeLayout rootView;

    @BindView(R.id.news_reporter)
    TextView titleTv;

    @BindView(R.id.tv_right)
    View right;

    @BindView(R.id.bottom)
    View bottom;


    @BindView(R.id.goahead)
    ImageView goahead;

    @BindView(R.id.goback)
    ImageView goback;
    /**
     * When true, back closes the screen at once instead of walking WebView history; it is true
     * when the extra is missing.
     */
    private boolean mShowBrowser;
    /**
     * Cleared after each page finishes loading; onResume reloads the points page only while it is
     * false.
     */
    private boolean isFirst;
    /**
     * Set once any page has finished; toIndex does nothing before then.
     */
    private boolean loadFinish;
    //积分页面，返回后刷新
    @Override
    public void onResume() {
        super.onResume();
        Log.e("tag", "----------resume " + mTitle);
        // The title must match exactly, and the reload uses the WebView's current URL rather than
        // mUrl, so the page the user navigated to is the one refreshed.
        if (!TextUtils.isEmpty(mTitle) && "积分任务".equals(mTitle)) {
            if(!isFirst) {
                loadData(mWebView.getUrl());
            }
        }
    }

    /**
     * Set by toIndex so the next finished load wipes back and forward history, leaving the
     * reloaded start page as the only entry.
     */
    private boolean needClearHistory;

    private LoginManager loginManager;

    /**
     * Content id from extra_id, 0 when absent; only values above 0 lead to a share-info request.
     */
    private int id;
    /**
     * Uses mPresenter directly, so it must run after the base class has created the presenter.
     */
    private void reqData() {
        CommonParam param = new CommonParam();
        param.put("cid", id);
        mPresenter.getLinkDetail(Message.obtain(this, 100), param);
    }


    /**
     * Starts the screen without a content id, so no share button is set up.
     */
    public static void launch(Context mContext, String url, String title, boolean mShowBrowser) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putString("extra_title", title);
        bundle.putBoolean("extra_booleninfo", mShowBrowser);
        Intent intent = new Intent(mContext, ShopWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * Same as the four-argument form plus a content id, which enables the share flow once details
     * arrive.
     */
    public static void launch(Context mContext, String url, String title, boolean mShowBrowser, int id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putString("extra_title", title);
        bundle.putBoolean("extra_booleninfo", mShowBrowser);
        bundle.putInt("extra_id", id);
        Intent intent = new Intent(mContext, ShopWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Copies the extras into mUrl, mTitle, mShowBrowser and id and reports whether a URL is
     * present. With no extras the fields keep their earlier values, so the result then rests on
     * any mUrl set before.
     */
    private boolean parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                mUrl = extras.getString("extra_url");
                mTitle = extras.getString("extra_title");
                mShowBrowser = extras.getBoolean("extra_booleninfo", true);
                id = extras.getInt("extra_id", 0);
            }
        }
        return !TextUtils.isEmpty(mUrl);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Without a URL the screen closes and 0 is returned in place of a layout id.
        if (!parseIntent()) {
            finish();
            return 0;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return R.layout.activity_shopweb;
    }

    @OnClick({R.id.goahead, R.id.goback})
    public void onViewClick(View view) {
        if (mWebView == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.goahead:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            case R.id.goback:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    // At the start of history the arrow falls back to the parent's back handling,
                    // skipping this class's onBackPressed.
                    super.onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The check is repeated because toIndex reruns initData.
        if (!parseIntent()) {
            finish();
        } else {
            // App-scheme URLs are handed to the system VIEW intent and this screen closes. If no
            // app handles the scheme, the screen still closes.
            if (mUrl.startsWith("taobao") || mUrl.startsWith("openapp") || mUrl.startsWith("tmall")) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(mUrl);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "no app for " + mUrl, e);
                }
                finish();
                return;
            }
            initWebView();
            // Replaces the client set by initWebView, so arrow colours and request interception
            // follow ShopWebClient.
            mWebView.setWebViewClient(new ShopWebClient());
            loginManager = LoginManager.getInstance();
            if (!TextUtils.isEmpty(mTitle)) {
                titleTv.setText(mTitle);
            }
            // The top-left button closes the screen outright; history moves only through the
            // bottom arrows or back.
            mBack.setImageResource(R.mipmap.icon_close);
            bottom.setVisibility(View.VISIBLE);

            mWebView.canGoForward();
            // Forward starts greyed out; onPageFinished recolours both arrows from the real
            // history.
            goahead.setColorFilter(Color.parseColor("#C0C0C0"));

            mBack.setOnClickListener(v1 -> {
                Tracker.onClick(v1);
                finish();
            });
            // When offline nothing is loaded, and the WebView stays empty.
            if(NetworkUtil.isConnected()){
                loadData(mUrl);
            }

            // Taps on the share button do nothing until the details reply has set shareInfo. A
            // missing share title falls back to the page title.
            if(id > 0){
                reqData();
                right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        if(shareInfo != null){
                            if(TextUtils.isEmpty(shareInfo.title)){
                                shareInfo.title = mTitle;
                            }
                            showShareDialog(shareInfo.title, shareInfo.image, shareInfo.desc, shareInfo.share_url,"");
                        }
                    }
                });
            }
        }
    }


    public void onBackPressed() {
        if (mWebView == null) {
            super.onBackPressed();
            return;
        }
        // In browser mode back closes the screen at once; otherwise it steps back through WebView
        // history and closes only when none is left.
        if (mShowBrowser) {
            super.onBackPressed();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    protected void setTitle(String title) {
        titleTv.setText(title);
    }

    private BaseContent shareInfo;
    /**
     * After the base class runs, only what 1001 with arg1 20 is handled: the share data is kept,
     * an empty share URL falls back to mUrl, and the share button is shown.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1001:
                switch (msg.arg1){
                    case 20:
                        shareInfo = (BaseContent) msg.obj;
                        if(TextUtils.isEmpty(shareInfo.share_url)){
                            shareInfo.share_url = mUrl;
                        }
                        right.setVisibility(View.VISIBLE);
                        break;
                }

                break;
        }
    }

    /**
     * Rebuilds the screen from the original extras by running initData again, but only once a page
     * has loaded; needClearHistory makes the next finished load drop earlier history so back
     * cannot return to it.
     */
    public void toIndex() {
        if (mWebView != null && loadFinish) {
            needClearHistory = true;
            initData(null);
        }
    }

    @Override
    public void showMessage(@androidx.annotation.NonNull String message) {

    }


    private class ShopWebClient extends MyWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isFirst = false;
            if (needClearHistory) {
                needClearHistory = false;
                mWebView.clearHistory();
            }
            loadFinish = true;
            // #222222 marks a direction with history and #C0C0C0 one without, for both arrows.
            if (mWebView.canGoForward()) {
                goahead.setColorFilter(Color.parseColor("#222222"));
            } else {
                goahead.setColorFilter(Color.parseColor("#C0C0C0"));
            }
            if (mWebView.canGoBack()) {
                goback.setColorFilter(Color.parseColor("#222222"));
            } else {
                goback.setColorFilter(Color.parseColor("#C0C0C0"));
            }
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Forwards to the parent's URL-string overload so both request forms share the same
            // interception.
            return super.shouldInterceptRequest(view, request.getUrl().toString());
        }

        @JavascriptInterface
        public void showPhotoView() {
            // JavaScript interface calls arrive on a background thread, so each picker launch is
            // posted to the UI thread.
            ShopWebActivity.this.runOnUiThread(() -> {
                showPhotoView(1);
            });
        }

        /**
         * 照片 最大数量
         */
        @JavascriptInterface
        public void showPhotoView(int albumSize) {
            ShopWebActivity.this.runOnUiThread(() -> {
                // 6431 is the request code the photo picker's result comes back with; the video
                // picker uses 6432.
                ChooseImageOrTakePhotoActivity.launchForResult(ShopWebActivity.this, null, 6431, albumSize);
            });
        }

        /**
         * 视频返回，视频最大数量、最大时长
         */
        @JavascriptInterface
        public void showVideoView(int singleSize, int timeNum) {
            ShopWebActivity.this.runOnUiThread(() -> {
                ChooseOrTakeVideoActivity.launchForResult(ShopWebActivity.this, 6432, singleSize, timeNum);
            });
        }

        @JavascriptInterface
        public void showVideoView() {
            // The no-argument form passes 1000 as singleSize and 15000 as timeNum.
            showVideoView(1000, 15000);
        }
    }
}
