/*
 * Opens a web page taken from the launch intent and wraps it with back, forward and close
 * controls. launch writes the URL, the title and the back-behaviour flag as extras. initView reads
 * them and closes the screen when there is no URL. initData then sets up the web view, its client
 * and the cart badge, and loads the page if the network is connected. After every page load, the
 * client recolours the forward and back buttons to show whether the web view has history in that
 * direction.
 */
package com.calratra.radiopeanut.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calratra.radiopeanut.R;
import com.tencent.smtt.sdk.WebView;

import me.jessyan.art.utils.NetworkUtil;

/**
 * The points mall pages (mall, orders, invitations): a web page with forward and back buttons
 * and the shopping cart badge the page updates through its script bridge.
 */
public class DuibaWebActivity extends BaseWebActivity {
    @BindView(R.id.iv_back)
    ImageView mBack;
    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.shopCarLayout)
    View shopCarLayout;
    @BindView(R.id.tv_shop_num)
    TextView mShopCarNum;
    @BindView(R.id.news_reporter)
    TextView titleTv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.tv_right)
    ImageView rigthImg;
    @BindView(R.id.goahead)
    ImageView goahead;
    @BindView(R.id.goback)
    ImageView goback;

    /** When true, back closes the page even if the web page has history. */
    private boolean mShowBrowser;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application.
     */
    public static void launch(Context mContext, String url, String title, boolean mShowBrowser) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putString("extra_title", title);
        bundle.putBoolean("extra_booleninfo", mShowBrowser);
        Intent intent = new Intent(mContext, DuibaWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    private boolean parseIntent() {
        // With no extras, mUrl keeps whatever value it already had. mShowBrowser defaults to true
        // when its key is absent, so back then closes the page.
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            mUrl = extras.getString("extra_url");
            mTitle = extras.getString("extra_title");
            mShowBrowser = extras.getBoolean("extra_booleninfo", true);
        }
        return !TextUtils.isEmpty(mUrl);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Without a URL the screen finishes, and 0 is returned in place of a layout.
        if (!parseIntent()) {
            finish();
            return 0;
        }
        return R.layout.activity_duiba_web;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initWebView();
        mWebView.setWebViewClient(new DuibaWebClient());
        // Gives the badge view to the base class, which can update it. The badge starts hidden.
        setmShopCarNum(mShopCarNum);
        mShopCarNum.setVisibility(View.GONE);
        rigthImg.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mTitle)) {
            titleTv.setText(mTitle);
        }
        // Forward starts greyed out because a freshly opened page has no forward history.
        goahead.setColorFilter(Color.parseColor("#C0C0C0"));
        mBack.setOnClickListener(v -> finish());
        // When offline, nothing is loaded and the page stays blank.
        if (NetworkUtil.isConnected()) {
            loadData(mUrl);
        }
    }

    @OnClick({R.id.goahead, R.id.goback})
    public void onViewClick(View view) {
        if (mWebView == null) {
            return;
        }
        // Forward does nothing when there is no forward history.
        if (view.getId() == R.id.goahead) {
            if (mWebView.canGoForward()) {
                mWebView.goForward();
            }
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // Calls the base class's onBackPressed directly, skipping this class's override, so
            // this button ignores mShowBrowser.
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // When mShowBrowser is false, back first walks the web history and leaves the screen only
        // at its first page.
        if (mWebView != null && !mShowBrowser && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    protected void setTitle(String title) {
        titleTv.setText(title);
    }

    private class DuibaWebClient extends MyWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Dark means the direction is available, grey means it is not, checked after each
            // finished load.
            goahead.setColorFilter(Color.parseColor(mWebView.canGoForward() ? "#222222" : "#C0C0C0"));
            goback.setColorFilter(Color.parseColor(mWebView.canGoBack() ? "#222222" : "#C0C0C0"));
        }
    }
}
