/*
 * Shows one row per user in a caller-supplied list, with an avatar, nickname, creation time, and
 * integral amount followed by a configurable unit label. getView inflates redpaper_item only when
 * no recycled view is given. It caches the four child views in a ViewHolder stored as the view's
 * tag, so reused rows skip the findViewById lookups. Avatars load through YPic, with default_no
 * shown until the image arrives. getItem and getItemId both return the position itself, not the
 * user object.
 */
package com.dravovel.xlyt.module.anchor.redpager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.redpaper.ReadpaperBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class RedpaperListAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * The adapter keeps the caller's list, not a copy, so the row count always follows that list's
     * current size.
     */
    List<ReadpaperBean.ReadpaperUser> userList;
    Context context;
    /**
     * Starts empty, so counts show the bare integral until setIntegralAlias provides a suffix.
     */
    String integralAlias="";
    public String getIntegralAlias() {
        return integralAlias;
    }

    /**
     * Only rows bound after this call show the new alias; rows already on screen keep the old
     * text.
     */
    public void setIntegralAlias(String integralAlias) {
        this.integralAlias = integralAlias;
    }

    public RedpaperListAdapter(Context context, List<ReadpaperBean.ReadpaperUser> userList) {
        this.context=context;
        this.layoutInflater = LayoutInflater.from(context);
        this.userList = userList;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index boxed as an Integer, so callers must look up userList themselves to
        // get the user.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.redpaper_item, null);
            holder.redpaper_item_head = (ImageView) convertView.findViewById(R.id.redpaper_item_head);
            holder.redpaper_item_nickname = (TextView) convertView.findViewById(R.id.redpaper_item_nickname);
            holder.redpaper_item_time = (TextView) convertView.findViewById(R.id.redpaper_item_time);
            holder.redpaper_item_count = (TextView) convertView.findViewById(R.id.redpaper_item_count);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
       	// The target view and placeholder are set before load, so a recycled row shows default_no
       	// rather than the previous user's avatar while the new one loads.
       	YPic.with(context).into(holder. redpaper_item_head).placeHolder(R.drawable.default_no).load(userList.get(position).getIcon());
        holder. redpaper_item_nickname.setText(userList.get(position).getNickName());
        holder. redpaper_item_time.setText(userList.get(position).getCreateTime());
        // String concatenation adds the alias directly after the value, with no space: integral 50
        // and alias "pts" display as "50pts".
        holder. redpaper_item_count.setText(userList.get(position).getIntegral() +integralAlias);
        return convertView;
    }

    /**
     * Holds the row's child views so each recycled row is looked up only once.
     */
    private final class ViewHolder  {
        ImageView redpaper_item_head;
        TextView redpaper_item_nickname;
        TextView redpaper_item_time;
        TextView redpaper_item_count;
    }

}
