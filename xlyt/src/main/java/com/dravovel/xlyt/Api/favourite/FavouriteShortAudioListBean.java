/*
 * Response bean for a short-audio favourites list: BaseBean fields plus the con list of
 * ShortAudioBean items.
 */
package com.dravovel.xlyt.Api.favourite;

import com.solvitor.sdk.net.BaseBean;
import com.dravovel.xlyt.Api.shortAudio.ShortAudioBean;

import java.util.List;

public class FavouriteShortAudioListBean extends BaseBean {
	private List<ShortAudioBean> con;

	public List<ShortAudioBean> getCon() {
		return con;
	}

	public void setCon(List<ShortAudioBean> con) {
		this.con = con;
	}
}
