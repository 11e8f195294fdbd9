/*
 * Shows candidate cover bitmaps in a RecyclerView and tracks one selected index. setBitmaps
 * supplies the list, and onBindViewHolder draws each bitmap with its foreground hidden only on the
 * selected row. A click on another row reports that bitmap to the listener, moves the selection
 * and rebinds every row. getSelectedBitmap lets the owner read the current choice at any time.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.TCChooseCoverFragment;

import java.util.List;

public class TCChooseCoverAdapter extends RecyclerView.Adapter {
    private List<Bitmap> mBitmaps;
    /**
     * Index into mBitmaps; starts at 0, so the first bitmap counts as chosen before any click.
     */
    private int mLastSelectedPosition = 0;

    private TCChooseCoverFragment.OnBitmapSelectedListener mListener;


    public TCChooseCoverAdapter(TCChooseCoverFragment.OnBitmapSelectedListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_choose_cover_item, parent, false);
        return new BitmapViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((BitmapViewHolder) holder).bind(mBitmaps.get(position), position == mLastSelectedPosition);

        // The itemView selected flag uses the same test as bind, so both signals agree on every
        // row.
        if (position == mLastSelectedPosition) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

        holder.itemView.setOnClickListener(view -> {
            Tracker.onClick(view);

            // Clicking the row that is already selected does nothing: the listener is not called
            // and nothing is rebound.
            if(position == mLastSelectedPosition) {
                return;
            }

            // The listener hears of the choice before the index moves. The whole list is rebound
            // because the previous row's foreground has to reappear as well.
            mListener.onBitmapSelected(mBitmaps.get(position), position);

            mLastSelectedPosition = position;
            notifyDataSetChanged();
        });
    }



    public Bitmap getSelectedBitmap() {
        if(mBitmaps == null) {
            return null;
        }

        // The range check covers an index left over from a longer list. For example, index 4 with
        // three bitmaps returns null instead of throwing.
        if(mLastSelectedPosition >= 0 && mLastSelectedPosition < mBitmaps.size()) {
            return mBitmaps.get(mLastSelectedPosition);
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return mBitmaps == null ? 0 : mBitmaps.size();
    }

    /**
     * The selected index is not reset, so in the new list it may point at a different bitmap or
     * past the end.
     */
    public void setBitmaps(List<Bitmap> bitmaps) {
        this.mBitmaps = bitmaps;
        notifyDataSetChanged();
    }

    public static class BitmapViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view)
        ImageView mImageView;
        @BindView(R.id.image_foreground)
        View mForeground;

        public BitmapViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Bitmap bitmap, boolean isSelected) {
            mImageView.setImageBitmap(bitmap);

            if (isSelected) {
                // The foreground is hidden on the chosen thumbnail and shown over every other one.
                mForeground.setVisibility(View.INVISIBLE);
            } else {
                mForeground.setVisibility(View.VISIBLE);
            }
        }
    }
}
