/*
 * ListView adapter that copies the given items into its own list and hands view filling to a
 * ViewBind callback, inflating layoutId only when no recycled view is offered. getList exposes
 * that internal list, so callers can change it in place and then call notifyDataSetChanged.
 */
package com.solvitor.sdk.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class YAdapter<T> extends BaseAdapter {

    private List<T> dataList = new ArrayList<>();
    private Context context;
    private int layoutId;
    private ViewBind bind;

    public YAdapter(Context context, List<T> dataList, int layoutId, ViewBind bind) {
        // Later changes to the passed list do not reach the adapter; a null list throws
        // NullPointerException here.
        this.dataList.addAll(dataList);
        this.context = context;
        this.layoutId = layoutId;
        this.bind = bind;
    }

    public void setBinder(ViewBind bind) {
        this.bind = bind;
    }

    public List<T> getList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when items are inserted or removed.
        return position;
    }

    public T getLastItem() {
        return getCount() == 0 ? null : dataList.get(getCount() - 1);
    }

    /**
     * 复用convertView，为空时通过LayoutInflater创建，并告知绑定器是否为新建的View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean viewIsNull = false;
        if (convertView == null) {
            // Inflating with a null parent drops the layout parameters of the layout's root view.
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
            viewIsNull = true;
        }

        if (bind != null) {
            // viewIsNull is true only for a freshly inflated view, which lets the binder do
            // one-time setup on it; without a binder the view is returned unfilled.
            bind.bindData(position, convertView, parent, viewIsNull);
        }

        return convertView;
    }

    public interface ViewBind {
        void bindData(int position, View convertView, ViewGroup parent, boolean viewIsNull);
    }

}
