/*
 * Contract for the leaderboard requests that RankApi implements; each method delivers its typed
 * bean through the given CallBack instead of returning it.
 */
package com.dravovel.xlyt.Api.rank;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.anchor.bean.FansListBean;

public interface RankDao {
    void getAnchorRanking(Context context,int pageIndex, String rankingType,String type, CallBack<AnchorRankBean> callBack);
    void getColumnRanking(Context context,int pageIndex, String rankingType,String type,CallBack<ColumnRankBean> callBack);
    void getFansRankings(Context context,int pageIndex, String anchorId, String type, String rankingType,CallBack<FansListBean> callBack);
}
