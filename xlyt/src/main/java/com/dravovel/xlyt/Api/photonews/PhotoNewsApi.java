/*
 * Builds the photo news list URL from a category and page value and sends it as a GET through
 * YRequest, with PhotoNewsListBean as the response type.
 */
package com.dravovel.xlyt.Api.photonews;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class PhotoNewsApi implements PhotoNewsDao {

    @Override
    public void getPhotoNewsList(Context context, String categoryId, int current, CallBack callBack) {
        HashMap<String, String> pars = HttpMap.getMap();
        // For example, categoryId "5" and current 2 give BaseAddr + "/radio/news_list/5/2"; a null
        // categoryId would be inserted as "null".
        String url = HttpClentLinkNet.BaseAddr + "/radio/news_list/" + categoryId + "/" + current;

        YRequest.getInstance().get(context, url, PhotoNewsListBean.class, pars, callBack);
    }
}
