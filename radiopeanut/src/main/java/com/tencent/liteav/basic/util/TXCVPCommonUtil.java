package com.tencent.liteav.basic.util;

public class TXCVPCommonUtil {
    public static String licenceName = "YTFaceSDK.licence";
    static {
        // Make sure the native libraries are loaded before the native method is used
        NativeLoader.load();
    }
    /**
     * Calling this first triggers the static initializer, so NativeLoader.load() has run before
     * the native method is reached.
     */
    public static String getSDKVersion() {
        return nativeGetSDKVersion();
    }

    private static native String nativeGetSDKVersion();
}
