// Stand-in for the share/login helper's platform keys. No platform app is registered here, so the
// Weibo key, callback and scope are unset.
package cn.markmjw.platform;

public class PlatformConfig {
    private static final PlatformConfig INSTANCE = new PlatformConfig();

    private String weiboKey;
    private String weiboCallback;
    private String weiboScope;

    public static PlatformConfig getInstance() {
        return INSTANCE;
    }

    public String getWeiboKey() {
        return weiboKey;
    }

    public String getWeiboCallback() {
        return weiboCallback;
    }

    public String getWeiboScope() {
        return weiboScope;
    }
}
