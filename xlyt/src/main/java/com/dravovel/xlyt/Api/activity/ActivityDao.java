/*
 * Contract that ActivityApi implements for status, listing and sign-up. Every callback is raw, so
 * the reply types are fixed only by the implementation.
 */
package com.dravovel.xlyt.Api.activity;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface ActivityDao {
    void getSignUpStatus(Context context, String activityId, String type, String userId, CallBack callBack);

    void getActivityList(Context context, String categoryId, CallBack callBack);

    void signUp(Context context, String activityId, String userId, String name, String phone, CallBack callBack);
}
