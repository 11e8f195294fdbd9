// Stand-in for the share/login helper's Weibo login. Weibo is not installed here: a login answers
// "not installed" and no auth result ever comes back.
package cn.markmjw.platform.login.weibo;

import android.app.Activity;
import android.content.Intent;

import cn.markmjw.platform.login.ILoginListener;
import cn.markmjw.platform.login.LoginAnswer;

public class WeiboLoginHandler {
    private boolean requestUserInfo = true;

    public void setRequestUserInfo(boolean requestUserInfo) {
        this.requestUserInfo = requestUserInfo;
    }

    public void login(Activity activity, ILoginListener listener) {
        LoginAnswer.post(listener, ILoginListener.STATUS_NOT_INSTALLED);
    }

    /** No Weibo screen was opened, so no result belongs to this handler. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
