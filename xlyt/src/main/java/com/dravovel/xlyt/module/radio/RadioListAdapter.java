/*
 * Turns a list of radio entries into list rows, each showing a logo, name, click count, the
 * current programme and its anchor. getCount, getItem and getView read the list passed to the
 * constructor on every call. getView inflates a row only when no recycled view is offered, and
 * caches its child views in a ViewHolder stored as the row's tag so later reuse skips the lookups.
 */
package com.dravovel.xlyt.module.radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.radio.RadioModel;
import com.dravovel.xlyt.R;

import java.util.List;

public class RadioListAdapter extends BaseAdapter{
    private LayoutInflater layoutInflater;
    private Context context;
    private List<RadioModel.Con> list;

    public RadioListAdapter(Context context, List<RadioModel.Con> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.list = list;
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
        // The position doubles as the id, so ids follow row order and not the entry itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_radio_list_view, null);
            viewHolder.rlRadioItem = (RelativeLayout)convertView.findViewById(R.id.rl_radio_item);
            viewHolder.ivRadioLogo = (ImageView)convertView.findViewById(R.id.iv_radio_logo);
            viewHolder.tvRadioName = (TextView)convertView.findViewById(R.id.tv_radio_name);
            viewHolder.tvRadioDesc = (TextView)convertView.findViewById(R.id.tv_radio_desc);
            viewHolder.tvRadioAnchor = (TextView)convertView.findViewById(R.id.tv_radio_anchor);
            viewHolder.tvBrowseNum = (TextView)convertView.findViewById(R.id.tv_browse_num);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row keeps its old content until overwritten; the logo and all four text
            // views are set again below on both branches.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        YPic
                .with(context)
                .into(viewHolder.ivRadioLogo)
                .placeHolder(R.drawable.default_play)
                .load(list.get(position).getLogoUrl());
        // The click count arrives as a string and is parsed here; Integer.valueOf throws
        // NumberFormatException when that string is not a decimal integer.
        int num = Integer.valueOf(list.get(position).getClickCount());
        // Counts above 100000 are shown in units of 万 (ten thousand) using integer division, so
        // 123456 becomes "12万". Exactly 100000 and below show the original string.
        if (num > 100000) {
            viewHolder.tvBrowseNum.setText(num/10000 + "万");
        } else {
            viewHolder.tvBrowseNum.setText(list.get(position).getClickCount());
        }
        viewHolder.tvRadioName.setText(list.get(position).getBroadCastName());
        // When an entry has no current programme, both the description and anchor lines fall back
        // to fixed placeholder text.
        if (list.get(position).getCon() != null) {
            viewHolder.tvRadioDesc.setText("正在直播："+list.get(position).getCon().getName());
            viewHolder.tvRadioAnchor.setText("主播："+list.get(position).getCon().getAnchorperson());
        } else {
            viewHolder.tvRadioDesc.setText("暂无节目单");
            viewHolder.tvRadioAnchor.setText("暂无主播");
        }
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row, so getView does not repeat findViewById
     * when a row is reused.
     */
    private static class ViewHolder {
        private RelativeLayout rlRadioItem;
        private ImageView ivRadioLogo;
        private TextView tvRadioName;
        private TextView tvRadioDesc;
        private TextView tvRadioAnchor;
        private TextView tvBrowseNum;

    }
}
