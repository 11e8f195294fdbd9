// Stand-in for MVPArt's ResponseErrorListener (me.jessyan.art.utils.rxerrorhandler.handler.listener).
package me.jessyan.art.utils.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);

    ResponseErrorListener EMPTY = (context, t) -> {
    };
}
