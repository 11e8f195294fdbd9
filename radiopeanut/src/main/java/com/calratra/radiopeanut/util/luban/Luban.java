/*
 * A Builder gathers the settings, and its launch creates a Luban that copies them and queues
 * compress on a worker thread. onStart runs on the thread that calls launch. The result, or any
 * Exception, is posted to the main thread as onSuccess or onError. compress checks the file, reads
 * only its bounds to choose a sample size, then decodes, writes and recycles the bitmap.
 */
package com.calratra.radiopeanut.util.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shrinks a picture before upload, off the main thread: a picture of at most ignoreBy KB, or one
 * the filter turns down, is handed back as it is; any other is scaled down by a power of two until
 * its long side is at most 1280 px and saved as JPEG (PNG when focusAlpha keeps transparency) in
 * the target folder.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;
    /**
     * Static, so every Luban shares one worker thread and requests run one at a time in launch
     * order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final String path;
    private final int ignoreBy;
    private final String targetDir;
    private final boolean focusAlpha;
    private final CompressionPredicate predicate;
    private final OnRenameListener renameListener;
    private final OnCompressListener compressListener;
    /**
     * Bound to the main looper, so results reach the listener on the main thread whichever thread
     * launched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Luban(Builder builder) {
        path = builder.path;
        ignoreBy = builder.ignoreBy;
        // Without a target folder the app's cache folder is used; the context is needed only for
        // this.
        targetDir = builder.targetDir != null ? builder.targetDir
                : builder.context.getCacheDir().getPath();
        focusAlpha = builder.focusAlpha;
        predicate = builder.predicate;
        renameListener = builder.renameListener;
        compressListener = builder.compressListener;
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    private void launch() {
        if (compressListener != null) {
            compressListener.onStart();
        }
        EXECUTOR.execute(() -> {
            try {
                File result = compress();
                handler.post(() -> {
                    if (compressListener != null) {
                        compressListener.onSuccess(result);
                    }
                });
            } catch (Exception e) {
                handler.post(() -> {
                    if (compressListener != null) {
                        compressListener.onError(e);
                    }
                });
            }
        });
    }

    File compress() throws IOException {
        // An empty or missing path becomes an IOException, which launch hands to onError.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            throw new IOException("no picture at " + path);
        }
        File source = new File(path);
        // The filter is asked first, so it runs even for small files. Sizes compare in bytes as a
        // long: with ignoreBy 100, a file of 102400 bytes is returned as is and one of 102401 is
        // compressed. Either way the result is the original file itself.
        if ((predicate != null && !predicate.apply(path)) || source.length() <= ignoreBy * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Reads only the dimensions into bounds, without allocating pixels.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // Doubles the sample until the long side fits: 4000x3000 tries 4000, then 2000, then 1000,
        // so sample is 4 and the decode is 1000x750.
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null for a file it cannot read as a picture, so such files fail here.
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        // JPEG has no alpha channel, so transparency survives only in the PNG branch.
        boolean png = focusAlpha && bitmap.hasAlpha();
        String name = renameListener != null ? renameListener.rename(path) : null;
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File dir = new File(targetDir);
        // The result of mkdirs is not checked; a folder that cannot be made fails when the stream
        // opens, as an IOException for onError.
        dir.mkdirs();
        // An existing file of the same name is overwritten.
        File out = new File(dir, name + (png ? ".png" : ".jpg"));
        try (FileOutputStream os = new FileOutputStream(out)) {
            // Quality 60 only affects JPEG; PNG is lossless and ignores it. The finally block
            // frees the bitmap even when writing fails.
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    public static class Builder {
        private final Context context;
        private String path;
        private int ignoreBy = 100;
        private String targetDir;
        private boolean focusAlpha;
        private CompressionPredicate predicate;
        private OnRenameListener renameListener;
        private OnCompressListener compressListener;

        /**
         * Package-private, so builders come from Luban.with.
         */
        Builder(Context context) {
            this.context = context;
        }

        public Builder load(String path) {
            this.path = path;
            return this;
        }

        /** Size in KB up to which a picture is left as it is. */
        public Builder ignoreBy(int sizeKb) {
            this.ignoreBy = sizeKb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder setFocusAlpha(boolean focusAlpha) {
            this.focusAlpha = focusAlpha;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            this.renameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.compressListener = listener;
            return this;
        }

        /**
         * Each launch builds a new Luban from the current settings, so one builder can launch
         * again after changes.
         */
        public void launch() {
            new Luban(this).launch();
        }
    }
}
