/*
 * Adapts a list of ZhiboItem to rows of zhibo_type_item, showing each item's name in zb_type_name.
 * The list is held by reference, so the caller changes it and calls notifyDataSetChanged to
 * refresh. It must not be null, since getCount reads its size.
 */
package com.dravovel.xlyt.components.classify.zhibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovel.xlyt.Api.zhibo.ZhiboListBean;
import com.dravovel.xlyt.R;

import java.util.List;

/**
 * A directory category's rows: one per channel or sub-category, by name.
 */
public class ZhiBoTypeAdapter extends BaseAdapter {

    private Context context;
    private List<ZhiboListBean.ZhiboItem> list;
    private LayoutInflater inflater;

    public ZhiBoTypeAdapter(Context context, List<ZhiboListBean.ZhiboItem> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row brings its ViewHolder in the tag, so the lookup of zb_type_name happens
        // once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.zhibo_type_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.zb_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the name is bound; a null name shows an empty row.
        holder.name.setText(list.get(position).getName());
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
    }
}
