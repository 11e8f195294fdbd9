/*
 * Fetches the game list and reports that a user played a game, both against paths under
 * HttpClentLinkNet.BaseAddr plus /game.
 */
package com.dravovel.xlyt.Api.game;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;
import com.solvitor.sdk.net.HttpMap;
import com.solvitor.sdk.net.YRequest;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.HashMap;

public class GameApi implements GameDao {

	@Override
	public void getGameList(Context context, CallBack<GameListBean> callBack) {
		// The list request is a GET carrying only the default HttpMap parameters, and its reply is
		// parsed into GameListBean.
		HashMap<String, String> map = HttpMap.getMap();
		String url = HttpClentLinkNet.BaseAddr + "/game/list";
		YRequest.getInstance().get(context, url, GameListBean.class, map, callBack);
	}

	@Override
	public void gamePlay(final String gameId, final String userId) {
		HashMap<String, String> map = HttpMap.getMap(new HttpMap.Action() {
			@Override
			public void addParams(HashMap<String, String> map) {
				map.put("gameId", gameId);
				map.put("userId", userId);
			}
		});
		String url = HttpClentLinkNet.BaseAddr + "/game/play";
		// No Context or CallBack is passed, so the caller learns nothing about the outcome of the
		// play report.
		YRequest.getInstance().post(url, map);
	}

}
