/*
 * Feeds square image thumbnails built from a list of ImageInfo to a list or grid widget. The
 * constructor sizes each cell as a quarter of the screen width minus 6dp. getView inflates a cell
 * or reuses one and binds its path and check state through the inner ViewHolder. setImageInfos and
 * addImageToFirst change the list and trigger a redraw. A recycled view carries two tags: the view
 * type under R.id.id_tag and the holder under the default tag.
 */
package com.calratra.radiopeanut.mvp.ui.tcvideo.adapter;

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
import com.calratra.radiopeanut.mvp.ui.tcvideo.data.ImageInfo;
import com.calratra.radiopeanut.util.Utils;

import java.util.List;

import me.jessyan.art.base.BaseApplication;
import me.jessyan.art.utils.PixelUtil;

public class TCChooseImageAdapter extends BaseAdapter {

    private static final int VIEW_TYPE_TAKE_PHOTO = 0;
    private static final int VIEW_TYPE_NORMAL     = 1;

    private List<ImageInfo> mImageInfos;

    /**
     * Side length of each square cell in pixels. For example, a 1080px screen where 6dp is 18px
     * gives (1080 - 18) / 4 = 265, with integer division dropping the remainder.
     */
    private int    mSize;

    public TCChooseImageAdapter() {
        mSize = (PixelUtil.getScreenWidth(BaseApplication.getInstance()) - PixelUtil.dp2px(6)) / 4;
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
        // Two types are declared so the widget keeps a separate recycle pool for each cell layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return  VIEW_TYPE_NORMAL;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == VIEW_TYPE_TAKE_PHOTO) {
            if (convertView == null || (int)convertView.getTag(R.id.id_tag) != VIEW_TYPE_TAKE_PHOTO) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tc_choose_image_take_photo, parent, false);
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                layoutParams.width = mSize;
                layoutParams.height = mSize;
                convertView.setLayoutParams(layoutParams);
                convertView.setTag(R.id.id_tag, VIEW_TYPE_TAKE_PHOTO);
            }
        } else {
            ViewHolder viewHolder;
            // A recycled view is reused only if its id_tag says it was built as a normal cell.
            // Otherwise a fresh one is inflated, sized mSize by mSize, and tagged.
            if (convertView == null || (int)convertView.getTag(R.id.id_tag) != VIEW_TYPE_NORMAL) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dsp_choose_image_item, parent, false);
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                layoutParams.width = mSize;
                layoutParams.height = mSize;
                convertView.setLayoutParams(layoutParams);

                viewHolder = new ViewHolder(convertView);
                // The holder goes in the default tag and the type in id_tag, so both lookups above
                // succeed the next time this view is reused.
                convertView.setTag(viewHolder);
                convertView.setTag(R.id.id_tag, VIEW_TYPE_NORMAL);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // mImageInfos must be non-null here. getCount returns 0 while it is null, so the
            // widget asks for no views in that case.
            viewHolder.bindData(mImageInfos.get(position));
        }
        return convertView;
    }

    public void setImageInfos(List<ImageInfo> imageInfos) {
        this.mImageInfos = imageInfos;
        notifyDataSetChanged();
    }

    /**
     * Does nothing until a list has been set. Otherwise it inserts an ImageInfo for the path at
     * index 0 and shifts every other cell down by one. The list given to setImageInfos is changed
     * in place, so it must support add.
     */
    public void addImageToFirst(String path) {
        if(mImageInfos == null) {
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
            // The Glide load is skipped only when the lookup finds an activity that is finishing;
            // a null result still loads.
            Activity activity = Utils.findActivity(mImageView.getContext());
            if (activity == null || !activity.isFinishing()) {
                Glide.with(mImageView.getContext())
                        .load(imageInfo.path)
                        .apply(options)
                        .into(mImageView);
            }

            // The check icon is set on every bind, so a recycled cell never keeps the previous
            // item's state.
            mCheckImage.setImageResource(imageInfo.selected ?
                    R.mipmap.icon_choose: R.mipmap.icon_choose_video_image_unchecked);
        }
    }

}
