/*
 * Binds picture-news items to rows of photonews_item, each showing a title and a cover loaded
 * through YPic over a default image. The adapter keeps the list reference it was given and reads
 * it on every call. The caller therefore changes that list and calls notifyDataSetChanged to
 * refresh. The ViewHolder caches the two views found on first inflation.
 */
package com.dravovel.xlyt.module.homepage.photonews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.photonews.PhotoNewsListBean;
import com.dravovel.xlyt.R;

import java.util.List;

/**
 * The picture-news list: each item's cover and title.
 */
public class PhotoNewsAdapter extends BaseAdapter {

    private Context context;
    private List<PhotoNewsListBean.photoNewsListItem> list;
    private LayoutInflater inflater;

    public PhotoNewsAdapter(Context context, List<PhotoNewsListBean.photoNewsListItem> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is built and its views looked up only once; recycled rows carry their holder in
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent with attachToRoot false applies the list's layout
            // params without adding the row to the list.
            convertView = inflater.inflate(R.layout.photonews_item, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.photonews_item_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.photonews_item_cover);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getTitle());
        // Runs on every bind, recycled or not, so the cover request always follows the current
        // position.
        YPic.with(context).into(holder.icon).placeHolder(R.drawable.default_play).load(list.get(position).getCover());
        return convertView;
    }

    private static class ViewHolder {
        TextView title;
        ImageView icon;
    }
}
