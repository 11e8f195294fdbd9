/*
 * Renders the items of a list shared with its activity, one row each with a logo, a name and a
 * frequency, and reuses row views through a ViewHolder tag.
 */
package com.dravovel.xlyt.components.classify.zhibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.zhibo.ZhiBoInfoBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class ZhiBoContentAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference. The activity changes this list and calls notifyDataSetChanged, so
     * getCount and getView always read the current items.
     */
    private List<ZhiBoInfoBean.ZhiBoInfoItem> fms;

    private LayoutInflater inflater;

    public ZhiBoContentAdapter(Context con, List<ZhiBoInfoBean.ZhiBoInfoItem> list) {
        context = con;
        fms = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return fms.size();
    }

    @Override
    public Object getItem(int position) {
        return fms.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views are cached in the tag. Recycled rows reuse the
        // cached lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.zhibo_content_item, null);
            holder.zhiboItemLly = (LinearLayout) convertView.findViewById(R.id.zhibo_item_lly);
            holder.iv = (ImageView) convertView.findViewById(R.id.zb_content_logo);
            holder.name = (TextView) convertView.findViewById(R.id.zb_content_Name);
            holder.fm = (TextView) convertView.findViewById(R.id.zb_content_fm);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is rebound on each call, because a recycled row still shows the values of
        // the item it displayed before.
        YPic.with(context).into(holder.iv).load(fms.get(position).getPic());
        holder.name.setText(fms.get(position).getName());
        holder.fm.setText(fms.get(position).getFrequency());

        return convertView;
    }

    private class ViewHolder {
        public TextView name;
        public TextView fm;
        public ImageView iv;
        public LinearLayout zhiboItemLly;
    }
}
