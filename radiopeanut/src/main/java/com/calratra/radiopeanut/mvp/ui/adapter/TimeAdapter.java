/*
 * Shows a list of time strings with a single selection. setChoosePos stores the chosen index and
 * redraws; the row at that index shows a marker and orange text. A row click is logged with the
 * tracker and passed to the listener with the row position. The adapter does not change the
 * selection on click itself; the caller sets it through setChoosePos.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.MyViewHolder> {
    List<String> timeList;
    Context context;
    private OnItemSelectedListener mOnItemClickListener;
    /**
     * -1 means nothing is selected, since no row index matches it.
     */
    private int pos = -1;

    public TimeAdapter(Context ctx, List<String> timeList) {
        this.timeList = timeList;
        this.context = ctx;
    }

    public void setOnItemClickListener(OnItemSelectedListener listener) {
        mOnItemClickListener = listener;
    }

    public void setChoosePos(int pos) {
        this.pos = pos;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_citylist, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv.setText(timeList.get(position));
        // A fresh listener is attached on every bind and captures the position of that bind.
        holder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The size check skips the callback when the captured position is past the end of
                // the list, which can happen if the list shrank without a rebind.
                if (null != mOnItemClickListener && position < timeList.size()) {
                    mOnItemClickListener.onItemSelected(v, position);
                }
            }
        });
        // Both branches set visibility and color, so recycled holders lose any earlier selection
        // look.
        if (pos == position) {
            holder.chooseImg.setVisibility(View.VISIBLE);
            holder.tv.setTextColor(Color.parseColor("#F79200"));
        } else {
            holder.chooseImg.setVisibility(View.GONE);
            holder.tv.setTextColor(Color.parseColor("#222222"));
        }
    }

    public String getItem(int pos) {
        return timeList.get(pos);
    }

    @Override
    public int getItemCount() {
        return timeList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        View chooseImg;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.default_item_city_name_tv);
            chooseImg = itemView.findViewById(R.id.chooseImg);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }
}
