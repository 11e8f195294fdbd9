/*
 * Backs a RecyclerView with its own copy of a data list. The first getHeaderCount and the last
 * getFooterCount positions are left for the subclass's own rows. A click on any row reaches the
 * static ViewHolder, which calls back into the adapter that bound it. That adapter turns the
 * adapter position into a data index and calls the listener only for data rows.
 */
package com.calratra.radiopeanut.base.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list with room for header and footer rows (counted by the
 * subclass); its holders report taps with the data position.
 */
public abstract class BaseAdapterWithHF<T> extends RecyclerView.Adapter<BaseAdapterWithHF.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> datas = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public BaseAdapterWithHF(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The list is copied into datas, so later changes to the caller's list don't show; a null list
     * just empties the adapter.
     */
    public void refreshDatas(List<T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Example: with one header, adapter position 3 is datas index 2.
     */
    public T getItemData(int position) {
        return datas.get(position - getHeaderCount());
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return datas.size() + getHeaderCount() + getFooterCount();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    void onHolderClick(View v, ViewHolder holder) {
        // Header, footer and NO_POSITION taps fall outside 0..datas.size()-1 and are dropped; for
        // example, with one header a tap at position 0 gives -1.
        int position = holder.getAdapterPosition() - getHeaderCount();
        if (onItemClickListener != null && position >= 0 && position < datas.size()) {
            onItemClickListener.onItemClick(v, position, datas.get(position), holder);
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T item, ViewHolder holder);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * The cast needs the holder to have been bound by a BaseAdapterWithHF.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void onClick(View v) {
            ((BaseAdapterWithHF<Object>) getBindingAdapter()).onHolderClick(v, this);
        }
    }
}
