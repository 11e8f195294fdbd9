/*
 * Contract for fetching one page of a user's activity list, which MyActivityApi implements.
 */
package com.dravovel.xlyt.Api.User.activity;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface MyActivityDao {
    void getMyActivityList(Context context, int type, String userId,  int pageIndex, CallBack callBack);

}
