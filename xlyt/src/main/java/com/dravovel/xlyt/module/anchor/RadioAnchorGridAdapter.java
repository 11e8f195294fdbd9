/*
 * Feeds an adapter view from a list of RecommendBean detail items, inflating each cell once and
 * reusing it through a ViewHolder kept in the view's tag. The list is held by reference: setList
 * swaps it, and getCount reports 0 for a null list. Neither notifies the view, so callers must
 * call notifyDataSetChanged after setList.
 */
package com.dravovel.xlyt.module.anchor;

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
 * A grid of anchors in a template section or its "more" page: round head and name.
 */
public class RadioAnchorGridAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendBean.ConBean.DetailListBean> list;
    private LayoutInflater inflater;

    public RadioAnchorGridAdapter(Context context, List<RecommendBean.ConBean.DetailListBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<RecommendBean.ConBean.DetailListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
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
        // The first use of a cell inflates the layout and caches the two views in a holder;
        // recycled cells skip the findViewById lookups by reading the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_anchor_item, parent, false);
            holder.head = (ImageView) convertView.findViewById(R.id.grid_anchor_head);
            holder.name = (TextView) convertView.findViewById(R.id.grid_anchor_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RecommendBean.ConBean.DetailListBean item = list.get(position);
        holder.name.setText(item.getName());
        // Runs on every bind, recycled or not, so the head always follows the current item rather
        // than the one the cell showed last.
        YPic.with(context).into(holder.head).shape(YPic.Shape.CIRCLE).placeHolder(R.drawable.default_play).load(item.getLogo());
        return convertView;
    }

    private static class ViewHolder {
        ImageView head;
        TextView name;
    }
}
