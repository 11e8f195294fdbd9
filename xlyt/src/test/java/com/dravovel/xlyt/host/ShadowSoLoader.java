/*
 * Replaces SoLoader's init under Robolectric, so that the Application starting on the JVM puts
 * SoLoader into test mode instead of looking for native libraries.
 */
package com.dravovel.xlyt.host;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host part (robolectric.properties): the JVM host has no native library directory, so SoLoader, which Fresco starts
 * from CntCenteApp.onCreate, starts in its own mode without native sources instead of failing on the missing directory.
 */
@Implements(value = SoLoader.class, isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
        // The context and flags are ignored, and test mode is set again on every init call.
        SoLoader.setInTestMode();
    }
}
