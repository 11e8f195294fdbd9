/*
 * Keeps at most one toast-style dialog open and closes it after a fixed delay, through a lazily
 * created singleton. show() cancels any pending close and dismisses the current dialog before it
 * builds a new one. It then reschedules the same close runnable on the main looper, so calls in
 * quick succession leave only the newest dialog, open for the full period.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calratra.radiopeanut.mvp.ui.tcvideo.dialog.CustomToastDialog;

/**
 * CustomToast管理类 避免多次show()后toast不关闭
 */
public class CustomToastManager {

    /**
     * Delay before the automatic close, in milliseconds: 3000 ms is 3 seconds, counted from the
     * latest show().
     */
    private static final int SHOW_LENGTH = 3000;


    private Handler            mHandler       = new Handler(Looper.getMainLooper());
    private Runnable           mDismissRunable = this::dismiss;

    private static CustomToastManager sInstance;

    private CustomToastDialog sToast;

    private CustomToastManager() {
    }

    public static CustomToastManager getInstance() {
        if (sInstance == null) {
            sInstance = new CustomToastManager();
        }
        return sInstance;
    }


    public void show(Context context,String text) {
        // Removing the earlier close first stops an old timer from cutting the new dialog short.
        mHandler.removeCallbacks(mDismissRunable);
        dismiss();
        sToast = new CustomToastDialog(context);
        sToast.setCancelable(false);
        sToast.setText(text);
        sToast.show();
        //延迟关闭
        mHandler.postDelayed(mDismissRunable, SHOW_LENGTH);
    }



    private void dismiss() {
        if (sToast != null) {
            sToast.dismiss();
            sToast = null;
        }
    }
}
