/*
 * Turns each program in the shared column list into a row showing its time range, day, name,
 * anchors and a status tag. A row whose program id equals the one given at construction is drawn
 * in red with the playing icon. Other rows are gray, except that day and time stay brown for types
 * 1 and 2. Rows are recycled through a ViewHolder stored in the view's tag, so every call resets
 * colors and visibility instead of relying on a fresh view.
 */
package com.dravovel.xlyt.module.live.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravovel.xlyt.Api.live.mode.ColumnHistoryBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.UserInfo;
import com.dravovel.xlyt.util.TimerUtils;

import java.util.ArrayList;
import java.util.List;

class ColumnHistoryAdapter extends BaseAdapter {

    private Context context;
    private String programId;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads whatever the
     * owner puts in it. The owner must call notifyDataSetChanged after changing the list.
     */
    private List<ColumnHistoryBean.ColumnBean> columnList = new ArrayList<>();

    public ColumnHistoryAdapter(Context context, String programId, List<ColumnHistoryBean.ColumnBean> list) {
        this.columnList = list;
        this.context = context;
        this.programId = programId;
    }

    @Override
    public int getCount() {
        return columnList.size();
    }

    @Override
    public Object getItem(int position) {
        return columnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever the list is refilled or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Subviews are inflated and looked up only for a new row. A recycled row reuses the holder
        // saved in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_column_history, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Start and end are joined with a dash, so start A and end B show as "A - B".
        holder.tvTime.setText(columnList.get(position).getStartTime() + " - " + columnList.get(position).getEndTime());
        holder.tvDay.setText(TimerUtils.formatDay(columnList.get(position).getProgramDate()));
        holder.tvColumnName.setText(columnList.get(position).getProgramName());
        holder.tvAnchor.setText(UserInfo.getAnchorpersonName(columnList.get(position).getAnchorpersonList()));
        // These defaults are set first, and both branches below then override them for the current
        // row or for other rows.
        holder.tvTime.setTextColor(context.getResources().getColor(R.color.font_brown));
        holder.tvDay.setTextColor(context.getResources().getColor(R.color.font_brown));
        holder.tvColumnName.setTextColor(context.getResources().getColor(R.color.font_brown));
        holder.tvAnchor.setTextColor(context.getResources().getColor(R.color.font_gray));
        // The current program is matched by comparing id strings against the id the screen was
        // opened with.
        if (programId.equals(columnList.get(position).getProgramId())) {
            holder.imgOnPlay.setVisibility(View.VISIBLE);
            holder.tvTime.setTextColor(context.getResources().getColor(R.color.bg_corner_red));
            holder.tvDay.setTextColor(context.getResources().getColor(R.color.bg_corner_red));
            holder.tvColumnName.setTextColor(context.getResources().getColor(R.color.bg_corner_red));
            holder.tvAnchor.setTextColor(context.getResources().getColor(R.color.bg_corner_red));
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.bg_corner_red));
            holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_square_red_empty));
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            holder.imgOnPlay.setVisibility(View.INVISIBLE);
            // Types 1 and 2 keep brown day and time. Any other type, for example 3 or 4, turns
            // them gray.
            if (columnList.get(position).getProgramType() == 1 || columnList.get(position).getProgramType() == 2) {
                holder.tvDay.setTextColor(context.getResources().getColor(R.color.font_brown));
                holder.tvTime.setTextColor(context.getResources().getColor(R.color.font_brown));
            } else {
                holder.tvDay.setTextColor(context.getResources().getColor(R.color.font_gray));
                holder.tvTime.setTextColor(context.getResources().getColor(R.color.font_gray));
            }
            holder.tvColumnName.setTextColor(context.getResources().getColor(R.color.font_gray));
            holder.tvAnchor.setTextColor(context.getResources().getColor(R.color.font_gray));
            holder.tvStatus.setTextColor(context.getResources().getColor(R.color.font_gray));
            holder.tvStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_square_gray_empty));
        }
        // The status tag reads live for 1, replay for 2 and upcoming for 3. Each branch sets
        // visibility explicitly because a recycled row may have hidden the tag.
        if (columnList.get(position).getProgramType() == 1) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("直播");
        } else if (columnList.get(position).getProgramType() == 2) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("回听");
        } else if (columnList.get(position).getProgramType() == 3) {
            holder.tvStatus.setText("待播");
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            // Any other type hides the tag and the playing icon, even on the current program's
            // row.
            holder.imgOnPlay.setVisibility(View.INVISIBLE);
            holder.tvStatus.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's subviews once so that getView avoids repeated findViewById lookups.
     */
    class ViewHolder {
        private TextView tvTime;
        private TextView tvDay;
        private TextView tvStatus;
        private TextView tvColumnName;
        private TextView tvAnchor;
        private ImageView imgOnPlay;

        public ViewHolder(View itemView) {
            imgOnPlay = (ImageView) itemView.findViewById(R.id.img_on_play);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDay = (TextView) itemView.findViewById(R.id.tv_day);
            tvColumnName = (TextView) itemView.findViewById(R.id.tv_column_name);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvAnchor = (TextView) itemView.findViewById(R.id.tv_anchor);
        }
    }
}
