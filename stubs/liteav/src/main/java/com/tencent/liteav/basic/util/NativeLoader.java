// Stand-in for LiteAV's NativeLoader: tries to load the LiteAV native library and says whether
// it is there (it is not shipped with the stand-in, so native calls stay unavailable).
package com.tencent.liteav.basic.util;

public class NativeLoader {
    private static Boolean loaded;

    public static synchronized boolean load() {
        if (loaded == null) {
            try {
                System.loadLibrary("liteavsdk");
                loaded = true;
            } catch (UnsatisfiedLinkError | SecurityException e) {
                loaded = false;
            }
        }
        return loaded;
    }
}
