/*
 * Gives MultiItemTypeAdapter a single delegate, registered in the constructor, that claims every
 * item. That delegate inflates the given layout and forwards each bind to the subclass's convert.
 */
package com.calratra.radiopeanut.base.ui.adapter;

import android.content.Context;

import java.util.List;

/** A {@link MultiItemTypeAdapter} with a single row layout for every item. */
public abstract class BaseItemAdapter<T> extends MultiItemTypeAdapter<T> {

    public BaseItemAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because every item is claimed, getItemViewType always returns this delegate's
                // key and never throws.
                return true;
            }

            @Override
            public void convert(CommonHolder holder, T t, int position) {
                BaseItemAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(CommonHolder holder, T t, int position);
}
