// Stand-in for NetEase IM (nimlib) RequestCallback: the answer to a request of the in-process IM (see LocalIm).
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
