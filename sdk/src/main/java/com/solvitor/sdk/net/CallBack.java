/*
 * Default handler that only logs each answer YRequest delivers to it.
 */
package com.solvitor.sdk.net;

import android.content.Context;

import com.solvitor.sdk.util.YLog;

/**
 * Answer handler for one YRequest call; YRequest calls exactly one method, on the main thread.
 * The base methods only log, so a subclass overrides the outcomes it reacts to; a plain
 * CallBack sends a request whose answer nobody reads.
 */
public class CallBack<T> implements ResponseCall<T> {

    /**
     * Held for subclasses through getContext; the base methods never use it.
     */
    private final Context context;
    /**
     * Set by the login and user-info calls: their answers carry account data, so the base methods
     * do not log them.
     */
    private final boolean quiet;

    /**
     * This constructor leaves logging on.
     */
    public CallBack(Context context) {
        this(context, false);
    }

    public CallBack(Context context, boolean quiet) {
        this.context = context;
        this.quiet = quiet;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Logs the bean through its toString.
     */
    @Override
    public void onResultOk(T t) {
        if (!quiet) YLog.d("onResultOk: " + t);
    }

    @Override
    public void onResultError(T t) {
        // For a BaseBean, the log shows rt and des; for anything else it shows toString.
        if (!quiet) YLog.d("onResultError: " + (t instanceof BaseBean ? ((BaseBean) t).getRt() + " " + ((BaseBean) t).getDes() : t));
    }

    @Override
    public void onNetError() {
        if (!quiet) YLog.d("onNetError");
    }

    @Override
    public void onNull() {
        if (!quiet) YLog.d("onNull");
    }
}
