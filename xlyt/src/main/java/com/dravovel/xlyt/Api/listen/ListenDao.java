/*
 * Contract for the listening and TV requests. Each method takes a Context and returns its typed
 * bean through a CallBack; the inputs include station, column, category and section ids, a type
 * string and an int page index.
 */
package com.dravovel.xlyt.Api.listen;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.recommend.ClickMoreBean;

public interface ListenDao {
    void getAirResourceList(Context ctx, CallBack<ListenRadioBean> callBack);

    void getTVResourceList(Context ctx, final String type, CallBack<TVResourceBean> callBack);

    void getTVProgramList(Context ctx, final String stationId, CallBack<TVProgramBean> callBack);

    void getTVDemandDetail(Context ctx, final String columnId, final int pageIndex, CallBack<TVDemandBean> callBack);

    void getclickIndexMore(Context ctx, final String categoryId, final int pageIndex, final String sectionId, final String type, CallBack<ClickMoreBean> callBack);
}
