/*
 * Reports a click to the user-action tracker once an album-info request succeeds, after running
 * the base callback's own result handling. The tracker call uses the adapter's activity, not the
 * context given to the superclass, so the adapter must be set when the callback is built.
 */
package com.dravovel.xlyt.components.classify;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.album.AlbumInfoBean;
import com.dravovel.xlyt.components.useraction.TrackerPath;
import com.dravovel.xlyt.components.useraction.UploadUserAction;

class AlbumTrackCallBack extends CallBack<AlbumInfoBean> {
  final ClassifyAdAdapter  adapter;

  AlbumTrackCallBack(ClassifyAdAdapter adapter,Context context) {
    super(context);
    this.adapter=adapter;
  }

  @Override
  public void onResultOk(AlbumInfoBean result) {
    super.onResultOk(result);
    // The first content item's name is the reported content name; when the content list is null or
    // empty, the column name is used for both content name and category, and the other arguments
    // stay the same.
    if (result.getCon() != null
        && result.getCon().size() > 0) {
      UploadUserAction.appTracker(
          adapter.mContext,
          result.getCon().get(0).getName(),// 内容名称
          TrackerPath.PAGE_NAME,//页面名称
          "-",  // 广播频率
          result.getColumnName(),  // 内容分类
          "大图推荐",  // 内容标签
          "点击"); // 操作行为
    } else {
      UploadUserAction.appTracker(
          adapter.mContext,
          result.getColumnName(),// 内容名称
          TrackerPath.PAGE_NAME,//页面名称
          "-",  // 广播频率
          result.getColumnName(),  // 内容分类
          "大图推荐",  // 内容标签
          "点击"); // 操作行为
    }
  }
}
