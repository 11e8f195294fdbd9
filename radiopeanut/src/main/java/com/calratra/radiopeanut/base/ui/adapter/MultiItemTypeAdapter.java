/*
 * Backs a RecyclerView with a caller-owned list and draws each row through a registry of
 * ItemViewDelegates keyed by view type. getItemViewType asks the delegates in turn which one
 * claims the item and returns its key. onCreateViewHolder inflates that delegate's layout into a
 * CommonHolder and hooks up click and long click. onBindViewHolder then hands the item to the same
 * delegate's convert. Delegates must be added before any row is laid out, because every view type
 * lookup goes through the registry.
 */
package com.calratra.radiopeanut.base.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list whose rows are drawn by the delegate that claims each item
 * (the first added whose isForViewType answers true). Taps on a row go to the item click and
 * long click listeners with the row's position in the list.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<CommonHolder> {

    protected Context mContext;
    protected List<T> mItems;
    /**
     * The key is the view type. SparseArray iterates keys in ascending order, and that order
     * decides which delegate wins when several claim an item.
     */
    private final SparseArray<ItemViewDelegate<T>> delegates = new SparseArray<>();
    protected OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mItems = datas;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(int viewType, ItemViewDelegate<T> delegate) {
        delegates.put(viewType, delegate);
        return this;
    }

    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        // The key is the count so far, so delegates added this way get keys 0, 1, 2 in order.
        return addItemViewDelegate(delegates.size(), delegate);
    }

    public List<T> getItems() {
        return mItems;
    }

    /** Shows items in place of the current list. */
    public void setmItems(List<T> items) {
        // The adapter keeps the given list itself, so the caller's later edits show after a
        // notify.
        mItems = items;
        notifyDataSetChanged();
    }

    /** Appends a page to the list shown. */
    public void addItems(List<T> items) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.addAll(items);
    }

    @Override
    public int getItemViewType(int position) {
        T item = mItems.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.valueAt(i).isForViewType(item, position)) {
                return delegates.keyAt(i);
            }
        }
        // Every item must be claimed by some delegate; an unclaimed item stops layout with this
        // exception.
        throw new IllegalArgumentException("no ItemViewDelegate for the item at " + position);
    }

    @Override
    public CommonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = delegates.get(viewType).getItemViewLayoutId();
        View itemView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        final CommonHolder holder = new CommonHolder(mContext, itemView);
        itemView.setOnClickListener(v -> {
            // The position is read at tap time because a holder is reused for other items.
            // NO_POSITION, seen while changes are pending, skips the tap.
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, holder, mItems.get(position), position);
            }
        });
        itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            // With no listener or no position, the long click returns false and the event is not
            // consumed.
            return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                    && mOnItemLongClickListener.onItemLongClick(v, holder, mItems.get(position), position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // The holder's view type is the key that getItemViewType returned, so this picks the
        // delegate that made the layout.
        delegates.get(holder.getItemViewType()).convert(holder, mItems.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return mItems == null ? 0 : mItems.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T item, int position);
    }
}
