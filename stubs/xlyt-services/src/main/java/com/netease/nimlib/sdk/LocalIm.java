// Part of the NetEase IM stand-in (not in the original SDK): the in-process IM's login state, and the futures that
// answer its requests on the main thread, as the SDK does.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class LocalIm {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_WRONG_PASSWORD = 302;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_NOT_LOGGED_IN = 1000;

    private static String account;

    static final AuthService AUTH = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            // Any non-empty account and token are accepted here; NetEase's servers check the token
            // against the account and answer 302 when they do not match.
            if (info == null || !validLogin(info)) {
                return failed(CODE_WRONG_PASSWORD);
            }
            setAccount(info.getAccount());
            return succeeded(info);
        }
    };

    private LocalIm() {
    }

    static boolean validLogin(LoginInfo info) {
        return !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
    }

    static synchronized void setAccount(String value) {
        account = value;
    }

    /** The account logged in now, or null. */
    public static synchronized String account() {
        return account;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static <T> AbortableFuture<T> succeeded(T value) {
        return new Result<>(value, 0, null);
    }

    public static <T> AbortableFuture<T> failed(int code) {
        return new Result<>(null, code, null);
    }

    public static <T> AbortableFuture<T> thrown(Throwable e) {
        return new Result<>(null, 0, e);
    }

    /** A request whose outcome is known; the callback gets it on the main thread unless aborted first. */
    private static final class Result<T> implements AbortableFuture<T> {
        private final T value;
        private final int code;
        private final Throwable error;
        private boolean aborted;

        Result(T value, int code, Throwable error) {
            this.value = value;
            this.code = code;
            this.error = error;
        }

        @Override
        public synchronized boolean abort() {
            aborted = true;
            return true;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    synchronized (Result.this) {
                        if (aborted) {
                            return;
                        }
                    }
                    if (error != null) {
                        callback.onException(error);
                    } else if (code != 0) {
                        callback.onFailed(code);
                    } else {
                        callback.onSuccess(value);
                    }
                }
            });
        }
    }
}
