/*
 * Reports a banner click on an album to the user-action tracker once the album details arrive. It
 * reads the Activity last stored on the shared BannerClickHandler, so onBannerClick must have run
 * first.
 */
package com.dravovel.xlyt.module.banner;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;

    class AlbumInfoCallBack extends CallBack<AlbumInfoBean> {
        final BannerClickHandler handler;

        AlbumInfoCallBack(BannerClickHandler handler, Context context) {
            super(context);
            this.handler = handler;
        }

        @Override
        public void onResultOk(AlbumInfoBean result) {
            super.onResultOk(result);
            // When the list has items, the first entry's name labels the event. An empty or null
            // list falls back to the column name.
            if (result.getCon() != null && result.getCon().size() > 0) {
                UploadUserAction.appTracker(this.handler.context, result.getCon().get(0).getName(), TrackerPath.PAGE_NAME, "-", result.getColumnName(), "大图推荐", "点击");
            } else {
                UploadUserAction.appTracker(this.handler.context, result.getColumnName(), TrackerPath.PAGE_NAME, "-", result.getColumnName(), "大图推荐", "点击");
            }

        }
    }
