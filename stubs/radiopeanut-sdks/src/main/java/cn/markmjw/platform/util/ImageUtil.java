// Stand-in for the share/login helper's image helper: drawable to bitmap, saving a bitmap to the
// pictures folder, turning a photo upright by its EXIF orientation, and compressing a photo.
package cn.markmjw.platform.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtil {
    /** Longest side of a compressed photo. */
    private static final int COMPRESS_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Saves the bitmap as a JPEG in the pictures folder; returns its path, or null. */
    public static String savePhotoToSD(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return save(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /**
     * Turns the photo at path upright by its EXIF orientation (the file is rewritten) and returns
     * its path; a photo that needs no turn, or cannot be read, is left as it is.
     */
    public static String readPictureDegree(String path) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException | RuntimeException e) {
            return path;
        }
        if (degree == 0) {
            return path;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        save(upright, new File(path));
        return path;
    }

    /**
     * Writes a smaller JPEG of the photo (longest side at most 1280) next to it and returns its
     * path; the original path when the photo cannot be read.
     */
    public static String getCompressImg(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > COMPRESS_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File source = new File(path);
        File out = new File(source.getParentFile(), "compress_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        return save(bitmap, out) ? out.getAbsolutePath() : path;
    }

    private static boolean save(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            return false;
        }
    }
}
