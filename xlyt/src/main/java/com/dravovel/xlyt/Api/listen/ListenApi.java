/*
 * Builds and posts the listening and TV requests. Each method fills a parameter map inside an
 * HttpMap.Action callback, adds a /television path to HttpClentLinkNet.BaseAddr, and passes the
 * URL, response class, map and callback to the YRequest singleton. The methods share no state. Two
 * calls send the current user's id from UserInfo, one sends a date window computed on the device,
 * and the demand detail call fixes perPage at 1000.
 */
package com.dravovel.xlyt.Api.listen;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.Api.recommend.ClickMoreBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;
import com.dravovel.xlyt.constant.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ListenApi implements ListenDao {

    @Override
    public void getAirResourceList(Context ctx, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // UserInfo.getUser() is dereferenced with no null check, so a user object must
                // exist before this call; unlike GiftBoxApi, there is no device-id fallback.
                map.put("userId", UserInfo.getUser().getId());

            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/television/getAirResourceList";
        YRequest.getInstance().post(ctx, url, ListenRadioBean.class, map, callBack);

    }

    @Override
    public void getTVResourceList(Context ctx, final String type, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("type", type);

            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/television/getResourceList";
        YRequest.getInstance().post(ctx, url, TVResourceBean.class, map, callBack);
    }

    @Override
    public void getTVProgramList(Context ctx, final String stationId, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("stationId", stationId);
                Date curDate = new Date();//获取当前时间
                // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
                // thread-safe; it formats in the device's default time zone.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                String curDayStr = formatter.format(curDate);
                // 24*60*60*1000*6 is 518,400,000 ms, or six days, which is below the int limit of
                // 2,147,483,647, so the int product does not overflow. With endDate set to today,
                // the window covers seven calendar days counting both ends.
                Date sevenDayBefore = new Date(curDate.getTime() - 24 * 60 * 60 * 1000 * 6);
                String sevenDayBeforeStr = formatter.format(sevenDayBefore);
                map.put("startDate", sevenDayBeforeStr);
                map.put("endDate", curDayStr);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/television/getProgramList";
        YRequest.getInstance().post(ctx, url, TVProgramBean.class, map, callBack);
    }

    @Override
    public void getTVDemandDetail(Context ctx, final String columnId, final int pageIndex, CallBack callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("columnId", columnId);
                map.put("pageIndex", String.valueOf(pageIndex));
                // perPage is fixed at 1000 whatever the caller wants, so only pageIndex changes
                // between calls for the same column.
                map.put("perPage", "1000");

            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/television/demand/detail";
        YRequest.getInstance().post(ctx, url, TVDemandBean.class, map, callBack);
    }

    @Override
    public void getclickIndexMore(Context ctx, final String categoryId, final int pageIndex, final String sectionId, final String type, CallBack<ClickMoreBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("categoryId", categoryId);
                map.put("pageIndex", String.valueOf(pageIndex));
                map.put("sectionId", sectionId);
                map.put("type", type);
                // Same precondition as getAirResourceList: UserInfo.getUser() must not return null
                // here.
                map.put("userId", UserInfo.getUser().getId());

            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/television/clickIndexMore";
        YRequest.getInstance().post(ctx, url, ClickMoreBean.class, map, callBack);
    }
}
