package com.calratra.radiopeanut.mvp.ui.ydzb.data.model;

import com.calratra.radiopeanut.mvp.ui.ydzb.data.TCSimpleUserInfo;

/**
 * Here status is a String, so compare it with "0", "1" and so on rather than with ints.
 */
public class LianMaiList {

	public String status;    // 0 正在直播， 1 主播掉线  2 心跳间隔大于5秒  3 流状态不正常 4 结束光圈动画
	public TCSimpleUserInfo uid_info;
}
