/*
 * Goods list response: host name and image, plus Goods entries.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import java.util.List;

public class GoodList {

	public User host_info;  // 主播信息
	public List<Goods> goods;

	/**
	 * Inner non-static class, so each User instance is tied to an enclosing GoodList.
	 */
	public class User {
		public String nickname;
		public String image;
	}

}
