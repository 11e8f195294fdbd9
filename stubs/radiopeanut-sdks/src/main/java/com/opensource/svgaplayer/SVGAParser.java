// Stand-in for SVGA's parser. It reads the animation file from the app's assets on a worker
// thread and answers on the main thread: an entity when the file is there and not empty, an
// error otherwise. The SVGA format itself is not decoded (see SVGAVideoEntity).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** The shared parser, reached as SVGAParser.Companion.shareParser(). */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final SVGAParser shared = new SVGAParser();

        private Companion() {
        }

        public SVGAParser shareParser() {
            return shared;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private int frameWidth;
    private int frameHeight;

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setFrameSize(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        Context ctx = context;
        int w = frameWidth;
        int h = frameHeight;
        // Every call starts a thread of its own, whereas SVGA's parser runs its decodes on a
        // shared thread pool.
        new Thread(() -> {
            SVGAVideoEntity entity = null;
            if (ctx != null && name != null) {
                try (InputStream in = ctx.getAssets().open(name)) {
                    int size = readAll(in);
                    if (size > 0) {
                        entity = new SVGAVideoEntity(name, size, w, h);
                    }
                } catch (IOException e) {
                    // no such asset
                }
            }
            SVGAVideoEntity result = entity;
            main.post(() -> {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        }, "SVGAParser").start();
    }

    private static int readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.size();
    }
}
