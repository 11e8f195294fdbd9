/*
 * Wraps a native pixel-buffer library for the beauty code: the static block loads the library when
 * the class is initialized, and each instance asks the native side for one buffer handle in its
 * constructor. The static methods pass a handle, sizes, an index and arrays straight to matching
 * native calls for reading pixels, queued reads, clearing the queue and texture upload. Callers
 * get the handle from getBufferHandle and hand it to these static methods.
 */
package com.tencent.liteav.beauty;

import com.tencent.liteav.basic.log.TXCVPLog;

import java.nio.ByteBuffer;

public class VPNativeLoad {
    private static VPNativeLoad instance;

    static {
        try {
            System.loadLibrary("liteavvpsdk");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Native handle for this instance's buffer; it holds the value set by the constructor, and the
     * Java side never frees it.
     */
    long bufferHandle = 0;
    public VPNativeLoad() {
        // Runs after the static block, so the library load has already been attempted when this
        // native call is made.
        bufferHandle = VPNativeLoad.nativeGlCreateBuffer();
        TXCVPLog.i("", "mBufferMange = " + bufferHandle);
    }

    public long getBufferHandle() {
        return bufferHandle;
    }


    public static void readPixels(long handle, int width, int height, byte[] rgba) {
        nativeGlReadPixs(handle, width, height, rgba);
    }

    public static void mapBufferToQueue(long handle, int pixelSize, int bufferSize, ByteBuffer buffer) {
        nativeGlMapBufferToQueue(handle, pixelSize, bufferSize, buffer);
    }

    /**
     * Queues a read into the slot at index; readPixelsFromQueue with the same handle and index
     * later copies that slot into a byte array.
     */
    public static void readPixelsToQueue(long handle, int pixelSize, int index) {
        nativeGlReadPixsToQueue(handle, pixelSize, index);
    }

    /**
     * Returns whatever the native read reports, so a false result is passed back to the caller
     * unchanged.
     */
    public static boolean readPixelsFromQueue(long handle, int pixelSize, int index, byte [] rgba ,int type) {
       return  nativeGlReadPixsFromQueue(handle, pixelSize, index, rgba, type);
    }

    public static void clearQueue(long handle) {
        nativeClearQueue(handle);
    }

    public static void getRawData(long handle, int index) {
        nativeGetRawData(handle, index);
    }

    /**
     * The offset tells the native call where the pixel data starts inside buffer.
     */
    public static void texImage2D(long handle, int target, int level, int internalFormat,
                                  int width, int height, int border, int format, int type, byte[] buffer, int offset) {
        nativeglTexImage2D(handle, target, level, internalFormat, width, height, border, format, type, buffer, offset);
    }

    public static native long nativeGlCreateBuffer();

    public static native int nativeLoadGLProgram(int numBuffers);

    public static native void nativeGlReadPixs(long handle, int width, int height, byte[] rgba);

    public static native void nativeGlMapBufferToQueue(long handle, int pixelSize, int bufferSize, ByteBuffer buffer);

    public static native void nativeGlReadPixsToQueue(long handle, int pixelSize, int index);

    public static native void nativeClearQueue(long handle);

    public static native boolean nativeGlReadPixsFromQueue(long handle, int pixelSize, int index, byte [] rgba ,int type);

    public static native void nativeGetRawData(long handle, int index);

    public static native void nativeDeleteYuv2Yuv(long handle);

    public static native void nativeglTexImage2D(long handle, int target, int level, int internalFormat,
                                  int width, int height, int border, int format, int type, byte[] bytes, int offset);
}
