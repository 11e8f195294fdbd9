/*
 * Static helpers over the app's storage. On its first call, getCacheDir fixes root to the external
 * files folder, or to the internal one when there is none. initStorage and getTaskPath build their
 * paths under that root. Until getCacheDir has run, root is null and those paths are relative
 * instead, so the order of calls matters. The size and delete helpers walk folder trees
 * recursively.
 */
package com.dravovel.xlyt.util;

import android.content.Context;

import com.dravovel.xlyt.components.download.DownloadTask;

import java.io.File;

/**
 * The app's files: where a downloaded song is kept, the picture cache and its size.
 */
public class FileUtils {

    /**
     * Set once by getCacheDir and never reset.
     */
    private static File root;

    /** Makes the app's folder for the given relative path (under the app's files, see getCacheDir). */
    public static File initStorage(String path) {
        File dir = root != null ? new File(root, path) : new File(path);
        dir.mkdirs();
        return dir;
    }

    /** The folder of the picture cache; also fixes the app's files folder the other paths are under. */
    public static String getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "images");
        dir.mkdirs();
        if (root == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, hence the
            // fallback to internal files.
            root = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** Size of the cache in MB. */
    public static double getCacheSize(Context context) {
        // Totals the bytes of the whole cache folder, not only the images. For example, 3,145,728
        // bytes gives 3.0.
        return size(context.getCacheDir()) / 1024.0 / 1024.0;
    }

    /** Empties the cache; true when all went. */
    public static boolean deleteCache(Context context) {
        File[] children = context.getCacheDir().listFiles();
        boolean all = true;
        if (children != null) {
            for (File child : children) {
                // &= keeps the result false once any child fails, yet the loop still tries the
                // remaining children.
                all &= deleteDir(child);
            }
        }
        return all;
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long sum = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                sum += size(child);
            }
        }
        return sum;
    }

    /** Deletes the file or folder with all it holds; true when it is gone. */
    public static boolean deleteDir(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        // listFiles is null for a plain file, so a file goes straight to delete. A folder is
        // emptied first because delete removes only an empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A file that does not exist counts as deleted.
        return !file.exists() || file.delete();
    }

    /** Where the download task's song is kept: the download folder, named by the song id. */
    public static String getTaskPath(DownloadTask task) {
        File dir = root != null ? new File(root, "download") : new File("download");
        dir.mkdirs();
        // Song id 42 gives root/download/42.mp3. The same id always yields the same path.
        return new File(dir, task.getSongId() + ".mp3").getAbsolutePath();
    }
}
