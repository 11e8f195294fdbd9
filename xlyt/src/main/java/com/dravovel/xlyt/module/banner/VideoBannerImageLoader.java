/*
 * Supplies pictures to the banner widget. A VideoBannerBean.BannerListBean item has its URL loaded
 * through YPic, center-cropped and resized to the screen width by 180. Any other item shows the
 * default_play drawable.
 */
package com.dravovel.xlyt.module.banner;

import android.content.Context;
import android.widget.ImageView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.video.bean.VideoBannerBean;
import com.dravovel.xlyt.R;
import com.youth.banner.loader.ImageLoader;

public class VideoBannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A null or any other item type takes the else branch and shows the placeholder.
        if (path != null && path instanceof VideoBannerBean.BannerListBean) {
            VideoBannerBean.BannerListBean bannerListBean = (VideoBannerBean.BannerListBean) path;
            YPic.with(context)
                    .into(imageView)
                    .scaleType(YPic.Scale.CENTER_CROP)
                    .resize(YPic.screenWidth, 180)
                    .load(bannerListBean.getUrl());

        } else {
            imageView.setImageResource(R.drawable.default_play);
        }
    }
}
