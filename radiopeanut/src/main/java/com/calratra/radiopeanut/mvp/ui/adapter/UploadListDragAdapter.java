/*
 * Backs a drag-to-reorder grid of picked media paths and adds one "add" cell after the items until
 * the count reaches max. getCount adds that trailing cell, getItem returns null for it, and
 * canReorder uses the null to keep the add cell fixed while real items move. getView shows either
 * the add button or a thumbnail with a close button. Tapping close removes that path, refreshes
 * the grid and reports the position to the OnDeleteItemListener.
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
import com.calratra.radiopeanut.manager.ImageManager;

import me.jessyan.art.utils.PixelUtil;

import org.askerov.dynamicgrid.BaseDynamicGridAdapter;

/**
 * 上传图片GridView适配器
 */
public class UploadListDragAdapter extends BaseDynamicGridAdapter {

    ImageManager imageManager;
    /**
     * Upper limit on items. The check in getCount is for equality, so the add cell disappears only
     * when the count is exactly this value.
     */
    private int max = 9;
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Side of each square cell: screen width minus 72dp, split into three columns. For example, a
     * 1080px screen at density 3 gives (1080 - 216) / 3 = 288px.
     */
    private int w = (PixelUtil.getScreenWidth(mContext) - PixelUtil.dp2px(72)) / 3;
    private boolean isVideo;

    @Override
    public String getItem(int position) {
        // Positions at or past the end of the list map to null. That null is how the add cell is
        // recognised elsewhere.
        if (getItems() == null) {
            return null;
        }
        if (position < getItems().size()) {
            return (String) super.getItem(position);
        } else {
            return null;
        }

    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    @Override
    public int getCount() {
        // With 3 items and max 9 this returns 4 (the extra is the add cell). With 9 items it
        // returns 9, so no add cell is shown.
        if (super.getCount() == max) {
            return super.getCount();
        } else {
            return super.getCount() + 1;
        }
    }

    public UploadListDragAdapter(Context context, int columnCount) {
        super(context, columnCount);
        imageManager = new ImageManager(context);
        // One shared w×w params object is applied to every inflated cell.
        layoutParams = new RelativeLayout.LayoutParams(w, w);
    }

    OnDeleteItemListener mOnDeleteItemListener;

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.mOnDeleteItemListener = onDeleteItemListener;
    }

    @Override
    public boolean canReorder(int position) {
        // Only real items may be dragged. The add cell yields null here, so it can never be
        // reordered.
        if (getItem(position) != null) {
            return super.canReorder(position);
        }
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled view with no ViewHolder tag is treated like a missing one and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.grid_item_reportimg, parent, false);
            view.setLayoutParams(layoutParams);
            holder = new ViewHolder(view);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        final String media = getItem(position);

        // The position right after the last item is the add cell.
        if (position == getItems().size()) {//添加按钮
            holder.image.setVisibility(View.GONE);
            holder.close.setVisibility(View.GONE);
            holder.addImage.setVisibility(View.VISIBLE);
            holder.playIcon.setVisibility(View.GONE);
        } else {//图片
            holder.addImage.setVisibility(View.GONE);
            holder.close.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);
            imageManager.ShowImage(media, holder.image);

            // In video mode every thumbnail gets the play icon, not just some of them.
            holder.playIcon.setVisibility(isVideo ? View.VISIBLE : View.GONE);


            holder.close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // The item is removed by its path value, and the grid is refreshed before the
                    // listener runs. The position passed on is the one captured when this cell was
                    // bound.
                    remove(media);
                    notifyDataSetChanged();
                    if (mOnDeleteItemListener != null) {
                        mOnDeleteItemListener.onDelete(position);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Looks up the cell's child views once and stores itself as the view's tag, so getView can
     * reuse it on recycled views.
     */
    class ViewHolder {
        ImageView image;
        View close;
        View addImage;
        View progress;
        View playIcon;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.upload_image);
            progress = view.findViewById(R.id.progress);
            close = view.findViewById(R.id.close);
            addImage = view.findViewById(R.id.photo);
            playIcon = view.findViewById(R.id.play_icon);
            view.setTag(this);
        }
    }

    /**
     * Notified after a thumbnail's close button removes it, with the position that item had before
     * removal.
     */
    public interface OnDeleteItemListener {
        void onDelete(int position);
    }

}
