// Stand-in for the share/login helper's Weibo share manager. Weibo is not installed here: nothing
// is sent.
package cn.markmjw.platform;

import android.app.Activity;
import android.content.Context;

public class WeiboManager {
    private static WeiboManager instance;

    private WeiboManager() {
    }

    public static synchronized WeiboManager getInstance(Context context) {
        if (instance == null) {
            instance = new WeiboManager();
        }
        return instance;
    }

    /** Weibo is not installed: nothing is sent. */
    public boolean sendMessage(Activity activity, ShareModel model) {
        return false;
    }
}
