/*
 * Builds form parameters for publishing, fetching and deleting an anchor's dynamic post, and sends
 * each one as a POST under HttpClentLinkNet.BaseAddr through the YRequest singleton. Every method
 * fills a HashMap through an HttpMap.Action callback and appends a path under /interactive to the
 * base address. It then hands YRequest the response class and the caller's CallBack. No state is
 * kept between calls, so the methods can be used in any order.
 */
package com.dravovel.xlyt.Api.dynamic;

import android.content.Context;

import com.solvitor.sdk.net.BaseBean;
import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.Api.dynamic.bean.DynamicInfoBean;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class DynamicApi implements DynamicDao {

	@Override
	public void createDynamic(Context context, String anchorId, String content, String cover, String imgList, String linkUrl, String title, String type, CallBack callBack) {
		// All seven arguments are put under keys of the same name. imgList travels as a single
		// string, so building any list format inside it is up to the caller.
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("anchorId", anchorId);
				map.put("content", content);
				map.put("cover", cover);
				map.put("imgList", imgList);
				map.put("linkUrl", linkUrl);
				map.put("title", title);
				map.put("type", type);
			}
		});
		String url = HttpClentLinkNet.BaseAddr + "/interactive/publishAnchorDynamic";
		YRequest.getInstance().post(context, url, BaseBean.class, map, callBack);

	}

	@Override
	public void getAnchorDynamicInfo(Context context, String dynamicId, String userId, CallBack callBack) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("dynamicId", dynamicId);
				map.put("userId", userId);
			}
		});
		String url = HttpClentLinkNet.BaseAddr + "/interactive/getAnchorDynamicInfo";
		// Only this call parses into DynamicInfoBean, while creation and deletion parse into a
		// plain BaseBean.
		YRequest.getInstance().post(context, url, DynamicInfoBean.class, map, callBack);
	}

	@Override
	public void delAnchorDynamic(Context context, String dynamicId, String anchorId, CallBack callBack) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("dynamicId", dynamicId);
				map.put("anchorId", anchorId);
			}
		});
		String url = HttpClentLinkNet.BaseAddr + "/interactive/delAnchorDynamic";
		YRequest.getInstance().post(context, url, BaseBean.class, map, callBack);
	}

}
