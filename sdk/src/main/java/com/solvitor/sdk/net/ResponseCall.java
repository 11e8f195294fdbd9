/*
 * Callback with four outcome methods; the success and error methods both receive a value of type
 * T.
 */
package com.solvitor.sdk.net;

public interface ResponseCall<T> {
    void onResultOk(T t);

    void onResultError(T t);

    void onNetError();

    void onNull();
}
