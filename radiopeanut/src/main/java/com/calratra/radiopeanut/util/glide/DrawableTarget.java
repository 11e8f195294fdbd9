/*
 * Glide target that puts each stage of a load into a ProxyDrawable: the placeholder while loading,
 * the result when ready, and the placeholder again when the load is cleared. Animated drawables
 * are started when shown, and the current one is stopped on clear so it no longer asks for frames.
 */
package com.calratra.radiopeanut.util.glide;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calratra.radiopeanut.util.glide.drawable.ProxyDrawable;

/** Glide target that shows the placeholder and then the loaded picture (animated ones play) in a span's proxy drawable. */
public class DrawableTarget extends CustomTarget<Drawable> {

    private final ProxyDrawable proxy;

    public DrawableTarget(ProxyDrawable proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        show(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        show(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Stops the picture that is being taken off, before it is replaced.
        if (proxy.getDrawable() instanceof Animatable) {
            ((Animatable) proxy.getDrawable()).stop();
        }
        // The proxy holds no null drawable: without a placeholder it gets an empty one.
        if (placeholder == null) {
            proxy.setDrawable(new ColorDrawable());
        }
        show(placeholder);
    }

    private void show(Drawable drawable) {
        // A null drawable leaves the proxy's current drawable in place.
        if (drawable == null) {
            return;
        }
        proxy.setDrawable(drawable);
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
