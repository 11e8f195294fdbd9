/*
 * Base for per-view-type item handlers. Each handler declares its type id and layout and binds one
 * item in convert. Click handling is optional, and long click returns false by default.
 */
package com.calratra.radiopeanut.base.baseAdapter.util;

import android.content.Context;

import com.calratra.radiopeanut.base.baseAdapter.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    /**
     * context
     */
    public Context mContext;

    /**
     * data
     */
    public List<T> mData;

    public abstract int viewType();

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);

    public void onClick(V h, T t, int position) {
    }

    public boolean onLongClick(V h, T t, int position) {
        return false;
    }

}
