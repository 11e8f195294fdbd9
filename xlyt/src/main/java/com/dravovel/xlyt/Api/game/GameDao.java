/*
 * Contract for game list retrieval and the play report; only getGameList delivers a result to the
 * caller.
 */
package com.dravovel.xlyt.Api.game;

import android.content.Context;

import com.solvitor.sdk.net.CallBack;

public interface GameDao {
	void getGameList(Context context, CallBack<GameListBean> callBack);

	void gamePlay(final String gameId, final String userId);
}
