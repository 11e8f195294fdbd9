package com.dravovel.xlyt.components.webinfo;

import android.os.Bundle;

import com.dravovel.xlyt.R;
import com.dravovel.xlyt.view.CommonWebViewClient;

/**
 * A partner's page opened from the start screen, a banner or a classification card: its title and address
 * (extras title, url).
 */
public class SaBiWebActivity extends FilePickWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);
        initHeader(getIntent().getStringExtra("title"));
        initWebView();
        webView.setWebViewClient(new CommonWebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
