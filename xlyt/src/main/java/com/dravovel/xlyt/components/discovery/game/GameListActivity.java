/*
 * Lists games from the server and opens the chosen one in the web page activity. LoadFram builds
 * the header, the list and the adapter, then starts getGameList. The adapter and this activity
 * share the gameListBeans list, so the callback refills it in place and notifies the adapter. A
 * tap builds the play URL from the game's fields and the login state and opens it; a tap on the
 * play button also reports the play through gamePlay.
 */
package com.dravovel.xlyt.components.discovery.game;

import android.content.Intent;
import android.widget.ListView;

import com.solvitor.sdk.net.CallBack;
import com.dravovel.xlyt.Api.game.GameApi;
import com.dravovel.xlyt.Api.game.GameListBean;
import com.dravovel.xlyt.R;
import com.dravovel.xlyt.common.AppActivity;
import com.dravovel.xlyt.components.webinfo.MusicHtmlActivity;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏列表
 * 
 */
public class GameListActivity extends AppActivity {

	private ListView listView;// 列表
	private GameListAdapter gameListAdapter;
	private List<GameListBean.ConsBean> gameListBeans = new ArrayList<>();
	@Override
	protected void LoadFram() {
		setContentView(R.layout.gamelist_activity);

		initHeader("游戏中心");
		listView = (ListView) findViewById(R.id.list_view);
		gameListAdapter = new GameListAdapter(gameListBeans, this);
		gameListAdapter.setGameListAdapterListener(new GameListAdapter.GameListAdapterListener() {
			@Override
			public void setClick(int position, int type) {
				// For example, play URL "p", game id "7" and user id "42" give
				// "p?gameId=7&mobileId=42".
				String url = gameListBeans.get(position).getGamePlayUrl()+"?gameId="+gameListBeans.get(position).getGameId();
				// The user's own id is used only when both the login flag and userMode are set.
				// Otherwise the guest branch runs with a fixed guest id, ts_type "1", and user id
				// "-1" for the play report.
				if(Constants.isLogin&&Constants.userMode!=null){
					url+="&mobileId="+Constants.userMode.getId();
					OpenUrl(gameListBeans.get(position).getGameName(),url,null);
					if(type==1){
						playGame(gameListBeans.get(position).getGameId(),Constants.userMode.getId());
					}
				}else{
					url+="&mobileId=demoguest0000000000user001";
					OpenUrl(gameListBeans.get(position).getGameName(),url,"1");
					if(type==1){
						playGame(gameListBeans.get(position).getGameId(),"-1");
					}

				}
			}
		});
		listView.setAdapter(gameListAdapter);

		getGameList();
	}

	private void getGameList() {

		// The wait dialog is dismissed both when a result arrives and in onNull.
		DialogUtils.showWaitDialog(this, "加载中", -1L);

		new GameApi().getGameList(this, new CallBack<GameListBean>(this) {
			@Override
			public void onResultOk(GameListBean result) {
				super.onResultOk(result);
				DialogUtils.dismissDialog();
				// Cleared and refilled in place, because the adapter holds this same list object.
				gameListBeans.clear();
				if(result.getCon()!=null){
					gameListBeans.addAll(result.getCon());
					gameListAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onNull() {
				super.onNull();
				DialogUtils.dismissDialog();
			}
		});
	}

	private void playGame(String gameId,String userId) {

		new GameApi().gamePlay(gameId, userId);
	}

	@Override
	protected void InitView() {
	}

	/***
	 * 打开子页面
	 *
	 * @param name
	 * @param url
	 */
	private void OpenUrl(String name, String url, String ts_type) {
		Intent html_inten = new Intent(GameListActivity.this, MusicHtmlActivity.class);
		html_inten.putExtra("htmlurl", url);
		html_inten.putExtra("htmltitle", name);
		html_inten.putExtra("type", "4");
		// ts_type is added only when given, so games opened by a logged-in user carry no such
		// extra.
		if (ts_type!=null){
			html_inten.putExtra("ts_type", ts_type);
		}

		startActivity(html_inten);
	}


}
