// Part of the share/login helper stand-in: hands a status to a login listener on the main thread,
// as the platform SDKs answer asynchronously.
package cn.markmjw.platform.login;

import android.os.Handler;
import android.os.Looper;

public final class LoginAnswer {
    private LoginAnswer() {
    }

    public static void post(ILoginListener listener, int status) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.loginStatus(status, null));
        }
    }
}
