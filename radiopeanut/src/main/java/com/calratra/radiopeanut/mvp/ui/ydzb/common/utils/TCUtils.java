/*
 * Holds one static helper that shows a notice dialog on a given activity and closes that activity
 * when the notice is confirmed.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.common.utils;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Helpers of the live rooms.
 */
public class TCUtils {

    /** Tells the user the account signed in elsewhere; confirming closes the room. */
    public static void showKickOut(final Activity activity) {
        // A null or finishing activity gets no dialog at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Because the dialog cannot be cancelled, the button is the only way to close it, so
        // dismissing it always finishes the activity.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您的账号已在其他设备登录")
                .setCancelable(false)
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    activity.finish();
                })
                .show();
    }
}
