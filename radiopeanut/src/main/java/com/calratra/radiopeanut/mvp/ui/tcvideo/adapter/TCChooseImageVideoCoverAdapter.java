/*
 * Shows candidate cover images by file path in a RecyclerView and keeps one selected index.
 * setImages supplies the paths, and onBindViewHolder loads each file through Glide at a fixed 60dp
 * by 80dp and hides the foreground on the selected row. A click on another row reports its path to
 * the listener, moves the selection and rebinds all rows.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.ui.tcvideo.fragment.TCChooseImageVideoCoverFragment;
import com.calratra.radiopeanut.util.Utils;

import java.io.File;
import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class TCChooseImageVideoCoverAdapter extends RecyclerView.Adapter {
    private List<String> mImages;
    /**
     * Index into mImages; starts at 0, so the first image counts as chosen before any click.
     * setImages does not reset it.
     */
    private int mLastSelectedPosition = 0;

    private TCChooseImageVideoCoverFragment.OnBitmapSelectedListener mListener;

    /**
     * Pixel size Glide decodes to, fixed once at construction from 60dp and 80dp. For example, at
     * density 3 these are 180 and 240.
     */
    private int width,height;

    public TCChooseImageVideoCoverAdapter(TCChooseImageVideoCoverFragment.OnBitmapSelectedListener listener) {
        mListener = listener;
        width = PixelUtil.dp2px(60);
        height = PixelUtil.dp2px(80);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_choose_cover_item, parent, false);
        return new BitmapViewHolder(view);
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((BitmapViewHolder) holder).bind(mImages.get(position), position == mLastSelectedPosition);

        if (position == mLastSelectedPosition) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

        holder.itemView.setOnClickListener(view -> {
            Tracker.onClick(view);

            // A click on the row that is already selected returns early, so the listener hears
            // only about changes.
            if(position == mLastSelectedPosition) {
                return;
            }

            // This position is the one captured when the row was bound. notifyDataSetChanged then
            // rebinds every row, so each click listener gets a fresh position.
            mListener.onBitmapSelected(mImages.get(position), position);

            mLastSelectedPosition = position;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return mImages == null ? 0 : mImages.size();
    }

    /**
     * The list is stored by reference and the selected index is left as it is.
     */
    public void setImages(List<String> images) {
        this.mImages = images;
        notifyDataSetChanged();
    }

    public class BitmapViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view)
        ImageView mImageView;
        @BindView(R.id.image_foreground)
        View mForeground;

        public BitmapViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String imagePath, boolean isSelected) {
            Context context = mImageView.getContext();
            Activity activity = Utils.findActivity(context);
            // Loading is skipped only when the lookup finds an activity that is finishing; a null
            // activity still loads.
            if (activity == null || !activity.isFinishing()) {
                Glide.with(context)
                        .load(new File(imagePath))
                        .apply(new RequestOptions().override(width, height))
                        .into(mImageView);
            }

            // The foreground is hidden on the chosen image and shown over all the others.
            if (isSelected) {
                mForeground.setVisibility(View.INVISIBLE);
            } else {
                mForeground.setVisibility(View.VISIBLE);
            }
        }
    }
}
