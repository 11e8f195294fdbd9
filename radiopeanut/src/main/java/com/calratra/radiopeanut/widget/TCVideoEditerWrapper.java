/*
 * Exposes the shared clip state under this package; the private constructor stops other code from
 * creating its own copies here.
 */
package com.calratra.radiopeanut.widget;

/**
 * The shared clip state (see mvp.ui.tcvideo.TCVideoEditerWrapper) under the package the
 * post recorder imports; getInstance() returns the one shared instance.
 */
public class TCVideoEditerWrapper extends com.calratra.radiopeanut.mvp.ui.tcvideo.TCVideoEditerWrapper {
    private TCVideoEditerWrapper() {
    }
}
