// Stand-in for the share/login helper's QQ share manager. QQ is not installed here: it says so,
// and a share answers the listener with an error saying QQ is not installed.
package cn.markmjw.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQManager {
    /** Error code of a share made while QQ is not installed. */
    public static final int ERROR_NOT_INSTALLED = -1;

    private static QQManager instance;

    private QQManager() {
    }

    public static synchronized QQManager getInstance(Context context) {
        if (instance == null) {
            instance = new QQManager();
        }
        return instance;
    }

    /** QQ is not installed. */
    public static boolean isInstalled(Context context) {
        return false;
    }

    public void shareToQQWithImage(Activity activity, String imagePath, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQQWithNetworkImage(Activity activity, String title, String summary, String targetUrl,
                                          String imageUrl, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzoneWithNetWorkImages(Activity activity, String title, String summary, String targetUrl,
                                              ArrayList<String> imageUrls, IUiListener listener) {
        notInstalled(listener);
    }

    private static void notInstalled(IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ is not installed", null)));
        }
    }
}
