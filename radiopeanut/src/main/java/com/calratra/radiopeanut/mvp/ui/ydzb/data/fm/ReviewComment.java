/*
 * Comment page response: chat entries, a max_id, a comment count, and the current anchor list with
 * its change flag, plus error fields.
 */
package com.calratra.radiopeanut.mvp.ui.ydzb.data.fm;

import com.calratra.radiopeanut.mvp.ui.ydzb.im.TCChatEntity;

import java.util.List;

public class ReviewComment {

	public List<AnchorInfo> anchor;  // 本期成员列表
	public int anchor_is_change;    // 本期成员列表是否发生改变

	public List<TCChatEntity> data;
	public int max_id;
	public int error_code;
	public String error_msg;
	public int sum;     // 评论条数
}
