/*
 * Response bean for the game list, holding the con list of ConsBean entries that describe each
 * game.
 */
package com.dravovel.xlyt.Api.game;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class GameListBean extends BaseBean {
	private List<ConsBean> con;

	public List<ConsBean> getCon() {
		return con;
	}

	public void setCon(List<ConsBean> con) {
		this.con = con;
	}

	/**
	 * This is an inner, non-static class, so creating one outside GameListBean needs an enclosing
	 * instance, as in outer.new ConsBean(). Every field is a String, gameCount included, so
	 * numeric use needs parsing first.
	 */
	public class ConsBean {
		private String gameId;
		private String gameName;
		private String gameType;
		private String gameCount;
		private String gameImg;
		private String gamePlayUrl;
		private String gameDesUrl;
		private String gameContent;

		public String getGameId() {
			return gameId;
		}

		public void setGameId(String gameId) {
			this.gameId = gameId;
		}

		public String getGameName() {
			return gameName;
		}

		public void setGameName(String gameName) {
			this.gameName = gameName;
		}

		public String getGameType() {
			return gameType;
		}

		public void setGameType(String gameType) {
			this.gameType = gameType;
		}

		public String getGameCount() {
			return gameCount;
		}

		public void setGameCount(String gameCount) {
			this.gameCount = gameCount;
		}

		public String getGameImg() {
			return gameImg;
		}

		public void setGameImg(String gameImg) {
			this.gameImg = gameImg;
		}

		public String getGamePlayUrl() {
			return gamePlayUrl;
		}

		public void setGamePlayUrl(String gamePlayUrl) {
			this.gamePlayUrl = gamePlayUrl;
		}

		public String getGameDesUrl() {
			return gameDesUrl;
		}

		public void setGameDesUrl(String gameDesUrl) {
			this.gameDesUrl = gameDesUrl;
		}

		public String getGameContent() {
			return gameContent;
		}

		public void setGameContent(String gameContent) {
			this.gameContent = gameContent;
		}
	}
}
