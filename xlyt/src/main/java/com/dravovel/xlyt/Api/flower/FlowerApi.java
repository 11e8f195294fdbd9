/*
 * Posts an appraise action for a target identified by pId, targetType, type and userId, and parses
 * the reply into FlowerBean. Both methods build identical four-key maps and differ only in the
 * endpoint path.
 */
package com.dravovel.xlyt.Api.flower;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class FlowerApi implements FlowerDao {

	@Override
	public void addAppraise(Context context, String pId, String targetType, String type, String userId, final CallBack callback) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("pId", pId);
				map.put("targetType", targetType);
				map.put("type", type);
				map.put("userId", userId);
			}
		});
		String url = HttpClentLinkNet.BaseAddr + "/interactive/addAppraise";
		YRequest.getInstance().post(context, url, FlowerBean.class, map, callback);

	}

	/**
	 * Sends the same request to /liveInteractive/addAppraise. It is not declared in FlowerDao, so
	 * callers must hold a FlowerApi reference to reach it.
	 */
	public void addLiveAppraise(Context context, String pId, String targetType, String type, String userId, final CallBack callback) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("pId", pId);
				map.put("targetType", targetType);
				map.put("type", type);
				map.put("userId", userId);
			}
		});
		String url = HttpClentLinkNet.BaseAddr + "/liveInteractive/addAppraise";
		YRequest.getInstance().post(context, url, FlowerBean.class, map, callback);

	}
}
