/*
 * Declares the photo news list fetch that PhotoNewsApi implements, with results reported through a
 * CallBack.
 */
package com.dravovel.xlyt.Api.photonews;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface PhotoNewsDao {
    void getPhotoNewsList(Context context, String categoryId, int current, CallBack callBack);
}
