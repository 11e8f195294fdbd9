/*
 * Contract that AlbumApi implements. The two detail methods take a raw CallBack, while the payment
 * methods fix their replies as AlipayOrderBean and AlbumPayedListBean.
 */
package com.dravovel.xlyt.Api.album;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;

public interface AlbumDao {

    void getAlbumInfo(Context context, int pageIndex, String pid, String providerCode, int sortType, CallBack callBack);

    void getAlbumInfoBySongId(Context context, String songId, String pid, String providerCode, CallBack callBack);

    void payAlbum(Context context, String amount, String appUserId, String columnId, String expireTime, String chargeType, CallBack<AlipayOrderBean> callBack);

    void getPayedAlbumList(Context context, String appUserId, String pageIndex, CallBack<AlbumPayedListBean> callBack);
}
