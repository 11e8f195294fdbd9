/*
 * Lists watch-history Video records in a RecyclerView and puts a date-section header wherever a
 * row's day bucket differs from the row before it. getItemViewType sorts each position into today,
 * yesterday or earlier through bucketOf, then picks a header or plain view type.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder lets that holder fill it.
 * setDataList replaces the rows, and removeItem drops a row from the list and deletes it from the
 * local video store through DaoUtils.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.detail.Video;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class VideoRecordSwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private static final int NORMAL_ITEM = 0;
    private static final int GROUP_ITEM = 1;

    /**
     * The adapter owns this list: setDataList copies entries in rather than keeping the caller's
     * list.
     */
    private List<Video> mDataList;
    private Context mContext;
    private ImageManager imageManager;
    private LayoutInflater mLayoutInflater;
    CustomClickListener listener;



    /**
     * The first row's section: 0 today, 1 yesterday, 2 earlier.
     */
    public int type = 0;

    public VideoRecordSwipeAdapter(Context context,  CustomClickListener listener) {
        mContext = context;
        mDataList = new ArrayList<>();
        this.listener = listener;
        imageManager = new ImageManager(context);
        mLayoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewType(int position) {
        // Position 0 always gets a header.
        if (position == 0) {
            // This is recorded only when position 0 is queried, as a side effect of layout.
            type = bucketOf(position);
            return GROUP_ITEM;
        }
        // A header appears where a row's section differs from the previous row's, whatever order
        // the rows are asked in, and whether or not a section lies between.
        return bucketOf(position) != bucketOf(position - 1) ? GROUP_ITEM : NORMAL_ITEM;
    }

    /**
     * Uses the same thresholds as VideoGroupItemHolder.bindData: the same calendar day in the
     * default time zone gives 0, a DateUtil.getGaps result below 3 gives 1, and anything else
     * gives 2.
     */
    private int bucketOf(int position) {
        if (DateUtil.isSameDay(mDataList.get(position).getTime(), TimeZone.getDefault())){
            return 0;
        }else if (DateUtil.getGaps(mDataList.get(position).getTime()) < 3){
            return 1;
        }
        return 2;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == NORMAL_ITEM) {
            View view = mLayoutInflater.inflate(R.layout.recycle_item_history_video, viewGroup, false);
            return new VideoNormalItemHolder(mContext,view,listener,imageManager);
        } else if (viewType == GROUP_ITEM) {
            View view = mLayoutInflater.inflate(R.layout.recycle_item_history_video_time,viewGroup,false);
            return new VideoGroupItemHolder(mContext,view,listener,imageManager);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final Video model = mDataList.get(i);
        // For a null entry, the recycled holder keeps showing its earlier content.
        if (model == null)
            return;
        // The holder class, chosen in onCreateViewHolder from the view type, decides whether the
        // section label is drawn.
        if (viewHolder instanceof VideoGroupItemHolder){
            ((VideoGroupItemHolder) viewHolder).bindData(model);
        }else {
            ((VideoNormalItemHolder) viewHolder).bindData(model);
        }
    }

    public Video getItem(int position) {
        if (position >= 0 && position < mDataList.size())
            return mDataList.get(position);
        else
            return null;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setDataList(List<Video> list) {
        // A null list is ignored, while an empty list clears every row.
        if (list == null || list.size() < 0)
            return;
        this.mDataList.clear();
        this.mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // Out-of-range positions, including NO_POSITION from a holder, do nothing. A valid
        // position is removed from the list, animated out, and then deleted from the store.
        if (position >= 0 && position < mDataList.size()) {
            final Video model = mDataList.remove(position);
            notifyItemRemoved(position);
            DaoUtils.getDbVideoManager().deleteVideoModel(model);
        }
    }


   
    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it shifts whenever rows above are removed.
        return position;
    }

}
