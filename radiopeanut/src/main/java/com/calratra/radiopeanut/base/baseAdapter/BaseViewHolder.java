/*
 * Caches the row's views and offers chainable setters that bind data to them by view id. Taps on
 * child views registered through addOnClickListener are passed to the adapter's child click
 * listener with the data position, which excludes header rows. setAdapter must be called for those
 * taps to reach any listener.
 */
package com.calratra.radiopeanut.base.baseAdapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of {@link BaseQuickAdapter}: caches the row's views by id and hands taps on the
 * child views registered with {@link #addOnClickListener(int...)} to the adapter's child click
 * listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled on first lookup by id. An id with no view stores null, so that id is searched again
     * on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Until this is called, registered child taps are ignored, because the click lambda returns
     * early when adapter is null.
     */
    BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with ClassCastException where
     * the result is assigned, not here.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** Shows the view, or hides it so it takes no room. */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // GONE, not INVISIBLE, so a hidden view also gives up its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Shows the view, or hides it so it takes no room. */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        // Despite the name, true shows the view and false hides it.
        return setVisible(viewId, visible);
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    /** Child views whose taps reach the adapter's OnItemChildClickListener, with the data position. */
    public BaseViewHolder addOnClickListener(int... viewIds) {
        for (int viewId : viewIds) {
            View view = getView(viewId);
            if (view == null) {
                continue;
            }
            view.setClickable(true);
            // The lambda reads the adapter and its listener at tap time, so a listener set after
            // binding still receives the tap.
            view.setOnClickListener(v -> {
                if (adapter == null || adapter.getOnItemChildClickListener() == null) {
                    return;
                }
                // NO_POSITION comes back while the row is detached or its layout is pending, and
                // such a tap is dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Header rows come first in the adapter, so they are subtracted: with one header,
                // adapter position 3 reports data position 2.
                adapter.getOnItemChildClickListener().onItemChildClick(adapter, v,
                        position - adapter.getHeaderLayoutCount());
            });
        }
        return this;
    }
}
