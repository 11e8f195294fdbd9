/*
 * Luban calls onStart from the thread that launches, then onSuccess or onError.
 */
package com.calratra.radiopeanut.util.luban;

import java.io.File;

/** Told on the main thread when compression starts, and its result or failure. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
