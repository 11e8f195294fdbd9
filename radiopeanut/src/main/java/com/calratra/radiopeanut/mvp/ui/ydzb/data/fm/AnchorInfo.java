/*
 * Plain public-field holder for one anchor's profile, with level, fans, coin and score all kept as
 * strings.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.fm;

import java.util.List;

public class AnchorInfo {

	public String userid;
	public String nickname;
	public String image;
	public String level;
	public String fans;
	public String gender;
	public int is_follow;
	public String coin_num;
	public String score;
	/**
	 * Nests more AnchorInfo entries of the same shape, so one anchor can carry a list of others.
	 */
	public List<AnchorInfo> reward;
}
