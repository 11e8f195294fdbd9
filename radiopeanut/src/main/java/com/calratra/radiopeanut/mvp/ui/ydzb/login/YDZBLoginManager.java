/*
 * Keeps one process-wide login state for the live service: the user info, the three tokens, and
 * whether the last login through TCUserMgr succeeded. A call to login() answers at once when that
 * state is still valid. Otherwise it parks the caller's listener, fetches user info through an
 * auto-login request if none is set, then logs in with TCUserMgr. Results go to the parked
 * listener on the main looper and are also broadcast on the event bus; logout() clears the state
 * so the next login() starts over.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.calratra.radiopeanut.base.ResponseBase;
import com.calratra.radiopeanut.mvp.ui.ydzb.api.YDZBPresenter;
import com.calratra.radiopeanut.mvp.ui.ydzb.common.net.TCHTTPMgr;
import com.calratra.radiopeanut.mvp.ui.ydzb.data.UserInfo;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.integration.EventBusManager;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.json.JSONObject;

public class YDZBLoginManager {
    /**
     * Created lazily by the first getInstance() call; the constructor is also public, so other
     * instances can exist beside it.
     */
    private static YDZBLoginManager sInstance;
    /**
     * True from the start of the TCUserMgr login until either of its callbacks runs, so a repeated
     * login() only parks its listener instead of sending a second request.
     */
    private boolean mIsLogining = false;
    public interface OnLoginListener {
        void onSuccess();
        void onFailed();
    }

    /**
     * Holds just one waiting listener: a later non-null listener replaces an earlier one, which is
     * then never called. It is cleared whenever it is answered.
     */
    private OnLoginListener mListener = null;

    public static YDZBLoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new YDZBLoginManager();
        }
        return sInstance;
    }

    /**
     * Written in the HTTP callbacks and read by isLoginValid() from callers, hence volatile.
     */
    private volatile boolean mIsLoginSuccess = false;

    /**
     * Bound to the main looper, so listener calls and event bus posts made from the callbacks run
     * on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Supplies the identifier, password, nickname and image used by login(); while null, login()
     * fetches it through getLoginInfo() first.
     */
    public UserInfo userInfo;

    public YDZBLoginManager() {

    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Does nothing while no user info is set.
     */
    public void setNickName(String nickname) {
        if (userInfo != null) {
            userInfo.nickname = nickname;
        }
    }

    /**
     * All three must hold: the flag set by a successful callback, a user known to TCUserMgr, and a
     * non-empty token. After logout() the flag is false and the token is "", so this returns
     * false.
     */
    public boolean isLoginValid() {
        return mIsLoginSuccess && TCUserMgr.getInstance().hasUser() && !TextUtils.isEmpty(tencentServerToken);
    }

    /**
     * When the state is valid, both the caller's listener and any parked one are answered
     * synchronously on the calling thread. Otherwise the order is: park the listener, stop if a
     * login is running, fetch user info if missing, else start the TCUserMgr login.
     */
    public void login(final OnLoginListener listener) {
        boolean islog = isLoginValid();
        Log.e("tag", "------------islogin " + islog + " " + mIsLogining+" "+(userInfo != null ? userInfo.identifier : null));
        if (isLoginValid()) {
            if (listener != null) {
                listener.onSuccess();
            }
            if (mListener != null) {
                mListener.onSuccess();
                mListener = null;
            }
            return;
        }
        // A null listener leaves any already parked listener in place.
        if (listener != null) {
            mListener = listener;
        }
        if (mIsLogining) {
            return;
        }
        if (userInfo==null) {
            getLoginInfo();
            return;
        }
        mIsLogining = true;
         TCUserMgr tcUserMgr = TCUserMgr.getInstance();
        // Name and avatar are handed to TCUserMgr before the login request is sent.
        tcUserMgr.setNameAndAvatar(userInfo.nickname, userInfo.image);
        tcUserMgr.login(userInfo.identifier, userInfo.pwd, new TCHTTPMgr.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                mIsLogining = false;
                mIsLoginSuccess = true;
                // optString gives "" when the key is absent, and isLoginValid() then stays false
                // even though the flag is set.
                tencentServerToken = data.optString("token");
                Log.d("SplanActivity", "login success");

                // After login, the nickname and avatar held by TCUserMgr are updated only where
                // they differ from userInfo.
                if (!TCUserMgr.getInstance().getNickname().equals( userInfo.nickname)) {
                    TCUserMgr.getInstance().setNickName(userInfo.nickname, null);
                }
                if (!TCUserMgr.getInstance().getAvatar().equals( userInfo.image)) {
                    TCUserMgr.getInstance().setAvatar(userInfo.image, null);
                }
                if (mListener != null) {
                    // The result is delivered on the main looper whatever thread the HTTP callback
                    // runs on; the listener is taken off at once, so it fires at most once even when a
                    // later login() call answers the waiting listener before this post runs.
                    OnLoginListener waiting = mListener;
                    mListener = null;
                    mHandler.post(waiting::onSuccess);
                }
                // a screen that waits for the live service's login (tag "52") goes on from here
                mHandler.post(() -> EventBusManager.getInstance().post("login", "52"));
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                mIsLogining = false;
                mIsLoginSuccess = false;
                Log.d("SplanActivity", "login failed,code=" + errCode + ",msg=" + errMsg);
                if (mListener != null) {
                    OnLoginListener waiting = mListener;
                    mListener = null;
                    mHandler.post(waiting::onFailed);
                }
                mHandler.post(() -> EventBusManager.getInstance().post("failed", "52"));
            }
        });
    }
    /**
     * These tokens are set by outside code through the setters below; logout() sets them to "".
     */
    public String appServerToken;
    public String userId;
    public String tencentServerToken;
    public String getAppServerToken() {
        return appServerToken;
    }

    public void setAppServerToken(String appServerToken) {
        this.appServerToken = appServerToken;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getTencentServerToken() {
        return tencentServerToken;
    }

    public void setTencentServerToken(String tencentServerToken) {
        this.tencentServerToken = tencentServerToken;
    }

    /**
     * Resets to empty strings rather than null; with userInfo null, the next login() goes through
     * getLoginInfo() again.
     */
    public void logout() {
        TCUserMgr.getInstance().logout();
        appServerToken = "";
        userId = "";
        tencentServerToken = "";
        mIsLoginSuccess = false;
        userInfo = null;
    }

    /**
     * Builds a presenter from the application's component and passes a message whose view receives
     * the auto-login result. On success the returned data becomes userInfo and login(null) runs,
     * so the parked listener is answered by the TCUserMgr callback. On any failure the parked
     * listener gets onFailed on the main looper.
     */
    private void getLoginInfo() {
        new YDZBPresenter(ArtUtils.obtainAppComponentFromContext(BaseApplication.getInstance())).autoLogin(Message.obtain(new IView() {
            @Override
            public void handleMessage(Message message) {
                // 1001: result of the auto-login request
                if (1001 == message.what) {
                    ResponseBase responseBase = (ResponseBase) message.obj;
                    // Only error_code 0 is taken as success; the data is then cast to UserInfo.
                    if (responseBase.error_code == 0) {
                        login(null);
                        UserInfo info = (UserInfo) responseBase.data;
                        YDZBLoginManager.getInstance().setUserInfo(info);
                        YDZBLoginManager.getInstance().login(null);
                    } else {
                        mHandler.post(() -> {
                            if (mListener != null) {
                                mListener.onFailed();
                                mListener = null;
                            }
                        });
                    }
                } else {
                    // Any other message code is treated as a failed auto-login.
                    mHandler.post(() -> {
                        if (mListener != null) {
                            mListener.onFailed();
                            mListener = null;
                        }
                    });
                }
            }

            // Bound to a lifecycle that always reports RESUMED, so the request is never disposed
            @Override
            public <T> AutoDisposeConverter<T> bindAutoDispose() {
                return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(new LifecycleOwner() {
                    @Override
                    public Lifecycle getLifecycle() {
                        return new Lifecycle() {
                            @Override
                            public Lifecycle.State getCurrentState() {
                                return Lifecycle.State.RESUMED;
                            }

                            @Override
                            public void addObserver(LifecycleObserver observer) {
                            }

                            @Override
                            public void removeObserver(LifecycleObserver observer) {
                            }
                        };
                    }
                }, Lifecycle.Event.ON_DESTROY));
            }

            @Override
            public void showMessage(String message) {

            }

            @Override
            public void stateError() {

            }
        }));
    }
}
