// Stand-in for JVerification (carrier one-tap login). One-tap login is not available here: the
// check says so, pre-login, login and token requests answer with NOT_AVAILABLE, and no
// authorization page is ever opened.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {
    /** Result code of every request: one-tap login is not available. */
    public static final int NOT_AVAILABLE = -1;
    private static final String NOT_AVAILABLE_MSG = "one-tap login is not available";

    private static JVerifyUIConfig uiConfig;

    /**
     * This stub always answers false, whatever the device; the real SDK checks the network and SIM
     * first.
     */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeoutMs, PreLoginListener listener) {
        if (listener != null) {
            post(() -> listener.onResult(NOT_AVAILABLE, NOT_AVAILABLE_MSG, null));
        }
    }

    /**
     * The settings are ignored and no page opens; the real SDK shows its authorization page and
     * returns the carrier token.
     */
    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (listener != null) {
            post(() -> listener.onResult(NOT_AVAILABLE, NOT_AVAILABLE_MSG, null, null));
        }
    }

    public static void getToken(Context context, int timeoutMs, VerifyListener listener) {
        if (listener != null) {
            post(() -> listener.onResult(NOT_AVAILABLE, NOT_AVAILABLE_MSG, null, null));
        }
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
        uiConfig = config;
    }

    /** No pre-login result is ever cached. */
    public static void clearPreLoginCache() {
    }

    /** No authorization page is open: answers NOT_AVAILABLE. */
    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            post(() -> callback.onResult(NOT_AVAILABLE, "no authorization page is open"));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
