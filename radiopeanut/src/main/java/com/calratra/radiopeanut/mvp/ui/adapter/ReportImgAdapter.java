/*
 * Drives a grid of picked report images followed by one add cell, until max images are present.
 * getCount adds the extra cell. getView renders position getDataSize() as the add cell and every
 * other position as a thumbnail with a close button. A close tap passes that image and its
 * position to the onItemDelListener set by the host.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.applog.tracker.Tracker;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.base.baseAdapter.BaseListAdapter;
import com.calratra.radiopeanut.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.art.utils.PixelUtil;

public class ReportImgAdapter extends BaseListAdapter<String> {

    private List<String> data;

    ImageManager imageManager;
    /**
     * Defaults to 3; setMax changes it, and the new value applies from the next getCount.
     */
    private int max = 3;
    private onItemDelListener listener;

    public ReportImgAdapter(Context context) {
        super(context);
        imageManager = new ImageManager(context);
        data = new ArrayList<>();
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Null or empty lists are ignored.
     */
    public void addData(List<String> list) {
        if (list != null && list.size() > 0) {
            addList(list);
        }
    }

    @Override
    public int getCount() {
        // With max 3 and two images the grid shows three cells, the last being the add cell. Once
        // three images are present, the add cell disappears.
        if (super.getCount() == max) {
            return super.getCount();
        } else
            return super.getCount() + 1;
    }

    @Override
    protected List<String> createList() {
        return data;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view is reused only if it carries the ViewHolder tag that the ViewHolder
        // constructor sets.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item_reportimg, parent,
                    false);
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Cell height is a third of the screen width less 56dp, so every row has the same
            // height whatever the image.
            params.height = (PixelUtil.getScreenWidth(parent.getContext()) - PixelUtil.dp2px(56)) / 3;
            convertView.setLayoutParams(params);
            holder = new ViewHolder(convertView);
        }
        if (position == getDataSize()) {
            // 当前要显示添加图片的图标
            holder.addImage.setVisibility(View.VISIBLE);//add
            holder.image.setVisibility(View.GONE);

            holder.close.setVisibility(View.GONE);

        } else {

            holder.addImage.setVisibility(View.GONE);
            holder.close.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.VISIBLE);

            final String media = getItem(position);

            imageManager.ShowImage(media, holder.image);

            // A new listener is set on every bind, so it captures this cell's media and position,
            // not those of the cell the view showed before.
            holder.close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);

                    if (listener != null) {
                        listener.delete(media, position);
                    }
                }
            });
        }
        return convertView;
    }

    public void setListener(onItemDelListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        public ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.upload_image);
            progress = view.findViewById(R.id.progress);
            close = view.findViewById(R.id.close);
            addImage = view.findViewById(R.id.photo);
            // Storing the holder as the view's tag is what lets getView reuse a recycled view.
            view.setTag(this);
        }

        View addImage;
        ImageView image;
        View progress, close;
    }

    public interface onItemDelListener {
        void delete(String media, int position);
    }
}
