/*
 * Builds the list shown before a search. It has a history section, made of a header row, one row
 * per saved keyword and a spacer row, followed by a hot-search section, made of a header row and
 * one row per hot item. getCount reloads the saved history from SPUtils under search_list on every
 * call and caches both section spans, which getItemViewType and getView then use to place
 * positions. The history header's clear link overwrites the stored value and refreshes the list.
 */
package com.dravovel.xlyt.components.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvitor.sdk.util.SPUtils;
import com.dravovel.xlyt.Api.search.HotSearchBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SearchBeforeAdapter extends BaseAdapter {
    /**
     * Refilled from storage inside getCount and never changed anywhere else.
     */
    List<String> historyList = new ArrayList<>();
    Context context;
    List<HotSearchBean.hotSearchItem> hotSearchList;

    int historyCount;
    int hotCount;

    public SearchBeforeAdapter(Context context, List<HotSearchBean.hotSearchItem> hotSearchList) {
        this.context = context;
        this.hotSearchList = hotSearchList;
    }

    @Override
    public int getCount() {
        historyList.clear();
        SearchHistory searchHistory = SPUtils.getInstance(context).getObj("search_list", SearchHistory.class);
        if (searchHistory != null && searchHistory.getCon() != null && searchHistory.getCon().size() > 0)
            historyList.addAll(searchHistory.getCon());

        historyCount = 0;
        hotCount = 0;

        // The history span is its items plus two, for the header and the trailing spacer; the hot
        // span is its items plus one header. For example, 2 history and 3 hot items give 4 + 4 = 8
        // rows: history items at 1-2, spacer at 3, hot header at 4, hot items at 5-7.
        if (historyList.size() > 0)
            historyCount = historyList.size() + 2;
        if (hotSearchList.size() > 0)
            hotCount = hotSearchList.size() + 1;

        return historyCount + hotCount;
    }


    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The history tests come first. With no history, historyCount is 0, so the hot header
        // lands at position 0.
        if (historyList.size() > 0 && position == 0)
            return 0;
        else if (historyList.size() > 0 && position < historyCount - 1)
            return 1;
        else if (historyList.size() > 0 && position == historyCount -1)
            return 2;
        else if (hotSearchList.size() > 0 && position == historyCount)
            return 3;
        else
            return 4;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call, so convertView is not reused for any type.
        View itemView = LayoutInflater.from(context).inflate(R.layout.search_before_item, null);
        TextView tv_name = itemView.findViewById(R.id.tv_name);
        if (getItemViewType(position) == 0) {
            tv_name.setText("搜索历史");
            tv_name.setTextColor(context.getResources().getColor(R.color.font_gray));
            TextView tv_clear = itemView.findViewById(R.id.tv_clear);
            tv_clear.setVisibility(View.VISIBLE);
            tv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores an empty string instead of removing the key; notifyDataSetChanged
                    // then makes getCount read storage again.
                    SPUtils.getInstance(context).putString("search_list", "");
                    notifyDataSetChanged();
                }
            });

            View view_line = itemView.findViewById(R.id.view_line);
            view_line.setVisibility(View.VISIBLE);
        } else if (getItemViewType(position) == 1)
            tv_name.setText(historyList.get(position - 1));
        else if (getItemViewType(position) == 2) {
            itemView = new View(context);//相当于padding
            // AbsListView.LayoutParams are the kind ListView expects on its children, and dip2px
            // turns the 10 dp gap height into pixels.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(context, 10.0F));
            itemView.setLayoutParams(layoutParams);
            itemView.setBackgroundColor(context.getResources().getColor(R.color.bg_lightwhite));
        } else if (getItemViewType(position) == 3) {
            tv_name.setText("热门搜索");
            tv_name.setTextColor(context.getResources().getColor(R.color.font_gray));
            View view_line = itemView.findViewById(R.id.view_line);
            view_line.setVisibility(View.VISIBLE);
        } else
            tv_name.setText(hotSearchList.get(position-historyCount - 1).getResourceName());
        return itemView;
    }

    /**
     * Shape of the stored history read through getObj. con may be null, which getCount treats the
     * same as having no history.
     */
    public static class SearchHistory {
        private List<String> con;

        public List<String> getCon() {
            return con;
        }

        public void setCon(List<String> con) {
            this.con = con;
        }
    }
}
