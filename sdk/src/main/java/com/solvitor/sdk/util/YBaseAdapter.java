/*
 * Supplies the count, item and id parts of BaseAdapter from a list the subclass shares; subclasses
 * still write getView.
 */
package com.solvitor.sdk.util;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over the caller's own list (not a copy), so the caller edits it and notifies;
 * subclasses build the rows.
 */
public abstract class YBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    public List<T> dataList;

    public YBaseAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are inserted or removed.
        return position;
    }
}
