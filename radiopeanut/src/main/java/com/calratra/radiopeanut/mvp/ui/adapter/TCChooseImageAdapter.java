/*
 * Grid adapter for picking images: each cell is a square one quarter of the screen width (minus a
 * small margin) wide. The image is loaded with Glide and paired with a checked or unchecked icon.
 * getItemViewType returns the normal type for every position, so each cell binds an ImageInfo from
 * the list. Each inflated view is tagged with its type under R.id.id_tag, so a recycled view of
 * the wrong kind is re-inflated. setImageInfos replaces the list and addImageToFirst prepends a
 * path; both refresh the grid.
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

/**
 * 选择图片适配器
 */
public class TCChooseImageAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_TAKE_PHOTO = 0;

    private int mSize;
    private List<ImageInfo> mImageInfos;

    public TCChooseImageAdapter() {
        // Example: on a 1080 px wide screen where dp2px(6) is 18 px, each side is (1080 - 18) / 4
        // = 265 px.
        mSize = (int) (PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(6)) / 4;
    }

    @Override
    public int getCount() {
        return mImageInfos == null ? 0 : mImageInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageInfos == null ? null : mImageInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Reporting two types makes the ListView keep a separate recycle pool for each layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == VIEW_TYPE_TAKE_PHOTO) {
            // The type tag stops a view inflated for the other layout from being reused here.
            if (convertView == null || ((int) convertView.getTag(R.id.id_tag)) != VIEW_TYPE_TAKE_PHOTO) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.tc_choose_image_take_photo, parent, false);
                ViewGroup.LayoutParams params = convertView.getLayoutParams();
                params.width = mSize;
                params.height = mSize;
                convertView.setLayoutParams(params);
                convertView.setTag(R.id.id_tag, VIEW_TYPE_TAKE_PHOTO);
            }
        } else {
            ViewHolder holder;
            // A recycled normal cell already carries its holder, so only mismatched or new views
            // are inflated and sized.
            if (convertView == null || ((int) convertView.getTag(R.id.id_tag)) != VIEW_TYPE_NORMAL) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.dsp_choose_image_item, parent, false);
                ViewGroup.LayoutParams params = convertView.getLayoutParams();
                params.width = mSize;
                params.height = mSize;
                convertView.setLayoutParams(params);
                holder = new ViewHolder(convertView);
                // The holder goes in the default tag and the type in id_tag, so both can be read
                // back from a recycled view.
                convertView.setTag(holder);
                convertView.setTag(R.id.id_tag, VIEW_TYPE_NORMAL);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // getCount returns 0 while the list is null, so this lookup only runs once a list has
            // been set.
            ImageInfo imageInfo = mImageInfos.get(position);
            holder.bindData(imageInfo);
        }
        return convertView;
    }

    public void setImageInfos(List<ImageInfo> imageInfos) {
        mImageInfos = imageInfos;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until setImageInfos has supplied a list. Otherwise it inserts into that same
     * list object, which the caller also holds.
     */
    public void addImageToFirst(String path) {
        if (mImageInfos == null) {
            return;
        }
        mImageInfos.add(0, new ImageInfo(path));
        notifyDataSetChanged();
    }

    class ViewHolder {

        @BindView(R.id.image_view)
        ImageView mImageView;
        @BindView(R.id.image_check_container)
        View mCheck;
        @BindView(R.id.image_check)
        ImageView mCheckImage;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        private void bindData(ImageInfo imageInfo) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.shape_default_image_bg)
                    .centerCrop();
            // The load is skipped only when the hosting activity is finishing. When no activity
            // can be found from the context, the load still runs.
            Activity activity = Utils.findActivity(mImageView.getContext());
            if (activity == null || !activity.isFinishing()) {
                Glide.with(mImageView.getContext())
                        .load(imageInfo.path)
                        .apply(options)
                        .into(mImageView);
            }
            // The icon is set on every bind, so a recycled cell always reflects the current
            // selected flag.
            mCheckImage.setImageResource(imageInfo.selected ? R.mipmap.icon_choose : R.mipmap.icon_choose_video_image_unchecked);
        }
    }
}
