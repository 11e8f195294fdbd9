/*
 * Lists share targets, each with a lowercase type string. get maps a string back to its constant.
 */
package com.calratra.radiopeanut.app;

public enum  Platform {
    WEIBO("weibo"),
    WECHAT("wechat"),
    WECHAT_TIMELINE("wechat_timeline"),
    QQ("qq"),
    QZONE("qzone"),
    OTHER("other"),
    ;
    public final String type;

    Platform(String type) {
        this.type = type;
    }

    /**
     * Scans the constants in order and needs an exact, case-sensitive match. For "WeChat", an
     * unknown string or null, it returns null, not OTHER.
     */
    public static Platform get(String type) {
        Platform[] platforms = values();
        int length = platforms.length;

        for(int i = 0; i < length; ++i) {
            Platform platform = platforms[i];
            if(platform.type.equals(type)) {
                return platform;
            }
        }

        return null;
    }

}
