/*
 * Holds one login record and one cached profile in memory and mirrors both to a private
 * preferences file as JSON; every change goes through store, which rewrites both keys together.
 * getInstance builds a fresh manager and reloads from preferences whenever the application object
 * differs from the one the current instance was built with. The login record's User carries the
 * session id that isLoginValid, getUserSession and syncSessionId read, while the cached profile is
 * kept apart and is changed only by saveUserInfo or logout.
 */
package com.calratra.radiopeanut.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.calratra.radiopeanut.mvp.modle.LoginInfo;
import com.calratra.radiopeanut.mvp.modle.User;
import com.calratra.radiopeanut.mvp.ui.ydzb.login.YDZBLoginManager;

import me.jessyan.art.base.BaseApplication;

/**
 * Keeps the logged-in user of program A: the login record (LoginInfo with its User and session id)
 * and the cached profile (the User of user/Personal), both kept in the app's preferences so a
 * restart stays logged in. The login screens hand over a DefaultListener that is told how the
 * login ended.
 */
public class LoginManager {

    private static final String PREF_NAME = "login_manager";
    private static final String KEY_LOGIN = "login_info";
    private static final String KEY_USER_INFO = "user_info";

    /**
     * Volatile, so a manager published by one thread is seen fully built by the others.
     */
    private static volatile LoginManager sInstance;

    private LoginInfo mLoginInfo;
    private User mUserInfo;
    private DefaultListener mDefaultListener;
    /**
     * The application this instance was built for; getInstance compares it by identity to decide
     * whether to rebuild.
     */
    private Context mContext;

    /** Told how a login started from a gated action ended. */
    public abstract static class DefaultListener {
        public abstract void onSuccess(Context context);

        public void onFailed() {
        }
    }

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        LoginManager manager = sInstance;
        Context app = BaseApplication.getInstance();
        // a new application (a new run) reads the stored login again
        if (manager == null || manager.mContext != app) {
            synchronized (LoginManager.class) {
                manager = new LoginManager();
                manager.mContext = app;
                manager.load();
                sInstance = manager;
            }
        }
        return manager;
    }

    private SharedPreferences prefs() {
        // With a null context there are no preferences, and load and store then do nothing.
        return mContext == null ? null : mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void load() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        String login = sp.getString(KEY_LOGIN, null);
        if (!TextUtils.isEmpty(login)) {
            // fastjson fills a LoginInfo from the stored JSON; an absent or empty string leaves
            // the field null.
            mLoginInfo = JSON.parseObject(login, LoginInfo.class);
        }
        String info = sp.getString(KEY_USER_INFO, null);
        if (!TextUtils.isEmpty(info)) {
            mUserInfo = JSON.parseObject(info, User.class);
        }
    }

    private void store() {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        // Both keys are written every time, and putString with null removes the key, so a cleared
        // field is dropped from storage; apply writes in the background.
        sp.edit()
                .putString(KEY_LOGIN, mLoginInfo == null ? null : JSON.toJSONString(mLoginInfo))
                .putString(KEY_USER_INFO, mUserInfo == null ? null : JSON.toJSONString(mUserInfo))
                .apply();
    }

    /** Makes this login the current one and keeps it. */
    public void login(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
        // Copies userid into id when id is empty, so later code can read user.id whichever field
        // the server filled; a null loginInfo is stored as logged out.
        if (loginInfo != null && loginInfo.user != null && TextUtils.isEmpty(loginInfo.user.id)) {
            loginInfo.user.id = loginInfo.user.userid;
        }
        store();
    }

    /** Keeps a login record without changing anything else (after registering). */
    public void saveLoginInfo(LoginInfo loginInfo) {
        // Goes through login, so the id copy and the store happen here too.
        login(loginInfo);
    }

    /** Keeps the changed user of the current login (nickname, phone, gender…). */
    public void saveLoginInfo(User user) {
        // Without a login record, an empty LoginInfo is made to hold the user, and the session
        // then comes only from that user.
        if (mLoginInfo == null) {
            mLoginInfo = new LoginInfo();
        }
        mLoginInfo.user = user;
        store();
    }

    public LoginInfo getLoginInfo() {
        return mLoginInfo;
    }

    /** The logged-in user, or null. */
    public User getUser() {
        return mLoginInfo == null ? null : mLoginInfo.user;
    }

    public boolean isLoginValid() {
        User user = getUser();
        // Logged in means there is a user with a non-empty sessionid; a record or a user alone is
        // not enough.
        return user != null && !TextUtils.isEmpty(user.sessionid);
    }

    public String getUserSession() {
        User user = getUser();
        // Gives an empty string when there is no user; with a user it returns sessionid as stored,
        // which may be null.
        return user == null ? "" : user.sessionid;
    }

    /** The profile the user centre loaded last. */
    public User getUserInfo() {
        return mUserInfo;
    }

    public void saveUserInfo(User user) {
        mUserInfo = user;
        store();
    }

    /** Drops the login and the cached profile. */
    public void logout() {
        mLoginInfo = null;
        mUserInfo = null;
        store();
        // The local state is cleared and stored before the other login manager and the cookies are
        // cleared.
        YDZBLoginManager.getInstance().logout();
        try {
            // Passing null means no completion callback is asked for.
            CookieManager.getInstance().removeAllCookies(null);
        } catch (RuntimeException ignored) {
            // no web view support in this process
        }
    }

    /** Gives the web pages of url the session of the logged-in user as a cookie. */
    public void syncSessionId(String url) {
        // Sets nothing for an empty url or when there is no valid session.
        if (TextUtils.isEmpty(url) || !isLoginValid()) {
            return;
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String host = Uri.parse(url).getHost();
            // For a url whose host is h, the cookie is "sessionid=<session>; domain=h"; a url
            // without a host gets the cookie with no domain attribute.
            cookieManager.setCookie(url, "sessionid=" + getUserSession() + (host == null ? "" : "; domain=" + host));
            // Writes the cookie store to persistent storage now instead of waiting.
            cookieManager.flush();
        } catch (RuntimeException ignored) {
            // no web view support in this process
        }
    }

    /**
     * Holds one listener at a time; a new one replaces the old, and nothing in this class clears
     * it.
     */
    public void setDefaultListener(DefaultListener defaultListener) {
        mDefaultListener = defaultListener;
    }

    public DefaultListener getDefaultListener() {
        return mDefaultListener;
    }
}
