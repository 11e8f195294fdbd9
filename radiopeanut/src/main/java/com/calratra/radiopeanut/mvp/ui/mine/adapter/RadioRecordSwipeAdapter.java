/*
 * Taps on a row or its delete button go to the CustomClickListener with a position, and the
 * listener decides what happens. Each row's day bucket comes from its RadioInfo time through
 * DateUtil, in both getItemViewType and the group heading. setDataList replaces the whole list,
 * and removeItem drops one entry from the list and deletes it through DaoUtils. Group and normal
 * rows use separate layouts and holders.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.interaction.RadioInfo;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.DateUtil;
import com.calratra.radiopeanut.util.FakeBoldSpan;
import com.calratra.radiopeanut.util.Spanny;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Play-history list where a row is a group row, with a 今天/昨天/更早 header, when it starts a new day
 * bucket. Each row's bucket is worked out from its own time and compared with the previous row's.
 */
public class RadioRecordSwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int NORMAL_ITEM = 0;
    private static final int GROUP_ITEM = 1;
    /**
     * Holds the bucket of row 0 after getItemViewType(0) runs: 0 today, 1 the second bucket, 2
     * older.
     */
    public int type = 0;

    /**
     * The adapter's own list; setDataList copies references into it, so later changes to the
     * caller's list stay unseen until setDataList is called again.
     */
    private List<RadioInfo> mDataList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    CustomClickListener listener;
    private ImageManager imageManager;

    public RadioRecordSwipeAdapter(Context context, CustomClickListener listener) {
        mContext = context;
        mDataList = new ArrayList<>();
        this.listener = listener;
        imageManager = new ImageManager(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 0 and 1 come from getItemViewType; any other type yields null.
        if (viewType == NORMAL_ITEM) {
            View view = mLayoutInflater.inflate(R.layout.recycle_item_history_radio, parent, false);
            return new RadioRecordSwipeAdapter.NormalItemHolder(view);
        } else  if (viewType == GROUP_ITEM) {
            View view = mLayoutInflater.inflate(R.layout.recycle_item_history_radiotime, parent, false);
            return new RadioRecordSwipeAdapter.GroupItemHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A null entry binds nothing, so the holder keeps whatever it showed before.
        RadioInfo item = mDataList.get(position);
        if(item == null){
            return;
        }
        if(holder instanceof GroupItemHolder){
            GroupItemHolder groupHolder = (GroupItemHolder) holder;

            groupHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if(listener != null){

                        listener.onDelete(position);
                    }
                }
            });
            groupHolder.titleTv.setText(item.name);
            imageManager.ShowImage(item.img,groupHolder.showImg);
            // Uses the same tests as bucketOf, so the heading text matches the bucket that made
            // this a group row.
            if(DateUtil.isSameDay(item.time, TimeZone.getDefault())) {
                groupHolder.timeTv.setText(new Spanny("今天", new FakeBoldSpan()));
            }else if(DateUtil.getGaps(item.time) < 3){
                groupHolder.timeTv.setText(new Spanny("昨天", new FakeBoldSpan()));
            }else{
                groupHolder.timeTv.setText(new Spanny("更早", new FakeBoldSpan()));
            }

            ((GroupItemHolder)holder).delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if(listener != null){

                        listener.onDelete(position);
                    }
                }
            });
            ((GroupItemHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    if(listener != null){

                        listener.setClickListtener(groupHolder.itemLayout,position);
                    }
                }
            });
        }else {
            NormalItemHolder normalItemHolder = (NormalItemHolder) holder;
            normalItemHolder.titleTv.setText(item.name);
            imageManager.ShowImage(item.img,normalItemHolder.showImg);
            normalItemHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Normal rows read the position at click time and ignore NO_POSITION, which a
                    // row being removed can report.
                    int pos = normalItemHolder.getAdapterPosition();
                    if(listener != null && pos != RecyclerView.NO_POSITION){

                        listener.onDelete(pos);
                    }
                }
            });
            normalItemHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    int pos = normalItemHolder.getAdapterPosition();
                    if(listener != null && pos != RecyclerView.NO_POSITION){

                        listener.setClickListtener(normalItemHolder.itemLayout,pos);
                    }
                }
            });
        }
    }
    /**
     * 通过此方法来获得相应项目
     */
    public RadioInfo getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if(position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    public void setDataList(List<RadioInfo> list) {
        // A null list is ignored and the current data stays.
        if(list == null || list.size() < 0)
            return;
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {




        // Row 0 is always a group row, so the first bucket always gets a heading.
        if(position==0){
            /**
             * 0: 今天
             * 1  昨天
             * 2  更早
             */
            type = bucketOf(position);
            return GROUP_ITEM;
        }
        else{
            // Later rows become group rows when their bucket differs from the previous row's, so
            // each header appears once at the start of its bucket, whatever the call order.
            return bucketOf(position) != bucketOf(position - 1) ? GROUP_ITEM : NORMAL_ITEM;
        }

    }

    /**
     * Returns 0 for the same day, 1 when getGaps is below 3, otherwise 2. For entries dated today,
     * today and older, the view types are group, normal, group.
     */
    private int bucketOf(int position) {
        if(DateUtil.isSameDay(mDataList.get(position).getTime(), TimeZone.getDefault())) {
            return 0;
        }else if(DateUtil.getGaps(mDataList.get(position).getTime()) < 3){
            return 1;
        }
        return 2;
    }

    /**
     * 移除条目
     */
    public void removeItem(int position) {
        // Out-of-range positions are ignored. The entry leaves the list and is announced before
        // the stored record is deleted with the same removed object.
        if(position >= 0 && position < mDataList.size()) {
            RadioInfo history = mDataList.remove(position);
            notifyItemRemoved(position);
            DaoUtils.getDbRaidoManager().deleteHistoryModel(history);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when rows are removed.
        return position;
    }

    /**
     * Group rows add the history_time heading to the fields a normal row has, from
     * recycle_item_history_radiotime.
     */
    public class GroupItemHolder extends RecyclerView.ViewHolder {
        public TextView timeTv,titleTv;
        public View delete;
        public ImageView showImg;
        public View itemLayout;

        public GroupItemHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.history_time);
            titleTv = itemView.findViewById(R.id.titleTv);
            delete = itemView.findViewById(R.id.delete);
            showImg = itemView.findViewById(R.id.showImg);
            itemLayout = itemView.findViewById(R.id.itemLayout);
        }
    }

    /**
     * Holds the title, image, delete button and click area of a plain history row.
     */
    public class NormalItemHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;
        public View delete;
        public ImageView showImg;
        public View itemLayout;
        public NormalItemHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            delete = itemView.findViewById(R.id.delete);
            showImg = itemView.findViewById(R.id.showImg);
            itemLayout = itemView.findViewById(R.id.itemLayout);
        }
    }
}
