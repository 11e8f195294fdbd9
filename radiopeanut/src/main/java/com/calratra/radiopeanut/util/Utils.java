/*
 * Gathers standalone Android and string helpers that share no state; each method can be called
 * from anywhere.
 */
package com.calratra.radiopeanut.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;

public class Utils {

    /** The activity a view's context belongs to, unwrapping context wrappers; null when there is none. */
    public static Activity findActivity(Context context) {
        // An Application is a ContextWrapper but not an Activity. Unwrapping it reaches a base
        // context that is not a wrapper, which ends the loop and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** A content uri other apps may read (camera, cropper, installer) through the app's file provider. */
    public static Uri getUriFromFile(Context context, File file) {
        // The authority must match the provider declared in the manifest, and FileProvider throws
        // IllegalArgumentException for a file outside its configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable finishes before this method returns; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /** Compares dotted versions part by part as numbers: "1.10" is newer than "1.9". */
    public static int compareVersion(String version1, String version2) {
        String[] a = version1 == null ? new String[0] : version1.split("\\.");
        String[] b = version2 == null ? new String[0] : version2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing parts count as 0, so "1.2" equals "1.2.0" and is older than "1.2.1". A
            // non-numeric part also counts as 0, through parse.
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
