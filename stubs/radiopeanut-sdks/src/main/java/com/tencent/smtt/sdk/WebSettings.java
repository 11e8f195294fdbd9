// Stand-in for X5's web settings: a thin wrapper over the platform's android.webkit.WebSettings.
// Settings the platform no longer has (app cache, plugins) are only kept.
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS }

    public enum PluginState { ON, ON_DEMAND, OFF }

    private final android.webkit.WebSettings settings;
    private boolean appCacheEnabled;
    private PluginState pluginState = PluginState.OFF;

    WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean enabled) {
        settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    public void setDatabaseEnabled(boolean enabled) {
        settings.setDatabaseEnabled(enabled);
    }

    public void setGeolocationEnabled(boolean enabled) {
        settings.setGeolocationEnabled(enabled);
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void setAppCacheEnabled(boolean enabled) {
        appCacheEnabled = enabled;
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        settings.setUserAgentString(ua);
    }

    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        try {
            settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
        } catch (IllegalArgumentException e) {
            settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    public void setPluginState(PluginState state) {
        pluginState = state;
    }

    public void setTextZoom(int textZoom) {
        settings.setTextZoom(textZoom);
    }

    public void setSupportZoom(boolean support) {
        settings.setSupportZoom(support);
    }

    public void setBlockNetworkImage(boolean block) {
        settings.setBlockNetworkImage(block);
    }

    public void setAllowFileAccess(boolean allow) {
        settings.setAllowFileAccess(allow);
    }

    public void setAllowFileAccessFromFileURLs(boolean allow) {
        settings.setAllowFileAccessFromFileURLs(allow);
    }

    public void setAllowUniversalAccessFromFileURLs(boolean allow) {
        settings.setAllowUniversalAccessFromFileURLs(allow);
    }
}
