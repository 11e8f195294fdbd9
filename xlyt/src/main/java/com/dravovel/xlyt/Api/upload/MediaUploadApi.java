/*
 * Uploads a list of files in one file-post request to the multiMediaUpload path and hands the
 * parsed MediaUploadBean to the caller's callback.
 */
package com.dravovel.xlyt.Api.upload;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YFile;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;
import java.util.List;

public class MediaUploadApi implements MediaUploadDao {

    @Override
    public void multiMediaUpload(Context act, List<YFile> backAll, CallBack<MediaUploadBean> callBack) {

        // No Action is passed, so the map holds only what getMap() puts there itself. The files
        // travel separately as backAll.
        HashMap<String, String> map = HttpMap.getMap();

        String url = HttpClentLinkNet.BaseAddr + "/interactive/multiMediaUpload";
        // A timeout of 60 is set before postFile. No other request shown here sets one.
        YRequest.getInstance().setTimeOut(60).postFile(act, url, MediaUploadBean.class, map, backAll, callBack);
    }
}
