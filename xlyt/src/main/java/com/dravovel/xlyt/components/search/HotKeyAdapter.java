/*
 * Fills rows of a hot search keyword list. Each row shows the keyword, its search count followed
 * by a fixed suffix, and a 1-based rank number. Row views are reused through a ViewHolder kept in
 * the view's tag, so the child views are looked up only when a row is first inflated.
 */
package com.dravovel.xlyt.components.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovel.xlyt.Api.search.SearchBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class HotKeyAdapter extends BaseAdapter {

        private LayoutInflater layoutInflater;
        private Context context;
        /**
         * The adapter keeps the caller's list and reads it on every call, so changes to that list
         * show after notifyDataSetChanged.
         */
        private List<SearchBean.searchItem> hotKeylist = null;

        public HotKeyAdapter(Context cxt, List<SearchBean.searchItem> list) {
            this.context = cxt;
            this.layoutInflater = LayoutInflater.from(context);
            this.hotKeylist = list;
        }
        @Override
        public int getCount() {
            return  hotKeylist.size();
        }

        @Override
        public Object getItem(int position) {
            return  hotKeylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                // A null convertView means there is no recycled row. The holder is then created
                // once and stored as the tag, so later calls skip findViewById.
                if(convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = layoutInflater.inflate(R.layout.search_hot_key_item, null);
                    viewHolder.hotKeyNum = (TextView)convertView.findViewById(R.id.hot_key_num);
                    viewHolder.hotKeyName = (TextView)convertView.findViewById(R.id.hot_key_txt);
                    viewHolder.hotNum = (TextView) convertView.findViewById(R.id.hot_num_txt);
                    convertView.setTag(viewHolder);
                }
                else {
                    viewHolder = (ViewHolder)convertView.getTag();
                }
                viewHolder.hotKeyName.setText(hotKeylist.get(position).getKey().toString());
                // Example: a count of 42 becomes "42次搜索".
                String text = hotKeylist.get(position).getCount() + "次搜索";
                viewHolder.hotNum.setText(text);

            // The first three ranks keep the text color set by the layout. From rank 4 on, the
            // number is set to black, so position 3 shows "4" in black.
            if (position == 0 || position == 1 || position == 2) {

                // The rank is position + 1, so position 0 shows "1".
                text = position + 1 + "";
                viewHolder.hotKeyNum.setText(text);
            }else{
                text = position + 1 + "";
                viewHolder.hotKeyNum.setText(text);
                ColorStateList colors = context.getResources().getColorStateList(R.color.black);
                if (colors != null) {
                    viewHolder.hotKeyNum.setTextColor(colors);
                }
            }
            return convertView;
        }
        private class ViewHolder {
            public TextView hotKeyNum;
            public TextView hotKeyName;
            public TextView hotNum;
        }

}
