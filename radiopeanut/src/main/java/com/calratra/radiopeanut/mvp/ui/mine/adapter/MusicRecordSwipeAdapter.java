/*
 * Shows play-history Music records in a RecyclerView, grouped by age into today, within three days
 * and older. getItemViewType decides from each row's time and the row before it whether the row is
 * a group header or a normal row. onCreateViewHolder and onBindViewHolder then build and fill the
 * matching holder. Removing a row deletes it from the list and from the stored music records
 * through DaoUtils.
 */
package com.calratra.radiopeanut.mvp.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.Music;
import com.calratra.radiopeanut.util.DaoUtils;
import com.calratra.radiopeanut.util.DateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class MusicRecordSwipeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<Music> mDataList;

    // 两种布局Item：普通Item与分组Item
    private static final int NORMAL_ITEM = 0;
    /**
     * getItemViewType returns only these two view types; the value 2 appears only in the type
     * field.
     */
    private static final int GROUP_ITEM = 1;

    /**
     * Band of the most recent header that getItemViewType worked out, using 0, 1 and 2; it is
     * public and changes as rows are measured, in whatever order the RecyclerView asks for them.
     */
    public int type = 0;
    /**
     * Handed unchanged to every holder created, so clicks in both row kinds reach the same
     * listener.
     */
    CustomClickListener listener;

    private ImageManager imageManager;

    public MusicRecordSwipeAdapter(Context context, CustomClickListener listener) {
        mContext = context;
        mDataList = new ArrayList<>();
        this.listener = listener;
        imageManager = new ImageManager(mContext);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL_ITEM) {
            View itemView = mLayoutInflater.inflate(R.layout.recycle_item_historyaudio, parent, false);
            return new NormalItemHolder(mContext, itemView, listener, imageManager);
        } else if (viewType == GROUP_ITEM) {
            View groupView = mLayoutInflater.inflate(R.layout.recycle_item_history_audiotime, parent, false);
            return new GroupItemHolder(mContext, groupView, listener, imageManager);
        }
        // No holder is made for other view types, and getItemViewType never produces one.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Music mModel = mDataList.get(position);
        // A null entry leaves the holder showing whatever it showed before.
        if (mModel == null) {
            return;
        }
        if (holder instanceof GroupItemHolder) {
            ((GroupItemHolder) holder).bindData(mModel);
        } else {
            ((NormalItemHolder) holder).bindData(mModel);
        }
    }

    public Music getItem(int position) {
        // Out-of-range positions, including -1, return null instead of throwing.
        return (position >= 0 && position < mDataList.size()) ? mDataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so after a removal the rows below it take new ids.
        return position;
    }

    public void setDataList(List<Music> dataList) {
        // A null list is ignored and keeps the current rows; an empty list clears them.
        if (null != dataList && dataList.size() >= 0) {
            mDataList.clear();
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Row 0 is always a group header and resets type: 0 today, 1 within
        // three days, 2 older.
        if (position == 0) {
            if (DateUtil.isSameDay(mDataList.get(position).getTime(), TimeZone.getDefault())) {
                type = NORMAL_ITEM;
            } else if (DateUtil.getGaps(mDataList.get(position).getTime()) < 3) {
                type = GROUP_ITEM;
            } else {
                type = 2;
            }
            return GROUP_ITEM;
        }
        // Position 0 never reaches this line, so previous always exists here. Example: rows dated
        // today, today, within three days, older, older come out as header, normal, header,
        // header, normal.
        Music previous = mDataList.get(position - 1);
        if (DateUtil.isSameDay(mDataList.get(position).getTime(), TimeZone.getDefault())) {//今天内容
            // Rows dated today after row 0 are always normal rows.
            return NORMAL_ITEM;
        } else if (DateUtil.getGaps(mDataList.get(position).getTime()) < 3) {//三天之内
            // The first row in each band becomes a header, judged from the row before it,
            // so rows may be asked for in any order.
            if (DateUtil.isSameDay(previous.getTime(), TimeZone.getDefault())) {
                type = GROUP_ITEM;
                return GROUP_ITEM;
            } else {
                return NORMAL_ITEM;
            }
        } else {//非前三天
            // An older row becomes a header only when the row before it was dated today or within
            // three days.
            if (DateUtil.isSameDay(previous.getTime(), TimeZone.getDefault())
                    || DateUtil.getGaps(previous.getTime()) < 3) {
                type = 2;
                return GROUP_ITEM;
            } else {
                return NORMAL_ITEM;
            }
        }
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored; the list row is removed and animated out first, then
        // the stored record is deleted through DaoUtils.
        if (position >= 0 && position < mDataList.size()) {
            Music music = mDataList.remove(position);
            notifyItemRemoved(position);
            DaoUtils.getDbMusicManager().deleteMusicModel(music);
        }
    }
}
