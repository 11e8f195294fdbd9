/*
 * Loads each banner slide's picture. Items that are not RecommendBean.BannerListBean get the
 * default image, ad-network entries are filled by AdHubConstant, and all others load their URL
 * through YPic with the same default as placeholder.
 */
package com.dravovel.xlyt.module.banner;

import android.content.Context;
import android.widget.ImageView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.recommend.RecommendBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.AdHubConstant;
import com.youth.banner.loader.ImageLoader;

/**
 * desc: banner图片加载类
 */

public class BannerImageLoader extends ImageLoader {

    private Context context;
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        this.context=context;
        // A null path or any other object type shows the default image and returns before the cast
        // below.
        if (path==null||!(path instanceof RecommendBean.BannerListBean)){
            imageView.setImageResource(R.drawable.default_play);
            return;
        }

        RecommendBean.BannerListBean bean = (RecommendBean.BannerListBean) path;
        if (bean.isAdHub()) {  //AdHub数据
            AdHubConstant.showNativeAdHub(context, imageView, AdHubConstant.NATIVE_AD_UNIT_ID);
        }else {  //后台数据
            YPic.with(context).into(imageView).placeHolder(R.drawable.default_play).load(bean.getUrl());
        }
    }
}
