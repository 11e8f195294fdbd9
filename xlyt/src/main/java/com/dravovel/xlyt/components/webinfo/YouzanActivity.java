/*
 * Shows the mall address in the simple-web layout, titled from the htmltitle extra, with the back
 * key stepping through web history before closing.
 */
package com.dravovel.xlyt.components.webinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.text.TextUtils;

import com.dravovel.xlyt.R;

/**
 * The mall page: the shop's address in the web view, with the app's name added to the user agent as the shop
 * expects (extra user_name). The mall's own SDK is not needed to show it.
 */
public class YouzanActivity extends FilePickWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);
        ((TextView) findViewById(R.id.title_txt)).setText(getIntent().getStringExtra("htmltitle"));
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initWebView();
        String ua = getIntent().getStringExtra("user_name");
        // A missing or empty extra keeps the default agent.
        if (!TextUtils.isEmpty(ua)) {
            // Set before loadUrl so the first request already carries it; agent "A" with extra "B"
            // becomes "A B".
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + ua);
        }
        webView.setWebViewClient(new com.dravovel.xlyt.view.CommonWebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        // Back pops one web history entry; only at the first page does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
