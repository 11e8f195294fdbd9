// Stand-in for MVPArt's RxErrorHandler (me.jessyan.art.utils.rxerrorhandler.core): hands stream errors to the
// application's ResponseErrorListener.
package me.jessyan.art.utils.rxerrorhandler.core;

import android.content.Context;

import me.jessyan.art.utils.rxerrorhandler.handler.listener.ResponseErrorListener;

public class RxErrorHandler {
    private final Context mContext;
    private final ResponseErrorListener mListener;

    public RxErrorHandler(Context context, ResponseErrorListener listener) {
        mContext = context;
        // A null listener becomes EMPTY in this stub, while the library's builder rejects a
        // missing listener.
        mListener = listener == null ? ResponseErrorListener.EMPTY : listener;
    }

    public void handleError(Throwable t) {
        mListener.handleResponseError(mContext, t);
    }
}
