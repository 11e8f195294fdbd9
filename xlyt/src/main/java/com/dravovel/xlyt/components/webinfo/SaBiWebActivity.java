/*
 * Shows a titled page in the simple-web layout. The header's back image closes it at once, while
 * the back key first steps back through the web view's history.
 */
package com.dravovel.xlyt.components.webinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
        ((TextView) findViewById(R.id.title_txt)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initWebView();
        // Set before loadUrl so the first page already goes through this client.
        webView.setWebViewClient(new CommonWebViewClient());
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
