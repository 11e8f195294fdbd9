// Stand-in for Umeng QuickTracking's MobclickAgent (com.quick.qt.analytics): only its PageMode is used.
package com.quick.qt.analytics;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public enum PageMode {
        AUTO,
        MANUAL,
        LEGACY_AUTO,
        LEGACY_MANUAL
    }
}
