/*
 * The client decides link by link: web addresses stay inside the view, and anything else is
 * offered to other apps.
 */
package com.dravovel.xlyt.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of a page in the same web view (http/https); other schemes are left to the
 * system.
 */
public class CommonWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // Loading the address here and returning true keeps the page in this view.
            view.loadUrl(url);
            return true;
        }
        try {
            // An ACTION_VIEW intent hands schemes such as tel: or mailto: to an app that handles
            // them.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        } catch (ActivityNotFoundException e) {
            // When no app handles the scheme, false lets the WebView try the address itself.
            return false;
        }
    }
}
