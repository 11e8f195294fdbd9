/*
 * Contract for the requests in RecommendApi. The first two methods take a raw CallBack while the
 * rest name their result bean, and page indexes are int in some methods and String in the
 * turn-list ones.
 */
package com.dravovel.xlyt.Api.recommend;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface RecommendDao {
   void getRecommend(Context context, String mobileId, CallBack callBack);
   void getZhuanjiList(Context context, boolean isLocalCloumn, String atypeId, int pageIndex, CallBack callBack);
   void getClickMore(Context context, String categoryId, int pageIndex, String sectionId, String type, String userId, CallBack<ClickMoreBean> listener);
   void getTurnResourceList(Context context, String pageIndex, String resourceType, CallBack<FCAlbumSongListBean> listener);
   void getTurnNewsList(Context context, String pageIndex, CallBack<FCNewsListBean> listener);
}
