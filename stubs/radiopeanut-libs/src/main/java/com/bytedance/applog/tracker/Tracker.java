// Stand-in for the Bytedance AppLog auto-tracking hooks (com.bytedance.applog.tracker.Tracker), written from program A's
// callers. The hooks record nothing; loadUrl/loadData do what the call they replace did: load the page into the web view.
package com.bytedance.applog.tracker;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import java.lang.reflect.Method;
import java.util.Map;

public final class Tracker {
    private Tracker() {
    }

    /**
     * These hooks record nothing here, while the real Tracker turns these UI callbacks into
     * auto-tracked events.
     */
    public static void onClick(View view) {
    }

    public static void onClick(DialogInterface dialog, int which) {
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(CompoundButton button, boolean isChecked) {
    }

    public static void onStopTrackingTouch(SeekBar seekBar) {
    }

    public static void onProgressChanged(Object chromeClient, Object webView, int progress) {
    }

    public static void onResume(Object fragment) {
    }

    public static void onPause(Object fragment) {
    }

    public static void onHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }

    public static void loadUrl(Object webView, String url) {
        call(webView, "loadUrl", new Class<?>[]{String.class}, url);
    }

    public static void loadUrl(Object webView, String url, Map<String, String> headers) {
        call(webView, "loadUrl", new Class<?>[]{String.class, Map.class}, url, headers);
    }

    public static void loadData(Object webView, String data, String mimeType, String encoding) {
        call(webView, "loadData", new Class<?>[]{String.class, String.class, String.class}, data, mimeType, encoding);
    }

    /** The web view may be the platform's or another web view class with the same methods. */
    private static void call(Object target, String name, Class<?>[] types, Object... args) {
        if (target == null) return;
        try {
            Method m = target.getClass().getMethod(name, types);
            m.invoke(target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(target.getClass() + " has no " + name, e);
        }
    }
}
