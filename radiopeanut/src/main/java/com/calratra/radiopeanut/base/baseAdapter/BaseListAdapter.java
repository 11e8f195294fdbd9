/*
 * Holds the rows behind an Android BaseAdapter and redraws attached views after most changes.
 * Subclasses choose the list type through createList, which addList uses when no list exists yet.
 * setList keeps the caller's list reference rather than copying it.
 */
package com.calratra.radiopeanut.base.baseAdapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData;

    public BaseListAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<T> list) {
        mData = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mData;
    }

    public void addList(List<T> list) {
        if(list != null) {
            if (mData == null) {
                // Created lazily, so appending works even if setList was never called.
                mData = createList();
            }
            mData.addAll(list);
            notifyDataSetChanged();
        }
    }
    
    public void addItem(T item){
        // Unlike addList, this does nothing while no list has been set or created.
        if(item != null && mData != null){
            mData.add(item);
            notifyDataSetChanged();
        }
    }
    
    public void removeItem(T item){
        if(item != null && mData != null){
            mData.remove(item);
            notifyDataSetChanged();
        }
    }

    public int getDataSize(){
        return mData != null ? mData.size() : 0;
    }

    /**
     * Empties the list but does not notify, so views keep stale rows until the next refresh.
     */
    public void clear() {
        if (mData != null) {
            mData.clear();
        }
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        if (mData == null)
            return null;
        // Out-of-range positions give null. With 3 items, position 3 returns null rather than
        // throwing.
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract List<T> createList();

}
