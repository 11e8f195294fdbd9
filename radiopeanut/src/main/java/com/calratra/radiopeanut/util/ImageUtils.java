/*
 * Turns a laid-out view into a bitmap and writes bitmaps to files; FileUtil.saveImage writes
 * through saveBitmap2file. The temp variant only forwards its arguments, so both methods write the
 * same file in the same way.
 */
package com.calratra.radiopeanut.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /** Draws the view, at its laid-out size, into a new bitmap; null when it has no size yet. */
    public static Bitmap getViewBitmap(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 1920 view needs about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap to path; the path, or null when it could not be written. */
    public static String saveBitmap2file(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format, String fileName) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A false result from compress is also reported as null.
            return bitmap.compress(format, quality, out) ? file.getPath() : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Same as saveBitmap2file, for a file that is only handed on (shared) and not kept. */
    public static String saveBitmap2fileTemp(Bitmap bitmap, String path, int quality, Bitmap.CompressFormat format, String fileName) {
        return saveBitmap2file(bitmap, path, quality, format, fileName);
    }
}
