/*
 * Supplies banner item images. An AdBean either gets a native ad drawn into the view through
 * AdHubConstant with the live ad unit id, or has its cover loaded by YPic. Anything else, null
 * included, just shows the default drawable.
 */
package com.dravovel.xlyt.module.banner;

import android.content.Context;
import android.widget.ImageView;

import com.solvitor.sdk.pic.YPic;
import com.dravovel.xlyt.Api.topic.bean.AdBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.constant.AdHubConstant;
import com.youth.banner.loader.ImageLoader;

public class AdImageLoader extends ImageLoader {
    private Context context;

    @Override
    public void displayImage(Context context, Object object, ImageView imageView) {
        this.context = context;
        if (object != null && object instanceof AdBean) {
            AdBean adBean = (AdBean) object;
            if (adBean.isAdHub())
                AdHubConstant.showNativeAdHub(context, imageView, AdHubConstant.LIVE_AD_UNIT_ID);
            else {
                // default_play shows until the cover arrives, which is the same drawable used for
                // items that are not AdBean.
                YPic.with(context)
                        .into(imageView)
                        .placeHolder(R.drawable.default_play)
                        .load(adBean.getAdCover());
            }
        } else {
            imageView.setImageResource(R.drawable.default_play);
        }
    }
}
