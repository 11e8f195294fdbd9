// Stand-in for X5's value callback. The app hands it on where the platform's
// android.webkit.ValueCallback is expected, so it is one.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
