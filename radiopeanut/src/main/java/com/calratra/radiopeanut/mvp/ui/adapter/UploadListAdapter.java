/*
 * Grid of chosen media paths for an upload. After the items comes one extra add cell, until the
 * item count reaches max (9 unless setMax changes it). Each media cell shows the image, a play
 * icon when video mode is on, and a close button. The close button removes that path, refreshes,
 * and reports the cell's position to the delete listener. Every cell shares one square size
 * derived from the screen width.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseListAdapter;
import com.calratra.radiopeanut.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class UploadListAdapter extends BaseListAdapter<String> {
    private int max = 9;
    private boolean isVideo;
    private int pictureType;

    OnDeleteItemListener mOnDeleteItemListener;
    /**
     * Example: on a 1080 px screen where dp2px(55) is 165 px, each cell is (1080 - 165) / 3 = 305
     * px square.
     */
    private int w = (int) (PixelUtil.getScreenWidth(mContext) - PixelUtil.dp2px(55)) / 3;
    /**
     * A single LayoutParams instance is applied to every inflated cell.
     */
    private RelativeLayout.LayoutParams layoutParams;

    ImageManager imageManager;

    public UploadListAdapter(Context context) {
        super(context);
        imageManager = new ImageManager(context);
        mData = new ArrayList<>();
        layoutParams = new RelativeLayout.LayoutParams(w, w);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    @Override
    public int getCount() {
        // With max 9, three paths give four cells (three plus the add cell), while nine paths give
        // exactly nine cells with no add cell.
        if (super.getCount() == max) {
            return super.getCount();
        } else {
            return super.getCount() + 1;
        }
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        mOnDeleteItemListener = onDeleteItemListener;
    }

    @Override
    protected List<String> createList() {
        return new ArrayList<>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a holder tag is inflated fresh, so every reused view is known to carry a
        // ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_reportimg, parent, false);
            convertView.setLayoutParams(layoutParams);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final String media = getItem(position);
        // The cell at index equal to the list size is the add button. All four views are toggled
        // in each branch so recycled cells switch cleanly between the two kinds.
        if (position == getList().size()) {
            holder.image.setVisibility(View.GONE);
            holder.close.setVisibility(View.GONE);
            holder.addImage.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);
        } else {
            holder.addImage.setVisibility(View.GONE);
            holder.close.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            imageManager.ShowImage(media, holder.image);
            holder.playIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    // Removal is by value, so when the same path appears twice the first equal
                    // entry is removed. The listener still receives this cell's position.
                    mData.remove(media);
                    notifyDataSetChanged();
                    if (mOnDeleteItemListener != null)
                        mOnDeleteItemListener.onDelete(position);
                }
            });
        }
        return convertView;
    }


    public interface OnDeleteItemListener {
        void onDelete(int pos);
    }

    class ViewHolder {
        ImageView image;
        View progress;
        View close, playIcon;
        View addImage;

        ViewHolder(View view) {
            image = view.findViewById(R.id.upload_image);
            progress = view.findViewById(R.id.progress);
            close = view.findViewById(R.id.close);
            addImage = view.findViewById(R.id.photo);
            playIcon = view.findViewById(R.id.play_icon);

            // The holder stores itself as the view's tag, which getView reads back when the view
            // is recycled.
            view.setTag(this);
        }

    }

}
