/*
 * Shows ImgListBean pictures in item_pic_match_width_grid rows, each loaded at a square of one
 * third of the screen width. A ViewHolder reused through the row tag holds picImg. A tap computes
 * bounds from that image, shifted by an optional vertical offset, and then opens PreviewImageUtil
 * at the tapped position.
 */
package com.dravovel.xlyt.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvitor.sdk.constant.Screen;
import com.solvitor.sdk.pic.YPic;
import com.solvitor.sdk.util.YAdapter;
import com.dravovel.xlyt.Api.ImgListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.components.preview.ComputeBoundsUtil;
import com.dravovel.xlyt.components.preview.PreviewImageUtil;

import java.util.List;

public class PicMatchWidthGridAdapter extends YAdapter<ImgListBean> {
    public PicMatchWidthGridAdapter(Context context, List<ImgListBean> dataList) {
        // Callers without an offset get offY 0, so bounds are computed with no vertical shift.
        this(context, dataList, 0);
    }

    /**
     * offY is captured by every click listener and passed unchanged to
     * computeSingleBoundsBackward.
     */
    public PicMatchWidthGridAdapter(final Context context, List<ImgListBean> dataList, final int offY) {
        super(context, dataList, R.layout.item_pic_match_width_grid, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View convertView, ViewGroup parent, boolean initView) {
                final ViewHolder viewHolder;
                if (initView) {
                    viewHolder = new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // The listener is set again on each bind so that it captures this row's position
                // and holder, not those of the row the view last showed.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ComputeBoundsUtil.computeSingleBoundsBackward(viewHolder.picImg, getList(), position, offY);
                        PreviewImageUtil.startActivity(context, getList(), position);
                    }
                });
                ImgListBean bean = getList().get(position);
                // Integer division truncates, e.g. a width of 1080 gives 360 by 360 and 1000 gives
                // 333 by 333, before resize is applied to the load.
                int size = Screen.width / 3;
                YPic.with(context).into(viewHolder.picImg).resize(size, size).placeHolder(R.drawable.default_play).load(bean.getUrl());
            }
        });
    }
    /**
     * picImg is filled by ButterKnife through the matching ViewBinder, so its id and field name
     * must match pic_img.
     */
    static class ViewHolder{
        @Bind(R.id.pic_img) ImageView picImg;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
