// Stand-in for the share/login helper's WeChat login. WeChat is not installed here: a login
// answers "not installed". A WeChat auth response handed in later answers "cancelled" when the
// user cancelled, and an error otherwise (the code cannot be exchanged for a token here).
package cn.markmjw.platform.login.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

import cn.markmjw.platform.login.ILoginListener;
import cn.markmjw.platform.login.LoginAnswer;

public class WechatLoginHandler {
    private boolean requestUserInfo = true;
    private ILoginListener listener;

    public WechatLoginHandler(Context context) {
    }

    public void setRequestUserInfo(boolean requestUserInfo) {
        this.requestUserInfo = requestUserInfo;
    }

    public void login(ILoginListener listener) {
        this.listener = listener;
        LoginAnswer.post(listener, ILoginListener.STATUS_NOT_INSTALLED);
    }

    public void handleResponse(BaseResp resp) {
        if (resp == null) {
            return;
        }
        LoginAnswer.post(listener, resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL
                ? ILoginListener.STATUS_CANCELLED : ILoginListener.STATUS_ERROR);
    }
}
