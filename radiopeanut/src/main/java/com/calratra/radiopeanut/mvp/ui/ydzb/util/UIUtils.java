/*
 * Two helpers for picked media: one forwards to the app's Utils for a shareable URI of a file, and
 * the other turns a picked URI into a file path.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.calratra.radiopeanut.util.Utils;

import java.io.File;

/**
 * File and URI helpers of the live start screen.
 */
public class UIUtils {

    /** A URI other apps may read the file through (the app's file provider). */
    public static Uri getUriFromFile(Context context, File file) {
        return Utils.getUriFromFile(context, file);
    }

    /** The file path behind a picked URI, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file URI already carries the path.
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // For a content URI, the provider is asked for the DATA column of the first row.
            String[] projection = {MediaStore.MediaColumns.DATA};
            // Try-with-resources closes the cursor on every path, including the early return.
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // A provider without the DATA column gives -1 here, and the method falls
                    // through to null.
                    if (column >= 0) {
                        return cursor.getString(column);
                    }
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        // Other schemes, such as http, give null.
        return null;
    }
}
