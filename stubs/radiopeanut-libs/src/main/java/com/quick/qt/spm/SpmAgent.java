// Stand-in for Umeng QuickTracking's SpmAgent (com.quick.qt.spm): page-path tracking on web views, a no-op here.
package com.quick.qt.spm;

public final class SpmAgent {
    private SpmAgent() {
    }

    public static void attachX5(Object webView) {
    }

    public static void detach() {
    }
}
