// Stand-in for MVPArt's IView (me.jessyan.art.mvp), written from program A's callers.
package me.jessyan.art.mvp;

import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

public interface IView {
    default void showLoading() {
    }

    default void showLoading(String text) {
        showLoading();
    }

    default void hideLoading() {
    }

    default void showMessage(String message) {
    }

    default void stateError() {
    }

    /** Receives the Message a presenter hands back through Message.handleMessageToTarget(). */
    void handleMessage(Message message);

    /** Streams converted with this end when the view's lifecycle ends (a view that is a LifecycleOwner). */
    default <T> AutoDisposeConverter<T> bindAutoDispose() {
        if (this instanceof LifecycleOwner) {
            return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) this));
        }
        throw new IllegalStateException(getClass().getName() + " is no LifecycleOwner: override bindAutoDispose()");
    }
}
