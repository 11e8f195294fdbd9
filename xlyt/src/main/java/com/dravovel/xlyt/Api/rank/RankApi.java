/*
 * Builds POST requests for three leaderboards (anchors, columns and one anchor's fans) and hands
 * them to the shared YRequest singleton, which parses the reply into the given bean class for the
 * caller's CallBack. Each method fills its parameter map through an HttpMap.Action, so the keys
 * put there are the ones this code adds. Nothing is returned, and results arrive later through the
 * callback.
 */
package com.dravovel.xlyt.Api.rank;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.Api.anchor.bean.FansListBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class RankApi implements RankDao{

    @Override
    public void getAnchorRanking(Context context, final int pageIndex, final String rankingType, final String type, CallBack<AnchorRankBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/anchorRanking";
        HashMap<String,String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("pageIndex",String.valueOf(pageIndex));
                params.put("rankingType",rankingType);
                params.put("type",type);
            }
        });
        YRequest.getInstance().post(context,url, AnchorRankBean.class,map,callBack);
    }

    @Override
    public void getColumnRanking(Context context, final int pageIndex, final String rankingType, final String type, CallBack<ColumnRankBean> callBack) {
        String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/columnRanking";
        HashMap<String,String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("pageIndex",String.valueOf(pageIndex));
                params.put("rankingType",rankingType);
                params.put("type",type);
            }
        });
        YRequest.getInstance().post(context,url, ColumnRankBean.class,map,callBack);
    }

    @Override
    public void getFansRankings(Context context, final int pageIndex, final String anchorId, final String type, final String rankingType, CallBack<FansListBean> callBack) {
        HashMap<String,String> map = HttpMap.getMap(new HttpMap.Action() {
            @Override
            public void addParams(HashMap<String, String> params) {
                params.put("pageIndex",String.valueOf(pageIndex));
                params.put("anchorId",anchorId);
                params.put("rankingType",rankingType);
                // sysCode is a fixed value here and is not taken from the caller.
                params.put("sysCode","FSYT");
                params.put("type",type);
            }
        });
        YRequest.getInstance().post(context,HttpClentLinkNet.BaseAddr + "/reward/Rankings",FansListBean.class,map,callBack);
    }
}
