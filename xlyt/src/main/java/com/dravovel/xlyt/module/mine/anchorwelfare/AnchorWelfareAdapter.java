/*
 * Renders each welfare item as a card: admin icon and name, creation time, broadcast name, welfare
 * picture, welfare name and the start-to-end window. getView reuses row views through a ViewHolder
 * kept in the view's tag. It then picks one of three looks from getWelfareStatus. Status 0 gives
 * the long background and an exchange button that opens ExchangeWelfareActivity with the item's
 * welfareId. Status 1 gives the short background with the exchanged stamp. Any other value gives
 * the short background with the out-of-date stamp. Images load through YPic.
 */
package com.dravovel.xlyt.module.mine.anchorwelfare;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.User.welfare.WelfareBean;
import com.dravovel.xlyt.R;

import java.util.List;

public class AnchorWelfareAdapter extends BaseAdapter {

    Context context;
    List<WelfareBean.WelfareItem> welfareList;

    /**
     * Keeps the caller's list itself rather than a copy, so the activity's in-place updates show
     * up after notifyDataSetChanged.
     */
    public AnchorWelfareAdapter(Context context, List<WelfareBean.WelfareItem> welfareList) {
        this.context = context;
        this.welfareList = welfareList;
    }

    @Override
    public int getCount() {
        return welfareList.size();
    }

    /**
     * Returns the position, not the item, so code that needs the item's data must index
     * welfareList directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Only a brand-new row inflates the layout and looks up its ten child views; a recycled
        // row takes its holder from the tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.anchor_welfare_item, null);
            viewHolder.ll_total = convertView.findViewById(R.id.ll_total);
            viewHolder.iv_anchor_head = (ImageView) convertView.findViewById(R.id.iv_anchor_head);
            viewHolder.iv_anchor_name = (TextView) convertView.findViewById(R.id.iv_anchor_name);
            viewHolder.iv_get_time = (TextView) convertView.findViewById(R.id.iv_get_time);
            viewHolder.iv_broadcast_name = (TextView) convertView.findViewById(R.id.iv_broadcast_name);
            viewHolder.iv_welfare_pic = (ImageView) convertView.findViewById(R.id.iv_welfare_pic);
            viewHolder.tv_welfare_name = (TextView) convertView.findViewById(R.id.tv_welfare_name);
            viewHolder.tv_exchange = (TextView) convertView.findViewById(R.id.tv_exchange);
            viewHolder.tv_welfare_time = (TextView) convertView.findViewById(R.id.tv_welfare_time);
            viewHolder.iv_outofdate = (ImageView) convertView.findViewById(R.id.iv_outofdate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every branch sets the background, the stamp's visibility and the button's visibility, so
        // a recycled row never keeps the look of the item it showed before. For example, a status
        // 2 row reused for a status 0 item gets its button back along with a fresh listener.
        if (welfareList.get(position).getWelfareStatus() == 0) {
            viewHolder.ll_total.setBackgroundResource(R.drawable.welfare_long);
            viewHolder.iv_outofdate.setVisibility(View.GONE);
            viewHolder.tv_exchange.setVisibility(View.VISIBLE);
            // The listener reads welfareList at click time using the captured position, so it sees
            // the list as it is when tapped.
            viewHolder.tv_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ExchangeWelfareActivity.class);
                    // Sent under the key welfareId, which ExchangeWelfareActivity reads with a
                    // default of 0.
                    intent.putExtra("welfareId", welfareList.get(position).getWelfareId());
                    context.startActivity(intent);
                }
            });
        } else if (welfareList.get(position).getWelfareStatus() == 1) {
            viewHolder.ll_total.setBackgroundResource(R.drawable.welfare_short);
            viewHolder.iv_outofdate.setVisibility(View.VISIBLE);
            viewHolder.iv_outofdate.setImageResource(R.drawable.welfare_exchanged);
            viewHolder.tv_exchange.setVisibility(View.GONE);
        } else {
            viewHolder.ll_total.setBackgroundResource(R.drawable.welfare_short);
            viewHolder.iv_outofdate.setVisibility(View.VISIBLE);
            viewHolder.iv_outofdate.setImageResource(R.drawable.welfare_outofdate);
            viewHolder.tv_exchange.setVisibility(View.GONE);
        }

        // The admin icon loads without a placeholder, unlike the welfare picture below.
        YPic.with(context)
                .into(viewHolder.iv_anchor_head)
                .load(welfareList.get(position).getAdminIcon());

        viewHolder.iv_anchor_name.setText(welfareList.get(position).getAdminName());
        viewHolder.iv_get_time.setText(welfareList.get(position).getCreateTime());
        viewHolder.iv_broadcast_name.setText(welfareList.get(position).getBroadcastName());

        YPic.with(context)
                .into(viewHolder.iv_welfare_pic)
                .placeHolder(R.drawable.default_play)
                .load(welfareList.get(position).getWelfareIcon());
        // Appends a fixed note asking the user to keep their contact details reachable. For
        // example, name X shows as X一份；请保持联系方式畅通.
        viewHolder.tv_welfare_name.setText(welfareList.get(position).getWelfareName() + "一份；请保持联系方式畅通");
        // A start of A and an end of B show as 可用时间A至B. A null time prints as the text null,
        // because of string concatenation.
        viewHolder.tv_welfare_time.setText("可用时间" + welfareList.get(position).getStartTime() + "至" + welfareList.get(position).getEndTime());

        return convertView;
    }

    /**
     * Caches a row's child views so getView skips the findViewById calls when a row is recycled.
     */
    private final class ViewHolder {

        private View ll_total;
        private ImageView iv_anchor_head;
        private TextView iv_anchor_name;
        private TextView iv_get_time;
        private TextView iv_broadcast_name;
        private ImageView iv_welfare_pic;
        private TextView tv_welfare_name;
        private TextView tv_exchange;
        private TextView tv_welfare_time;
        private ImageView iv_outofdate;
    }
}
