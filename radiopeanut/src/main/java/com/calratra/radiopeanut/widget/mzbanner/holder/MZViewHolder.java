/*
 * The adapter calls createView, then onBind with the list index rather than the pager position,
 * before adding the view.
 */
package com.calratra.radiopeanut.widget.mzbanner.holder;

import android.content.Context;
import android.view.View;

/** Makes one banner page's view and fills it with the page's item. */
public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
