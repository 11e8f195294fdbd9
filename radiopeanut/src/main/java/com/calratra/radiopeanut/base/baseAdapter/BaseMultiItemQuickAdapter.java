/*
 * Chooses each row's layout from its item's type: getDefItemViewType reports the item's
 * getItemType, and onCreateDefViewHolder inflates the layout stored for that type. addItemType
 * must be called for every type before rows are created, because layouts stays null until the
 * first call.
 */
package com.calratra.radiopeanut.base.baseAdapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.calratra.radiopeanut.base.baseAdapter.util.MultiItemEntity;

import java.util.List;

/**
 * A {@link BaseQuickAdapter} whose rows take the layout registered with {@link #addItemType(int, int)}
 * for their item's {@link MultiItemEntity#getItemType()}.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private SparseIntArray layouts;

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        // A null item gets type -1, which needs its own addItemType entry like any other type.
        return item != null ? item.getItemType() : -1;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // For a type that was never registered, SparseIntArray.get returns 0 as the layout id.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }

    protected void addItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
    }
}
