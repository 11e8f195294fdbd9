/*
 * Turns each activity item into a list row showing its cover, title, review status and sign-up
 * time. The list is the caller's own instance and is read on every getView call, so the host's
 * in-place changes appear after notifyDataSetChanged. Rows are recycled through a ViewHolder
 * stored as the view's tag.
 */
package com.dravovel.xlyt.module.mine.myevent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.User.activity.MyActivityListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.ImageUtil;

import java.util.List;

public class MyEventAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MyActivityListBean.activityListItem> items;

    public MyEventAdapter(Context c, List<MyActivityListBean.activityListItem> items) {
        this.context = c;
        this.items = items;
        inflater = LayoutInflater.from(c);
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
        return position;
    }

    /**
     * Scratch value overwritten by each getView call; it holds the parsed status of the row being
     * drawn.
     */
    private int state;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.myevent_adapter_item, null);

            holder.img = (ImageView) convertView.findViewById(R.id.myevent_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.myevent_item_title);
            holder.state = (TextView) convertView.findViewById(R.id.myevent_item_state);
            holder.time = (TextView) convertView.findViewById(R.id.myevent_item_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (items.get(position).getCover() != null)
            ImageUtil.setImageView(items.get(position).getCover(), holder.img);
        holder.title.setText(items.get(position).getTitle());

        // Colour and label are chosen separately: status 0 or 2 gets red, 3 gets c_535353, and
        // every other value, 1 included, gets green.
        if ("0".equals(items.get(position).getStatus()) || "2".equals(items.get(position).getStatus())) {
            //审核中，审核未通过状态（红色）
            holder.state.setTextColor(context.getResources().getColor(R.color.red));
        } else if ("3".equals(items.get(position).getStatus())) {
            //已过期状态
            holder.state.setTextColor(context.getResources().getColor(R.color.c_535353));
        } else {//已通过状态
            holder.state.setTextColor(context.getResources().getColor(R.color.green));
        }
        // The same status string is parsed as an int for the label; a value outside 0 to 3 matches
        // no case and sets no text.
        state = Integer.parseInt(items.get(position).getStatus());
        switch (state) {
            case 0:
                holder.state.setText("审核中");
                break;
            case 1:
                holder.state.setText("已通过");
                break;
            case 2:
                holder.state.setText("审核未通过");
                break;
            case 3:
                holder.state.setText("已过期 ");
                break;
        }
        // Every dash in the apply date becomes a dot, so a-b-c reads a.b.c, and then the label
        // prefix is added.
        String date = items.get(position).getApplyDate();
        if (date.contains("-"))
            date = date.replace("-", ".");

        date = "报名时间：" + date;

        holder.time.setText(date);

        return convertView;
    }

    /**
     * Caches the four child views, looked up once per inflated row.
     */
    private final class ViewHolder {
        public TextView title;
        public ImageView img;
        public TextView state;
        public TextView time;
    }


}
