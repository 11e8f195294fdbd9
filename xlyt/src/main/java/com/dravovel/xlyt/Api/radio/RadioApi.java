/*
 * Implements RadioDao with five calls that each follow the same path. An anonymous HttpMap.Action
 * fills the request parameters, the endpoint path is appended to HttpClentLinkNet.BaseAddr, and
 * YRequest's shared instance posts the map with the response class and the caller's callback.
 * Nothing is returned; results reach the caller only through that callback. Several methods send a
 * parameter under a key that differs from its Java name.
 */
package com.dravovel.xlyt.Api.radio;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class RadioApi implements RadioDao {

    /**
     * Parameters are final so the anonymous Action can read them inside addParams.
     */
    @Override
    public void getRadioList(Context con, final String appKey, final int pageIndex, final String categoryId,
                             final String categoryType, CallBack callBack) {

        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appKey", appKey);
                // The int page is turned into text by concatenation, e.g. 2 becomes "2".
                map.put("pageIndex", "" + pageIndex);
                // The interface calls these classId and flag; they go out as categoryId and
                // categoryType.
                map.put("categoryId", categoryId);
                map.put("categoryType", categoryType);
            }

        });

        String url = HttpClentLinkNet.BaseAddr + "/interactive/broadcastList";


        YRequest.getInstance().post(con, url, RadioModel.class, map, callBack);


    }


    @Override
    public void dingRadio(Context con, final String appKey, final String broadcastId,
                          final String optType, final String userId, CallBack callBack) {

        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appKey", appKey);
                map.put("broadcastId", broadcastId);
                map.put("optType", optType);
                map.put("userId", userId);
            }

        });

        String url = HttpClentLinkNet.BaseAddr + "/interactive/broadcastingTack";


        // Passes plain BaseBean.class rather than a payload-specific type.
        YRequest.getInstance().post(con, url, BaseBean.class, map, callBack);

    }

    @Override
    public void getProgramList(Context con, final String appKey, final String broadCastId,
                               final String startdate, final String enddate, final String userId, CallBack callBack) {

        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                map.put("appKey", appKey);
                map.put("broadCastId", broadCastId);
                map.put("startdate", startdate);
                map.put("enddate", enddate);
                map.put("userId", userId);
            }

        });

        String url = HttpClentLinkNet.BaseAddr + "/interactive/program/list";


        // Same raw CallBack as getRadioList, so the callback's type isn't tied to ProgramListModel
        // at compile time.
        YRequest.getInstance().post(con, url, ProgramListModel.class, map, callBack);

    }

    @Override
    public void getRadioDetail(Context con, final String broadCastId, final String userId,
                               final String radioStationId, CallBack<RadioDetailBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // Unlike the first three calls, no appKey is sent here. userId goes out under the
                // key phoneUserId and radioStationId under radioId.
                map.put("broadCastId", broadCastId);
                map.put("phoneUserId", userId);
                map.put("radioId", radioStationId);
                // A fixed version string is sent on every detail request, whatever the caller
                // passes.
                map.put("version", "3.4.6");
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/djStudio/homeInfoDetails";
        YRequest.getInstance().post(con, url, RadioDetailBean.class, map, callBack);
    }

    @Override
    public void getRadioDetailMore(Context con, final String userId, final String anchorId,
                                   final String plateId, final String type, CallBack<RadioDetailMoreBean> callBack) {
        HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> map) {
                // Keys are swapped relative to the Java names: userId goes out as mobileId while
                // anchorId is sent as userId, so renaming either key changes which value the
                // server receives.
                map.put("mobileId", userId);
                map.put("userId", anchorId);
                map.put("plateId", plateId);
                map.put("type", type);
            }
        });
        String url = HttpClentLinkNet.BaseAddr + "/djStudio/clickMore";
        YRequest.getInstance().post(con, url, RadioDetailMoreBean.class, map, callBack);
    }

}
