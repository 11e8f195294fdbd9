/*
 * Shows city entries in a RecyclerView and highlights at most one chosen row with an orange name
 * and a visible marker. Taps on a name are passed to a registered listener. The highlighted index
 * is kept in choosePos, which starts at -1, so no row matches until setChoosePos is called. Each
 * change rebinds every row, which clears the old highlight.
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
import com.calratra.radiopeanut.mvp.modle.CityInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyViewHolder>{
    private OnItemSelectedListener mOnItemClickListener;
    /**
     * The constructor replaces this initial list with the caller's list object. getItemCount and
     * the click bound check both read that object's current size.
     */
    List<CityInfoBean> cityList=new ArrayList<>();
    Context context;
    private int choosePos = -1;

    public CityAdapter(Context context, List<CityInfoBean> list) {
        this.cityList = list;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemSelectedListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Stores the index and rebinds every row, so the new highlight is drawn and the previous one
     * is cleared. Passing -1, or any index outside the list, leaves every row unhighlighted.
     */
    public void setChoosePos(int choosePos) {
        this.choosePos = choosePos;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_citylist, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        CityInfoBean mSection =cityList.get(position);

        holder.tv.setText(mSection.getName());
        // Both branches set the visibility and colour because holders are reused. Without the else
        // branch, a reused holder would keep the orange highlight of the row it showed before.
        if (choosePos == position){
            //当前所选地点显示
            holder.chooseImg.setVisibility(View.VISIBLE);
            holder.tv.setTextColor(Color.parseColor("#F79200"));
        } else {
            //未选中地区
            holder.chooseImg.setVisibility(View.GONE);
            holder.tv.setTextColor(Color.parseColor("#222222"));
        }
        //条目回调监听
        holder.tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // position is the index captured at bind time. The size check skips the callback
                // if the list has since shrunk below it. With no listener set, a tap only reaches
                // the Tracker call.
                if (mOnItemClickListener != null  && position < cityList.size()) {
                    mOnItemClickListener.onItemSelected(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cityList.size();
    }

    /**
     * Looks up the name text view and the choice marker once for each inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;
        View chooseImg;
        public MyViewHolder(View view) {
            super(view);
            tv= (TextView) view.findViewById(R.id.default_item_city_name_tv);
            chooseImg = view.findViewById(R.id.chooseImg);
        }
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(View view, int position);
    }
}
