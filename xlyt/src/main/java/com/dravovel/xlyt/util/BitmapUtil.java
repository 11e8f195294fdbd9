/*
 * Shrinks a picture file for upload in two steps. compressBitmap first reads only the image
 * bounds, picks a power-of-two sample size, and then decodes the scaled pixels. saveBitmap2File
 * writes any bitmap as a quality-80 JPEG. compressFile chains the two and turns either null result
 * into an IOException, so its callers get a file or an exception.
 */
package com.dravovel.xlyt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures picked or taken by the user, made small enough to upload.
 */
public class BitmapUtil {

    /** Longest side of a picture to upload, in pixels. */
    private static final int MAX_SIDE = 1280;

    /** The picture at the path, scaled down so its longest side is at most 1280 px. */
    public static Bitmap compressBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only decode fills outWidth and outHeight without allocating pixels. When the
        // file cannot be decoded, both are -1, so the loop below ends at once with sample 1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longest side divided by it fits. For a 4000×3000 picture,
        // 4000/2 is 2000 and 4000/4 is 1000, so the sample is 4 and the result is 1000×750. The
        // sample always stays a power of two.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options turn inJustDecodeBounds off again, so the second decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Writes the bitmap as JPEG into the folder under the name; the file, or null on failure. */
    public static File saveBitmap2File(Bitmap bitmap, String dir, String name) {
        File folder = new File(dir);
        // The result of mkdirs is not checked; a folder that cannot be made shows up as the stream
        // failing and null being returned.
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes a smaller copy of the picture at srcPath to dstPath and returns it. */
    public static File compressFile(String srcPath, String dstPath) throws IOException {
        Bitmap bitmap = compressBitmap(srcPath);
        if (bitmap == null) {
            throw new IOException("not a picture: " + srcPath);
        }
        File dst = new File(dstPath);
        File saved = saveBitmap2File(bitmap, dst.getParent(), dst.getName());
        if (saved == null) {
            throw new IOException("cannot write " + dstPath);
        }
        return saved;
    }
}
