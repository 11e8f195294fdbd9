package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import com.calratra.radiopeanut.mvp.ui.ydzb.data.fm.AnchorInfo;

/**
 * 红包实体
 */
public class RedEnvelopeInfo {

	public String redId;
	public String tip_msg; //红包提示文字
	public int state;   // 1 红包正常 0 红包已领完

//	user_info{
//		nickname  昵称，
//		image  头像，
//		userid 用户ID
//	}

	public AnchorInfo user_info;
	public String amount;           // 金额
	public int red_type;           // 红包类型

}
