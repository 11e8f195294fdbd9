/*
 * Lets text views subscribe to a drawable's redraw requests and unsubscribe again.
 */
package com.calratra.radiopeanut.util.glide.drawable;

/** A drawable whose redraw requests go to registered listeners (the text views showing it). */
public interface InvalidateDrawable {

    void addRefreshListener(RefreshListener listener);

    void removeRefreshListener(RefreshListener listener);
}
