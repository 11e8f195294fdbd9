/*
 * Wraps another adapter and forwards creation, binding, counts, view types, ids and data observers
 * to it. After each bind it plays the subclass's animators on the row's view. With first-only on,
 * mLastPosition holds the highest position animated so far, so only rows further down than any
 * seen before animate.
 */
package com.calratra.radiopeanut.base.ui.adapter.animation;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and animates each row as it is bound for the first time (or every time when
 * not first-only); the wrapped adapter does the rest.
 */
public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();
    private int mLastPosition = -1;
    private boolean isFirstOnly = true;

    @SuppressWarnings("unchecked")
    public AnimationAdapter(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        // Stable ids follow the wrapped adapter, because getItemId is forwarded to it.
        setHasStableIds(adapter.hasStableIds());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        // Observers are registered on both adapters, so notifications from the wrapped adapter
        // reach the RecyclerView directly.
        mAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        mAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
        int adapterPosition = holder.getAdapterPosition();
        // Example with first-only on: rows 0 to 5 animate when first shown and mLastPosition
        // becomes 5. Scrolling to row 6 animates it, but scrolling back to row 3 does not.
        if (!isFirstOnly || adapterPosition > mLastPosition) {
            for (Animator anim : getAnimators(holder.itemView)) {
                anim.setDuration(mDuration).start();
                anim.setInterpolator(mInterpolator);
            }
            mLastPosition = adapterPosition;
        } else {
            // A reused view may still be partly scaled from an earlier animation, so its scale is
            // set back to full size.
            holder.itemView.setScaleX(1f);
            holder.itemView.setScaleY(1f);
        }
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void setFirstOnly(boolean firstOnly) {
        isFirstOnly = firstOnly;
    }

    /**
     * Returns the animators for one row's view; onBindViewHolder gives them the duration and
     * interpolator and starts them.
     */
    protected abstract Animator[] getAnimators(View view);
}
