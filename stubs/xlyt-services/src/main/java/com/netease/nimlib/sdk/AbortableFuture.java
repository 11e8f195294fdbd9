// Stand-in for NetEase IM (nimlib) AbortableFuture: a pending request that can be dropped before it answers.
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
