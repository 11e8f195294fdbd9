/*
 * Creates one banner page view and fills it with a single item's image. createView must run before
 * onBind, because it creates the image loader and finds the ImageView that onBind uses.
 */
package com.calratra.radiopeanut.mvp.ui.first.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.calratra.radiopeanut.R;
import com.calratra.radiopeanut.manager.ImageManager;
import com.calratra.radiopeanut.mvp.modle.info.BaseContent;
import com.calratra.radiopeanut.widget.mzbanner.holder.MZViewHolder;

public class BannerViewHolder implements MZViewHolder<BaseContent> {
    public ImageView imageView;
    private ImageManager manager;

    @Override
    public View createView(Context context) {
        // 返回页面布局
        manager = new ImageManager(context);
        // The layout is inflated without a parent, so its root layout parameters are not applied
        // here.
        View view = LayoutInflater.from(context).inflate(R.layout.vp_item_card_image, null);
        imageView = (ImageView) view.findViewById(R.id.card_view);
        return view;
    }

    @Override
    public void onBind(Context context, int position, BaseContent data) {
        // 数据绑定
        manager.ShowImage(data.image, imageView);
    }
}
