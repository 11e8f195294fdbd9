// Stand-in for NetEase IM (nimlib) RequestCallbackWrapper: folds the three answers into onResult(code, result, exception).
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(LocalIm.CODE_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(LocalIm.CODE_NOT_LOGGED_IN, null, exception);
    }
}
