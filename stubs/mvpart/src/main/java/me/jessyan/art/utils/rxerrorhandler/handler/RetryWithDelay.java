// Stand-in for MVPArt's RetryWithDelay (me.jessyan.art.utils.rxerrorhandler.handler): for retryWhen, resubscribes up
// to maxRetries times, retryDelaySecond seconds apart, then lets the last error through.
package me.jessyan.art.utils.rxerrorhandler.handler;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int mMaxRetries;
    private final int mRetryDelaySecond;

    public RetryWithDelay(int maxRetries, int retryDelaySecond) {
        mMaxRetries = maxRetries;
        mRetryDelaySecond = retryDelaySecond;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        // Counted per apply call here, while MVPArt's RetryWithDelay keeps one count field shared
        // by all its subscriptions.
        final int[] retries = {0};
        return errors.flatMap(t -> {
            if (++retries[0] <= mMaxRetries) {
                return Observable.timer(mRetryDelaySecond, TimeUnit.SECONDS);
            }
            return Observable.error(t);
        });
    }
}
