/*
 * Contract for fetching video banners, home lists and paged category lists. The callbacks are raw
 * CallBack, so results reach callers without a type parameter.
 */
package com.dravovel.xlyt.Api.video;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface VideoDao {

    void getVideoBannerList(Context act, String adminId, CallBack callBack);

    void getVideoHomeList(Context act, String adminId, CallBack callBack);

    void getVideoList(Context act, String categoryId, String adminId, String pageIndex, CallBack callback);
}
