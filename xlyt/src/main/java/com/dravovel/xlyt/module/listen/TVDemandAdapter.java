/*
 * Shows on-demand programmes as rows of tv_demand_item, each with a name and a logo loaded through
 * YPic over a default image. The adapter reads the caller's list by reference, so the caller
 * updates it and then notifies. A ViewHolder kept in each row's tag avoids repeated view lookups.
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
import com.dravovel.xlyt.Api.listen.TVDemandBean;
import com.dravovel.xlyt.R;

import java.util.List;

/**
 * An on-demand column's programmes: logo and name.
 */
public class TVDemandAdapter extends BaseAdapter {

    private Context context;
    private List<TVDemandBean.TVDemandItem> list;
    private LayoutInflater inflater;

    public TVDemandAdapter(Context context, List<TVDemandBean.TVDemandItem> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Expects a non-null list from the constructor. An empty list gives 0 rows.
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
        // Inflate and look up the views only for a new row; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.tv_demand_item, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_demand_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.tv_demand_logo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(list.get(position).getName());
        // Reloaded on every bind, so a recycled row shows the logo of the item it now binds.
        YPic.with(context).into(holder.icon).placeHolder(R.drawable.default_play).load(list.get(position).getLogoUrl());
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        ImageView icon;
    }
}
