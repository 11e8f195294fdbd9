/*
 * Configures the page's web view and routes its chrome events. Progress and full-screen video go
 * to hooks that do nothing unless a subclass overrides them, and a file input starts the system
 * picker. The page's file callback is kept from the chooser request until onActivityResult hands
 * it the picked files. A subclass calls initWebView or setWebView after setContentView; webView is
 * null until then.
 */
package com.dravovel.xlyt.components.webinfo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import android.support.v4.app.FragmentActivity;

import com.dravovel.xlyt.R;

/**
 * Base of the web pages: sets up the page's web view (the view getWebViewId() names, or the one a page hands to
 * setWebView) and hands a page's file input to the system picker, its progress and full-screen video to the
 * subclass. The pages keep their own header.
 */
public class FilePickWebActivity extends FragmentActivity {

    protected static final int REQUEST_FILE_PICK = 0x1F11;

    protected WebView webView;

    /**
     * At most one chooser callback is pending, and the web view expects each one to get exactly
     * one value.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /** The id of the page's web view in its layout. */
    int getWebViewId() {
        return R.id.web_view;
    }

    /**
     * Looks the view up in the content view, so setContentView must come first; if the id is
     * absent, setWebView fails on the null view.
     */
    protected void initWebView() {
        setWebView((WebView) findViewById(getWebViewId()));
    }

    protected void setWebView(WebView view) {
        webView = view;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // A chooser still waiting is answered with null, as cancelled, before the new one
                // takes its place.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                try {
                    startActivityForResult(params.createIntent(), REQUEST_FILE_PICK);
                } catch (ActivityNotFoundException e) {
                    // No app can pick files: the callback is dropped unused, and false tells the
                    // web view the chooser was not opened.
                    filePathCallback = null;
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Empty hooks, so by default a page shows no progress and no full-screen video.
     */
    protected void progressChanged(WebView view, int newProgress) {
    }

    protected void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    }

    protected void hideCustomView() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no pending callback is ignored, for example when the picker failed to
        // start.
        if (requestCode == REQUEST_FILE_PICK && filePathCallback != null) {
            // parseResult gives null on cancel, which the page reads as no file chosen; clearing
            // the callback afterwards keeps it to a single answer.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
}
