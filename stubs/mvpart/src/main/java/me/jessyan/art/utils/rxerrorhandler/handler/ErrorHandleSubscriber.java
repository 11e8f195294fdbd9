// Stand-in for MVPArt's ErrorHandleSubscriber (me.jessyan.art.utils.rxerrorhandler.handler): an RxJava 3 Observer
// whose onError goes to the RxErrorHandler.
package me.jessyan.art.utils.rxerrorhandler.handler;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import me.jessyan.art.utils.rxerrorhandler.core.RxErrorHandler;

public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    private final RxErrorHandler mHandler;

    public ErrorHandleSubscriber(RxErrorHandler rxErrorHandler) {
        mHandler = rxErrorHandler;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(@NonNull Throwable t) {
        // The error is only handed on in this stub, while the library's subscriber also prints its
        // stack trace first.
        if (mHandler != null) mHandler.handleError(t);
    }
}
