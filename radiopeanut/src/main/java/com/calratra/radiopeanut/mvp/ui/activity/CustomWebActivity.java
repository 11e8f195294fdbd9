/*
 * Shows a web page whose URL and title come from the launch extras. It adds back, forward and
 * close controls, a share button, and optional share data fetched by content id. initView and
 * initData both parse the intent and finish the activity when no URL is given. initData then
 * builds the WebView with a client that recolours the navigation arrows after each page load. When
 * id is positive, share info is requested, and handleMessage stores the result for the share
 * button.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.CommonParam;
import com.calratra.radiopeanut.manager.LoginManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.NetworkUtil;

public class CustomWebActivity extends BaseWebActivity {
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
     * From "extra_booleninfo", defaulting to true; when true the back key leaves the activity
     * instead of stepping back in the page history.
     */
    private boolean mShowBrowser;
    private static final String TAG = "CustomWebActivity";
    private boolean loadFinish;
    /**
     * Set by toIndex and consumed by the next onPageFinished, so the history is cleared only once,
     * after the start page has reloaded.
     */
    private boolean needClearHistory;
    private LoginManager loginManager;
    private int id;
    private BaseContent shareInfo;
    /**
     * Asks the presenter for link details of the content id, with a message whose what is 100.
     */
    private void reqData() {
        CommonParam params = new CommonParam();
        params.put("cid", id);
        mPresenter.getLinkDetail(Message.obtain(this, 100), params);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so that any Context, not only an Activity, can start the page.
     */
    public static void launch(Context context, String url, String title, boolean show) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putString("extra_title", title);
        bundle.putBoolean("extra_booleninfo", show);
        Intent intent = new Intent(context, CustomWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * Also passes a content id; a positive id makes initData request share data.
     */
    public static void launch(Context context, String url, String title, boolean show, int id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putString("extra_title", title);
        bundle.putBoolean("extra_booleninfo", show);
        bundle.putInt("extra_id",id);
        Intent intent = new Intent(context, CustomWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * @return true解析成功，url不为空，false解析失败finish
     */
    private boolean parseIntent() {
        // Fields keep their earlier values when the intent or its extras are null, so the result
        // then depends only on whatever mUrl already holds.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mUrl = bundle.getString("extra_url");
                mTitle = bundle.getString("extra_title");
                mShowBrowser = bundle.getBoolean("extra_booleninfo", true);
                id = bundle.getInt("extra_id",0);
            }
        }
        return !TextUtils.isEmpty(mUrl);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {

        // On a missing URL the activity finishes and 0 is returned in place of a layout id.
        if (!parseIntent()) {
            finish();
            return 0;
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return R.layout.activity_shopweb;
    }

    @OnClick({R.id.goahead, R.id.goback})
    public void onViewClick(View v) {
        if (mWebView == null) return;
        // Back steps through page history and closes the activity once there is none; forward does
        // nothing when no forward page exists.
        switch (v.getId()) {
            case R.id.goahead:
                if (mWebView.canGoForward()) {
                    mWebView.goForward();
                }
                break;
            case R.id.goback:
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    super.onBackPressed();
                }
                break;
        }
    }


    private class ShopWebClient extends MyWebViewClient {
        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Clearing here, after the reload has finished, keeps the back key from returning to
            // pages visited before toIndex.
            if (needClearHistory) {
                needClearHistory = false;
                mWebView.clearHistory();
            }
            loadFinish = true;
            // The arrows are drawn dark (#222222) when the move is possible and grey (#C0C0C0)
            // when it is not.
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
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            String url = webResourceRequest.getUrl().toString();
            // Routes the request form to the overload taking a URL string, so both forms are
            // handled the same way.
            WebResourceResponse webResourceResponse = shouldInterceptRequest(webView, url);
            return webResourceResponse;
        }
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (!parseIntent()) {
            finish();
            return;
        }
        initWebView();
        // The custom client must replace the one set by initWebView so that onPageFinished updates
        // the arrows and clears history on demand.
        mWebView.setWebViewClient(new ShopWebClient());
        loginManager = LoginManager.getInstance();
        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
        }
        mBack.setImageResource(R.mipmap.icon_close);
        bottom.setVisibility(View.VISIBLE);
        boolean goF = mWebView.canGoForward();
        // The forward arrow starts grey because a freshly loaded page has no forward history.
        goahead.setColorFilter(Color.parseColor("#C0C0C0"));

        mBack.setOnClickListener(v->{
            Tracker.onClick(v);
            finish();
        });
        // The page is loaded only when the network is connected; otherwise the WebView stays
        // empty.
        if (NetworkUtil.isConnected()) {
            loadData(mUrl);
        }
        if (id > 0) {
            reqData();
        }
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Fetched share data is preferred, with the activity title filling an empty title.
                // Without share data, the page title stands in for the description and the launch
                // URL is shared.
                if (shareInfo != null) {
                    if (TextUtils.isEmpty(shareInfo.title)) {
                        shareInfo.title = mTitle;
                    }
                    if (TextUtils.isEmpty(shareInfo.url)) {
                        shareInfo.share_url = mUrl;
                    }
                    showShareDialog(shareInfo.title, shareInfo.image, shareInfo.desc, shareInfo.share_url, "");
                } else {
                    showShareDialog(mTitle, "", webTitle, mUrl, "");
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        if (mWebView == null) {
            super.onBackPressed();
            return;
        }
        // With mShowBrowser true, back always leaves the activity, even when the page has history.
        if (mShowBrowser) {
            super.onBackPressed();
            return;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        super.handleMessage(message);
        // Only a message with what 1001 and arg1 20 is taken as share data; its obj must be a
        // BaseContent or the cast fails.
        if (message.what == 1001) {
            switch (message.arg1) {
                case 20:
                    shareInfo = (BaseContent) message.obj;
                    right.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * 回到首页
     */
    public void toIndex() {
        // Does nothing until a page has loaded. Afterwards initData runs again, which reloads the
        // launch URL and builds a new client, and the flag set here clears the old history once
        // the new page finishes.
        if (mWebView != null && loadFinish) {
            needClearHistory = true;
            initData(null);
        }
    }

    /**
     * Left empty, so page titles reported to this hook never replace the title from the extras.
     */
    @Override
    protected void setTitle(String title) {
    }

    @Override
    public void showMessage(@NonNull String s) {

    }
}
