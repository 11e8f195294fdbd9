/*
 * Maps numeric file kinds to folders, creating each folder on every lookup, and builds files and
 * size labels on top of that. The paths are fixed when the class loads, starting from the external
 * storage root. The two saveImage methods store pictures in the image folder, named with a
 * "downimg_" prefix plus the url's last path segment from DownloadUtil.getNameFromUrl. The bitmap
 * variant writes through ImageUtils.saveBitmap2file.
 */
package com.calratra.radiopeanut.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

import me.jessyan.art.base.BaseApplication;

/** The app's folders on external storage and small file helpers. */
public class FileUtil {

    public static final String EXTERNAL_STORAGE = Environment.getExternalStorageDirectory().getPath();
    public static final String DIR_ROOT = EXTERNAL_STORAGE + "/fm/";
    public static final String DIR_VIDEO = DIR_ROOT + "video/";

    /**
     * The folder for a kind of file, created when missing, ending with "/": 2 recordings,
     * 8 images, anything else the app's own folder under the app's files directory.
     */
    public static String getPathByType(int type) {
        String dir;
        switch (type) {
            case 2:
                dir = DIR_ROOT + "record/";
                break;
            case 8:
                dir = DIR_ROOT + "image/";
                break;
            default:
                dir = BaseApplication.getInstance().getExternalFilesDir(null) + "/";
        }
        // mkdirs runs on every call and its result is ignored; a folder that already exists is
        // left as it is.
        new File(dir).mkdirs();
        return dir;
    }

    /**
     * A new (empty) file of that name in the folder of the type; an existing one is replaced. Without a name, a new
     * file of its own name each call.
     */
    public static File createFile(int type, String name) {
        File file = new File(getPathByType(type), name);
        try {
            if (name.isEmpty()) {
                // new File(dir, "") resolves to the folder itself, so the temp file is created
                // inside it with a generated name between IMG_ and .jpg.
                return File.createTempFile("IMG_", ".jpg", file);
            }
            // Deleting first and then calling createNewFile leaves an empty file, even when a file
            // of that name existed.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            return file;
        }
        return file;
    }

    /** Bytes as B, K, M or G with two decimals, e.g. 1536 gives "1.50K". */
    public static String formetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Each unit starts at the next power of 1024. For example, 1048576 bytes give "1.00M",
        // while 1048575 bytes round up to "1024.00K".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return df.format(size / 1024d) + "K";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / 1048576d) + "M";
        }
        return df.format(size / 1073741824d) + "G";
    }

    /** A byte count given as text, in megabytes with one decimal, e.g. "3145728" gives "3.0M". */
    public static String toFileSizeM(String bytes) {
        try {
            return new DecimalFormat("0.0").format(Long.parseLong(bytes.trim()) / 1048576d) + "M";
        } catch (NumberFormatException e) {
            // Text that is not a whole number gives an empty label instead of an exception.
            return "";
        }
    }

    /** Copies a downloaded picture into the images folder, named after its url; the saved path, or null. */
    public static String saveImage(File source, String url) {
        if (source == null) {
            return null;
        }
        File out = new File(getPathByType(8), "downimg_" + DownloadUtil.getNameFromUrl(url));
        try (InputStream in = new FileInputStream(source); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end. An existing file of the same
            // name is overwritten.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /** Saves a picture into the images folder, named after its url; the saved path, or null. */
    public static String saveImage(Bitmap bitmap, String url) {
        if (bitmap == null) {
            return null;
        }
        String name = DownloadUtil.getNameFromUrl(url);
        // A name with no dot gets ".jpg" so the JPEG written below has an extension. For example,
        // a url ending in "/pic?x=1" is saved as downimg_pic.jpg at quality 100.
        if (!name.contains(".")) {
            name += ".jpg";
        }
        return ImageUtils.saveBitmap2file(bitmap, getPathByType(8) + "downimg_" + name, 100, Bitmap.CompressFormat.JPEG, name);
    }
}
