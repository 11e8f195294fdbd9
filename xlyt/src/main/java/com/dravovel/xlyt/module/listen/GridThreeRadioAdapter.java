/*
 * Fills a grid of stations from a section's detail list. Each cell of grid_three_radio_item gets
 * the station's logo through YPic, its name and its description text. A null list counts as empty.
 * Otherwise the adapter reads the caller's list as it is, and the holder keeps the three views
 * found when a cell is first inflated.
 */
package com.dravovel.xlyt.module.listen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.solvitor.sdk.pic.YPic;

import java.util.List;

/**
 * A grid of stations in a template section: each station's logo, name and the programme on air.
 */
public class GridThreeRadioAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendBean.ConBean.DetailListBean> list;
    private LayoutInflater inflater;

    public GridThreeRadioAdapter(Context context, List<RecommendBean.ConBean.DetailListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The null check is made only here. getItem and getView index the list directly and rely
        // on being asked only for positions below this count.
        return list == null ? 0 : list.size();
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
        // First use of a cell: inflate it and cache its three views. Later binds take them back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_three_radio_item, parent, false);
            holder.logo = (ImageView) convertView.findViewById(R.id.grid_radio_logo);
            holder.name = (TextView) convertView.findViewById(R.id.grid_radio_name);
            holder.des = (TextView) convertView.findViewById(R.id.grid_radio_des);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read once per bind and used for all three views.
        RecommendBean.ConBean.DetailListBean item = list.get(position);
        holder.name.setText(item.getName());
        holder.des.setText(item.getDescriptions());
        // Reloaded on every bind, so a recycled cell's logo follows its new position.
        YPic.with(context).into(holder.logo).placeHolder(R.drawable.default_play).load(item.getLogo());
        return convertView;
    }

    private static class ViewHolder {
        ImageView logo;
        TextView name;
        TextView des;
    }
}
