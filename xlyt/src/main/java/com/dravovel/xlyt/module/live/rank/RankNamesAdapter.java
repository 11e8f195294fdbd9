/*
 * Shows a list of plain strings as rows of item_rank_name, one text per name. Positions equal list
 * indices, so a click handler can read the chosen name back with getItem(position).
 */
package com.dravovel.xlyt.module.live.rank;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovel.xlyt.R;

import java.util.List;

/**
 * Rows of a drop-down of names (ranking lists, comment tabs): one text per name, in the order the
 * caller's click handler reads them by position.
 */
public class RankNamesAdapter extends BaseAdapter {
    private Context context;
    private List<String> names;

    public RankNamesAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated without a parent and reused as given. The text is reset on every bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_rank_name, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_rank_name)).setText(names.get(position));
        return convertView;
    }
}
