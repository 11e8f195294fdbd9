/*
 * Contract for multimedia upload. MediaUploadApi implements it by posting the YFile list with a
 * timeout set.
 */
package com.dravovel.xlyt.Api.upload;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.YFile;

import java.util.List;

public interface MediaUploadDao {
    //多媒体上传接口
    void multiMediaUpload(Context act, List<YFile> backAll, CallBack<MediaUploadBean> callBack);

}
