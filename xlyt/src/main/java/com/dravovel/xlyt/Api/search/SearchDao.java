/*
 * Contract for the search requests. Each result arrives through the given callback rather than as
 * a return value.
 */
package com.dravovel.xlyt.Api.search;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface SearchDao {
    void getHotSearch(Context context, CallBack callBack);

    void getSearchResult(Context context, String keyWord, int resourceType, CallBack callBack);
}
