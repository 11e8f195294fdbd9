/*
 * Declares the three dynamic-post operations that DynamicApi implements. Each takes a Context and
 * reports its outcome through the given CallBack instead of returning a value.
 */
package com.dravovel.xlyt.Api.dynamic;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface DynamicDao {
	void createDynamic(Context context, String anchorId, String content, String cover, String imgList, String linkUrl, String title, String type, CallBack callBack);

	void getAnchorDynamicInfo(Context context, String dynamicId, String userId, CallBack callBack);

	void delAnchorDynamic(Context context, String dynamicId, String anchorId, CallBack callBack);
}
