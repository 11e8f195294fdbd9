/*
 * Album requests: loading album detail by album or by song, creating a paid-album order, and
 * listing a user's paid albums. The two detail calls post to the same /wifimusicbox/demand/detail
 * endpoint and differ in which key identifies the album and which extras they send. Both detail
 * calls add mobileId from Constants.userMode only while Constants.isLogin is true. getAlbumInfo
 * also records its sortType in the shared static Constants.albumSortType. The two payment calls
 * take appUserId from the caller, not from Constants.
 */
package com.dravovel.xlyt.Api.album;

import android.content.Context;
import android.text.TextUtils;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.Api.qa.model.AlipayOrderBean;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class AlbumApi implements AlbumDao {


    @Override
    public void getAlbumInfo(final Context context, final int pageIndex, final String pid, final String providerCode, final int sortType, CallBack callBack) {
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {

                // The id is added only when the login flag is set and userMode is non-null. If
                // isLogin is true but userMode is null, the request goes out without mobileId
                // instead of throwing.
                if (Constants.isLogin && Constants.userMode != null) {
                    params.put("mobileId", Constants.userMode.getId());
                }

                // pageIndex and sortType are sent as decimal strings, so a pageIndex of 2 becomes
                // "2".
                params.put("pageIndex", String.valueOf(pageIndex));
                params.put("pid", pid);
                params.put("providerCode", providerCode);
                params.put("sortType", String.valueOf(sortType));
                // This check runs after the put above, so a null or empty providerCode is
                // overwritten by "13010" under the same key. A non-empty value is left as given.
                if(TextUtils.isEmpty(providerCode)){
                    params.put("providerCode", "13010");
                }
            }
        });
        // This is assigned before the request is posted, whatever the request's outcome.
        // Constants.albumSortType therefore always holds the sortType of the most recent
        // getAlbumInfo call.
        Constants.albumSortType = sortType;
        YRequest.getInstance().post(
                context,
                HttpClentLinkNet.BaseAddr + "/wifimusicbox/demand/detail",
                AlbumInfoBean.class,
                params,
                callBack);
    }

    /**
     * 随心听根据歌曲id 获取专辑信息  ==》 接口与上一个相同
     *
     * @param context
     * @param songId
     * @param pid
     * @param providerCode
     * @param callBack
     */
    @Override
    public void getAlbumInfoBySongId(final Context context, final String songId, final String pid, final String providerCode, CallBack callBack) {
        // This call sends the same endpoint a songId in place of the sortType. It does not touch
        // Constants.albumSortType.
        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {

                if (Constants.isLogin && Constants.userMode != null) {
                    params.put("mobileId", Constants.userMode.getId());
                }
                params.put("songId", songId);
                params.put("pid", pid);
                params.put("providerCode", providerCode);
                // pageIndex is always "0" here, and unlike getAlbumInfo an empty providerCode is
                // not replaced.
                params.put("pageIndex", 0 + "");
            }
        });
        YRequest.getInstance().post(
                context,
                HttpClentLinkNet.BaseAddr + "/wifimusicbox/demand/detail",
                AlbumInfoBean.class,
                params,
                callBack);

    }


    /**
     * Every value, including amount and expireTime, is passed through as a string without checks.
     * The reply is parsed as AlipayOrderBean for the typed callback.
     */
    @Override
    public void payAlbum(final Context context, final String amount, final String appUserId, final String columnId, final String expireTime, final String chargeType,

                         CallBack<AlipayOrderBean> callBack) {

        /**
         * 购买专辑 获取订单
         */

        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("amount", amount);
                params.put("appUserId", appUserId);
                params.put("columnId", columnId);
                params.put("expireTime", expireTime);
                params.put("chargeType", chargeType);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/wifimusicbox/paidAlbum";
        YRequest.getInstance().post(
                context,
                url,
                AlipayOrderBean.class,
                params,
                callBack);

    }

    /**
     * pageIndex is already a string here and is sent unchanged. The reply is parsed as
     * AlbumPayedListBean.
     */
    @Override
    public void getPayedAlbumList(final Context context, final String appUserId, final String pageIndex, CallBack<AlbumPayedListBean> callBack) {
        /**
         * 获取付费专辑
         */

        HashMap<String, String> params = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("appUserId", appUserId);
                params.put("pageIndex", pageIndex);
            }
        });


        String url = HttpClentLinkNet.BaseAddr + "/wifimusicbox/getPaidAlbumList";
        YRequest.getInstance().post(
                context,
                url,
                AlbumPayedListBean.class,
                params,
                callBack);
    }



}
