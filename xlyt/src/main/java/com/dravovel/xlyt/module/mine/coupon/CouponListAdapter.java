/*
 * Binds a list of Coupon objects to coupon_list_item rows, showing the validity range, content and
 * title of each. Row views are reused through a ViewHolder kept in each view's tag, so the
 * findViewById lookups happen once per inflated row.
 */
package com.dravovel.xlyt.module.mine.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dravovel.xlyt.Api.giftbox.Coupon;
import com.dravovel.xlyt.R;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    private Context context;
    private List<Coupon> list;
    private LayoutInflater layoutInflater;

    public CouponListAdapter(Context context, List<Coupon> couponBean) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        // Stores the caller's list reference, so changes the caller makes to that list appear
        // after notifyDataSetChanged.
        this.list = couponBean;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than coupon identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates only when no recycled row is offered; otherwise the cached holder is taken from
        // the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.coupon_list_item, null);
            viewHolder.indate_time = (TextView) convertView.findViewById(R.id.indate_time);
            viewHolder.coupon_yes_text = (TextView) convertView.findViewById(R.id.coupon_yes_text);
            viewHolder.coupon_name = (TextView) convertView.findViewById(R.id.coupon_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Builds "有效期：" + start + " 至 " + end, so a coupon with start A and end B reads "有效期：A 至
        // B".
        viewHolder.indate_time.setText("有效期："+ list.get(position).getEffectiveStartDate() + " 至 " +list.get(position).getEffectiveEndDate());
        viewHolder.coupon_yes_text.setText(list.get(position).getContent());
        viewHolder.coupon_name.setText(list.get(position).getTitle());
        return convertView;

    }

    private static class ViewHolder {
    private TextView indate_time;
    private TextView coupon_yes_text;
    private TextView coupon_name;

    }
}
