/*
 * Shows ImgListBean pictures in item_pic_grid rows through YAdapter. The binder reuses a
 * ViewHolder kept in the row's tag and loads each bean's URL into picImg with a default_play
 * placeholder. On tap it computes bounds from the tapped image and then opens PreviewImageUtil on
 * the whole list at that position.
 */
package com.dravovel.xlyt.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;

import java.util.List;

public class PicGridAdapter extends YAdapter<ImgListBean> {
    public PicGridAdapter(final Context context, final List<ImgListBean> dataList) {
        super(context, dataList, R.layout.item_pic_grid, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View convertView, ViewGroup parent, boolean initView) {
                final ViewHolder viewHolder;
                // A fresh row gets its ViewHolder built and stored in the tag, and recycled rows
                // read it back in the else branch, so the tag must always hold the holder.
                if (initView) {
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // The listener is replaced on every bind because it captures position; a recycled
                // row keeping an older listener would preview the wrong picture.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Bounds are taken from the tapped ImageView first, and then the preview
                        // starts with the same list and index.
                        ComputeBoundsUtil.computeSingleBoundsBackward(viewHolder.picImg, getList(), position);
                        PreviewImageUtil.startActivity(context, getList(), position);
                    }
                });
                // The bean is read from the list passed to the constructor, while the click
                // handler reads getList().
                ImgListBean bean = dataList.get(position);
                YPic.with(context).into(viewHolder.picImg).placeHolder(R.drawable.default_play).load(bean.getUrl());
            }
        });
    }
    /**
     * picImg is filled by ButterKnife.bind through PicGridAdapter$ViewHolder$$ViewBinder, so the
     * field must stay non-private.
     */
    static class ViewHolder{
        @Bind(R.id.pic_img) ImageView picImg;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
