/*
 * Used with compose, this cuts an Observable off through takeUntil on the screen's lifecycle
 * subject. Only DESTROY and DETACH pass the filter. BehaviorSubject replays its latest event to
 * new subscribers, so a stream subscribed after DESTROY was already the latest event ends at once.
 */
package com.calratra.radiopeanut.base.ui.utils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/** Ends a stream when the screen it was started for is destroyed or its fragment detached. */
public class RxCheckLifeCycleTransformer<T> implements ObservableTransformer<T, T> {

    private final BehaviorSubject<LifeCycleEvent> lifecycle;

    public RxCheckLifeCycleTransformer(BehaviorSubject<LifeCycleEvent> lifecycle) {
        this.lifecycle = lifecycle;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        // takeUntil completes the stream downstream and disposes the upstream on the first
        // matching event.
        return upstream.takeUntil(lifecycle.filter(e -> e == LifeCycleEvent.DESTROY || e == LifeCycleEvent.DETACH));
    }

    public enum LifeCycleEvent {
        CREATE, CREATE_VIEW, RESUME, DESTROY, DETACH
    }
}
