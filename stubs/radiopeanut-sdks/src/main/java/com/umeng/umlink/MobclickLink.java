// Stand-in for UMLink (Umeng deep links). Without Umeng's link service the link is read as it
// is: its path and query parameters go to onLink; no link is an error.
package com.umeng.umlink;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class MobclickLink {
    public static void handleUMLinkURI(Context context, Uri uri, UMLinkListener listener) {
        if (listener == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (uri == null || uri.isOpaque()) {
            main.post(() -> listener.onError("no link"));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        String path = uri.getPath();
        main.post(() -> listener.onLink(path, params));
    }
}
