// Stand-in for the old Weibo SDK's single sign-on. Weibo is not installed here: authorizing
// answers "cancelled", and no activity result is Weibo's.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onCancel);
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
