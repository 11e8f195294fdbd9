/*
 * A ListAdapter typed on Integer whose DiffUtil callback compares plain Integer equality. Its
 * rows, however, are drawn from a separate RadioInfo list filled by setList and refreshed with
 * notifyDataSetChanged. getItemCount is Integer.MAX_VALUE so scrolling never ends, and positions
 * wrap into the list by modulo. Each row is square, a third of the screen width passed to the
 * constructor. Each row shows its image through ImageManager and sends taps on its alpha view to
 * the listener.
 */
package com.calratra.radiopeanut.mvp.ui.second.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;

import java.util.ArrayList;
import java.util.List;

/*
图片轮播
 */
public class MyAdapter1 extends ListAdapter<Integer,MyAdapter1.MyViewHolder> {
    private List<RadioInfo> mData;
    private final int screenWidth;
    private ImageManager imageManager;

    /**
     *
     * @param screenWidth 屏幕宽度，每张图片占三分之一
     */
    public MyAdapter1(int screenWidth) {
        // Two items count as the same, and as having the same contents, exactly when their Integer
        // values are equal.
        super(new DiffUtil.ItemCallback<Integer>() {
            @Override
            public boolean areItemsTheSame(@NonNull Integer oldItem, @NonNull Integer newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull Integer oldItem, @NonNull Integer newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.screenWidth = screenWidth;
        mData = new ArrayList<>();
        imageManager = new ImageManager();
    }
    /**
     * Copies the entries into the adapter's own list and redraws; the caller's list is not kept.
     */
    public void setList(List<RadioInfo>list){
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Returns null for an empty list or a negative position; otherwise it wraps, e.g. 4 items and
     * position 10 give index 2.
     */
    public RadioInfo getItemData(int position){
        if (mData.size()<=0||position<0)return null;
       return mData.get(getVirtualPosition(position));
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vp_item_radio, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Width and height are both a third of the screen width, e.g. 1080 gives a 360 px square.
        layoutParams.height =screenWidth/3;
        layoutParams.width = screenWidth/3;
        view.setLayoutParams(layoutParams);
        return new MyViewHolder(view);
    }
    public interface onItemClickListner{
        void onItemCLick(RadioInfo info);
    }

    public void setListner(onItemClickListner listner) {
        this.listner = listner;
    }

    onItemClickListner listner;

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The count stays Integer.MAX_VALUE even with no data, so this early return is what stops
        // getVirtualPosition from dividing by zero.
        if (mData.size()<=0){
            return;
        }
        RadioInfo item = mData.get(getVirtualPosition(position));
        imageManager.ShowImage(item.img, holder.imgBanner);
        // Taps are taken on the alpha view rather than the whole row.
        holder.alpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The listener is called without a null check, so setListner must be called before
                // any row can be tapped.
                listner.onItemCLick(item);
            }
        });
    }
    /**
     * Requires a non-empty list; callers check the size first.
     */
    protected int getVirtualPosition(int position) {
        return position % mData.size();
    }
    /**
     * The count does not depend on the data, so the pager shows endless rows even when empty,
     * relying on the guard in onBindViewHolder.
     */
    @Override
    public int getItemCount() {
        //每个item循环
        return Integer.MAX_VALUE;
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView imgBanner;
        View alpha;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tipsTv);
            imgBanner = (ImageView) itemView.findViewById(R.id.showImg);
            alpha = itemView.findViewById(R.id.alpha);





        }
    }



}
