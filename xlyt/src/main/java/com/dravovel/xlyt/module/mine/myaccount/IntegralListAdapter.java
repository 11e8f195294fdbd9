/*
 * Supplies one ListView row per integral record, showing the content text, the creation time and
 * the formatted amount in brown. Rows are recycled through a holder stored as the row view's tag,
 * so each view is looked up only once. The adapter reads the caller's list directly, so the caller
 * must call notifyDataSetChanged after changing that list.
 */
package com.dravovel.xlyt.module.mine.myaccount;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvitor.sdk.util.StringUtils;
import com.dravovel.xlyt.Api.User.account.IntegralListBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class IntegralListAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater inflater;
    /**
     * Held by reference, not copied: MyAccountActivity appends later pages to this same list and
     * then only notifies the adapter.
     */
    List<IntegralListBean.Integral> integralList;

    public IntegralListAdapter(Context context , List<IntegralListBean.Integral> integralList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.integralList = integralList;

    }

    @Override
    public int getCount() {
        return integralList.size();
    }

    @Override
    public Object getItem(int position) {
        return integralList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when records are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        IntegralHolder holder;
        // A null convertView means there is no recycled row to reuse; otherwise the holder saved
        // in the tag already points at the three TextViews.
        if (convertView == null) {
            holder = new IntegralHolder();
            convertView = inflater.inflate(R.layout.integral_list_item, parent,
                    false);
            holder.integral_content = (TextView) convertView
                    .findViewById(R.id.integral_content);
            holder.integral_time = (TextView) convertView
                    .findViewById(R.id.integral_time);

            holder.integral_detail = (TextView) convertView
                    .findViewById(R.id.integral_detail);
            convertView.setTag(holder);
        } else {
            holder = (IntegralHolder) convertView.getTag();
        }

        holder.integral_content.setText(integralList.get(position)
                .getIntegralContent());
        holder.integral_time.setText(integralList.get(position)
                .getCreateTime());
        holder.integral_detail.setText(StringUtils.formatNumber(integralList.get(position).getIntegral()));
        // The colour is set on every bind, so a recycled row never keeps a colour from its
        // previous record.
        holder.integral_detail.setTextColor(context.getResources().getColor(R.color.font_brown));

        // Only positive amounts get a leading "+": "12.5" shows "+" before the formatted value,
        // while "0" or "-3" keeps the plain text set above. An empty value skips the parse, and a
        // non-numeric value makes parseDouble throw NumberFormatException.
        if(!TextUtils.isEmpty(integralList.get(position).getIntegral()) && Double.parseDouble(integralList.get(position).getIntegral()) > 0){
            holder.integral_detail.setText("+" + StringUtils.formatNumber(integralList.get(position).getIntegral()));
        }

        return convertView;
    }

    private class IntegralHolder {
        TextView integral_content;
        TextView integral_time;
        TextView integral_detail;
    }

}
