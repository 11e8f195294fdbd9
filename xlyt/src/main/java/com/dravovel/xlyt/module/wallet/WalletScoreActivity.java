/*
 * Shows the user's score page in a web view loaded from the server for the current user id. A
 * question icon in the header opens the rule screen, and the page can call back into the app to
 * open the score record list. ButterKnife.bind must run after setContentView and before initView,
 * since initView uses the bound webView.
 */
package com.dravovel.xlyt.module.wallet;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.util.YLog;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.view.CommonWebView;

/**
 * 我的积分
 */
public class WalletScoreActivity extends AppActivity implements View.OnClickListener {
    @Bind(R.id.webView)
    CommonWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_score_main);
        ButterKnife.bind(this);
        initView();
    }

    private void initView(){
        initHeader("我的"+ Constants.scoreName);
        rightImg.setVisibility(View.VISIBLE);
        rightImg.setImageResource(R.drawable.icon_question);
        rightImg.setOnClickListener(this);
        // Page scripts reach JsInteration under the name "control", so calling
        // control.gotoIntegral() in the page opens the record screen.
        webView.addJavascriptInterface(new JsInteration(), "control");
        webView.loadUrl(HttpClentLinkNet.BaseAddr+"/appUser/integral?providerCode=13010&userId="+ UserInfo.getUser().getId());
        YLog.i("url==="+webView.getUrl());
    }

    @Override
    public void onClick(View view) {
        if(view == rightImg){
            startActivity(WalletScoreRuleActivity.class);
        }
    }

    // js通信接口
    private class JsInteration {
        @JavascriptInterface
        public void gotoIntegral() {
            startActivity(WalletScoreRecordActivity.class);
        }
    }
}
