/*
 * Shows TV resources (live channels or on-demand columns) in a grid of tv_grid_item cells, each
 * with the resource name and an icon loaded through YPic over a default image. The caller owns the
 * list and updates it before notifying. The ViewHolder in each cell's tag saves view lookups on
 * recycled cells.
 */
package com.dravovel.xlyt.module.listen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.listen.TVResourceBean;
import com.dravovel.xlyt.R;

import java.util.List;

/**
 * The TV grid: a channel (live) or a column (on demand) with its icon and name.
 */
public class TVGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<TVResourceBean.TVResourceItem> list;
    private LayoutInflater inflater;

    public TVGridViewAdapter(Context context, List<TVResourceBean.TVResourceItem> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Expects a non-null list; 0 items gives an empty grid.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new cell is inflated and has its views found; a recycled one brings its holder in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.tv_grid_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_grid_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.tv_grid_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Name and icon are both rebound on every call, so recycling never leaves another item's
        // data behind.
        holder.name.setText(list.get(position).getResourceName());
        YPic.with(context).into(holder.icon).placeHolder(R.drawable.default_play).load(list.get(position).getResourceIcon());
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        ImageView icon;
    }
}
