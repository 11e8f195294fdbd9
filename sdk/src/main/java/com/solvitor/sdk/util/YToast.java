/*
 * Shows short or long toasts from either a string or a string resource id, and does nothing when
 * the context is null.
 */
package com.solvitor.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class YToast {

    public static final String TAG = "YToast";

    public static void shortToast(Context context, String str) {
        // The application context is passed, so the toast holds no reference to an Activity that
        // may already be destroyed.
        if (context != null) Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    public static void shortToast(Context context, int res) {
        if (context != null) Toast.makeText(context.getApplicationContext(), res, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context context, String str) {
        if (context != null) Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_LONG).show();
    }

    public static void longToast(Context context, int res) {
        if (context != null) Toast.makeText(context.getApplicationContext(), res, Toast.LENGTH_LONG).show();
    }
}
