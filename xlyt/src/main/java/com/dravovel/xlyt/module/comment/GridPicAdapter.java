/*
 * Shows comment pictures in a list whose cells are inflated from item_comment_pic, filling each
 * cell's ImageView from the bean's URL with a placeholder drawable. The first bind of a cell
 * creates a ViewHolder and stores it as the view's tag; later binds of that reused view read the
 * holder back from the tag.
 */
package com.dravovel.xlyt.module.comment;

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

import java.util.List;

public class GridPicAdapter extends YAdapter<ImgListBean> {

    public GridPicAdapter(Context context, List<ImgListBean> data) {
        super(context, data, R.layout.item_comment_pic, null);
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean isNull) {
                ViewHolder holder;
                if (isNull) {
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                // Position indexes the adapter's current list, and the load replaces whatever
                // picture a reused cell showed before.
                ImgListBean bean = getList().get(position);
                YPic.with(context).into(holder.picImg)
                        .placeHolder(R.drawable.default_play)
                        .load(bean.getUrl());
            }
        });
    }

    static class ViewHolder {
        @Bind(R.id.pic_img)
        ImageView picImg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
