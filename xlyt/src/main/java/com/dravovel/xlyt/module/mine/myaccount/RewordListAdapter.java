/*
 * A ListView adapter over the reward records it is given: getCount and getItem read that list
 * directly, so list changes show once notifyDataSetChanged is called, and getView fills one reused
 * row per record.
 */
package com.dravovel.xlyt.module.mine.myaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovel.xlyt.Api.User.account.RewardRecordBean;
import com.dravovel.xlyt.R;

import java.util.List;

/**
 * Rows of the reward tab of the account details, in the integral rows' layout: each record's
 * description.
 */
public class RewordListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<RewardRecordBean> rewordList;

    public RewordListAdapter(Context context, List<RewardRecordBean> rewordList) {
        inflater = LayoutInflater.from(context);
        this.rewordList = rewordList;
    }

    @Override
    public int getCount() {
        return rewordList.size();
    }

    @Override
    public Object getItem(int position) {
        return rewordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id; nothing here gives ids that survive a change of
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView offers no recycled one; attachToRoot false lets
        // it take the parent's layout params while the ListView attaches it itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.integral_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.integral_content)).setText(rewordList.get(position).getDes());
        return convertView;
    }
}
