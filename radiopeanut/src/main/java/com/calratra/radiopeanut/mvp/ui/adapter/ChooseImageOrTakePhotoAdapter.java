/*
 * Grid adapter for picking images. Position 0 is always a take-photo tile, and position p greater
 * than 0 shows image p-1 from the list. Every cell is a square a quarter of the screen width after
 * 6dp is removed. Each inflated view records its view type under R.id.id_tag, and normal cells
 * also keep their ViewHolder as the default tag. getView reads both before reusing a view, so a
 * camera tile is never bound as an image or the reverse. setImageInfos replaces the list, and
 * addImageToFirst puts a new path directly after the camera tile.
 */
package com.calratra.radiopeanut.mvp.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.mvp.modle.interaction.ImageInfo;
import com.calratra.radiopeanut.util.Utils;

import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class ChooseImageOrTakePhotoAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_TAKE_PHOTO = 0;
    private static final int VIEW_TYPE_NORMAL = 1;

    private List<ImageInfo>         mImageInfos;
    private int                     mSize;

    public ChooseImageOrTakePhotoAdapter() {
        // Integer division rounds down; for example, a 1080px screen where dp2px(6) returns 18
        // gives (1080 - 18) / 4 = 265px per cell.
        mSize = (PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(6)) / 4;
    }

    @Override
    public int getCount() {
        // A null list gives no cells at all, not even the camera tile. An empty list gives one
        // cell, the camera tile alone.
        return mImageInfos == null ? 0 : mImageInfos.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return VIEW_TYPE_TAKE_PHOTO;
        else
            return VIEW_TYPE_NORMAL;
    }

    @Override
    public Object getItem(int position) {
        if (position == 0)
            return null;
        else
            return mImageInfos != null ? mImageInfos.get(position - 1) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_TAKE_PHOTO) {
            // The int cast unboxes the type tag that every view from this adapter carries. A view
            // of the other type is discarded and a fresh camera tile is inflated.
            if (convertView == null || (int)convertView.getTag(R.id.id_tag) != VIEW_TYPE_TAKE_PHOTO) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_choose_image_take_photo, parent, false);
                ViewGroup.LayoutParams param = convertView.getLayoutParams();
                param.width = mSize;
                param.height = mSize;
                convertView.setLayoutParams(param);
                convertView.setTag(R.id.id_tag, VIEW_TYPE_TAKE_PHOTO);
            }

            return convertView;
        }

        ViewHolder holder = null;
        // A reused normal cell provides its holder; any other view leaves holder null and forces a
        // fresh inflate below.
        if (convertView != null && (int)convertView.getTag(R.id.id_tag) == VIEW_TYPE_NORMAL)
            holder = (ViewHolder)convertView.getTag();

        if (holder == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dsp_choose_image_item, parent, false);
            ViewGroup.LayoutParams param = convertView.getLayoutParams();
            param.width = mSize;
            param.height = mSize;
            convertView.setLayoutParams(param);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            convertView.setTag(R.id.id_tag, VIEW_TYPE_NORMAL);
        }

        // Same one-step offset as getItem; position 0 never gets here because it returned as the
        // camera tile.
        holder.bindData(mImageInfos.get(position - 1));
        return convertView;
    }

    public void setImageInfos(List<ImageInfo> imageInfos) {
        // The list is kept by reference, so addImageToFirst later inserts into the caller's own
        // list object.
        mImageInfos = imageInfos;
        notifyDataSetChanged();
    }

    public void addImageToFirst(String path) {
        // Does nothing before setImageInfos has supplied a list. Index 0 of the data is position 1
        // on screen, just after the camera tile.
        if (mImageInfos == null) return;
        mImageInfos.add(0, new ImageInfo(path));
        notifyDataSetChanged();
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, which runs once per inflated
     * normal cell.
     */
    class ViewHolder {
        @BindView(R.id.image_view)
        ImageView               mImageView;
        @BindView(R.id.image_check_container)
        View                    mCheck;
        @BindView(R.id.image_check)
        ImageView               mCheckImage;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        private void bindData(ImageInfo imageInfo) {
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.shape_default_image_bg)
                    .centerCrop();

            Activity activity = Utils.findActivity(mImageView.getContext());
            // The Glide load is skipped only for an activity that is finishing; a context with no
            // activity still loads.
            if (activity == null || !activity.isFinishing())
                Glide.with(mImageView.getContext()).load(imageInfo.path).apply(requestOptions).into(mImageView);
            // The check icon only reflects imageInfo.selected. Changing selection means updating
            // the ImageInfo and redrawing, because nothing here toggles it.
            mCheckImage.setImageResource(imageInfo.selected ? R.mipmap.icon_choose : R.mipmap.icon_choose_video_image_unchecked);
        }
    }
}
