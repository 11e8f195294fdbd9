/*
 * Keeps a single ProgressDialog in static state shared by all screens, with a main-looper Handler
 * that runs the timeout Runnable. Every show first calls dismissDialog, which also removes a
 * pending timeout, so an old timer never closes a newer dialog. The timeout closes the dialog,
 * then clears ltt before calling the listener, so the listener is told once.
 */
package com.dravovel.xlyt.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The one wait dialog of the app ("加载中..."). showWaitDialog replaces the dialog showing; with a
 * timeout (ms, -1 for none) the dialog closes by itself and ltt, when set, hears of it.
 */
public class DialogUtils {

    /** Told when the wait dialog closed by its timeout. */
    public interface LoadingTimeOut {
        void loadTimeout();
    }

    /** Listener of the next timeout; cleared when it has been told. */
    public static LoadingTimeOut ltt;

    private static ProgressDialog dialog;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
            if (ltt != null) {
                // Clearing before the call lets the listener set a new ltt for its next dialog
                // without that new value being wiped afterwards.
                LoadingTimeOut listener = ltt;
                ltt = null;
                listener.loadTimeout();
            }
        }
    };

    public static void showWaitDialog(Context context, String message) {
        showWaitDialog(context, message, -1);
    }

    public static void showWaitDialog(Context context, String message, long timeoutMillis) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        try {
            dialog.show();
        } catch (RuntimeException e) {
            // the screen is already gone: nothing to show on
            dialog = null;
            return;
        }
        // Zero or a negative value, including -1, means no timer is set.
        if (timeoutMillis > 0) {
            handler.postDelayed(timeout, timeoutMillis);
        }
    }

    public static void dismissDialog() {
        // Removing the callback first keeps a pending timeout from firing after a manual dismiss.
        handler.removeCallbacks(timeout);
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (RuntimeException e) {
                // the window went with its screen
            }
            dialog = null;
        }
    }
}
