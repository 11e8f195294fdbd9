// Stand-in for NetEase IM (nimlib) InvocationFuture: a pending request of the in-process IM (see LocalIm).
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
