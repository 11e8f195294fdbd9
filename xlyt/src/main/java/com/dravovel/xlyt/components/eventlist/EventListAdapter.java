/*
 * Renders each event as a row with a cover image, title, date range and view count, plus a status
 * label computed from its start and end times. It reads the same list object the activity fills,
 * so notifyDataSetChanged is enough to show new data. Row views are kept in a ViewHolder stored in
 * each row's tag.
 */
package com.dravovel.xlyt.components.eventlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.activity.ActivityListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.Util;

import java.util.List;

public class EventListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ActivityListBean.activityListItem> items;
    private Context context;


    public EventListAdapter(Context context, List<ActivityListBean.activityListItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params on the row's XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.eventlist_adapter_item, null);
            holder.img = (ImageView) convertView.findViewById(R.id.eventlist_item_img);
            holder.title = (TextView) convertView.findViewById(R.id.eventlist_item_title);
            holder.summary = (TextView) convertView.findViewById(R.id.eventlist_item_summary);

            holder.event_info = (LinearLayout) convertView.findViewById(R.id.event_info);//活动信息布局
            holder.click_number = (TextView) convertView.findViewById(R.id.click_number);
            holder.event_state = (TextView) convertView.findViewById(R.id.event_state);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }


        // Reset to the placeholder first so a recycled row never keeps the previous item's cover,
        // since a null cover skips the load below.
        holder.img.setImageResource(R.drawable.default_play);

        holder.event_info.setVisibility(View.VISIBLE);

        if (items.get(position).getCover() != null) {

            // Requests the cover scaled to the screen width by 144.
            YPic.with(context).into(holder.img).resize(YPic.screenWidth, 144).load(items.get(position).getCover());
        }
        holder.title.setText(items.get(position).getTitle());
        String startDate = getDateStr(items.get(position).getStartDate());
        String endDate = getDateStr(items.get(position).getEndDate());
        // For example, start and end in the form yyyy-MM-dd HH:mm give the prefix followed by
        // yyyy.MM.dd-yyyy.MM.dd.
        String dateStr = "活动时间：" + startDate + "-" + endDate;
        holder.summary.setText(dateStr);

        // The browse count followed by a unit character.
        holder.click_number.setText(items.get(position).getBrowseVolume() + "人");


        // isOpen returns only -1, 0 or 1, so one case always sets the text and colour, and a
        // recycled row never keeps a stale state.
        switch (isOpen(items.get(position).getStartDate(), items.get(position).getEndDate())) {
            case -1:
                holder.event_state.setText("已结束");
                holder.event_state.setTextColor(context.getResources().getColor(R.color.c_666666));
                break;
            case 0:
                holder.event_state.setText("进行中");
                holder.event_state.setTextColor(context.getResources().getColor(R.color.c_22ac38));
                break;
            case 1:
                holder.event_state.setText("即将开始");
                holder.event_state.setTextColor(context.getResources().getColor(R.color.c_f56000));
                break;
        }

        return convertView;
    }

    /**
     * Keeps the text before the first space and swaps every '-' for '.', so yyyy-MM-dd HH:mm:ss
     * becomes yyyy.MM.dd; a date without a space makes substring throw, and so does a null date.
     */
    private String getDateStr(String date) {
        String retDate = date.substring(0, date.indexOf(" "));
        if (retDate.contains("-")) {
            retDate = retDate.replace("-", ".");
        }
        return retDate;
    }

    private static class ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView summary;

        private LinearLayout event_info;
        private TextView click_number;
        private TextView event_state;

    }

    /**
     * 判断活动的是否进行中
     *
     * @return (-1：已结束；0：进行中；1：未开始)
     */

    private int isOpen(String StartTime, String EndTime) {
        //开始时间大于当前时间;即将开始
        if (Util.compare_date(StartTime, Util.getDate()) > 0) {
            return 1;
            //结束时间大于当前时间;进行中
        } else if (Util.compare_date(EndTime, Util.getDate()) > 0) {
            // Reached only when the start is not after now, because the start is checked first;
            // the event then counts as running while its end is after now and as ended otherwise.
            return 0;
        } else {
            return -1;
        }
    }
}
