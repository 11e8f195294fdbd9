// Stand-in for DynamicGrid's adapter: a BaseAdapter over a list of items with stable ids, whose
// items the DynamicGridView can reorder by drag.
package org.askerov.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {
    private final Context context;
    private final int columnCount;
    private final List<Object> items = new ArrayList<>();
    private final Map<Object, Long> ids = new HashMap<>();
    private long nextId;
    /** The context, for subclasses that inflate their cells. */
    protected Context mContext;

    public BaseDynamicGridAdapter(Context context, int columnCount) {
        this.context = context;
        this.mContext = context;
        this.columnCount = columnCount;
    }

    public BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this(context, columnCount);
        init(items);
    }

    private void init(List<?> list) {
        if (list != null) {
            for (Object item : list) {
                addId(item);
            }
            items.addAll(list);
        }
    }

    private void addId(Object item) {
        if (!ids.containsKey(item)) {
            ids.put(item, nextId++);
        }
    }

    public void set(List<?> list) {
        clear();
        init(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        ids.clear();
        notifyDataSetChanged();
    }

    public void add(Object item) {
        addId(item);
        items.add(item);
        notifyDataSetChanged();
    }

    public void add(int position, Object item) {
        addId(item);
        items.add(position, item);
        notifyDataSetChanged();
    }

    public void add(List<?> list) {
        init(list);
        notifyDataSetChanged();
    }

    public void remove(Object item) {
        items.remove(item);
        if (!items.contains(item)) {
            ids.remove(item);
        }
        notifyDataSetChanged();
    }

    public List<Object> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= items.size()) {
            return -1;
        }
        Long id = ids.get(items.get(position));
        return id == null ? -1 : id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /** Whether the item at position may be moved. */
    public boolean canReorder(int position) {
        return true;
    }

    public void reorderItems(int originalPosition, int newPosition) {
        if (newPosition < getCount()) {
            DynamicGridUtils.reorder(items, originalPosition, newPosition);
            notifyDataSetChanged();
        }
    }
}
